/*
 * Lets the teacher pick up to five students for an attendance evaluation and submits them against
 * the attendance option chosen in KaoqinFragment3. The picks are kept in
 * KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList, reached through a static field, so an
 * option must be chosen before students are clicked or submitted. uploader builds the body, clears
 * the picks and flags, and posts to the attendance confirm endpoint. On success it broadcasts a
 * summary through CommandMonitor.
 */
package xxd.pj.fragment;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.z.pusher.util.CommandMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.selnotec.imaging.util.ToastUtils;

import okhttp3.RequestBody;

import xxd.pj.PJMainActivity;
import xxd.pj.bean.EvaluationAttendanceLatitudeQuery;
import xxd.pj.bean.EvaluationConfirmAttendanceBusinessEvaluation;
import xxd.pj.bean.EvaluationConfirmationInClassTestBusinessEvaluationCqzb;
import xxd.pj.bean.EvaluationStudentQuery;
import xxd.pj.initUtils.XXDLogUtils;

public class KaoqinDeatilFragment extends BaseBiaoyangFragment {


    public KaoqinDeatilFragment(String title) {
        super(title);
    }

    @Override
    public void initView() {
        super.initView();
        // The item's flag is read before the toggle: unselected means add, and selected means
        // remove. Returning false marks the click as refused.
        tdMyBookShelfAdapter.setOnItemClick((bean) -> {

            if (!bean.isSelect()) {
                // Once five students are picked, further additions are refused with a toast.
                // Removals are still allowed.
                if (KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList != null && KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.size() >= 5) {
                    Toast.makeText(getActivity(), "每次最多选择5个学生", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The contains check keeps a student from being listed twice.
                if (!KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.contains(bean.data)) {
                    KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.add(bean.data);
                }

            } else {
                if (KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.contains(bean.data)) {
                    KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.remove(bean.data);
                }
            }
            XXDLogUtils.D("所以 考勤    " + (KaoqinFragment3.selectkaoqian.kaoqiandate.evaluationName + " 选择列表  " + KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList));

            return true;
        });
    }

    @Override
    public void uploader() {

        XXDLogUtils.D("所以 考勤 点击确定");

        // Here only attendanceId identifies the option, and the attribute is "1" instead of the
        // "2" used on the improvement page. The class, course and teaching ids come from statics
        // on PJMainActivity.
        EvaluationConfirmationInClassTestBusinessEvaluationCqzb network = new EvaluationConfirmationInClassTestBusinessEvaluationCqzb();
        network.classId = PJMainActivity.classId;
        network.courseId = PJMainActivity.courseId;
        network.teachingId = PJMainActivity.teachingId;
        network.attendanceId = KaoqinFragment3.selectkaoqian.kaoqiandate.id;
        network.evaluationType = "1";
        network.evaluationAttribute = "1";
        network.stuArray = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // titleList keeps the full names in selection order; they become the comma-joined title of
        // the broadcast.
        for (EvaluationStudentQuery.ResultData bean : KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList) {
            network.stuArray.add(new EvaluationConfirmationInClassTestBusinessEvaluationCqzb.stu(bean.id, bean.fullName));
            titleList.add(bean.fullName);
        }

        // Checked after the loop. An empty selection sends nothing and leaves the option
        // untouched.
        if (KaoqinFragment3.selectkaoqian.kaoqiandate.kaoqinList.isEmpty()) {
            ToastUtils.longToast(getActivity(), "请选择学生");
            return;
        }
        // As on the other pages, the selection is cleared once the request is built.
        EvaluationAttendanceLatitudeQuery.ResultData option = KaoqinFragment3.selectkaoqian.kaoqiandate;
        // The local option keeps the option that was chosen at submit time. The success broadcast
        // therefore uses its name and score even if another option is picked meanwhile.
        option.kaoqinList = new ArrayList<>();
        resetALLSelect();

        Log.i("RequestBody", new Gson().toJson(network));
        RequestBody requestBody = RequestBodyUtil.getRequestBody(new Gson().toJson(network));
        // The request runs on an IO thread and its callbacks on the main thread. The same body
        // type as the improvement page is posted here to the attendance endpoint.
        RetrofitHelper.getApiService().uploaderevaluationConfirmAttendanceBusinessEvaluation(requestBody)
                .subscribeOn(Schedulers.io())//被观察者
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationConfirmAttendanceBusinessEvaluation.call>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationConfirmAttendanceBusinessEvaluation.call> response) {


                        ToastUtils.longToast(getActivity(), "提交成功");
                        // evaluationType is true only when the option's evaluationType equals "1".
                        // Putting the literal first also makes a null value give false.
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", "Evaluate");
                        map.put("title", String.join(",", titleList));
                        map.put("evaluate", option.evaluationName);
                        map.put("evaluationType", "1".equals(option.evaluationType));
                        map.put("fraction", option.evaluationScore);
                        CommandMonitor.INSTANCE.sendMessage(new Gson().toJson(map));
                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationConfirmAttendanceBusinessEvaluation.call> response) {
                        super.onFail(response);
                        Log.d("dddd", "1111  " + response.getMsg());
                        ToastUtils.longToast(getActivity(), "提交失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("dddd", "svc  " + e.getMessage());
                    }
                });

    }
}
