// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: own code.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.valdenex.app.android.R;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * The controls over the playing core, found by id in the layout when present: start (play or
 * pause), thumb (the cover before playing), layout_top, layout_bottom with progress, current,
 * total and fullscreen, and loading. A single tap shows or hides the bars, a double tap plays or
 * pauses.
 */
public abstract class GSYVideoControlView extends GSYVideoView {

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected View mBackButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected View mLoadingProgressBar;
    protected GestureDetector gestureDetector;

    /** True while a drag seeks, changes the volume or the brightness; this stand-in has none. */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mTouchingProgressBar;

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mBackButton = findViewById(R.id.back);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mLoadingProgressBar = findViewById(R.id.loading);

        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTouchingProgressBar = false;
                    seekTo(getDuration() * seekBar.getProgress() / 100);
                }
            });
        }
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle(e);
                return super.onSingleTapConfirmed(e);
            }
        });
        View touchArea = mTextureViewContainer != null ? mTextureViewContainer : this;
        touchArea.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
        updateStartImage();
    }

    /**
     * Plays, pauses or resumes according to the state.
     */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    /**
     * Shows the bars when hidden and hides them when shown.
     */
    protected void onClickUiToggle(MotionEvent e) {
        // Bars shown by a tap stay until the next tap in this stub, unlike GSYVideoPlayer, which
        // hides them again on a timer.
        boolean show = mBottomContainer != null && mBottomContainer.getVisibility() != View.VISIBLE;
        setViewShowState(mTopContainer, show ? View.VISIBLE : View.INVISIBLE);
        setViewShowState(mBottomContainer, show ? View.VISIBLE : View.INVISIBLE);
        setViewShowState(mStartButton, show ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? R.drawable.video_click_pause_selector : R.drawable.video_click_play_selector);
        }
    }

    @Override
    protected void onStateUi(int state) {
        updateStartImage();
        setViewShowState(mLoadingProgressBar, state == CURRENT_STATE_PREPAREING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                setViewShowState(mThumbImageViewLayout, View.VISIBLE);
                setViewShowState(mStartButton, View.VISIBLE);
                setTextAndProgress(0, true);
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
                setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
                setViewShowState(mStartButton, View.VISIBLE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                setViewShowState(mStartButton, View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The end of the media, with the bars hidden.
     */
    protected void changeUiToCompleteClear() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    /**
     * The end of the media, with the bars and the start button shown.
     */
    protected void changeUiToCompleteShow() {
        setViewShowState(mTopContainer, View.VISIBLE);
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void onProgressTick() {
        // Passes 0 as the buffered percent, so the seek bar's secondary progress stays empty in
        // this stub, unlike GSYVideoPlayer, which shows how much is buffered.
        setTextAndProgress(0, false);
    }

    /**
     * Shows the position and the duration; secProgress is the buffered percent. forceChange
     * updates the bar even while it is dragged.
     */
    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        if (mProgressBar != null && (forceChange || !mTouchingProgressBar)) {
            mProgressBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    protected static String stringForTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Puts view (the cover) in the thumb area shown before playing.
     */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Hands the frame on screen to listener; while the texture holds none (no hardware drawing),
     * the media's frame at the playing position. Null for audio or when no frame can be read.
     */
    public void taskShotPic(GSYVideoShotListener listener) {
        if (listener != null) {
            listener.getBitmap(mTextureView != null && mTextureView.isAvailable() ? mTextureView.getBitmap() : frameAt(getCurrentPositionWhenPlaying()));
        }
    }

    private Bitmap frameAt(long position) {
        if (mUrl == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (mUrl.startsWith("/")) {
                retriever.setDataSource(mUrl);
            } else {
                retriever.setDataSource(mUrl, new HashMap<>());
            }
            return retriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
