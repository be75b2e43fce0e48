package gc.player.audo;

import androidx.lifecycle.LifecycleOwner;

import gc.player.VideoPlayerHelper;

/**
 * Drives one AudioSampleVideo for a screen: sets its audio and cover, and pauses and releases it
 * with the owner's lifecycle.
 */
public class AudioPlayerHelper {

    private final AudioSampleVideo audioPlayer;

    public AudioPlayerHelper(LifecycleOwner owner, AudioSampleVideo audioPlayer) {
        this.audioPlayer = audioPlayer;
        VideoPlayerHelper.followLifecycle(owner, audioPlayer);
    }

    /**
     * Sets the audio to play and shows cover (an image url, may be empty) while it plays.
     */
    public void setUrl(String url, String cover) {
        VideoPlayerHelper.setMedia(audioPlayer, url, cover);
    }
}
