/*
 * Individual praise screen: taps add or remove students in the praise item held by
 * GerenFragment1.selectBiaoyang, up to five. uploader turns that selection into an evaluation
 * request, clears the selection and the grid flags, and posts the request on an IO thread. On
 * success it toasts and sends a JSON Evaluate message through CommandMonitor with the names,
 * praise name and score.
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
import xxd.pj.bean.EvaluationStudentQuery;
import xxd.pj.initUtils.XXDLogUtils;

public class GeRen_BiaoyangFragment extends BaseBiaoyangFragment {



    public GeRen_BiaoyangFragment(String fName) {
        super(fName);
    }

    @Override
    public void initView() {
        super.initView();
        // Returning false turns the tap down and true accepts it; the branch follows the item's
        // selected flag, where not selected means the tap is adding the student.
        tdMyBookShelfAdapter.setOnItemClick(bean -> {
            if (!bean.isSelect()){
                 // With five already chosen, a sixth tap shows a toast and is refused, so the list
                 // never passes five.
                 if (GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList!=null&&GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.size()>=5){
                     Toast.makeText(getActivity(),"每次最多选择5个学生",Toast.LENGTH_SHORT).show();
                     return false;
                 }
                // The contains check keeps one entry per student; the cast assumes the grid holds
                // student items from setUserDate.
                if (!GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.contains(bean.data)){
                     GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.add((EvaluationStudentQuery.ResultData) bean.data);
                }
            }else {
                // Deselecting removes the same entry object that was added.
                if (GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.contains(bean.data)){
                    GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.remove(bean.data);
                }
            }
            XXDLogUtils.D("所以 个人 表扬    "+GerenFragment1.selectBiaoyang.date.nameNlag+" 选择列表  "+GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList );
            return true;
        });
    }

    /**
     * The request is built before the empty check, but nothing is sent when no student is chosen.
     */
    @Override
    public void uploader() {
         XXDLogUtils.D("所以 个人 表扬  点击确定"  );
        EvaluationConfirmationInClassTestBusinessEvaluationCqzb date=new EvaluationConfirmationInClassTestBusinessEvaluationCqzb();
        date.classId= PJMainActivity.classId;
        date.courseId=PJMainActivity.courseId;
        date.teachingId=PJMainActivity.teachingId;

        // Evaluation id and score come from the praise item currently selected in GerenFragment1.
        date.evaluationId=GerenFragment1.selectBiaoyang.date.id;
        date.score=GerenFragment1.selectBiaoyang.date.score;
        // Both are fixed at "1" for individual praise; onSuccess marks the message as praise with
        // evaluationType true.
        date.evaluationType="1";
        date.evaluationAttribute="1";

         // stuArray and titleList fill in the same loop, so the names match the students in order.
         date.stuArray=new ArrayList<>();
        List<String> titleList=new ArrayList<>();
        for (EvaluationStudentQuery.ResultData b:GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList){
            date.stuArray.add(new EvaluationConfirmationInClassTestBusinessEvaluationCqzb.stu(b.id,b.fullName));
            titleList.add(b.fullName);
        }
        // With an empty list the loop adds nothing, so the method toasts and returns before any
        // reset or request.
        if (GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList.isEmpty()){
            ToastUtils.longToast(getActivity(),"请选择学生");
            return;
        }

        // The selection is replaced and the flags cleared before the request, so the next round
        // starts empty; titleList keeps the names for onSuccess.
        GerenFragment1.selectBiaoyang.date.gerenBiaoyuangList=new ArrayList<>();
        resetALLSelect();
        Log.i("RequestBody",new Gson().toJson(date));
        RequestBody requestBody=RequestBodyUtil.getRequestBody(new Gson().toJson(date));
        // The call runs on an IO thread and the callbacks on the main thread, so they can show
        // toasts.
        RetrofitHelper.getApiService().uploaderevaluationConfirmationInClassTestBusinessEvaluationCqzb(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call>>(){

                    @Override
                    public void onSuccess(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {
                        // For two students A and B, title is "A,B". The evaluate name and fraction
                        // are read from selectBiaoyang at the time the reply arrives, not when the
                        // request was sent.
                        ToastUtils.longToast(getActivity(),"提交成功");
                        Map<String,Object> map=new HashMap<>();
                        map.put("type","Evaluate");
                        map.put("title",String.join(",",titleList));
                        map.put("evaluate",GerenFragment1.selectBiaoyang.date.nameNlag);
                        map.put("evaluationType",true);//true表扬
                        map.put("fraction",GerenFragment1.selectBiaoyang.date.score);
                          CommandMonitor.INSTANCE.sendMessage(new Gson().toJson(map));
                          }

                    @Override
                    public void onFail(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {
                        super.onFail(response);

                        Log.d("dddd","1111  "+response.getMsg());
                        ToastUtils.longToast(getActivity(),"提交失败");

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("dddd","svc  "+e.getMessage());

                    }
                });

    }
}
