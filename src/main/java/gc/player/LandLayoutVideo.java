/*
 * A StandardGSYVideoPlayer subclass that chooses a landscape or normal layout from its fullscreen
 * state and adds screenshot, loop and speed buttons. Screenshot taps and loop toggles are reported
 * through the ActionCallBack. startWindowFullscreen passes the loop flag and listener on to the
 * fullscreen copy, which restarts itself on auto-complete when its own loop flag is set. The
 * gesture detector is built in a posted Runnable, so taps toggle the controls and double taps go
 * to touchDoubleUp.
 */
package gc.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valdenex.app.android.R;

import com.king.zxing.util.LogUtils;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Arrays;
import java.util.List;

public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionListener(VideoPlayerHelper.ActionCallBack actionListener) {
        this.actionListener = actionListener;
    }

    private VideoPlayerHelper.ActionCallBack actionListener;

    //是否开启了循环
    boolean isSetLoop = false;


    /**
     * Redraws the icon at once, so tv_reload and mContext must already be set by init.
     */
    public void setLooper(boolean looper) {
        isSetLoop = looper;
        initReloadView();
    }

    Context mContext;


    /**
     * When set and the player is not fullscreen, onInterceptTouchEvent stops the parent from
     * intercepting touches, so a scrolling parent doesn't take the player's gestures.
     */
    private boolean isLinkScroll = false;

    /**
     * The same class inflates the landscape layout for its fullscreen copy and the normal layout
     * otherwise, depending on mIfCurrentIsFullscreen.
     */
    @Override
    public int getLayoutId() {
        LogUtils.d("getLayoutId mIfCurrentIsFullscreen = " + mIfCurrentIsFullscreen);
        if (mIfCurrentIsFullscreen) {
            return R.layout.sample_video_land;
        }
        return R.layout.sample_video_normal;
    }

    TextView tv_reload;
    TextView tv_shot;
    TextView tv_speed;

    /**
     * mContext is assigned after super.init and before initClick, because initReloadView reads it.
     * The posted Runnable assigns the inherited gestureDetector field once the message queue runs
     * it.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        mContext = context;

        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap toggles the controls only when no seek, volume or
                        // brightness drag is active and the player is not in the error state.
                        if ((!mChangePosition) && (!mChangeVolume) && (!mBrightness) && mCurrentState != CURRENT_STATE_ERROR) {
                            onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });
        initClick();
    }

    /**
     * Both layouts from getLayoutId must contain these three views, because the results are used
     * without null checks.
     */
    public void initClick() {
        tv_shot = findViewById(R.id.tv_shot);
        tv_reload = findViewById(R.id.tv_reload);
        tv_speed = findViewById(R.id.tv_speed);
        initReloadView();

        tv_shot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onShot();
                }
            }
        });

        tv_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag first, then reports the new value and redraws the icon to match
                // it.
                isSetLoop = !isSetLoop;
                LogUtils.d("tv_reload:isSetLoop = " + isSetLoop);
                if (actionListener != null) {
                    actionListener.onReplay(isSetLoop);
                }
                initReloadView();
            }
        });


        tv_speed.setText(getSpeed() + "");
        tv_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speeds cycle through five steps: 1.0 at index 2 moves to 1.5, and 2.0 at index 4
                // wraps to 0.25. A speed not in the list gives index -1, so the next speed is also
                // 0.25.
                List<Float> speeds = Arrays.asList(0.25f, 0.5f, 1.0f, 1.5f, 2.0f);
                setSpeed(speeds.get(speeds.indexOf(getSpeed()) != 4 ? (speeds.indexOf(getSpeed()) + 1) : 0));
                tv_speed.setText(getSpeed() + "");
            }
        });
    }

    public void initReloadView() {
        if (isSetLoop) {
            Drawable icon_reload_select = mContext.getResources().getDrawable(R.mipmap.icon_reload_select);
            tv_reload.setCompoundDrawablesWithIntrinsicBounds(icon_reload_select, null, null, null);
        } else {
            Drawable icon_reload_select = mContext.getResources().getDrawable(R.mipmap.icon_reload);
            tv_reload.setCompoundDrawablesWithIntrinsicBounds(icon_reload_select, null, null, null);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Copies the loop flag and action listener onto the new fullscreen player, then reports
        // the current loop state once through onReplay.
        LandLayoutVideo gsyBaseVideoPlayer = (LandLayoutVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyBaseVideoPlayer.setLooper(isSetLoop);
        LogUtils.d("gsyBaseVideoPlayer:isSetLoop = " + isSetLoop);
        gsyBaseVideoPlayer.initReloadView();
        gsyBaseVideoPlayer.setActionListener(actionListener);
        // This listener reads the loop flag of the fullscreen copy, so toggling loop on the
        // copy's own button takes effect when playback ends.
        gsyBaseVideoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtils.d("onStateChanged:isSetLoop = " + gsyBaseVideoPlayer.isSetLoop);
                if (CURRENT_STATE_AUTO_COMPLETE == state) {//自动播放结束
                    if (gsyBaseVideoPlayer.isSetLoop) {
                        gsyBaseVideoPlayer.startPlayLogic();
                    }
                }
            }
        });
        if (actionListener != null) {
            actionListener.onReplay(isSetLoop);
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void updateStartImage() {
        // In fullscreen, only the playing state shows the pause image; state 7 and every other
        // state show the play image. Outside fullscreen the base behavior is kept.
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else if (mCurrentState == 7) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLinkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Closes the fullscreen player's progress, volume and brightness dialogs before the base
        // class restores the normal view.
        LandLayoutVideo sampleControlVideo = (LandLayoutVideo) gsyVideoPlayer;
        sampleControlVideo.dismissProgressDialog();
        sampleControlVideo.dismissVolumeDialog();
        sampleControlVideo.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setLinkScroll(boolean linkScroll) {
        isLinkScroll = linkScroll;
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setTextAndProgress(0, true);
    }


    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setTextAndProgress(0, true);
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }
}
