/*
 * Holds the ExoPlayer that VideoPlayer attaches to its view and releases.
 */
package com.ralrorex.player

import com.google.android.exoplayer2.ExoPlayer

class VideoPlayerState(
    val player: ExoPlayer
)
