// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: own code.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Told about once a second while a player plays: progress and secProgress in percent, the
 * position and the duration in ms.
 */
public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
