/*
 * Hosts an ExoPlayer in Compose through a StyledPlayerView wrapped in AndroidView, taking the
 * player from a VideoPlayerState remembered per player. The view reads that player when it is
 * created and on each update, while a disposable effect releases it when the composable leaves
 * composition or its keys change.
 */
package com.ralrorex.player

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

@Composable
fun rememberVideoPlayerState(player: ExoPlayer): VideoPlayerState {
    // Keyed on player, so passing a different ExoPlayer builds a new state, while the same one
    // keeps its state across recompositions.
    return remember(player) { VideoPlayerState(player) }
}

@Composable
fun VideoPlayer(
    state: VideoPlayerState,
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // The player is released once this effect leaves the composition or the owner or player
    // changes.
    DisposableEffect(lifecycleOwner, state.player) {
        onDispose {
            state.player.release()
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { context ->
                StyledPlayerView(context).apply {
                    // Fills the Box, so the video surface takes the size given by the modifier.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    player = state.player
                }
            },
            update = { styledPlayerView ->
                if (styledPlayerView.player != state.player) {
                    styledPlayerView.player = state.player
                }
            }
        )
    }
}
