/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods each return an
 * RxJava Observable. The request runs when that Observable is subscribed to. Most calls are POSTs
 * whose whole body is a RequestBody built by the caller, so each request's fields and encoding are
 * decided at the call site, not here. The GET calls take a query parameter or nothing. The paths
 * fall into two families: app/v1/... for login, evaluation, attendance and test queries, and
 * api/v1/third/api/resource/... for classes, course files, comment screenshots and device status.
 */
package gc.api;

import cn.valdenex.app.data.grade.AllUserGradeItem;
import cn.valdenex.app.data.network.BaseUrl;
import cn.valdenex.app.data.screen.DevicesLiveReq;
import cn.valdenex.app.data.user.UserLoginOutput;

import gc.entity.FileBean;
import gc.network.base.BaseResponse;

import imaging.CommentFileBean;
import imaging.ImageUrlBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import xxd.pj.EvaluationToBeImprovedEvaluationRulesListBean;
import xxd.pj.bean.ClassManagementQueryAllGradesBean;
import xxd.pj.bean.EvaluationAttendanceLatitudeQuery;
import xxd.pj.bean.EvaluationConfirmAttendanceBusinessEvaluation;
import xxd.pj.bean.EvaluationConfirmationInClassTestBusinessEvaluationCqzb;
import xxd.pj.bean.EvaluationGroupQueryXrrwBean;
import xxd.pj.bean.EvaluationStudentQuery;
import xxd.pj.bean.TestProjectBean;
import xxd.pj.bean.TestTestItemInformationQuery;

/**
 * Retrofit interface. Relative paths resolve against BASE_URL. Every call returns an Observable of
 * BaseResponse, so callers unwrap the payload from it. For the multipart comments upload, the
 * teacher, class, course and course data ids travel as HTTP headers, not as form parts.
 */
public interface CourseApiService {

    /**
     * Computed once, when the interface is first initialised, from BaseUrl's value at that moment.
     * Retrofit requires a base URL that ends in a slash. With it, a path such as
     * app/v1/evaluationStudentQuery is appended after the base instead of replacing its last
     * segment.
     */
    public final static String BASE_URL = BaseUrl.INSTANCE.getUrl() + "/";

    /**
     * 小助教源系统退出接口
     */
    @GET("api/v1/third/api/resource/fun/getLoginedByClientNo")
    Observable<BaseResponse<Boolean>> getLoginedByClientNo(@Query("clientNo") String clientNo);

    /**
     * 巡课/其他任务
     */
    @POST("app/v1/evaluationGroupQueryXrrw")
    Observable<BaseResponse<EvaluationGroupQueryXrrwBean>> getevaluationGroupQueryXrrw(@Body RequestBody requestBody);


    /**
     * 用户登录
     */
    @POST("app/v1/mobileTerminalGeneratesToken")
    Observable<BaseResponse<UserLoginOutput>> login(@Body RequestBody requestBody);

    /**
     * 查询已加入的班级列表
     */
    @POST("api/v1/third/api/resource/fun/classManagementQueryJoinedClassList")
    Observable<BaseResponse<List<AllUserGradeItem>>> allUserClasses(@Body RequestBody requestBody);


    /**
     * 评价 - 班级课程、科目选择
     */
    @POST("app/v1/classManagementQueryAllGrades")
    Observable<BaseResponse<ClassManagementQueryAllGradesBean>> getClassManagementQueryAllGrades(@Body RequestBody requestBody);

    /**
     * Returns the same bean type as the to-be-improved rules call below, so praise rules and
     * to-be-improved rules are parsed into one shared shape.
     */
    @POST("app/v1/evaluationPraiseEvaluationRules")
    Observable<BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean>> getevaluationPraiseEvaluationRules(@Body RequestBody requestBody);


    /**
     * Differs from the praise rules call only in its path. The request body and the parsed
     * response type are identical.
     */
    @POST("app/v1/evaluationToBeImprovedEvaluationRules")
    Observable<BaseResponse<EvaluationToBeImprovedEvaluationRulesListBean>> getevaluationToBeImprovedEvaluationRules(@Body RequestBody requestBody);


