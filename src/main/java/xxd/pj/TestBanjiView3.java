/*
 * A single menu cell that inflates its own layout, keeps the text view from it, and switches that
 * view between a selected and an unselected look. Every constructor ends in the same setup, after
 * which callers use setText and updateSelectUI.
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

public class TestBanjiView3 extends LinearLayout {
    TextView menu;
    public TestBanjiView3(Context context) {
        super(context);
        initView();
    }

    public TestBanjiView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TestBanjiView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TestBanjiView3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * The layout is inflated with no parent, so the child gets explicit match-width params before
     * it is added. The view then gives itself zero width with weight 1, so a horizontal
     * LinearLayout that adds it without params of its own shares the width equally among such
     * cells.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_banji_child_item_ly, null);
        menu=view.findViewById(R.id.menu111);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        addView(view);
        LinearLayout.LayoutParams layoutParams=new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        this.setLayoutParams(layoutParams);
    }

    public void updateSelectUI(boolean isch){
        if(isch){
            menu.setBackgroundResource(R.drawable.pj_drawble6);
            menu.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            menu.setBackgroundResource(R.drawable.pj_drawble8);
            menu.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void setText(String text){
        menu.setText(text);
    }

}
