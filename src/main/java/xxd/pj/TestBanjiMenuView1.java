/*
 * Builds a single-choice class menu. initUI adds one TestBanjiView3 per BanjiItemBean, labelled
 * with the bean's getTemp().displayName, and stores the view and its position back in the bean. It
 * highlights the item at selectIndex, which starts at 0. A tap selects that item, repaints all
 * items and passes its bean to the optional callback.
 */
package xxd.pj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

public class TestBanjiMenuView1 extends LinearLayout {
    Context context;
    LinearLayout menu_root_ly;
    ArrayList<BanjiItemBean> list;
    private int selectIndex = 0;

    public interface Callback {
        public void call(BanjiItemBean departmentBean);
    }

    public TestBanjiMenuView1(Context context) {
        super(context);
        initView(context);
    }

    public TestBanjiMenuView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TestBanjiMenuView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TestBanjiMenuView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_banji_menu_ly1, null);
        menu_root_ly = view.findViewById(R.id.menu_root_ly);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    /**
     * Unlike TDSearchMeueItemView, building this menu never calls the callback, so a listener
     * hears nothing until the first tap even though item 0 already shows as selected.
     */
    public void initUI(ArrayList<BanjiItemBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            TestBanjiView3 testBanjiView1 = new TestBanjiView3(context);
            list.get(i).tdSearchMeueItemChileView = testBanjiView1;
            list.get(i).setIndex(i);

            testBanjiView1.setText(list.get(i).getTemp().displayName);
            final int finalI = i;
            // finalI fixes each item's position for its listener; tapping the second item sets
            // selectIndex to 1 and reports list.get(1).
            testBanjiView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex = finalI;
                    updatelistUI();
                    if (callback != null) {
                        callback.call(list.get(finalI));
                    }
                }
            });
            menu_root_ly.addView(testBanjiView1);
        }
        updatelistUI();
    }

    private Callback callback = null;

    public void setCallback(Callback callback1) {
        callback = callback1;
    }

    /**
     * Compares selectIndex with each bean's stored index, which initUI set to its list position,
     * and calls updateSelectUI with true only for the match; list must already be set by initUI.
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
