/*
 * Hosts the attendance evaluation screen as a single-page version of the personal screen layout.
 * It holds one KaoqinDeatilFragment page and one menu of attendance options taken from
 * InitUtils.kaoqin. The chosen option is stored in the static selectkaoqian, which the child reads
 * on clicks and submits. initView hides the second menu and the tab indicator, creates the child,
 * builds the menu and loads the class's students into the child. uploader forwards the submit
 * straight to the child.
 */
package xxd.pj.fragment;

import android.util.Log;
import android.view.View;

import cn.valdenex.app.android.R;

import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.RequestBody;

import xxd.pj.BaseFragment;
import xxd.pj.BaseNewsFragment;
import xxd.pj.MagicIndicatorUtil;
import xxd.pj.NoScrollViewPager;
import xxd.pj.SearchItemBean;
import xxd.pj.TDHomePageInfoFragmentAdapter;
import xxd.pj.TDSearchMeueItemView;
import xxd.pj.bean.EvaluationAttendanceLatitudeQuery;
import xxd.pj.bean.EvaluationStudentQuery;
import xxd.pj.initUtils.InitUtils;
import xxd.pj.initUtils.XXDLogUtils;

public class KaoqinFragment3 extends BaseNewsFragment {


    /**
     * This is static so KaoqinDeatilFragment can read the chosen option. It stays null until the
     * menu callback fires.
     */
    public static SearchItemBean selectkaoqian;
    private TDSearchMeueItemView gaijin;
    MagicIndicator magicIndicator;
    NoScrollViewPager mViewPager;
    private ArrayList<BaseFragment> fragmentMap = new ArrayList<>();
    private TDSearchMeueItemView kaoqinng;
    TDSearchMeueItemView.Callback biaoyangCallback;
    private KaoqinDeatilFragment biaoyangFragment;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * This is the only key of the student query. Set it through setClassId before initView, or the
     * request carries null.
     */
    String classId;

    public KaoqinFragment3(String title) {
        super(title);
    }

    private void initMenu1() {

        ArrayList<SearchItemBean> items = new ArrayList<>();

        for (EvaluationAttendanceLatitudeQuery.ResultData bean : InitUtils.kaoqin) {
            // The labels show only the option name, with no score, unlike the personal rule menus.
            items.add(new SearchItemBean(bean.evaluationName).setKaoqinDate(bean));
        }

        // A new option replaces the static selection and clears every student flag on the page.
        biaoyangCallback = new TDSearchMeueItemView.Callback() {
            @Override
            public void call(SearchItemBean selectBiaoyang) {
                selectkaoqian = selectBiaoyang;
                XXDLogUtils.D("selectkaoqin  " + selectkaoqian.toString());
                biaoyangFragment.resetALLSelect();

            }
        };


        kaoqinng.setCallback(biaoyangCallback);

        kaoqinng.initUI(items);

    }


    @Override
    public void initView() {
        Log.e("111","11111111113333333344444");


        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewPager);
        // The attendance menu reuses the layout's biaoyang view. The gaijin view and the indicator
        // are hidden because there is only one page.
        kaoqinng = rootView.findViewById(R.id.biaoyang);

        gaijin = rootView.findViewById(R.id.gaijin);
        gaijin.setVisibility(View.GONE);
        magicIndicator.setVisibility(View.GONE);
        // The child must exist before initMenu1, because the menu callback calls resetALLSelect on
        // it.
        initMagicIndicator();
        initMenu1();

        getUserList();

    }

    @Override
    public void uploader() {
        // With a single page there is nothing to choose between.
        biaoyangFragment.uploader();
    }

    private void initMagicIndicator() {

        biaoyangFragment = new KaoqinDeatilFragment("考勤");
        fragmentMap.add(biaoyangFragment);


        MagicIndicatorUtil.initMagicIndicator(getActivity(), fragmentMap, mViewPager, magicIndicator, true);
        TDHomePageInfoFragmentAdapter mAdapter = new TDHomePageInfoFragmentAdapter(getChildFragmentManager(), fragmentMap);
        // A limit of 1 is enough for a pager with one page.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setScrollble(false);

        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    public void getUserList() {
        // Student data reaches the child only when every level of the response is non-null.
        // onSuccess runs on the main thread.
        Map<String, String> network = new HashMap<>();
        network.put("classId", classId);
        RequestBody requestBody = RequestBodyUtil.getRequestBody(network);
        RetrofitHelper.getApiService().getevaluationStudentQuery(requestBody)

                .subscribeOn(Schedulers.io())//被观察者
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationStudentQuery>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationStudentQuery> response) {
                        Log.d("dddd", "22222  " + String.valueOf(response.getData()));


                        if (response.getData() != null && response.getData().query_stu_by_class_id != null && response.getData().query_stu_by_class_id.resultData != null)
                            biaoyangFragment.setUserDate(response.getData().query_stu_by_class_id.resultData);


                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationStudentQuery> response) {
                        super.onFail(response);
                        Log.d("dddd", "1111  " + response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("dddd", "svc  " + e.getMessage());
                    }
                });


    }
}
