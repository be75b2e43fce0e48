/*
 * Praise page for group evaluation: it adds a group click rule on top of the base page and posts
 * the chosen groups for the currently picked praise rule. A click adds or removes the clicked
 * group (date1) in the selection list on XiaozuFragment2.selectBiaoyang's date, with a cap of
 * five. uploader turns that list into a request, clears the list and the marks, sends the request,
 * and on success pushes a summary message through CommandMonitor. Both paths need a praise rule
 * picked in the parent's menu first, since they read selectBiaoyang.
 */
package xxd.pj.fragment;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.z.pusher.util.CommandMonitor;

import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.selnotec.imaging.util.ToastUtils;

import okhttp3.RequestBody;

import xxd.pj.PJMainActivity;
import xxd.pj.bean.EvaluationConfirmationInClassTestBusinessEvaluationCqzb;
import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.initUtils.XXDLogUtils;

public class Xiaozu_BiaoyangFragment extends BaseBiaoyangFragment {


    public Xiaozu_BiaoyangFragment(String title) {
        super(title);
    }

    @Override
    public void initView() {
        super.initView();



        // isSelect gives the item's state before this click, so an unselected item is being
        // selected and a selected one deselected. The handler returns false only when the cap
        // refuses the click.
        tdMyBookShelfAdapter.setOnItemClick(xueshengInfoBean -> {

                XXDLogUtils.D("xueshengInfoBean "+String.valueOf(xueshengInfoBean));
                if (!xueshengInfoBean.isSelect()){

                    // With five groups already in the list, a sixth is refused with a toast. At
                    // four, the add goes through and the count reaches five.
                    if (XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList!=null
                            &&XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.size() >= 5){
                        Toast.makeText(getActivity(),"每次最多选择5个小组",Toast.LENGTH_SHORT).show();
                        return false;
                    }



                    if (!XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.contains(xueshengInfoBean.date1)) {
                        //数据去重
                        XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.add(xueshengInfoBean.date1);
                    }
                }else{
                    // Removal happens only when the group is in the list, so deselecting a group
                    // that was never added changes nothing.
                    if (XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.contains(xueshengInfoBean.date1)) {
                        XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.remove(xueshengInfoBean.date1);
                    }
                }

                XXDLogUtils.D("所以 小组 表扬    "+XiaozuFragment2.selectBiaoyang.date.nameNlag+" 选择列表  "+XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList);

                return true;
        });
    }



    /**
     * Builds the request from PJMainActivity's class, course and teaching ids plus the picked
     * rule's id and score. This page sends evaluationAttribute "1", while the improvement page
     * sends "2".
     */
    @Override
    public void uploader() {
        //点击确定
        XXDLogUtils.D("所以 小组 表扬  点击确定");

        EvaluationConfirmationInClassTestBusinessEvaluationCqzb date = new EvaluationConfirmationInClassTestBusinessEvaluationCqzb();
        date.classId = PJMainActivity.classId;
        date.courseId = PJMainActivity.courseId;
        date.teachingId = PJMainActivity.teachingId;
        date.evaluationId = XiaozuFragment2.selectBiaoyang.date.id;
        date.score = XiaozuFragment2.selectBiaoyang.date.score;
        date.evaluationType = "2";
        date.evaluationAttribute = "1";

        date.groupArray = new ArrayList<>();

        // titleList collects the group names in selection order. The success handler uses it for
        // the message title.
        List<String> titleList = new ArrayList<>();
        for (EvaluationGroupQueryXrrwBean.ResultData resultData : XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList){

            date.groupArray.add(new EvaluationConfirmationInClassTestBusinessEvaluationCqzb.GroupArray(resultData.id,resultData.groupName));
            titleList.add(resultData.groupName);
        }
        // With nothing selected, a toast asks for a group and no request is sent; the list and
        // marks are left as they are.
        if (XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.isEmpty()){
            ToastUtils.longToast(getActivity(),"请选择小组");
            return;
        }

        // The selection is cleared before the request goes out, so a failed post still leaves
        // nothing selected. The request already holds its own GroupArray objects, and titleList is
        // a separate list, so replacing the list empties neither.
        XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList = new ArrayList<>();
        resetALLSelect();


        Log.i("RequestBody", new Gson().toJson(date));

        RequestBody requestBody = RequestBodyUtil.getRequestBody(new Gson().toJson(date));
        RetrofitHelper.getApiService().uploaderevaluationConfirmationInClassTestBusinessEvaluationCqzb(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {
                        // The summary message joins group names with commas (groups A and B give
                        // "A,B") and adds the rule name, score and evaluationType true for praise.
                        // The rule is read from selectBiaoyang when the response arrives, so it
                        // reflects the pick at that moment.
                        ToastUtils.longToast(getActivity(),"提交成功");

                        Map<String,Object> map = new HashMap<>();
                        map.put("type","Evaluate");
                        map.put("title", String.join(",",titleList));
                        map.put("evaluate",XiaozuFragment2.selectBiaoyang.date.nameNlag);
                        map.put("evaluationType",true);
                        map.put("fraction",XiaozuFragment2.selectBiaoyang.date.score);

                        CommandMonitor.INSTANCE.sendMessage(new Gson().toJson(map));

                    }

                    // A failed response shows a toast after the base handler runs. A thrown error
                    // only reaches the log, with no toast.
                    @Override
                    public void onFail(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {
                        super.onFail(response);
                        Log.d("dddd", "1111  " + response.getMsg());

                        ToastUtils.longToast(getActivity(),"提交失败");

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("dddd", "svc  " + e.getMessage());

                    }
                });

    }


}
