/*
 * Wraps a video player, an audio player and an image view in one layout and shows whichever one a
 * content item's type selects. Construction inflates the views. setActivity then builds the two
 * player helpers and must run before setLoop, setData or setShotListener; initPlayer can also
 * resize the views and round their corners. setData rewrites the item's url, switches which child
 * is visible, and installs listeners. These forward player state, progress jumps, and volume,
 * brightness, speed and fullscreen changes to the stored action callback. The isPlay flag is
 * shared by changePlay and those state listeners, so onPlay and onPause fire once per transition.
 */
package gc.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.media.AudioManager;
import android.net.Uri;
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

import cn.valdenex.app.android.R;

import com.bumptech.glide.Glide;
import com.king.zxing.util.LogUtils;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import gc.PixelTool;
import gc.player.audo.AudioPlayerHelper;
import gc.player.audo.AudioSampleVideo;

public class PlayView extends ConstraintLayout {
    private Context mContext;
    private View inflate;
    private ImageView iv_bg;
    private LandLayoutVideo videoPlayer;
    private VideoPlayerHelper videoPlayerHelper;
    private AudioSampleVideo audioPlayer;
    private AudioPlayerHelper audioPlayerHelper;
    private ImageView iv_content;
    private ImageView iv_shot;

    /**
     * The item last passed to setData, with its url already rewritten when it contained the split
     * marker.
     */
    ContentBean contentBean;
    Boolean isAutoPlay = true;
    Boolean isFirst = true;
    /**
     * Tracks whether the callback was last told onPlay. changePlay and the state listeners both
     * read and write it, and changePlay returns early when asked for the state already recorded.
     */
    Boolean isPlay = false;
    /**
     * The state listeners read this on each completion, so changing it takes effect without
     * calling setData again.
     */
    Boolean isLoop = false;
    Boolean isFullscreen = false;

    /**
     * Baselines for the global-layout listeners installed in setData. Each is set there and
     * refreshed after every reported change, so a callback fires only when a value differs from
     * the last one seen.
     */
    float oldSpeed = 0;
    float oldVolume = 0;
    float oldBrightness = 0;
    /**
     * Last position seen by the progress listener. Zero means no position has arrived since
     * setData, which skips the jump check on the first report.
     */
    long mCurrentPosition =0;

    /**
     * The anonymous listeners read this when events happen, but it is handed to the video player
     * only when setData runs, so setShotListener should come before setData.
     */
    private VideoPlayerHelper.ActionCallBack actionListener;

//    状态监听
    GSYStateUiListener gsyStateUiListener;

    /**
     * Needs setActivity first, since it forwards to videoPlayerHelper.
     */
    public void setLoop(Boolean  loop ){
        isLoop = loop;
        videoPlayerHelper.setLooper(loop);
    }
    public Boolean getLoop(  ){
        return isLoop ;
    }


    public ContentBean getContentBean( ){
        return contentBean;
    }


    public void setAutoPlay(Boolean loop ){
        isAutoPlay = loop;
    }
    public Boolean getAutoPlay(  ){
        return isAutoPlay ;
    }

    /**
     * Each state change of the visible player is forwarded here before this view's own play and
     * pause handling.
     */
    public void setGsyStateUiListener(GSYStateUiListener gsyStateUiListener ){
        this.gsyStateUiListener = gsyStateUiListener;
    }

//    进度监听
    GSYVideoProgressListener gsyVideoProgressListener;

