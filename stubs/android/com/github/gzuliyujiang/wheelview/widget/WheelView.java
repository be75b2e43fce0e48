// Stand-in for the wheel picker library com.github.gzuliyujiang:WheelView (not served by any registry):
// only the members the app calls, working on the platform's NumberPicker.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel showing a list of items, one of them selected. */
public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener == null) return;
            int last = data.size() - 1;
            if ((oldVal == last && newVal == 0) || (oldVal == 0 && newVal == last)) {
                listener.onWheelLoopFinished(this);
            }
            listener.onWheelSelected(this, newVal);
        });
        setOnScrollListener((view, scrollState) -> {
            if (listener != null) listener.onWheelScrollStateChanged(this, scrollState);
        });
    }

    public List<?> getData() {
        return data;
    }

    /** Shows the items (by their toString) and selects the first. */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] labels = new String[Math.max(this.data.size(), 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < this.data.size() ? String.valueOf(this.data.get(i)) : "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
    }

    /** Selects the item at position without calling the listener. */
    public void setDefaultPosition(int position) {
        if (position >= 0 && position < data.size()) {
            setValue(position);
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }
}
