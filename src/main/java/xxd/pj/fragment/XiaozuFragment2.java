/*
 * Hosts a two-page group evaluation pager: page 0 is the praise page (Xiaozu_BiaoyangFragment) and
 * page 1 is the improvement page (Xiaozu_GaijinFragment). Each page has a rule menu above it,
 * shown only while that page is selected. initView finds the views, builds both pages, fills the
 * two menus from the rule lists in InitUtils, and then requests the class's groups, which are
 * handed to both pages. Picking a rule in a menu stores it in a static field that the matching
 * page reads on group clicks and when it uploads. uploader here forwards to whichever page is
 * current.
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
import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.initUtils.InitUtils;
import xxd.pj.initUtils.XXDLogUtils;

public class XiaozuFragment2 extends BaseNewsFragment {



    MagicIndicator magicIndicator;
    NoScrollViewPager mViewPager;
    TDSearchMeueItemView biaoyang;
    TDSearchMeueItemView gaijin;

    /**
     * Shared with the two child pages, which read the picked rule's date and its group selection
     * list from here. These are set only by the menu callbacks below, so they stay null until a
     * rule is picked, and being static they keep the last pick across instances of this fragment.
     */
    public static SearchItemBean selectBiaoyang;
    public static SearchItemBean selectGaijin;

    /**
     * Order matters: index 0 must be the praise page and index 1 the improvement page, because
     * onPageSelected and uploader both branch on these positions.
     */
    private ArrayList<BaseFragment> fragmentMap = new ArrayList<>();
    Xiaozu_BiaoyangFragment biaoyangFragment;
    Xiaozu_GaijinFragment gaijinFragment;
    /**
     * getUserList reads this during initView, so setClassId has to be called before the view is
     * built; otherwise null is put into the request map.
     */
    String classId;

    public void setClassId(String classId){
        this.classId = classId;
    }


    public XiaozuFragment2(String title) {
        super(title);
    }


    private TDSearchMeueItemView.Callback biaoyangCallback;
    /**
     * Builds the praise menu. Each rule becomes an item labelled with its name followed by its
     * score, and a plus sign is added unless the score already contains a minus. For example, name
     * "Answer" with score "2" gives "Answer+2", and score "-1" gives "Answer-1".
     */
    private void initMenu1(){
        ArrayList<SearchItemBean> list = new ArrayList<>();

        for (EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean date : InitUtils.biaoyanglist){

            list.add(new SearchItemBean(date.nameNlag+(date.score.indexOf('-')!=-1?date.score:"+"+date.score)).setDate(date));
        }

        // On a pick, the chosen item becomes the shared praise rule and resetALLSelect is called
        // on the praise page. biaoyangFragment must already exist here; initView ensures this by
        // running initMagicIndicator first.
        biaoyangCallback = new TDSearchMeueItemView.Callback() {
            @Override
            public void call(SearchItemBean selectBiaoyang) {
                XiaozuFragment2.selectBiaoyang = selectBiaoyang;


                XXDLogUtils.D("selectBiaoyang  "+XiaozuFragment2.selectBiaoyang.toString());
                biaoyangFragment.resetALLSelect();
            }
        };

        biaoyang.setCallback(biaoyangCallback);

        biaoyang.initUI(list);
    }

    @Override
    public void initView() {
        Log.e("111","111111111133333333");
        magicIndicator =  rootView.findViewById(R.id.magic_indicator);
        mViewPager =  rootView.findViewById(R.id.viewPager);
        biaoyang =  rootView.findViewById(R.id.biaoyang);
        gaijin =  rootView.findViewById(R.id.gaijin);

        // Must run before the menus and getUserList, because it creates biaoyangFragment and
        // gaijinFragment, which the menu callbacks and the group response both use.
        initMagicIndicator();
        initMenu1();
        initMenu2();

        getUserList();
    }

    @Override
    public void uploader() {
        if (mViewPager.getCurrentItem() == 0) {
            biaoyangFragment.uploader();
        }
        if (mViewPager.getCurrentItem() == 1) {
            gaijinFragment.uploader();
        }
    }

    private TDSearchMeueItemView.Callback gaijinCallback;
    private void initMenu2(){
        ArrayList<SearchItemBean> list = new ArrayList<>();

        // Uses the same label rule as initMenu1, applied to the improvement rule list.
        for (EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean date : InitUtils.geijinlist){
            list.add(new SearchItemBean(date.nameNlag+(date.score.indexOf('-')!=-1?date.score:"+"+date.score)).setDate(date));
        }

        // Stores the improvement pick and calls the improvement page's resetALLSelect, which
        // unmarks every group and refreshes the list. This keeps groups marked under an earlier
        // rule from looking selected under the new one.
        gaijinCallback = new TDSearchMeueItemView.Callback() {
            @Override
            public void call(SearchItemBean selectGaijin) {
                XiaozuFragment2.selectGaijin = selectGaijin;


                XXDLogUtils.D("selectBiaoyang  "+XiaozuFragment2.selectGaijin.toString());
                gaijinFragment.resetALLSelect();
            }
        };

        gaijin.setCallback(gaijinCallback);

        gaijin.initUI(list);
    }

    /**
     * Creates both pages in fixed order, gives the pager an adapter over fragmentMap, and ties the
     * tab indicator and the menus to page changes.
     */
    private void initMagicIndicator() {


        //初始化fragment
        Xiaozu_BiaoyangFragment personnelsInformationPage = biaoyangFragment = new Xiaozu_BiaoyangFragment("表扬");
        fragmentMap.add(personnelsInformationPage);

        Xiaozu_GaijinFragment specificDataPage = gaijinFragment = new Xiaozu_GaijinFragment("改进");
        fragmentMap.add(specificDataPage);


        MagicIndicatorUtil.initMagicIndicator(getActivity(), fragmentMap, mViewPager, magicIndicator, true);

        TDHomePageInfoFragmentAdapter tdHomePageInfoFragmentAdapter = new TDHomePageInfoFragmentAdapter(getChildFragmentManager(), fragmentMap);
        //viewpage预加载 这样可以保存viewpage切换的数据
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(tdHomePageInfoFragmentAdapter);
        mViewPager.setScrollble(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    biaoyang.setVisibility(View.VISIBLE);
                    gaijin.setVisibility(View.GONE);
                }else{
                    biaoyang.setVisibility(View.GONE);
                    gaijin.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after the adapter is set, so the indicator follows the pager's pages.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }



    /**
     * Posts classId, and on the main thread passes the returned group list to both pages. If the
     * response data or its query_team_by_class_id group list is missing, both pages stay
     * untouched. Failures and errors are only logged.
     */
    public void getUserList() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("classId", classId);
        RequestBody requestBody = RequestBodyUtil.getRequestBody(dataMap);
        RetrofitHelper.getApiService().getevaluationGroupQueryXrrw(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationGroupQueryXrrwBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationGroupQueryXrrwBean> response) {
                        Log.d("dddd", "4444444  " + response.getData());
                        if(response.getData()!=null) {
                            if (response.getData().query_team_by_class_id!=null&&response.getData().query_team_by_class_id.resultData!=null){
                                biaoyangFragment.setGroupDate(response.getData().query_team_by_class_id.resultData);
                                gaijinFragment.setGroupDate(response.getData().query_team_by_class_id.resultData);
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationGroupQueryXrrwBean> response) {
                        super.onFail(response);
                        Log.d("dddd", "4444  " + response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("dddd", "4444  " + e.getMessage());
                    }
                });
    }
}