    /**
     * Only the response type is fixed here. Which students or class the query covers depends
     * entirely on the RequestBody the caller builds.
     */
    @POST("app/v1/evaluationStudentQuery")
    Observable<BaseResponse<EvaluationStudentQuery>> getevaluationStudentQuery(@Body RequestBody requestBody);


    /**
     * Posts the caller's body as is. The result is parsed into EvaluationAttendanceLatitudeQuery
     * inside the usual BaseResponse wrapper.
     */
    @POST("app/v1/evaluationAttendanceLatitudeQuery")
    Observable<BaseResponse<EvaluationAttendanceLatitudeQuery>> getevaluationAttendanceLatitudeQuery(@Body RequestBody requestBody);


    /**
     * Like the other evaluation queries, it takes a caller-built RequestBody and yields a typed
     * payload for the caller to unwrap.
     */
    @POST("app/v1/testTestItemInformationQuery")
    Observable<BaseResponse<TestTestItemInformationQuery>> getTestTestItemInformationQuery(@Body RequestBody requestBody);


    /**
     * * 返回文件列表
     */
    @POST("api/v1/third/api/resource/course/material/id")
    Observable<BaseResponse<List<FileBean>>> getRes(@Body RequestBody requestBody);


    /**
     * * 下载压缩包
     */
    @POST("api/v1/third/api/resource/download/pre/downZip")
    Observable<BaseResponse<Object>> downZip(@Body RequestBody requestBody);


    /**
     * 课表
     */
    @POST("api/v1/third/api/resource/fun/course/courseIsRepeat")
    Observable<BaseResponse<List<TestProjectBean>>> courseIsRepeat(@Body RequestBody requestBody);

    /**
     * 动作截屏
     */
    @Multipart
    @POST("api/v1/third/api/resource/upload/comments")
    Observable<BaseResponse<ImageUrlBean>> comments(@Part MultipartBody.Part files, @Header("teacherId") String teacherId,
                                                    @Header("clazzId") String clazzId, @Header("courseId") String courseId, @Header("courseDataId") String courseDataId);

    /**
     * 获取课堂截屏的列表
     */
    @POST("api/v1/third/api/resource/fun/comment/getCommentFileListByCourseId")
    Observable<BaseResponse<List<CommentFileBean>>> getCommentFileListByCourseId(@Body RequestBody requestBody);

    /**
     * 重命名图片
     */
    @POST("api/v1/third/api/resource/fun/comment/saveOrUpdateCommentFile")
    Observable<BaseResponse<Object>> saveOrUpdateCommentFile(@Body RequestBody requestBody);


    /**
     * 评价  巡课值班 提交 attendanceType 值1为上班 2下班
     */
    @POST("app/v1/evaluationConfirmAttendanceBusinessEvaluation")
    Observable<BaseResponse<EvaluationConfirmAttendanceBusinessEvaluation.call>> uploaderevaluationConfirmAttendanceBusinessEvaluation(@Body RequestBody requestBody);

    /**
     * 评价  巡课值班 提交 attendanceType 值1为上班 2下班
     * <p>
     * 前面传pointId = 0
     * type 传1  考勤传4
     */
    @POST("app/v1/evaluationConfirmationInClassTestBusinessEvaluationCqzb")
    Observable<BaseResponse<EvaluationConfirmationInClassTestBusinessEvaluationCqzb.call>> uploaderevaluationConfirmationInClassTestBusinessEvaluationCqzb(@Body RequestBody requestBody);


    /**
     * 获取最新版本的构件
     */
    @GET("app-update/json.json")
    Observable<BaseResponse<Integer>> getJSON();

    /**
     * 智慧电控---->获取设备状态
     */
    @POST("api/v1/third/api/resource/fun/device/live")
    Observable<BaseResponse<DevicesLiveReq>> deviceLive(@Body RequestBody requestBody);
}
