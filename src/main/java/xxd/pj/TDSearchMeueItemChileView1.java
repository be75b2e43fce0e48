/*
 * Provides one selectable label in TDSearchMeueItemView's menu. Every constructor inflates the
 * same child layout and keeps its TextView, which setText fills and updateSelectUI restyles by
 * swapping between a selected and an unselected background.
 */
package xxd.pj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valdenex.app.android.R;

public class TDSearchMeueItemChileView1 extends LinearLayout {


    TextView menu;

    public TDSearchMeueItemChileView1(Context context) {
        super(context);
        initView();
    }

    public TDSearchMeueItemChileView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TDSearchMeueItemChileView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TDSearchMeueItemChileView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's own layout parameters, so the next
        // lines set full width and wrapped height before adding the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.td_search_item_child_ly1, null);
        menu = view.findViewById(R.id.menu111);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

    }

    /**
     * Only the background changes here; the text colour stays as the layout sets it.
     */
    public void updateSelectUI(boolean isSelect) {
        if (isSelect) {
            menu.setBackgroundResource(R.drawable.pj_drawble6);
        } else {
            menu.setBackgroundResource(R.drawable.pj_drawble7);
        }
    }

    public void setText(String value) {
        menu.setText(value);
    }
}
