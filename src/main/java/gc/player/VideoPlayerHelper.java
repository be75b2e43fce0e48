package gc.player;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Drives one LandLayoutVideo for a screen: sets its media and cover, and pauses and releases it
 * with the owner's lifecycle.
 */
public class VideoPlayerHelper {

    /**
     * What the player reports to its screen: loop toggles, play and pause, seeks, volume,
     * fullscreen, speed and brightness changes, and the shot buttons (video frame or image).
     */
    public interface ActionCallBack {
        void onReplay(boolean isBackPlay);

        void onPlay();

        void onPause();

        void onProgressChange(long progress, long secProgress, long currentPosition, long duration);

        void onVolumeChange(float volume);

        void onFullscreenChange(Boolean isFullscreen, boolean isLocal);

        void onSpeedChange(float mSpeed);

        void onBrightnessChange(float change);

        void onShot();

        void onImageShot();
    }

    private final LandLayoutVideo videoPlayer;

    public VideoPlayerHelper(LifecycleOwner owner, LandLayoutVideo videoPlayer) {
        this.videoPlayer = videoPlayer;
        followLifecycle(owner, videoPlayer);
    }

    /**
     * Sets the video to play and shows cover (an image url, may be empty) until it plays.
     */
    public void setUrl(String url, String cover) {
        setMedia(videoPlayer, url, cover);
    }

    /**
     * Pauses player when owner pauses and releases it when owner is destroyed.
     */
    public static void followLifecycle(LifecycleOwner owner, GSYVideoView player) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                player.onVideoPause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                player.release();
            }
        });
    }

    /**
     * Sets player's media and puts the picture at cover (may be empty) in its thumb area.
     */
    public static void setMedia(GSYVideoControlView player, String url, String cover) {
        player.setUp(url, true, "");
        ImageView coverView = new ImageView(player.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (cover != null && !cover.isEmpty()) {
            Glide.with(player.getContext().getApplicationContext()).load(cover).into(coverView);
        }
        player.setThumbImageView(coverView);
    }

    public void setLooper(boolean looper) {
        videoPlayer.setLooper(looper);
    }

    public void setShotListener(ActionCallBack actionCallBack) {
        videoPlayer.setActionListener(actionCallBack);
    }
}
