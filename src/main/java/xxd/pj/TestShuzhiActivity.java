/*
 * A screen with two independent three-column grids, each driven by its own BaseTestTimeUserAdapter
 * over a list from getXueshengInfoBeanlist. onCreate sets the content view first because both
 * setup methods look up their RecyclerView in it.
 */
package xxd.pj;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

public class TestShuzhiActivity extends AppCompatActivity {

    BaseTestTimeAdapter tdMyBookShelfAdapter;

    BaseTestTimeUserAdapter baseTestTimeUserAdapter;
    RecyclerView recyclerview1;

    BaseTestTimeUserAdapter baseTestTimeUserAdapter1;

    RecyclerView recyclerview2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_shuzhi);
        initRcy1();
        initRcy2();
    }


    private void initRcy1() {
        baseTestTimeUserAdapter = new BaseTestTimeUserAdapter(TestShuzhiActivity.this, getXueshengInfoBeanlist());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TestShuzhiActivity.this, 3);
        recyclerview1 = findViewById(R.id.recyclerview1);
        recyclerview1.setLayoutManager(gridLayoutManager);
        recyclerview1.setAdapter(baseTestTimeUserAdapter);
    }


    /**
     * Same setup as initRcy1, but for the second view id and with a separate adapter, so changing
     * one grid's data does not touch the other.
     */
    private void initRcy2() {
        baseTestTimeUserAdapter1 = new BaseTestTimeUserAdapter(TestShuzhiActivity.this, getXueshengInfoBeanlist());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TestShuzhiActivity.this, 3);
        recyclerview2 = findViewById(R.id.recyclerview2);
        recyclerview2.setLayoutManager(gridLayoutManager);
        recyclerview2.setAdapter(baseTestTimeUserAdapter1);
    }

    /**
     * A fresh empty list on each call, so the two adapters never share one list.
     */
    public static ArrayList<XueshengInfoBean> getXueshengInfoBeanlist() {
        ArrayList<XueshengInfoBean> list = new ArrayList<>();
        return list;
    }

    /**
     * Builds ten TestTimeBean objects with default fields: index 0 and null text.
     */
    public static ArrayList<TestTimeBean> getTestTimeBeanlist() {
        ArrayList<TestTimeBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TestTimeBean bean = new TestTimeBean();
            list.add(bean);
        }
        return list;
    }
}
