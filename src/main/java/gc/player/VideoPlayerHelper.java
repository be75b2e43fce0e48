package gc.player;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;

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
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                videoPlayer.onVideoPause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                videoPlayer.release();
            }
        });
    }

    /**
     * Sets the video to play and shows cover (an image url, may be empty) until it plays.
     */
    public void setUrl(String url, String cover) {
        videoPlayer.setUp(url, true, "");
        ImageView coverView = new ImageView(videoPlayer.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (cover != null && !cover.isEmpty()) {
            Glide.with(videoPlayer.getContext().getApplicationContext()).load(cover).into(coverView);
        }
        videoPlayer.setThumbImageView(coverView);
    }

    public void setLooper(boolean looper) {
        videoPlayer.setLooper(looper);
    }

    public void setShotListener(ActionCallBack actionCallBack) {
        videoPlayer.setActionListener(actionCallBack);
    }
}
