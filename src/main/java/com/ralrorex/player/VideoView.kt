/*
 * Shows the player held by a VideoPlayerState inside a Compose layout by hosting a
 * StyledPlayerView, and releases that player when the composable is disposed. The factory builds
 * the view with the state's current player, and on recomposition the update block sets the player
 * again only when the state holds a different one.
 */
package com.ralrorex.player

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ui.StyledPlayerView

@Composable
fun VideoView(
    state: VideoPlayerState,
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // Release the player when this view leaves the composition.
    DisposableEffect(lifecycleOwner, state.player) {
        // Also runs when lifecycleOwner or the player changes, because they key this effect.
        onDispose { state.player.release() }
    }

    Box(
        modifier = modifier
    ) {
        AndroidView(
            { context ->
                StyledPlayerView(context).apply {
                    // Fills the Box, so the video takes whatever size the modifier gives.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    player = state.player
                    // Turns off the view's own on-screen playback controls.
                    useController = false
                }
            },
            update = {
                if (it.player != state.player)
                    it.player = state.player
            }
        )
    }
}
