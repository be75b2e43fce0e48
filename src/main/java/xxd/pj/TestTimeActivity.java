/*
 * A stopwatch screen built on a Chronometer with start/pause and reset buttons, plus a vertical
 * list of ten default time beans and two three-column grids. The button handlers change the start
 * flag and the paused total together, and updateUI reads that flag to set the start button's label
 * and background. Each handler therefore changes state first and calls updateUI last.
 */
package xxd.pj;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

public class TestTimeActivity extends AppCompatActivity {
    BaseTestTimeAdapter tdMyBookShelfAdapter;
    RecyclerView recyclerview;

    BaseTestTimeUserAdapter baseTestTimeUserAdapter;
    RecyclerView recyclerview1;
    BaseTestTimeUserAdapter baseTestTimeUserAdapter1;
    RecyclerView recyclerview2;

    Chronometer timer;
    Button reset_time;
    Button start_time;
    /**
     * True while the chronometer is counting; it starts false, so the first press starts timing
     * from zero.
     */
    private boolean start=false;
    /** Milliseconds counted before the last pause. */
    private long paused=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_time);

        timer = findViewById(R.id.textView2);
        reset_time = findViewById(R.id.reset_time);
        start_time = findViewById(R.id.start_time);

        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While running the press pauses (the label says 暂停); the next press resumes
                // from the time shown.
                if (start) {
                    // The chronometer shows now minus base, so this difference is the time on
                    // screen: started with base 1000 and paused at 6000, paused becomes 5000.
                    paused = SystemClock.elapsedRealtime() - timer.getBase();
                    timer.stop();
                } else {
                    // Moving the base back by paused makes the display resume where it stopped:
                    // resumed at 20000 with paused 5000, the base is 15000 and the display reads 5
                    // seconds again.
                    timer.setBase(SystemClock.elapsedRealtime() - paused);
                    timer.start();
                }
                start=!start;
                updateUI();
            }
        });
        reset_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset works whether the timer is running or paused: the display returns to zero,
                // paused is cleared so the next start begins from zero, and the flag is set false
                // so updateUI shows the start label.
                timer.setBase(SystemClock.elapsedRealtime());//计时器清零
                timer.stop();
                paused=0;
                start=false;
                updateUI();
            }
        });

        initRcy();
        initRcy1();
        initRcy2();
    }

    private void updateUI(){
        if(start){
            start_time.setText("暂停");
            start_time.setBackgroundResource(R.drawable.test_drawble7_click);
        }else{
            start_time.setText("开始");
            start_time.setBackgroundResource(R.drawable.test_drawble7);
        }
    }

    /**
     * The vertical list gets ten default beans from getTestTimeBeanlist, built fresh on each call.
     */
    private void initRcy() {
        tdMyBookShelfAdapter = new BaseTestTimeAdapter(TestTimeActivity.this, getTestTimeBeanlist());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(tdMyBookShelfAdapter);
    }


    /**
     * Both grids use three columns and separate adapters over separate empty lists.
     */
    private void initRcy1() {
        baseTestTimeUserAdapter = new BaseTestTimeUserAdapter(TestTimeActivity.this, getXueshengInfoBeanlist());
        GridLayoutManager gridLayoutManager=new GridLayoutManager(TestTimeActivity.this,3);
        recyclerview1 = findViewById(R.id.recyclerview1);
        recyclerview1.setLayoutManager(gridLayoutManager);
        recyclerview1.setAdapter(baseTestTimeUserAdapter);
    }
    private void initRcy2() {
        baseTestTimeUserAdapter1 = new BaseTestTimeUserAdapter(TestTimeActivity.this, getXueshengInfoBeanlist());
        GridLayoutManager gridLayoutManager=new GridLayoutManager(TestTimeActivity.this,3);
        recyclerview2 = findViewById(R.id.recyclerview2);
        recyclerview2.setLayoutManager(gridLayoutManager);
        recyclerview2.setAdapter(baseTestTimeUserAdapter1);
    }

    public static ArrayList<XueshengInfoBean> getXueshengInfoBeanlist() {
        ArrayList<XueshengInfoBean> list = new ArrayList<>();
        return list;
    }

    public static ArrayList<TestTimeBean> getTestTimeBeanlist() {
        ArrayList<TestTimeBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TestTimeBean bean = new TestTimeBean();
            list.add(bean);
        }
        return list;
    }
}
