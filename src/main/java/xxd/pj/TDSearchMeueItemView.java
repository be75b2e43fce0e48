/*
 * Builds a single-choice menu. initUI creates one TDSearchMeueItemChileView1 per SearchItemBean,
 * writes the view and its position back into the bean, and adds the view to the inflated
 * container. A tap records that position as selected, repaints every item and reports the bean
 * through the optional callback. Selection starts at 0, so the first item is highlighted once
 * built.
 */
package xxd.pj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

public class TDSearchMeueItemView extends LinearLayout {
    Context context;
    LinearLayout menu_root_ly;
    private ArrayList<SearchItemBean> list;
    private int selectIndex = 0;

    public interface Callback {
        public void call(SearchItemBean departmentBean);
    }

    public TDSearchMeueItemView(Context context) {
        super(context);
        initView(context);
    }

    public TDSearchMeueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TDSearchMeueItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TDSearchMeueItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.td_search_item_ly, null);
        menu_root_ly = view.findViewById(R.id.menu_root_ly);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    /**
     * Set the callback before calling this. Only then is the first item reported once building
     * ends, matching the initial highlight. An empty list reports nothing.
     */
    public void initUI(ArrayList<SearchItemBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            TDSearchMeueItemChileView1 menu = new TDSearchMeueItemChileView1(context);
            menu.setText(list.get(i).text);
            list.get(i).tdSearchMeueItemChileView = menu;
            list.get(i).setIndex(i);
            final int index = i;
            // index is captured per item, so tapping the third item selects 2 and passes
            // list.get(2) to the callback.
            menu.setOnClickListener((view) -> {
                selectIndex = index;
                updatelistUI();
                if (callback != null) {
                    callback.call(list.get(index));
                }
            });
            menu_root_ly.addView(menu);
        }
        if (callback != null && !list.isEmpty()) {
            callback.call(list.get(0));
        }
        updatelistUI();
    }

    private Callback callback = null;

    public void setCallback(Callback callback1) {
        callback = callback1;
    }

    /**
     * Needs list set by initUI. Each item is highlighted when its stored index equals selectIndex
     * and cleared otherwise, so exactly one item shows as selected when the index is in range.
     */
    private void updatelistUI() {
        for (int i = 0; i < list.size(); i++) {
            if (selectIndex == list.get(i).getIndex()) {
                list.get(i).tdSearchMeueItemChileView.updateSelectUI(true);
            } else {
                list.get(i).tdSearchMeueItemChileView.updateSelectUI(false);
            }
        }
    }
}
