/*
 * A ConstraintLayout that inflates one layout holding a video player, an audio player and an image
 * view, and shows one of them for each content item. setActivity must run before setData and
 * setShotListener, because it creates the VideoPlayerHelper and AudioPlayerHelper those methods
 * use. initPlayer then resizes the three views to fixed dp sizes and rounds their corners. setData
 * picks the view from the item's type, and changePlay and getPlayerVideo act on whichever player
 * is visible, checking video first. State callbacks set here are forwarded from the active player;
 * progress callbacks are forwarded from the video player only.
 */
package gc.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import cn.valdenex.app.MainActivity;
import cn.valdenex.app.android.R;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import gc.PixelTool;
import gc.player.audo.AudioPlayerHelper;
import gc.player.audo.HideToolsAudioSampleVideo;

public class HideToolsPlayView extends ConstraintLayout {

    /**
     * Reset to true by setData for video and audio items, and read together with isAutoPlay inside
     * the video state listener.
     */
    Boolean isFirst = true;
    Boolean isAutoPlay = true;
    /**
     * The last play request given to changePlay. Because changePlay only acts when a request
     * differs from this value, repeating the same request does nothing.
     */
    Boolean isPlay = false;
    private View inflate;
    private ImageView iv_bg;
    private ImageView iv_content;
    private Context mContext;

    int progress = 0;

    public Boolean getPlay() {
        return isPlay;
    }

    public void setAutoPlay(Boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public Boolean getAutoPlay() {
        return isAutoPlay;
    }

    public ImageView getIv_content() {
        return iv_content;
    }

    GSYStateUiListener gsyStateUiListener;

    public void setGsyStateUiListener(GSYStateUiListener gsyStateUiListener) {
        this.gsyStateUiListener = gsyStateUiListener;
    }

    public GSYStateUiListener getGsyStateUiListener() {
        return gsyStateUiListener;
    }

    GSYVideoProgressListener gsyVideoProgressListener;

    public void setGsyVideoProgressListener(GSYVideoProgressListener gsyVideoProgressListener) {
        this.gsyVideoProgressListener = gsyVideoProgressListener;
    }

    public HideToolsPlayView(Context context) {
        this(context, null);
    }

    public HideToolsPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideToolsPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // With attachToRoot true, the call returns this view itself, so the findViewById calls
        // below search the children that were just inflated.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_play_view, this, true);
        iv_bg = inflate.findViewById(R.id.iv_bg);
        videoPlayer = inflate.findViewById(R.id.detail_player);
        audioPlayer = inflate.findViewById(R.id.audio_player);
        iv_content = inflate.findViewById(R.id.iv_content);
    }

    private HideToolsLayoutVideo videoPlayer;
    private HideToolsAudioSampleVideo audioPlayer;
    /**
     * The two helpers stay null until setActivity creates them.
     */
    private VideoPlayerHelper videoPlayerHelper;
    private AudioPlayerHelper audioPlayerHelper;

    /**
     * Creates the helpers before setting any size. The content image becomes 8/12 of the screen
     * height and 14/20 of the screen width, multiplied before the integer division. On a 1080x2400
     * screen that gives 2400*8/12 = 1600 px high and 1080*14/20 = 756 px wide.
     */
    public void setActivity(LifecycleOwner activity) {
        videoPlayerHelper = new VideoPlayerHelper(activity, videoPlayer);
        audioPlayerHelper = new AudioPlayerHelper(activity, audioPlayer);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_content.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeight(MainActivity.Companion.getAct()) * 8 / 12;
        layoutParams.width = ScreenUtil.getScreenWidth(MainActivity.Companion.getAct()) * 14 / 20;
        iv_content.setLayoutParams(layoutParams);
    }


