/*
 * A grid panel that inflates its layout to fill the whole panel and shows the list from
 * getXueshengInfoBeanlist through a BaseTestTimeUserAdapter in three columns. Every constructor
 * routes into initView, which must find the RecyclerView and store the context before inirUI runs.
 */
package xxd.pj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

public class TestSelectXueshengView3 extends LinearLayout {

    BaseTestTimeUserAdapter baseTestTimeUserAdapter;
    RecyclerView recyclerview;

    Context context;

    public TestSelectXueshengView3(Context context) {
        super(context);
        initView(context);
    }

    public TestSelectXueshengView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TestSelectXueshengView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TestSelectXueshengView3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * The context is stored first because inirUI builds the adapter and the grid manager from this
     * field, not from getContext().
     */
    private void initView(Context context1) {
        context = context1;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_select_xuesheng_ly, null);
        recyclerview = view.findViewById(R.id.recyclerview1111);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(p);
        addView(view);
        inirUI();
    }

    private void inirUI() {
        baseTestTimeUserAdapter = new BaseTestTimeUserAdapter(context, getXueshengInfoBeanlist());
        // Three cells per row, so the adapter's item count alone decides the rows: seven items
        // give three rows, the last holding one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(baseTestTimeUserAdapter);
    }

    /**
     * Returns a new empty list on each call, so the grid starts with no cells.
     */
    public static ArrayList<XueshengInfoBean> getXueshengInfoBeanlist() {
        ArrayList<XueshengInfoBean> list = new ArrayList<>();
        return list;
    }

}
