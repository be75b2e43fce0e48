/*
 * Provides one selectable label. Every constructor inflates the class-item child layout and keeps
 * its TextView, and updateSelectUI restyles it by swapping background and text colour together.
 */
package xxd.pj;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valdenex.app.android.R;

public class TestBanjiView1 extends LinearLayout {

    TextView menu;

    public TestBanjiView1(Context context) {
        super(context);
        initView();
    }

    public TestBanjiView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TestBanjiView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public TestBanjiView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    private void initView() {
        // A null parent drops the layout root's own parameters, so full width and wrapped height
        // are set explicitly before the view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_banji_child_item_ly, null);
        menu = view.findViewById(R.id.menu111);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

    }

    /**
     * Selected shows white text on the selected background, and unselected shows dark grey text on
     * the other one; this class has no text setter, so the label comes from the layout.
     */
    public void updateSelectUI(boolean isSelect) {
        if (isSelect) {
            menu.setBackgroundResource(R.drawable.pj_drawble6);
            menu.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            menu.setBackgroundResource(R.drawable.pj_drawble7);
            menu.setTextColor(Color.parseColor("#333333"));
        }
    }
}