    /**
     * Receives every progress report unfiltered, unlike the action callback, which only hears
     * about jumps.
     */
    public void setGsyVideoProgressListener(GSYVideoProgressListener gsyVideoProgressListener ){
        this.gsyVideoProgressListener = gsyVideoProgressListener;
    }

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Passing attachToRoot true adds the layout to this view, so the lookups below search this
        // view's own children.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_play_view2, this, true);
        iv_bg = inflate.findViewById(R.id.iv_bg);
        videoPlayer = inflate.findViewById(R.id.detail_player);
        audioPlayer = inflate.findViewById(R.id.audio_player);
        iv_content = inflate.findViewById(R.id.iv_content);
        iv_shot = inflate.findViewById(R.id.iv_shot);
    }

    /**
     * Casts the activity to LifecycleOwner, so an activity that is not one throws
     * ClassCastException. The helpers built here are needed by setLoop, setData and
     * setShotListener.
     */
    public void setActivity(Activity activity) {
        videoPlayerHelper = new VideoPlayerHelper((LifecycleOwner) activity, videoPlayer);
        audioPlayerHelper = new AudioPlayerHelper((LifecycleOwner) activity, audioPlayer);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_content.getLayoutParams();
        // Integer arithmetic multiplies before dividing. A 1920 by 1080 screen gives a height of
        // 1920*8/12 = 1280 and a width of 1080*14/20 = 756 pixels.
        layoutParams.height = ScreenUtil.getScreenHeight(activity) * 8 / 12;
        layoutParams.width = ScreenUtil.getScreenWidth(activity) * 14 / 20;
        iv_content.setLayoutParams(layoutParams);

    }

    /**
     * Overrides the image size set in setActivity with fixed dp values. The image is 3 dp smaller
     * each way than the two players.
     */
    public void initPlayer(Activity activity) {
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.height = PixelTool.dpToPx(activity, 150);
        layoutParams.width = PixelTool.dpToPx(activity, 250);
        videoPlayer.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = audioPlayer.getLayoutParams();
        layoutParams2.height = PixelTool.dpToPx(activity, 150);
        layoutParams2.width = PixelTool.dpToPx(activity, 250);
        audioPlayer.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = iv_content.getLayoutParams();
        layoutParams3.height = PixelTool.dpToPx(activity, 147);
        layoutParams3.width = PixelTool.dpToPx(activity, 247);
        iv_content.setLayoutParams(layoutParams3);


        // Clipping to the outline is what makes the rounded rectangle below cut the player's drawn
        // content.
        videoPlayer.setClipToOutline(true);
        videoPlayer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's current size each time the outline is requested, so the 18 dp
                // corners follow later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PixelTool.dpToPx(activity, 18));
            }
        });

        audioPlayer.setClipToOutline(true);
        audioPlayer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PixelTool.dpToPx(activity, 18));
            }
        });

        iv_content.setClipToOutline(true);
        iv_content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PixelTool.dpToPx(activity, 18));
            }
        });

    }

    public void setOutline(Boolean isSelected) {
        if(isSelected){
            iv_bg.setVisibility(View.VISIBLE);
        }else {
            iv_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Video takes precedence over audio when choosing which player to drive. When neither is
     * visible, as with image content, only the flag changes and no callback fires.
     */
    public void changePlay(Boolean isPlay) {
        if(this.isPlay == isPlay){return;}
        this.isPlay = isPlay;
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            if (isPlay ) {
                videoPlayer.getCurrentState();
                // A paused player resumes where it stopped; any other state goes through
                // startPlayLogic.
                if(videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE){
                    videoPlayer.onVideoResume();
                }else {
                    videoPlayer.startPlayLogic();
                }
            } else {
                // Pausing is attempted only while the player reports a playing state. A stop
                // request on an idle player just updates the flag and still notifies the callback.
                if(videoPlayer.isInPlayingState()){
                    videoPlayer.onVideoPause();
                }

            }
            if(actionListener != null) {
                if (isPlay) actionListener.onPlay(); else actionListener.onPause();
            }
        } else if (audioPlayer.getVisibility() == View.VISIBLE) {
            if (isPlay ) {
                if(audioPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE){
                    audioPlayer.onVideoResume();
                }else {
                    audioPlayer.startPlayLogic();
                }
            } else {
                if(audioPlayer.isInPlayingState()){
                    audioPlayer.onVideoPause();
                }
            }
            if(actionListener != null) {
                if (isPlay) actionListener.onPlay(); else actionListener.onPause();
            }
        }
    }


    /**
     * Returns null for image content, or before setData has shown a player.
     */
    public GSYVideoControlView getPlayerVideo() {
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            return videoPlayer;
        } else if (audioPlayer.getVisibility() == View.VISIBLE) {
            return audioPlayer;
        } else {
            return null;
        }
    }

    /**
     * Needs setActivity first, and a Context that is an Activity, because the video and audio
     * branches cast mContext to read window brightness.
     */
    public void setData(ContentBean data) {

        // split drops trailing empty strings, so only a url with a single "top/" followed by text
        // yields two parts. For example, "a/top/b c.mp4" gives ["a/", "b c.mp4"], and the tail is
        // encoded to "b%20c.mp4" and appended to the fixed prefix. The caller's bean has its url
        // field overwritten.
        String[] split = data.url.split("top/");

        if(split.length == 2){
            String encodeStr = Uri.encode(split[1],"utf-8");
            data.url ="http://files.example/"+ encodeStr;
            Log.i("ContentBean",data.url);
        }

        contentBean = data;

        // Reset so the first progress report after switching content is never taken for a jump.
        mCurrentPosition = 0;

        // Type 1 drives the video player, 2 the audio player and 3 the image view. Any other value
        // leaves visibility and listeners as they were.
        if (data.type == 1) {
            videoPlayerHelper.setUrl(data.url, data.cover);
            videoPlayer.setVisibility(VISIBLE);

            isFirst = true;

            videoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    Log.i("发送消息：",""+state);
                    if(gsyStateUiListener != null){
                        gsyStateUiListener.onStateChanged(state);
                    }

                    LogUtils.d("onStateChanged:isLoop = " +  isLoop);
                    // On natural completion with looping on, the player restarts and the callback
                    // branch is skipped, so no onPause is reported between loops.
                    if ( GSYVideoView.CURRENT_STATE_AUTO_COMPLETE == state && isLoop) {
                        videoPlayer.startPlayLogic();
                    } else if(actionListener != null){
                        // Reports onPlay only on the first playing state after a non-playing one,
                        // and onPause only while the flag says playing. This keeps isPlay in step
                        // even when playback changes through the player's own controls.
                        if(videoPlayer.isInPlayingState() && GSYVideoView.CURRENT_STATE_PLAYING == state){
                            if(!isPlay){
                                actionListener.onPlay();
                                isPlay = true;
                            }
                        }else if ((!videoPlayer.isInPlayingState() ||GSYVideoView.CURRENT_STATE_PAUSE == state) && isPlay){
                            actionListener.onPause();
                            isPlay = false;
                        }
                    }
                }
            });

            videoPlayer.setActionListener(this.actionListener);

