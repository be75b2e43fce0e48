// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: own code.
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/**
 * Receives the frame a player shows (null when no frame is drawn).
 */
public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
