/*
 * Declares suspending Retrofit endpoints for login, logout, device status, user info, settings
 * texts, a validation code and password changes. Every POST sends an ApiInput as its body. Most
 * calls return an ApiResponse wrapper, but queryGVC and download hand back a raw ResponseBody.
 * Paths without a full URL resolve against the Retrofit base URL.
 */
package cn.valdenex.app.data.user

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.course.DeviceStatusOutput
import cn.valdenex.app.data.network.ApiResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface UserService {
    @POST("mobileTerminalGeneratesToken")
    suspend fun login(@Body input: ApiInput): ApiResponse<UserLoginOutput>

    @POST("logOutHqls")
    suspend fun logout(@Body input: ApiInput): ApiResponse<Unit>

    @POST("api/v1/third/api/resource/fun/device/status")
    suspend fun status(@Body input: ApiInput): ApiResponse<DeviceStatusOutput>

    @POST("queryLoginTeacherAttributeAccordingToId")
    suspend fun userInfo(@Body input: ApiInput): ApiResponse<UserInfoOutput>

    @POST("settingsUserAgreement")
    suspend fun userAgreement(@Body input: ApiInput): ApiResponse<UserAgreementOutput>

    @POST("settingsPrivacyPolicy")
    suspend fun privacyPolicy(@Body input: ApiInput): ApiResponse<PrivacyPolicyOutput>

    @POST("settingsThirdSdk")
    suspend fun sdkInformation(@Body input: ApiInput): ApiResponse<SdkInformationOutput>

    @POST("api/v1/third/api/resource/fun/validate/code")
    @Streaming
    suspend fun queryGVC(@Body input: ApiInput): ResponseBody

    @POST("changePasswordAndSendSms")
    suspend fun sendMsgCode(@Body input: ApiInput): ApiResponse<Any>

    @POST("api/v1/third/api/resource/fun/change/pwd")
    suspend fun changePwd(@Body input: ApiInput): ApiResponse<Any>

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
