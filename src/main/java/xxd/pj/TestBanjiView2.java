/*
 * Behaves the same as TestBanjiView1. Each constructor inflates the class-item child layout and
 * keeps its TextView, and updateSelectUI changes background and text colour together to mark
 * selection.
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

public class TestBanjiView2 extends LinearLayout {


    TextView menu;

    public TestBanjiView2(Context context) {
        super(context);
        initView();
    }

    public TestBanjiView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TestBanjiView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TestBanjiView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with a null parent discards the root's layout parameters, which is why full
        // width and wrapped height are applied here before addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_banji_child_item_ly, null);
        menu = view.findViewById(R.id.menu111);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

    }

    /**
     * true gives white text on the selected background, and false gives dark grey text on the
     * unselected one; the text itself is never set in this class.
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
