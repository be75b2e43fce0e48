/*
 * Fetches three sets of rules from the network and keeps them in static lists, so later code can
 * read them without asking again. Each fetch builds a request body from an empty parameter map,
 * runs the call on an IO thread and handles the reply on the Android main thread. On success it
 * walks the response down to its resultData list and stores that list. A list stays null until its
 * own call has succeeded, so readers must wait for that and check for null. Failures and errors
 * are only logged under the tag "dddd".
 */
package xxd.pj.initUtils;

import android.util.Log;

import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import xxd.pj.EvaluationToBeImprovedEvaluationRulesListBean;
import xxd.pj.bean.EvaluationAttendanceLatitudeQuery;

/**
 * Holds only static state and static methods. Each of the three lists is written by exactly one
 * fetch method. Calling a fetch again replaces its list by reference and does not merge with the
 * old one.
 */
public class InitUtils {

    //改进 存入集合
    public static ArrayList<EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean> geijinlist;
    //表扬 存入集合
    public static ArrayList<EvaluationToBeImprovedEvaluationRulesListBean.EvaluationToBeImprovedEvaluationRulesBean> biaoyanglist;
    //考勤 存入集合
    public static ArrayList<EvaluationAttendanceLatitudeQuery.ResultData> kaoqin;

    /**
     * Asks the server for one integer and reads it without keeping it anywhere. Only the log
     * output shows the outcome.
     */
    public static void getJSON() {
        RetrofitHelper.getApiService().getJSON()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> entity) {
                        try {
                            // Unboxing a null getData() throws NullPointerException, which the
                            // catch below prints, so a reply without data cannot crash the
                            // main-thread callback.
                            entity.getData().intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<Integer> entity) {
                        // The parent handler runs first and the local log line after it, so any
                        // handling in the shared observer also happens for these calls.
                        super.onFail(entity);
                        Log.d("dddd", "1111  " + entity.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d("dddd", "svc  " + t.getMessage());
                    }
                });
    }

    //获取改进规则
    public static void getGaijin() {
        // The map stays empty, so the body is built with no parameters. The server gets the same
        // request every time.
        Map<String, String> paramMap = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequestBody(paramMap);
        // subscribeOn(io) keeps the network call off the UI thread. observeOn(mainThread) means
        // geijinlist is always assigned on the main thread, so code reading it there sees a
        // complete write.
        RetrofitHelper.getApiService().getevaluationToBeImprovedEvaluationRules(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean> entity) {
                        //显示数据集合
                        EvaluationToBeImprovedEvaluationRulesListBean data = entity.getData();
                        // Each level is checked on its own. If data, query_better_by_type or
                        // resultData is null, nothing is assigned, and geijinlist keeps its
                        // previous value, which is null before the first good reply.
                        if (data != null) {
                            if (data.query_better_by_type != null) {
                                if (data.query_better_by_type.resultData != null) {
                                    // Stores the response's own list object, not a copy. Any
                                    // change made to it later shows up for every reader.
                                    geijinlist = data.query_better_by_type.resultData;
                                    Log.e("111", "11111111112222 " + geijinlist);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean> entity) {
                        super.onFail(entity);
                        Log.d("dddd", "1111  " + entity.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d("dddd", "svc  " + t.getMessage());
                    }
                });

    }

    //获取表扬规则
    public static void getBiaoyang() {
        Map<String, String> paramMap = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequestBody(paramMap);
        // Uses the same response bean as getGaijin, but the success handler reads the
        // query_praise_by_type branch instead of query_better_by_type.
        RetrofitHelper.getApiService().getevaluationPraiseEvaluationRules(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean> entity) {
                        //显示数据集合
                        EvaluationToBeImprovedEvaluationRulesListBean data = entity.getData();
                        // Same null chain as in getGaijin. A reply missing any level leaves
                        // biaoyanglist unchanged.
                        if (data != null) {
                            if (data.query_praise_by_type != null) {
                                if (data.query_praise_by_type.resultData != null) {
                                    biaoyanglist = data.query_praise_by_type.resultData;
                                    Log.e("111", "11111111112222121321312 " + biaoyanglist);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean> entity) {
                        super.onFail(entity);
                        Log.d("dddd", "1111  " + entity.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d("dddd", "svc  " + t.getMessage());
                    }
                });

    }


    //获取考勤控件属性
    public static void getKaoqin() {
        Map<String, String> paramMap = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequestBody(paramMap);
        RetrofitHelper.getApiService().getevaluationAttendanceLatitudeQuery(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<EvaluationAttendanceLatitudeQuery>>() {
                    @Override
                    public void onSuccess(BaseResponse<EvaluationAttendanceLatitudeQuery> entity) {
                        //显示数据集合
                        EvaluationAttendanceLatitudeQuery data = entity.getData();
                        // If any level of query_attendance_list is missing, kaoqin keeps its old
                        // value. It is set only when resultData exists.
                        if (data != null) {
                            if (data.query_attendance_list != null) {
                                if (data.query_attendance_list.resultData != null) {
                                    Log.d("dddd", "getevaluationAttendanceLatitudeQuery  " + data.query_attendance_list.resultData);
                                    // Assigned after the log line, so the logged list and the
                                    // stored list are the same object.
                                    kaoqin = data.query_attendance_list.resultData;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<EvaluationAttendanceLatitudeQuery> entity) {
                        super.onFail(entity);
                        Log.d("dddd", "1111  " + entity.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.d("dddd", "svc  " + t.getMessage());
                    }
                });

    }


}
