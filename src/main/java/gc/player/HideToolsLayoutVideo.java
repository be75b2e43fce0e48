/*
 * Hides the top bar, bottom bar and start button after every step where the parent may show them:
 * init, each state change and completion. A tap never toggles them back.
 */
package gc.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A LandLayoutVideo that only plays: its bars, start, shot, loop and speed buttons stay hidden
 * and taps do not bring them back.
 */
public class HideToolsLayoutVideo extends LandLayoutVideo {

    public HideToolsLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HideToolsLayoutVideo(Context context) {
        super(context);
    }

    public HideToolsLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The views exist only after super.init has built them, so they are hidden right after.
        hideTools();
    }

    private void hideTools() {
        setViewShowState(mTopContainer, View.GONE);
        setViewShowState(mBottomContainer, View.GONE);
        setViewShowState(mStartButton, View.GONE);
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
    }

    @Override
    protected void onStateUi(int state) {
        super.onStateUi(state);
        // super.onStateUi may show controls for the new state, so they are hidden again after it.
        hideTools();
    }

    @Override
    protected void changeUiToCompleteShow() {
        // The completed state also shows controls in the parent, so they are hidden again.
        super.changeUiToCompleteShow();
        hideTools();
    }
}
