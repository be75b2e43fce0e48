/*
 * Lets the teacher pick up to five students on the improvement page and submits them against the
 * improvement rule chosen in GerenFragment1. The picks live in
 * GerenFragment1.selectGaijin.date.gerengeijinList, which is reached through a static field, so a
 * rule must be selected before any item click or submit. Item clicks add or remove students in
 * that list. uploader turns the list into a request body, clears the list and the item flags, and
 * posts the request on an IO thread. On success it broadcasts a summary through CommandMonitor.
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

public class GeRen_GaijinFragment extends BaseGaijinFragment {


    public GeRen_GaijinFragment(String title) {
        super(title);
    }

    @Override
    public void initView() {
        super.initView();
        // The handler reads the item's flag before it changes. An unselected item means this click
        // adds the student, and a selected one means it removes the student. Returning false
        // reports the click as refused; returning true reports it as accepted.
        tdMyBookShelfAdapter.setOnItemClick((bean) -> {

            if (!bean.isSelect()) {
                // Caps the shared list at five. A sixth pick is refused with a toast, and the list
                // stays at five.
                if (GerenFragment1.selectGaijin.date.gerengeijinList != null && GerenFragment1.selectGaijin.date.gerengeijinList.size() >= 5) {
                    Toast.makeText(getActivity(), "每次最多选择5个学生", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The contains check keeps the same student from being added twice.
                if (!GerenFragment1.selectGaijin.date.gerengeijinList.contains(bean.data)) {
                    GerenFragment1.selectGaijin.date.gerengeijinList.add(bean.data);
                }

            } else {
                if (GerenFragment1.selectGaijin.date.gerengeijinList.contains(bean.data)) {
                    GerenFragment1.selectGaijin.date.gerengeijinList.remove(bean.data);
                }
            }
            XXDLogUtils.D("所以 个人 改进    " + (GerenFragment1.selectGaijin.date.nameNlag + " 选择列表  " + GerenFragment1.selectGaijin.date.gerengeijinList));

            return true;
        });
    }

    /**
     * Clears the selected flag on every student in the inherited list, then refreshes the adapter.
     * It runs after a submit, and GerenFragment1 calls it whenever a different improvement rule is
     * picked, so no student looks selected for the new rule.
     */
    public void resetALLSelect() {

        for (XueshengInfoBean bean : list) {
            bean.setSelect(false);
        }

        // Skips the refresh while no adapter has been set.
        if (tdMyBookShelfAdapter != null) {
            tdMyBookShelfAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void uploader() {

        XXDLogUtils.D("所以 个人 改进  确定按钮");

        // Builds the body from the class, course and teaching ids held statically on
        // PJMainActivity, plus the chosen rule's id and score. Type "1" and attribute "2" are sent
        // as fixed strings.
        EvaluationConfirmationInClassTestBusinessEvaluationCqzb network = new EvaluationConfirmationInClassTestBusinessEvaluationCqzb();
        network.classId = PJMainActivity.classId;
        network.courseId = PJMainActivity.courseId;
        network.teachingId = PJMainActivity.teachingId;
        network.evaluationId = GerenFragment1.selectGaijin.date.id;
        network.score = GerenFragment1.selectGaijin.date.score;
        network.evaluationType = "1";
        network.evaluationAttribute = "2";

        network.stuArray = new ArrayList<>();

        // titleList collects the full names in selection order. The success handler joins them
        // with commas, so two picks A and B give "A,B".
        List<String> titleList = new ArrayList<>();
        for (EvaluationStudentQuery.ResultData bean : GerenFragment1.selectGaijin.date.gerengeijinList) {
            network.stuArray.add(new EvaluationConfirmationInClassTestBusinessEvaluationCqzb.stu(bean.id, bean.fullName));

            titleList.add(bean.fullName);
        }

        // The empty check comes after the loop, which adds nothing for an empty list. In that case
        // nothing is sent and the selection is left as it is.
        if (GerenFragment1.selectGaijin.date.gerengeijinList.isEmpty()) {
            ToastUtils.longToast(getActivity(), "请选择学生");
            return;
        }


        // The selection is dropped before the request finishes. network.stuArray and titleList
        // already hold what the request and the broadcast need, and a failed request does not
        // restore the picks.
        GerenFragment1.selectGaijin.date.gerengeijinList = new ArrayList<>();
        resetALLSelect();
        Log.i("RequestBody", new Gson().toJson(network));
        RequestBody requestBody = RequestBodyUtil.getRequestBody(new Gson().toJson(network));
        // The call runs on an IO thread and its callbacks run on the main thread, so the toasts
        // and the broadcast can touch the UI.
        RetrofitHelper.getApiService().uploaderevaluationConfirmationInClassTestBusinessEvaluationCqzb(requestBody)
                .subscribeOn(Schedulers.io())//被观察者
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {


                        ToastUtils.longToast(getActivity(), "提交成功");
                        // The rule name and score are read from selectGaijin when the response
                        // arrives, so they follow whichever rule is chosen at that moment.
                        // evaluationType is always false on this page.
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("type", "Evaluate");
                        //学生姓名
                        stringObjectMap.put("title", String.join(",", titleList));
                        //点评名字
                        stringObjectMap.put("evaluate", GerenFragment1.selectGaijin.date.nameNlag);
                        //学生点评
                        stringObjectMap.put("evaluationType", false);
                        //学生分值
                        stringObjectMap.put("fraction", GerenFragment1.selectGaijin.date.score);
                        CommandMonitor.INSTANCE.sendMessage(new Gson().toJson(stringObjectMap));
                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call> response) {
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
