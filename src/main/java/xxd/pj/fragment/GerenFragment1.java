/*
 * Hosts the personal evaluation screen: two child pages, praise and improvement, under a pager,
 * each with its own rule menu. The menus are filled from InitUtils.biaoyanglist and
 * InitUtils.geijinlist. A pick is stored in the static selectBiaoyang or selectGaijin, where the
 * child fragments read it when students are clicked or submitted. initView binds the views,
 * creates the children, builds the menus and then loads the class's students, which go to both
 * children. uploader forwards the submit to whichever page is showing.
 */
package xxd.pj.fragment;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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
import xxd.pj.EvaluationToBeImprovedEvaluationRulesListBean;
import xxd.pj.MagicIndicatorUtil;
import xxd.pj.NoScrollViewPager;
import xxd.pj.SearchItemBean;
import xxd.pj.TDHomePageInfoFragmentAdapter;
import xxd.pj.TDSearchMeueItemView;
import xxd.pj.bean.EvaluationStudentQuery;
import xxd.pj.initUtils.InitUtils;
import xxd.pj.initUtils.XXDLogUtils;

public class GerenFragment1 extends BaseNewsFragment {

    /**
     * These fields are static so the child fragments can reach the current rule without a
     * reference to this fragment. Each stays null until its menu callback fires.
     */
    public static SearchItemBean selectBiaoyang;
    public static SearchItemBean selectGaijin;
    private TDSearchMeueItemView biaoyang;
    private TDSearchMeueItemView gaijin;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager mViewPager;
    /**
     * Page order matters here. Index 0 is praise and index 1 is improvement, which is what
     * uploader and onPageSelected assume.
     */
    private ArrayList<BaseFragment> fragmentMap = new ArrayList<>();
    TDSearchMeueItemView.Callback biaoyangCallback;
    TDSearchMeueItemView.Callback gaijinCallback;

    private GeRen_BiaoyangFragment biaoyangFragment;
    private GeRen_GaijinFragment gaijinFragment;


    public void clearData() {

    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * This is sent as the only key of the student query in getUserList. setClassId must therefore
     * be called before initView, or the map carries null.
     */
    String classId;

    public GerenFragment1(String title) {
        super(title);
    }

    private void initMenu1() {

        ArrayList<SearchItemBean> items = new ArrayList<>();

        for (EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean bean : InitUtils.biaoyanglist) {
            // The label is the rule name followed by a signed score. A score that already contains
            // '-' is shown as it is; otherwise '+' is prefixed. A score of 3 gives name+3, and -2
            // gives name-2.
            items.add(new SearchItemBean((bean.nameNlag +
                    (bean.score.indexOf('-') != -1 ? bean.score : "+" + bean.score)))
                    .setDate(bean));
        }

        // Choosing another rule replaces the static selection and clears every student flag on the
        // praise page, so earlier picks no longer look selected.
        biaoyangCallback = selectBiaoyang -> {

            GerenFragment1.selectBiaoyang = selectBiaoyang;
            XXDLogUtils.D("selectBiaoyang  " + GerenFragment1.selectBiaoyang.toString());
            biaoyangFragment.resetALLSelect();

        };

        biaoyang.setCallback(biaoyangCallback);

        biaoyang.initUI(items);

    }

    private void initMenu2() {

        ArrayList<SearchItemBean> items = new ArrayList<>();
        for (EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean bean : InitUtils.geijinlist) {
            items.add(new SearchItemBean(bean.nameNlag + (bean.score.indexOf('-') != -1 ? bean.score : "+" + bean.score)).setDate(bean));
        }

        // Same as the praise menu: the new improvement rule replaces selectGaijin, and the
        // improvement page's student flags are cleared.
        gaijinCallback = selectGaijin -> {

            GerenFragment1.selectGaijin = selectGaijin;
            XXDLogUtils.D("selectBiaoyang  " + GerenFragment1.selectGaijin.toString());
            gaijinFragment.resetALLSelect();
        };
        gaijin.setCallback(gaijinCallback);
        gaijin.initUI(items);

    }


    @Override
    public void initView() {

        Log.e("111", "1111111111");
        // Views are bound first because initMagicIndicator and both menus use them. The children
        // are created before the menus because the callbacks call resetALLSelect on them.
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        mViewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewPager);
        biaoyang = rootView.findViewById(R.id.biaoyang);
        gaijin = rootView.findViewById(R.id.gaijin);
        initMagicIndicator();
        initMenu1();
        initMenu2();
        getUserList();
    }

    @Override
    public void uploader() {

        // Dispatches by page index. With two pages, only one branch can run.
        if (mViewPager.getCurrentItem() == 0) {
            biaoyangFragment.uploader();
        }

        if (mViewPager.getCurrentItem() == 1) {
            gaijinFragment.uploader();
        }
    }

    private void initMagicIndicator() {
        biaoyangFragment = new GeRen_BiaoyangFragment("表扬");
        fragmentMap.add(biaoyangFragment);


        gaijinFragment = new GeRen_GaijinFragment("改进");
        fragmentMap.add(gaijinFragment);


        MagicIndicatorUtil.initMagicIndicator(getActivity(), fragmentMap, mViewPager, magicIndicator, true);
        TDHomePageInfoFragmentAdapter mAdapter = new TDHomePageInfoFragmentAdapter(getChildFragmentManager(), fragmentMap);
        // A limit of 3 is more than the two pages, so the pager keeps both children alive and
        // their selections survive tab switches.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setScrollble(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows only the menu that belongs to the selected page: the praise menu at
                // position 0, and the improvement menu at any other position.
                if (position == 0) {
                    biaoyang.setVisibility(View.VISIBLE);
                    gaijin.setVisibility(View.GONE);
                } else {
                    biaoyang.setVisibility(View.GONE);
                    gaijin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    public void getUserList() {
        // The result arrives on the main thread. Both children get the same resultData list, and
        // nothing is passed when any level of the response is null.
        Map<String, String> network = new HashMap<>();
        network.put("classId", classId);
        RequestBody requestBody = RequestBodyUtil.getRequestBody(network);
        RetrofitHelper.getApiService().getevaluationStudentQuery(requestBody)
                .subscribeOn(Schedulers.io())//被观察者
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationStudentQuery>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationStudentQuery> response) {
                        XXDLogUtils.D("22222  " + String.valueOf(response.getData()));

                        if (response.getData() != null && response.getData().query_stu_by_class_id != null && response.getData().query_stu_by_class_id.resultData != null) {
                            biaoyangFragment.setUserDate(response.getData().query_stu_by_class_id.resultData);
                            gaijinFragment.setUserDate(response.getData().query_stu_by_class_id.resultData);
                        }

                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationStudentQuery> response) {
                        super.onFail(response);
                        XXDLogUtils.D("1111  " + response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        XXDLogUtils.D("svc  " + e.getMessage());

                    }
                });
    }


}
