/*
 * Improvement page for group evaluation: it mirrors the praise page but works on the picked
 * improvement rule held in XiaozuFragment2.selectGaijin. A click adds or removes the clicked group
 * (date1) in that rule's xiaozugeijinList, with a cap of five. uploader turns the list into a
 * request with evaluationAttribute "2", clears the list and the marks, posts it, and on success
 * pushes a summary with evaluationType false through CommandMonitor. resetALLSelect is also called
 * by the parent when a new improvement rule is picked.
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
import xxd.pj.XueshengInfoBean;
import xxd.pj.bean.EvaluationConfirmationInClassTestBusinessEvaluationCqzb;
import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.initUtils.XXDLogUtils;

public class Xiaozu_GaijinFragment extends BaseGaijinFragment {


    public Xiaozu_GaijinFragment(String title) {
        super(title);
    }

    @Override
    public void initView() {
        super.initView();


        // isSelect is the state before this click, so an unselected item means a selection and a
        // selected one means a removal. The handler returns false only on the cap path and true
        // otherwise.
        tdMyBookShelfAdapter.setOnItemClick(xueshengInfoBean -> {

                if (!xueshengInfoBean.isSelect()){

                    // Five groups already chosen blocks a sixth with a toast. A list of four
                    // accepts the click and reaches five.
                    if (XiaozuFragment2.selectGaijin.date.xiaozugeijinList!=null && XiaozuFragment2.selectGaijin.date.xiaozugeijinList.size() >= 5){
                        Toast.makeText(getActivity(),"每次最多选择5个小组",Toast.LENGTH_SHORT).show();
                        return false;
                    }


                    if (!XiaozuFragment2.selectGaijin.date.xiaozugeijinList.contains(xueshengInfoBean.date1)) {
                        //数据去重
                        XiaozuFragment2.selectGaijin.date.xiaozugeijinList.add(xueshengInfoBean.date1);
                    }
                }else{
                    // Removes the group only if it is present, so a deselect of a group that is
                    // not in the list changes nothing.
                    if (XiaozuFragment2.selectGaijin.date.xiaozugeijinList.contains(xueshengInfoBean.date1)) {
                        XiaozuFragment2.selectGaijin.date.xiaozugeijinList.remove(xueshengInfoBean.date1);
                    }
                }



                XXDLogUtils.D("所以 小组 改进    "+XiaozuFragment2.selectGaijin.date.nameNlag+" 选择列表  "+XiaozuFragment2.selectGaijin.date.xiaozugeijinList);

                return true;
        });
    }

    /**
     * Only clears each item's select flag and redraws; it leaves xiaozugeijinList on the picked
     * rule untouched. The adapter null check lets the parent's menu callback call this before the
     * adapter has been created.
     */
    public void resetALLSelect() {
        for (XueshengInfoBean xueshengInfoBean : list){
            xueshengInfoBean.setSelect(false);
        }
        if (tdMyBookShelfAdapter!=null){
            tdMyBookShelfAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Request fields come from PJMainActivity's class, course and teaching ids and the picked
     * rule's id and score. evaluationAttribute "2" is what separates this page from praise, which
     * sends "1".
     */
    @Override
    public void uploader() {
        //点击确定
        XXDLogUtils.D("所以 小组 改进  点击确定");


        EvaluationConfirmationInClassTestBusinessEvaluationCqzb date = new EvaluationConfirmationInClassTestBusinessEvaluationCqzb();
        date.classId = PJMainActivity.classId;
        date.courseId = PJMainActivity.courseId;
        date.teachingId = PJMainActivity.teachingId;
        date.evaluationId = XiaozuFragment2.selectGaijin.date.id;
        date.score = XiaozuFragment2.selectGaijin.date.score;
        date.evaluationType = "2";
        date.evaluationAttribute = "2";

        date.groupArray = new ArrayList<>();
        // titleList keeps the group names in selection order for the success message.
        List<String> titleList = new ArrayList<>();
        for (EvaluationGroupQueryXrrwBean.ResultData resultData : XiaozuFragment2.selectGaijin.date.xiaozugeijinList){

            date.groupArray.add(new EvaluationConfirmationInClassTestBusinessEvaluationCqzb.GroupArray(resultData.id,resultData.groupName));
            titleList.add(resultData.groupName);
        }

        // An empty selection only shows a toast asking for a group; nothing is posted and nothing
        // is cleared.
        if (XiaozuFragment2.selectGaijin.date.xiaozugeijinList.isEmpty()){
            ToastUtils.longToast(getActivity(),"请选择小组");
            return;
        }
        // The list is replaced before posting, so even a failed post leaves the selection empty.
        // The request's GroupArray objects and titleList were built beforehand and are unaffected.
        XiaozuFragment2.selectGaijin.date.xiaozugeijinList = new ArrayList<>();
        resetALLSelect();


        Log.i("RequestBody", new Gson().toJson(date));

        RequestBody requestBody = RequestBodyUtil.getRequestBody(new Gson().toJson(date));
        RetrofitHelper.getApiService().uploaderevaluationConfirmationInClassTestBusinessEvaluationCqzb(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {
                        // On success the message carries the comma-joined group names (for example
                        // "A,B"), the rule name and score, and evaluationType false for
                        // improvement. selectGaijin is read at response time, so a later pick
                        // changes what is sent.
                        ToastUtils.longToast(getActivity(),"提交成功");

                        Map<String,Object> map = new HashMap<>();
                        map.put("type","Evaluate");
                        map.put("title", String.join(",",titleList));
                        map.put("evaluate",XiaozuFragment2.selectGaijin.date.nameNlag);
                        map.put("evaluationType",false);
                        map.put("fraction",XiaozuFragment2.selectGaijin.date.score);

                        CommandMonitor.INSTANCE.sendMessage(new Gson().toJson(map));

                    }

                    // A failed response runs the base handler and then shows a toast. A thrown
                    // error is only logged.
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
