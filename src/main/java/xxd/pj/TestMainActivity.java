/*
 * Lets the user pick a grade and then a test item, and hands the choice back to the caller as an
 * activity result. On create it loads the grade list, fills the menu view and asks for the items
 * of the first grade; picking another grade in the menu asks again. Each item response rebuilds
 * the rows in the item layout, and tapping a row asks the server for an earlier project before
 * returning. The class and course ids arrive as extras on the starting intent and are passed
 * straight back out.
 */
package xxd.pj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.valdenex.app.android.R;
import cn.valdenex.app.data.teach.Quiz;

import com.google.gson.Gson;

import gc.UserDao;
import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import xxd.pj.bean.ClassManagementQueryAllGradesBean;
import xxd.pj.bean.TestProjectBean;
import xxd.pj.bean.TestTestItemInformationQuery;

public class TestMainActivity extends AppCompatActivity {
    TestBanjiMenuView1 text_menu;
    ImageView close;

    LinearLayout exo_extra_controls;

    /**
     * The grade last picked in the menu; it is set before that grade's item query is sent.
     */
    BanjiItemBean selectBanjiItemBean = null;

    /**
     * Counts item requests; only the response of the latest one may rebuild the rows.
     */
    private int itemRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);


        text_menu = findViewById(R.id.text_menu);
        // Each menu pick stores the grade and requests its items by the grade's relation id; a
        // later pick supersedes an earlier one through itemRequestSeq.
        text_menu.setCallback(new TestBanjiMenuView1.Callback() {
            @Override
            public void call(BanjiItemBean banjiItemBean) {
                selectBanjiItemBean = banjiItemBean;
                getTestTestItemInformationQuery(selectBanjiItemBean.getTemp().zvgp_BasicInformationOfGradeReln_id);
            }
        });


        close = findViewById(R.id.close);
        exo_extra_controls = findViewById(R.id.layout1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, after the menu callback and close button are wired, so the grade response can
        // fill the menu and start the first item query.
        getClassManagementQueryAllGrades();
    }


    public void getTestTestItemInformationQuery(String gradeId) {
        Map<String, String> map = new HashMap<>();
        map.put("gradeId", gradeId);
        // The number is taken before sending so the callback can compare it later: pick grade A
        // (seq 1) then grade B (seq 2), and if A's reply lands after B's, 1 differs from 2, the
        // reply is dropped and B's rows stay.
        final int seq = ++itemRequestSeq;
        RequestBody body = RequestBodyUtil.getRequestBody(map);
        RetrofitHelper.getApiService().getTestTestItemInformationQuery(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<TestTestItemInformationQuery>>() {
            @Override
            public void onSuccess(BaseResponse<TestTestItemInformationQuery> t) {
                if (seq != itemRequestSeq) {
                    return;
                }
                Log.d("dddd", "4444444  " + t.getData());
                // Rows are cleared only when a usable list arrives; a null payload, a failure or
                // an error leave the previous rows in place.
                if (t.getData() != null
                        && t.getData().get_test_project_info_by_grade_id != null
                        && t.getData().get_test_project_info_by_grade_id.resultData != null) {
                    exo_extra_controls.removeAllViews();
                    // Each listener captures its own loop entry, so a tap checks exactly the item
                    // of that row.
                    for (TestTestItemInformationQuery.ResultData TEMP : t.getData().get_test_project_info_by_grade_id.resultData) {
                        TestMainItemView view = new TestMainItemView(TestMainActivity.this);
                        view.tv3.setText(TEMP.testItemName);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("dddd", "4444444  " + TEMP);
                                checkOldTest(TEMP);
                            }
                        });
                        exo_extra_controls.addView(view);
                    }
                }
            }

            @Override
            public void onFail(BaseResponse<TestTestItemInformationQuery> baseResponse) {
                super.onFail(baseResponse);
                Log.d("dddd", "4444  " + baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d("dddd", "4444  " + e.getMessage());
            }
        });
    }

    /**
     * Sends the class, course, teacher and item ids to ask whether a project already exists; on
     * success both branches set RESULT_OK and finish. They return the same class, course and quiz
     * JSON, and only testProjectId differs: the last entry's id, or the string "0" when the list
     * is null or empty or that id is null. On failure or error it only logs, and the screen stays
     * open.
     */
    public void checkOldTest(TestTestItemInformationQuery.ResultData TEMP) {
        Map<String, String> map = new HashMap<>();
        // getStringExtra yields null when the caller did not supply the extra, and the map then
        // holds null for that key.
        map.put("clazzId", getIntent().getStringExtra("classId"));
        map.put("courseId", getIntent().getStringExtra("courseId"));
        map.put("teacherId", UserDao.userInfo.getTeacherId());
        map.put("projectId", TEMP.id);

        RequestBody body = RequestBodyUtil.getRequestBody(map);
        RetrofitHelper.getApiService().courseIsRepeat(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<List<TestProjectBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TestProjectBean>> t) {
                Log.d("dddd", "4444444  " + t.getData());
                // The id sent back is the last entry's, so that entry is the one checked.
                if (
                        t.getData() != null
                                && t.getData().size() > 0
                                && t.getData().get(t.getData().size() - 1).testProjectId != null
                ) {
                    Intent intent = new Intent();
                    intent.putExtra("classId", getIntent().getStringExtra("classId"));
                    intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                    intent.putExtra("testProjectId", t.getData().get(t.getData().size() - 1).testProjectId);//有历史记录返回老的
                    intent.putExtra("quiz", new Gson().toJson(new Quiz(TEMP.id, TEMP.testItemName, TEMP.resultUnit,Quiz.type(TEMP.testType))));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("classId", getIntent().getStringExtra("classId"));
                    intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                    intent.putExtra("testProjectId", "0");//没创建过老的 返回0
                    intent.putExtra("quiz", new Gson().toJson(new Quiz(TEMP.id, TEMP.testItemName, TEMP.resultUnit,Quiz.type(TEMP.testType))));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail(BaseResponse<List<TestProjectBean>> baseResponse) {
                super.onFail(baseResponse);
                Log.d("dddd", "4444  " + baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d("dddd", "4444  " + e.getMessage());
            }
        });
    }

    /**
     * Requests all grades, keeps only the entries whose display name is one of the nine listed
     * names, and reverses their order. For example, a reply of 一年级, 三年级, another name, 二年级 gives
     * the menu 二年级, 三年级, 一年级.
     */
    public void getClassManagementQueryAllGrades() {
        Map<String, String> map = new HashMap<>();
        map.put("gradeId", "62999a97e4b039a6e0ec5ab4");
        RequestBody body = RequestBodyUtil.getRequestBody(map);
        RetrofitHelper.getApiService().getClassManagementQueryAllGrades(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultObserver<BaseResponse<ClassManagementQueryAllGradesBean>>() {
            @Override
            public void onSuccess(BaseResponse<ClassManagementQueryAllGradesBean> t) {
                if (t.getData() != null
                        && t.getData().query_all_grade_info != null
                        && t.getData().query_all_grade_info.resultData != null) {
                    ArrayList<BanjiItemBean> banjilist = new ArrayList<BanjiItemBean>();

                    for (ClassManagementQueryAllGradesBean.ResultData TEMP : t.getData().query_all_grade_info.resultData) {
                        BanjiItemBean bean = new BanjiItemBean(TEMP);
                        if (
                                Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级").contains(bean.getTemp().displayName)
                        ) {
                            banjilist.add(bean);
                        }
                    }
                    Collections.reverse(banjilist);
                    // The menu gets the list even when it is empty; only a non-empty list triggers
                    // the item query for its first entry, which was the last kept entry of the
                    // reply.
                    text_menu.initUI(banjilist);
                    if (banjilist.size() > 0) {
                        getTestTestItemInformationQuery(banjilist.get(0).getTemp().zvgp_BasicInformationOfGradeReln_id);
                    }
                }
            }

            // For each request here, failures and errors are logged after the base observer's own
            // handling, and the menu is left as it was.
            @Override
            public void onFail(BaseResponse<ClassManagementQueryAllGradesBean> baseResponse) {
                super.onFail(baseResponse);
                Log.d("dddd", "4444  " + baseResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d("dddd", "4444  " + e.getMessage());
            }
        });
    }
}