//            监听播放进度
            videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(long progress, long secProgress, long currentPosition, long duration) {

                    if(gsyVideoProgressListener != null){
                        gsyVideoProgressListener.onProgress( progress,  secProgress,  currentPosition,  duration);
                    }
                    if(actionListener != null){
                        // Only a move of more than 3000 in either direction counts as a jump. For
                        // example, going from 10000 to 20000 is a gap of 10000 and reports
                        // onProgressChange, while going from 10000 to 10500 does not. The position
                        // is stored either way.
                        if(mCurrentPosition != 0 && (mCurrentPosition -currentPosition > 3000 || ( currentPosition - mCurrentPosition ) >  3000 ) ){
                            actionListener.onProgressChange( progress,  secProgress,  currentPosition,  duration);
                            Log.i("ok mCurrentPosition", ""+mCurrentPosition);
                        }
                    }
                    mCurrentPosition = currentPosition;

                }
            });

            // Baselines are taken now so the layout listener reports only changes made after this
            // content was set.
            oldSpeed = videoPlayer.getSpeed();
            oldVolume =  ( (AudioManager)mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
            oldBrightness =   ( (Activity)mContext).getWindow().getAttributes().screenBrightness;

            // Volume, brightness, speed and fullscreen are compared on each global layout pass of
            // the player rather than received as events, so a change is noticed only when a layout
            // pass happens.
            videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AudioManager mAudioManager = (AudioManager)mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    float nowVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
                    WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
                    boolean isVideoFullScreen = videoPlayer.isIfCurrentIsFullscreen();
                    LogUtils.d("isIfCurrentIsFullscreen = " +  isVideoFullScreen);
                    float nowSpeed = videoPlayer.getSpeed();

                    if(actionListener != null){
                        if(nowVolume != oldVolume){
                            oldVolume = nowVolume;
                            float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            // Volume is normalized to the stream maximum, e.g. level 7 of 15
                            // reports about 0.47.
                            actionListener.onVolumeChange(nowVolume / maxVolume );
                        }
                        // screenBrightness is the window's override value, -1 when none is set,
                        // and it is reported as is.
                        if(layoutParams.screenBrightness != oldBrightness){
                            oldBrightness = layoutParams.screenBrightness;
                            actionListener.onBrightnessChange(layoutParams.screenBrightness);
                        }
                        if(nowSpeed != oldSpeed){
                            oldSpeed = nowSpeed;
                            actionListener.onSpeedChange(nowSpeed);
                        }
                        if(isVideoFullScreen != isFullscreen){
                            isFullscreen = isVideoFullScreen;
                            // The current loop flag is sent along with each fullscreen change.
                            actionListener.onFullscreenChange(isVideoFullScreen,isLoop);
                        }
                    }

                }
            });

            audioPlayer.setVisibility(GONE);
            iv_content.setVisibility(GONE);
            iv_shot.setVisibility(GONE);

        } else if (data.type == 2) {
            // Mirrors the video branch, using the audio player and its helper instead.
            audioPlayerHelper.setUrl(data.url, data.cover);
            videoPlayer.setVisibility(GONE);
            audioPlayer.setVisibility(VISIBLE);

            isFirst = true;
            audioPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    if(gsyStateUiListener != null){
                        gsyStateUiListener.onStateChanged(state);
                    }
                    // Same completion, play and pause rules as the video state listener.
                    if ( GSYVideoView.CURRENT_STATE_AUTO_COMPLETE == state && isLoop) {
                        audioPlayer.startPlayLogic();
                    } else if(actionListener != null){
                        if(audioPlayer.isInPlayingState() && GSYVideoView.CURRENT_STATE_PLAYING == state){
                            if(!isPlay){
                                actionListener.onPlay();
                                isPlay = true;
                            }
                        }else if ((!audioPlayer.isInPlayingState() || GSYVideoView.CURRENT_STATE_PAUSE == state) && isPlay){
                            actionListener.onPause();
                            isPlay = false;
                        }
                    }
                }
            });

            audioPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(long progress, long secProgress, long currentPosition, long duration) {

                    if(gsyVideoProgressListener != null){
                        gsyVideoProgressListener.onProgress( progress,  secProgress,  currentPosition,  duration);
                    }
                    if(actionListener != null){
                        // Same 3000 jump rule as the video listener. The if guards only the
                        // callback; the stored position updates on every report.
                        if(mCurrentPosition != 0 &&( mCurrentPosition -currentPosition > 3000 || ( currentPosition - mCurrentPosition ) >  3000) )
                        actionListener.onProgressChange( progress,  secProgress,  currentPosition,  duration);
                    }
                    mCurrentPosition = currentPosition;
                }
            });

            oldSpeed = audioPlayer.getSpeed();
            oldVolume =  ((AudioManager)mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
            oldBrightness = ((Activity)mContext).getWindow().getAttributes().screenBrightness;

            // Same comparison of volume, brightness, speed and fullscreen as the video branch,
            // driven by the audio player's layout passes.
            audioPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AudioManager mAudioManager = (AudioManager)mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    float nowVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
                    WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
                    Log.i("screenBrightness",""+layoutParams.screenBrightness);
                    boolean isVideoFullScreen = audioPlayer.isIfCurrentIsFullscreen();
                    float nowSpeed = audioPlayer.getSpeed();
                    if(actionListener != null){
                        if(nowVolume != oldVolume){
                            oldVolume = nowVolume;
                            float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            actionListener.onVolumeChange(nowVolume / maxVolume );
                        }
                        if(layoutParams.screenBrightness != oldBrightness){
                            oldBrightness = layoutParams.screenBrightness;
                            actionListener.onBrightnessChange(layoutParams.screenBrightness);
                        }
                        if(nowSpeed != oldSpeed){
                            oldSpeed = nowSpeed;
                            actionListener.onSpeedChange(nowSpeed);
                        }
                        if(isVideoFullScreen != isFullscreen){
                            isFullscreen = isVideoFullScreen;
                            actionListener.onFullscreenChange(isVideoFullScreen,isLoop);
                        }
                    }

                }
            });

            iv_content.setVisibility(GONE);
            iv_shot.setVisibility(GONE);
        } else if (data.type == 3) {
            videoPlayer.setVisibility(GONE);
            audioPlayer.setVisibility(GONE);
            iv_content.setVisibility(VISIBLE);
            iv_shot.setVisibility(VISIBLE);
            iv_shot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null){
                        actionListener.onImageShot();
                    }
                }
            });

            // Loading with the application context ties the request to the application's lifecycle
            // rather than to one activity.
            Glide.with(getContext().getApplicationContext())
                    .load(data.url)
                    .into(iv_content);
            // An image counts as playing as soon as it is shown, so onPlay fires right away.
            // isPlay is not changed here.
            VideoPlayerHelper.ActionCallBack actionListener = this.actionListener;
            if (actionListener != null)
                actionListener.onPlay();
        }

    }

    /**
     * Stores the callback for the listeners and passes it to the video helper. Needs setActivity
     * first.
     */
    public void setShotListener(final VideoPlayerHelper.ActionCallBack actionListener) {
        this.actionListener = actionListener;
        videoPlayerHelper.setShotListener(actionListener);
    }

    public LandLayoutVideo getVideoPlayer() {
        return videoPlayer;
    }
}
