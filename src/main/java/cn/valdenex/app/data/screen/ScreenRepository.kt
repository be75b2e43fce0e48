/*
 * Wraps screen API calls so callers get a Result instead of exceptions. Every method follows the
 * same path: the call runs inside runCatching, a thrown error becomes a failed Result, and a
 * returned response is passed to its check method. No state is kept between calls.
 */
package cn.valdenex.app.data.screen

import cn.valdenex.app.data.ApiInput
import retrofit2.http.Body

class ScreenRepository(private val screenApi: ScreenApi) {

    // 设备更新
    suspend fun deviceUpdate(@Body data: ApiInput): Result<Unit> {
        val result = runCatching { screenApi.deviceUpdate(data) }
        // If the API call throws, that exception is returned as the failure rather than rethrown.
        val response = result.getOrNull() ?: return Result.failure(result.exceptionOrNull()!!)
        // The success or failure of the returned Result is decided by check.
        return response.check()
    }

    // 推送 WS 消息
    suspend fun putMessage(@Body data: WSMessage): Result<Unit> {
        val result = runCatching { screenApi.putMessage(data) }
        val response = result.getOrNull() ?: return Result.failure(result.exceptionOrNull()!!)
        return response.check()
    }

    // 按类型获取版本
    suspend fun getVersionByType(@Body data: DevicesVersionReq): Result<DevicesVersion> {
        val result = runCatching { screenApi.getVersionByType(data) }
        val response = result.getOrNull() ?: return Result.failure(result.exceptionOrNull()!!)
        return response.check()
    }

    // 设备直播
    suspend fun deviceLive(@Body data: ApiInput): Result<DevicesLiveReq> {
        val result = runCatching { screenApi.deviceLive(data) }
        val response = result.getOrNull() ?: return Result.failure(result.exceptionOrNull()!!)
        return response.check()
    }
}
