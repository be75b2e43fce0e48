package gc.player.audo;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;

/**
 * Drives one AudioSampleVideo for a screen: sets its audio and cover, and pauses and releases it
 * with the owner's lifecycle.
 */
public class AudioPlayerHelper {

    private final AudioSampleVideo audioPlayer;

    public AudioPlayerHelper(LifecycleOwner owner, AudioSampleVideo audioPlayer) {
        this.audioPlayer = audioPlayer;
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                audioPlayer.onVideoPause();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                audioPlayer.release();
            }
        });
    }

    /**
     * Sets the audio to play and shows cover (an image url, may be empty) while it plays.
     */
    public void setUrl(String url, String cover) {
        audioPlayer.setUp(url, true, "");
        ImageView coverView = new ImageView(audioPlayer.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (cover != null && !cover.isEmpty()) {
            Glide.with(audioPlayer.getContext().getApplicationContext()).load(cover).into(coverView);
        }
        audioPlayer.setThumbImageView(coverView);
    }
}
