/*
 * A clickable row that inflates its item layout at full width and exposes the text view tv3, which
 * the caller fills directly after construction; all four constructors run the same setup.
 */
package xxd.pj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valdenex.app.android.R;

public class TestMainItemView extends LinearLayout {


    TextView tv3;
    public TestMainItemView(Context context) {
        super(context);
        initView();
    }

    public TestMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TestMainItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TestMainItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Inflating with a null parent drops the layout's own params, so match-width, wrap-height
     * params are set on the child before it is added.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_test_main_tv_item, null);
        tv3=view.findViewById(R.id.tv3);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        addView(view);
    }
}
