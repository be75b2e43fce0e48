// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: own code,
// playing through the platform's MediaPlayer on a TextureView.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.valdenex.app.android.R;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/**
 * The playing core: inflates getLayoutId(), draws the video into a TextureView put in the view
 * with id surface_container (absent for audio), and reports its states and progress.
 */
public abstract class GSYVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * Never set in this stub, unlike GSYVideoPlayer, which enters this state while the player
     * buffers during playback.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen = false;
    protected String mUrl;
    protected String mTitle;
    protected float mSpeed = 1f;
    protected long mSeekOnStart = -1;
    protected MediaPlayer mMediaPlayer;
    protected Surface mSurface;
    protected TextureView mTextureView;
    protected ViewGroup mTextureViewContainer;
    protected GSYStateUiListener mGSYStateUiListener;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                long progress = duration > 0 ? position * 100 / duration : 0;
                onProgressTick();
                if (mGSYVideoProgressListener != null) {
                    // The second argument is always 0 in this stub, unlike GSYVideoPlayer, which
                    // passes the buffered percent there.
                    mGSYVideoProgressListener.onProgress(progress, 0, position, duration);
                }
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        if (mTextureViewContainer != null) {
            mTextureView = new TextureView(context);
            mTextureView.setSurfaceTextureListener(this);
            mTextureViewContainer.addView(mTextureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Sets the media to play; playback starts with startPlayLogic.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored in this stub, unlike GSYVideoPlayer, which caches the media
        // while it plays when cacheWithPlay is true.
        releaseMedia();
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * Opens the media from the start (or from setSeekOnStart) and plays it once prepared.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        releaseMedia();
        // Each view owns its own platform MediaPlayer in this stub, unlike GSYVideoPlayer, which
        // plays through a shared video manager with a pluggable player core.
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) {
                return;
            }
            if (mSeekOnStart > 0) {
                mp.seekTo((int) mSeekOnStart);
                mSeekOnStart = -1;
            }
            mp.start();
            applySpeed();
            setStateAndUi(CURRENT_STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mMediaPlayer) {
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mMediaPlayer) {
                setStateAndUi(CURRENT_STATE_ERROR);
            }
            return true;
        });
        try {
            if (mUrl.startsWith("/")) {
                player.setDataSource(mUrl);
            } else {
                player.setDataSource(getContext(), Uri.parse(mUrl));
            }
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            setStateAndUi(CURRENT_STATE_PREPAREING);
            player.prepareAsync();
        } catch (Exception e) {
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    public void onVideoPause() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mMediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mMediaPlayer.start();
            applySpeed();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * True while media is loaded and not ended: preparing, playing, buffering or paused.
     */
    public boolean isInPlayingState() {
        return mMediaPlayer != null && (mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (mMediaPlayer != null && mCurrentState != CURRENT_STATE_PAUSE) {
            try {
                PlaybackParams params = mMediaPlayer.getPlaybackParams();
                mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
            } catch (Exception ignored) {
                // not prepared yet: applied once playing
            }
        }
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && isInPlayingState() && mCurrentState != CURRENT_STATE_PREPAREING) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (mMediaPlayer != null && isInPlayingState() && mCurrentState != CURRENT_STATE_PREPAREING) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mMediaPlayer != null && isInPlayingState() && mCurrentState != CURRENT_STATE_PREPAREING) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        mGSYStateUiListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    /**
     * Stops and frees the media; the view can be set up again.
     */
    public void release() {
        releaseMedia();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void releaseMedia() {
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            try {
                player.reset();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.post(mProgressTask);
        }
        onStateUi(state);
        if (mGSYStateUiListener != null) {
            mGSYStateUiListener.onStateChanged(state);
        }
    }

    /**
     * Hook for the controls: called on each state change before the listener.
     */
    protected void onStateUi(int state) {
    }

    /**
     * Hook for the controls: called on each progress tick while playing.
     */
    protected void onProgressTick() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
