package gc.player.audo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.valdenex.app.android.R;

/**
 * Audio player showing only its cover: the layout has no controls, and taps do nothing.
 */
public class HideToolsAudioSampleVideo extends AudioSampleVideo {

    public HideToolsAudioSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HideToolsAudioSampleVideo(Context context) {
        super(context);
    }

    public HideToolsAudioSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_layout_cover2;
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
    }
}
