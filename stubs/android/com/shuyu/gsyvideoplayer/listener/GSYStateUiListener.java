// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: own code.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Told each state a player enters (the GSYVideoView CURRENT_STATE_* values).
 */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
