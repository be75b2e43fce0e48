/*
 * Hosts a three-page evaluation screen. Individual, group and attendance fragments are created in
 * that order, shown in a ViewPager under a 13 sp MagicIndicator strip, and each given the class id
 * read from the launching Intent. The bottom button submits through whichever fragment's page is
 * current. The shouqi control clears selection lists held in static fields of the fragments before
 * finishing. An image launches a quiz picker whose result goes to MainActivity's activity.
 */
package xxd.pj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valdenex.app.MainActivity;
import cn.valdenex.app.android.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import xxd.pj.fragment.GerenFragment1;
import xxd.pj.fragment.KaoqinFragment3;
import xxd.pj.fragment.XiaozuFragment2;

public class PJMainActivity extends PJBaseActivity {

    /**
     * These defaults hold only until onCreate. It overwrites all three from Intent extras, so a
     * missing extra leaves the field null rather than the default, and every instance shares the
     * latest values.
     */
    public static String classId = "62999e05e4b039a6e0ec5ad0";
    public static String courseId = "62cf7d93e4b08d9600552968";
    public static String teachingId = "62cf7d93e4b08d9600552968";

    MagicIndicator magicIndicator;//指示器
    NoScrollViewPager mViewPager;

    //fragment界面/////////////
    GerenFragment1 gerenFragment1;
    XiaozuFragment2 xiaozuFragment2;
    KaoqinFragment3 kaoqinFragment3;


    private ArrayList<BaseFragment> fragmentMap = new ArrayList<>();
    TextView shouqi;
    LinearLayout botton_ly;
    Button button;

    ImageView image1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjmain2);

        // Must run before initMagicIndicator, which hands classId to each fragment.
        classId = getIntent().getStringExtra("classId");//班级id
        courseId = getIntent().getStringExtra("courseId");//课程
        teachingId = getIntent().getStringExtra("teachingId");//班别

        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.viewPager);

        image1 = findViewById(R.id.image1);
        image1.setOnClickListener(v -> {
            // The chosen quiz goes back to MainActivity under 10087, as from the lesson's 测验.
            Intent i = new Intent(this, TestMainActivity.class);
            i.putExtra("classId", classId);
            i.putExtra("courseId", courseId);
            MainActivity.Companion.getAct().startActivityForResult(i, 10087);
        });

        shouqi = findViewById(R.id.shouqi);
        // Clears the static selection lists of the individual, group and attendance fragments
        // before finishing, so they do not carry over to the next opening. botton_ly below
        // finishes without clearing them.
        shouqi.setOnClickListener(v -> {
            try {
                //清除个人数据
                clearQuietly(() -> GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.clear());
                clearQuietly(() -> GerenFragment1.selectGaijin.date.gerengeijinList.clear());
                //清除考勤
                clearQuietly(() -> KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.clear());

                //清除小组数据
                clearQuietly(() -> XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.clear());
                clearQuietly(() -> XiaozuFragment2.selectGaijin.date.xiaozugeijinList.clear());
            } catch (Exception e) {
                e.printStackTrace();
            }
            PJMainActivity.this.finish();
            // Enter animation 0 means the screen being revealed has no animation, while
            // R.anim.activity_close animates this one out.
            PJMainActivity.this.overridePendingTransition(0, R.anim.activity_close);

        });

        botton_ly = findViewById(R.id.botton_ly);
        botton_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.activity_close);
            }
        });
        // Runs only after magicIndicator and mViewPager are found, since it passes both to the
        // setup code.
        initMagicIndicator();

        button = findViewById(R.id.button);
        // Positions 0, 1 and 2 match the order in which initMagicIndicator adds the fragments, so
        // reordering there must be mirrored here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按当前页提交
                if (mViewPager.getCurrentItem() == 0) {
                    //个人提交
                    gerenFragment1.uploader();
                }
                if (mViewPager.getCurrentItem() == 1) {
                    //小组提交
                    xiaozuFragment2.uploader();
                }
                if (mViewPager.getCurrentItem() == 2) {
                    //考勤提交
                    kaoqinFragment3.uploader();
                }

            }
        });
    }



    /**
     * Runs one clearing step and prints any exception instead of throwing, so a failure in one
     * step does not stop the caller's next step.
     */
    private static void clearQuietly(Runnable clear) {
        try {
            clear.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragments in the order individual, group, attendance; that order sets both the tab
     * order and the page positions the submit button checks.
     */
    private void initMagicIndicator() {

        gerenFragment1 = new GerenFragment1("个人");
        gerenFragment1.setClassId(classId);
        fragmentMap.add(gerenFragment1);

        xiaozuFragment2 = new XiaozuFragment2("小组");
        xiaozuFragment2.setClassId(classId);
        fragmentMap.add(xiaozuFragment2);

        kaoqinFragment3 = new KaoqinFragment3("考勤");
        kaoqinFragment3.setClassId(classId);
        fragmentMap.add(kaoqinFragment3);

        MagicIndicatorUtil2.initMagicIndicator2(this, fragmentMap, mViewPager, magicIndicator, true);
        TDHomePageInfoFragmentAdapter tdHomePageInfoFragmentAdapter = new TDHomePageInfoFragmentAdapter(getSupportFragmentManager(), fragmentMap);
        // A limit of 3 keeps all three pages' fragments attached while off screen (2 would already
        // cover three pages), so switching tabs does not tear down their views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(tdHomePageInfoFragmentAdapter);
        mViewPager.setScrollble(false);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

}
