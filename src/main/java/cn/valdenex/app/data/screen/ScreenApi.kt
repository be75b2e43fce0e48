/*
 * Declares suspend Retrofit POST endpoints for the device board; each reply is an ApiResponse that
 * check turns into a Result.
 */
package cn.valdenex.app.data.screen

import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

//小灰板接口
interface ScreenApi{

    @POST("api/v1/third/api/resource/fun/device/update")
    suspend fun deviceUpdate(@Body data: ApiInput): ApiResponse<Unit>

    @POST("api/v1/third/api/client/version/getVersionByType")
    suspend fun getVersionByType(@Body data: DevicesVersionReq): ApiResponse<DevicesVersion>

    /**
     * Unlike deviceUpdate, this reply carries a DevicesLiveReq holding the device's address, RTMP
     * address and port.
     */
    @POST("api/v1/third/api/resource/fun/device/live")
    suspend fun deviceLive(@Body data: ApiInput): ApiResponse<DevicesLiveReq>

    @POST("api/v1/message/putMessage")
    suspend fun putMessage(@Body data: WSMessage): ApiResponse<Unit>

}
