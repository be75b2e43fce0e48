// Stand-in for the wheel picker library com.github.gzuliyujiang:WheelView (not served by any registry):
// only the members the app calls, working on the platform's NumberPicker.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

/** Callbacks of a {@link WheelView}. */
public interface OnWheelChangedListener {
    /** The wheel moved by offset pixels (not reported by this stand-in). */
    void onWheelScrolled(WheelView view, int offset);

    /** The item at position is now selected. */
    void onWheelSelected(WheelView view, int position);

    /** Scroll state: 0 idle, 1 dragging, 2 flinging. */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** The wheel wrapped round from its last item to its first or back. */
    void onWheelLoopFinished(WheelView view);
}
