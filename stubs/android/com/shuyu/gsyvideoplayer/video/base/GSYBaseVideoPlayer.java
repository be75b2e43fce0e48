// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: own code.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.valdenex.app.android.R;

/**
 * Adds fullscreen: a copy of the player (same class, built with fullFlag true) covers the
 * activity's content and goes on from the same position; leaving it hands the position back.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    /** In a fullscreen copy: the player it was opened from. */
    protected GSYBaseVideoPlayer mSmallPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mFullscreenButton != null) {
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
            mFullscreenButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    exitFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    exitFullscreen();
                }
            });
        }
    }

    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Opens the fullscreen copy over the activity's content and returns it; null when the
     * context has no activity or the class cannot be built with (Context, Boolean).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            return null;
        }
        boolean play = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING;
        long position = getCurrentPositionWhenPlaying();
        onVideoPause();
        full.mSmallPlayer = this;
        full.setUp(mUrl, false, mTitle);
        full.mSpeed = mSpeed;
        full.mGSYStateUiListener = mGSYStateUiListener;
        full.mGSYVideoProgressListener = mGSYVideoProgressListener;
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (play || position > 0) {
            full.setSeekOnStart(position);
            full.startPlayLogic();
        }
        return full;
    }

    /**
     * In a fullscreen copy: closes it and lets the player it came from go on.
     */
    protected void exitFullscreen() {
        if (mSmallPlayer == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        mSmallPlayer.resolveNormalVideoShow(this, (ViewGroup) getParent(), (GSYVideoPlayer) this);
    }

    /**
     * Removes the fullscreen copy oldF from vp and plays on here from its position.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        boolean play = gsyVideoPlayer.getCurrentState() == CURRENT_STATE_PLAYING;
        long position = gsyVideoPlayer.getCurrentPositionWhenPlaying();
        mSpeed = gsyVideoPlayer.getSpeed();
        gsyVideoPlayer.release();
        vp.removeView(oldF);
        if (position > 0) {
            releaseMedia();
            setSeekOnStart(position);
            if (play) {
                startPlayLogic();
            } else {
                setStateAndUi(CURRENT_STATE_NORMAL);
            }
        } else if (play) {
            onVideoResume();
        }
    }
}