    /**
     * Overrides the image size set by setActivity, so whichever of the two runs last decides it.
     * Both players become 250x150 dp, and the image becomes 247x147 dp.
     */
    public void initPlayer() {
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.height = (int) PixelTool.dpToPx(MainActivity.Companion.getAct(), 150);
        layoutParams.width = (int) PixelTool.dpToPx(MainActivity.Companion.getAct(), 250);
        videoPlayer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = audioPlayer.getLayoutParams();
        layoutParams1.height = (int) PixelTool.dpToPx(MainActivity.Companion.getAct(), 150);
        layoutParams1.width = (int) PixelTool.dpToPx(MainActivity.Companion.getAct(), 250);
        audioPlayer.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = iv_content.getLayoutParams();
        layoutParams2.height = (int) PixelTool.dpToPx(MainActivity.Companion.getAct(), 147);
        layoutParams2.width = (int) PixelTool.dpToPx(MainActivity.Companion.getAct(), 247);
        iv_content.setLayoutParams(layoutParams2);
        videoPlayer.setClipToOutline(true);
        // Clipping to an 18 dp round-rect outline gives each view rounded corners. The outline is
        // built from the view's size at the moment it is queried, so it follows later resizes.
        videoPlayer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PixelTool.dpToPx(MainActivity.Companion.getAct(), 18));  //设置圆角弧度
            }
        });
        audioPlayer.setClipToOutline(true);
        audioPlayer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PixelTool.dpToPx(MainActivity.Companion.getAct(), 18));  //设置圆角弧度
            }
        });
        iv_content.setClipToOutline(true);
        iv_content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PixelTool.dpToPx(MainActivity.Companion.getAct(), 18));  //设置圆角弧度
            }
        });
    }

    /**
     * Shows the background image when right is true; otherwise it sets the image to GONE, which
     * also removes it from layout.
     */
    public void setOutline(Boolean right) {
        if (right) {
            iv_bg.setVisibility(VISIBLE);
        } else {
            iv_bg.setVisibility(GONE);
        }
    }

    //是否正在播放
    public void changePlay(Boolean play) {
        // Only a change from the stored value triggers any work. A play request resumes a paused
        // player and otherwise calls startPlayLogic. A stop request pauses only when the player is
        // in a playing state. When neither player is visible, as for an image item, only isPlay is
        // updated.
        if (isPlay!=(play)) {
            isPlay = play;
            if (videoPlayer.getVisibility() == VISIBLE) {
                if (play) {
                    videoPlayer.getCurrentState();
                    if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        videoPlayer.onVideoResume();
                    } else {
                        videoPlayer.startPlayLogic();
                    }
                } else {
                    if (videoPlayer.isInPlayingState()) {
                        videoPlayer.onVideoPause();
                    }
                }
            } else if (audioPlayer.getVisibility() == VISIBLE) {
                if (play) {
                    if (audioPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        audioPlayer.onVideoResume();
                    } else {
                        audioPlayer.startPlayLogic();
                    }
                } else {
                    if (audioPlayer.isInPlayingState()) {
                        audioPlayer.onVideoPause();
                    }
                }
            }
        }
    }

    //获取播放器
    public GSYVideoControlView getPlayerVideo() {
        // Prefers the video player when both are visible. It returns null for image items or
        // before any data is set, so callers must check the result.
        if (videoPlayer.getVisibility() == VISIBLE) {
            return videoPlayer;
        } else if (audioPlayer.getVisibility() == VISIBLE) {
            return audioPlayer;
        }
        return null;
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    ContentBean mContentBean;

    public ContentBean getmContentBean() {
        return mContentBean;
    }

    /**
     * A url containing exactly one "top/" is rewritten to the static host, keeping only the
     * encoded tail. The second argument of Uri.encode is the set of characters left unencoded, so
     * a slash in the tail is kept. For example, "x/top/a b/c.mp4" becomes ".../a%20b/c.mp4".
     * A url with no "top/", or ending in "top/", splits into one part and is left as is.
     */
    public void setData(ContentBean rcb) {
        if (rcb != null && !TextUtils.isEmpty(rcb.url)) {
            String[] split = rcb.url.split("top/");
            if (split.length == 2) {
                Log.i("ContentBean", rcb.url);
                rcb.url = "http://file.static.example/" + Uri.encode(split[1], "/");
                Log.i("ContentBean", rcb.url);
            }
        }
        // The url may already have been rewritten in place at this point, so the caller's bean
        // object sees the new url as well.
        mContentBean = rcb;


        // Type 1 shows video, type 2 audio and type 3 an image. Any other type leaves the
        // visibilities and players as they were.
        if (rcb.type == 1) {
            if (rcb != null) {
                videoPlayerHelper.setUrl(rcb.url, rcb.cover);
                videoPlayer.setVisibility(View.VISIBLE);
            }
            isFirst = true;
            // The listener is replaced on every call. It reads the gsyStateUiListener field when
            // each state change arrives, so a listener set later still receives events.
            videoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    if (gsyStateUiListener != null) {
                        gsyStateUiListener.onStateChanged(state);
                    }
                    if (isFirst && isAutoPlay) {
                    }
                }
            });
            videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                    if (gsyVideoProgressListener != null) {
                        gsyVideoProgressListener.onProgress(progress, secProgress, currentPosition, duration);
                    }
                }
            });
            // The previous layout listener is removed before a new one is added, so repeated
            // setData calls don't stack listeners on the video's tree observer.
            if (globalLayoutListener != null) {
                videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    int mMaxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                    Boolean ifCurrentIsFullscreen = videoPlayer.isIfCurrentIsFullscreen();
                    float speed = videoPlayer.getSpeed();
                }
            };
            videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            audioPlayer.setVisibility(GONE);
            iv_content.setVisibility(GONE);
        } else if (rcb.type == 2) {
            // Only state changes are wired for audio; gsyVideoProgressListener receives nothing
            // for audio items.
            audioPlayerHelper.setUrl(rcb.url, rcb.cover);
            videoPlayer.setVisibility(GONE);
            audioPlayer.setVisibility(VISIBLE);
            isFirst = true;
            audioPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    if (gsyStateUiListener != null) {
                        gsyStateUiListener.onStateChanged(state);
                    }
                }
            });
            iv_content.setVisibility(GONE);
        } else if (rcb.type == 3) {
            videoPlayer.setVisibility(GONE);
            audioPlayer.setVisibility(GONE);
            iv_content.setVisibility(VISIBLE);
            // Glide is given the application context, so the load follows the application
            // lifecycle rather than an activity's. setClickable lets the image take clicks.
            Glide.with(getContext().getApplicationContext()).load(rcb.url).into(iv_content);
            iv_content.setClickable(true);
        }
    }

    private VideoPlayerHelper.ActionCallBack shotListener;

    /**
     * The listener is handed straight to the video helper, so this must be called after
     * setActivity.
     */
    public void setShotListener(VideoPlayerHelper.ActionCallBack shotListener) {
        this.shotListener = shotListener;
        videoPlayerHelper.setShotListener(shotListener);
    }
}
