/*
 * Shows one course material item in a dark row between previous and next arrow buttons, with a
 * footer strip below. MaterialBody passes the selected item to MaterialItemView, which uses an
 * async image loader for images and the ExoPlayer-backed MaterialVideoPlayer for both video and
 * audio. Each arrow asks MaterialItem.select for the neighbour at offset -1 or +1, reports it
 * through onSelect and sends its id to CommandMonitor. The selection itself lives with the caller,
 * so the view changes only after the caller passes a new selected item back in.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import cn.valdenex.app.view.ImageButton

import coil.compose.AsyncImage

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.ralrorex.player.VideoPlayer
import com.ralrorex.player.rememberVideoPlayerState
import com.z.pusher.util.CommandMonitor

@Composable
fun MaterialVideoPlayer(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current;
    // One ExoPlayer per URL, kept across recompositions, loaded with only this one URL and prepared.
    val player = remember(url) { ExoPlayer.Builder(context).build().apply {
        val mediaItem = MediaItem.fromUri(url);
        setMediaItem(mediaItem);
        prepare();
    } };
    // Keyed on the player, so a new url releases the old player once remember has built the new
    // one, and leaving composition releases the current one; without this each player would keep
    // its decoder and network resources.
    DisposableEffect(player) {
        onDispose { player.release(); }
    };
    val playerState = rememberVideoPlayerState(player);
    VideoPlayer(playerState, modifier);
}

@Composable
fun MaterialItemView(item: MaterialItem?, modifier: Modifier = Modifier) {
    // A null selection still lays out an empty Box with the same modifier, so the media area keeps
    // its size and the arrow buttons do not shift.
    if (item == null) {
        Box(modifier) {}
        return;
    }
    // Any type other than image, video or audio draws nothing, so unlike the null case it takes up
    // no space.
    when (item.type) {
        MaterialItemType.IMAGE -> {
            AsyncImage(
                model = item.file,
                contentDescription = null,
                modifier = modifier
            );
        }
        MaterialItemType.VIDEO -> {
            MaterialVideoPlayer(item.file, modifier);
        }
        // Audio goes through the same player and frame as video.
        MaterialItemType.AUDIO -> {
            MaterialVideoPlayer(item.file, modifier);
        }
        else -> {}
    }
}

@Composable
fun MaterialBody(
    selected: MaterialItem?,
    items: List<MaterialItem>,
    modifier: Modifier = Modifier,
    onSelect: (MaterialItem) -> Unit = {},
) {
    // Remembered without keys, so it is built once and reused on every recomposition. Height comes
    // first and width follows from the ratio: if the row is 300dp tall, the 18dp vertical padding
    // leaves 264dp, and the width becomes 264 × 1.735 ≈ 458dp.
    val mediaModifier = remember {
        Modifier
            .fillMaxHeight()
            .padding(vertical = 18.dp)
            .aspectRatio(1.735f);
    }
    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f gives this row all the height the footer leaves free. The arrow buttons split
        // the leftover width and stay square. A null result from select (no items) skips onSelect
        // and sends nothing; otherwise the id sent is that of the newly selected item.
        Row (
            modifier = Modifier
                .background(Color(0xFF434343))
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Previous item
            ImageButton(
                onClick = {
                    MaterialItem.select(items, selected, -1)?.let { onSelect(it); CommandMonitor.sendMaterialLocation(it.id.toString()) };
                },
                modifier = Modifier.weight(1f).aspectRatio(1f)
            ) {
                // Both arrow icons have no content description.
                Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null);
            }
            MaterialItemView(selected, mediaModifier);
            // Next item
            ImageButton(
                onClick = {
                    MaterialItem.select(items, selected, 1)?.let { onSelect(it); CommandMonitor.sendMaterialLocation(it.id.toString()) };
                },
                modifier = Modifier.weight(1f).aspectRatio(1f)
            ) {
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null);
            }
        }
        // The footer gets the same list, selection and onSelect callback as the arrows.
        MaterialFooter(items, selected, onSelect = onSelect);
    }
}
