package gc.player.audo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.valdenex.app.android.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player for audio files: a cover with the play controls, no picture.
 */
public class AudioSampleVideo extends StandardGSYVideoPlayer {

    public AudioSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AudioSampleVideo(Context context) {
        super(context);
    }

    public AudioSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_layout_cover;
    }

    /**
     * The cover stays up while the audio plays.
     */
    @Override
    protected void onStateUi(int state) {
        super.onStateUi(state);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }
}
