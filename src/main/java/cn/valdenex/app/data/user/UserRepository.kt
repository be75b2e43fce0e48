/*
 * Wraps each user-related UserService call in a Result, so callers see one error path. runCatching
 * turns a thrown call into a failure, and a received response is passed through its check(). Login
 * and logout keep the shared UserDao.token in step with the session, and userInfo refreshes
 * UserDao. The three document methods reduce a response to one address string, while queryGVC
 * skips check() and decodes the raw response body into an image.
 */
package cn.valdenex.app.data.user

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.course.DeviceStatusInput
import cn.valdenex.app.data.course.DeviceStatusOutput
import gc.UserDao
import java.io.ByteArrayOutputStream
import java.io.InputStream
import xxd.pj.initUtils.InitUtils

class UserRepository(private val service: UserService) {

    suspend fun login(account: String, password: String, imei: String): Result<String> =
        kotlin.runCatching {
            service.login(ApiInput.from(UserLoginInput(account, password, imei)))
        }.fold({ it.check() }, { Result.failure(it) }).map {
            // The token is stored before the three loads below so that they can read it; the loads
            // run only when check() succeeded.
            UserDao.token = it.out_token
            // The evaluation rule lists need the token; MainActivity's start-up load ran before it.
            InitUtils.getBiaoyang()
            InitUtils.getGaijin()
            InitUtils.getKaoqin()
            it.out_token
        }

    suspend fun logout(): Result<Unit> = runCatching {
        service.logout(ApiInput("""{"data":{"loginType":"2"}}"""))
    }.fold({
        // The token is cleared whenever a response arrives, even if check() then reports failure;
        // a thrown call leaves it unchanged.
        UserDao.token = ""
        it.check()
    }, { Result.failure(it) })

    suspend fun userInfo(): Result<UserInfo> = runCatching {
        service.userInfo(ApiInput.empty())
    }.fold({ it.check() }, { Result.failure(it) }).map {
        // A UserDao is built from the converted info before the same conversion is returned to the
        // caller.
        UserDao(it.toUserInfo()) // 更新UserDao
        it.toUserInfo()
    }

    suspend fun status(teacherId: String): Result<DeviceStatusOutput> = runCatching {
        service.status(ApiInput.from(DeviceStatusInput("1", teacherId)))
    }.fold({ it.check() }, { Result.failure(it) })

    suspend fun privacyPolicy(): Result<String> =
        runCatching { service.privacyPolicy(ApiInput.empty()) }.fold({ it.check() }, { Result.failure(it) }).map {
            // A missing description object yields an empty string rather than a failure, and the
            // same holds for the two methods below.
            it.get_mobile_copy_description?.originalAddress ?: ""
        }

    suspend fun userAgreement(): Result<String> =
        kotlin.runCatching { service.userAgreement(input = ApiInput.empty()) }
            .fold({ it.check() }, { Result.failure(it) })
            .map {
                it.get_user_agreement?.originalAddress ?: ""
            }

    suspend fun sdkInformation(): Result<String> =
        kotlin.runCatching { service.sdkInformation(ApiInput.empty()) }.fold({ it.check() }, { Result.failure(it) }).map {
            it.get_third_plant?.originalAddress ?: ""
        }

    suspend fun queryGVC(phone: String): Result<ImageBitmap?> =
        kotlin.runCatching { service.queryGVC(ApiInput.from(GraphicVerificationCodeInput(phone))) }
            .map {
                // A null body stream throws here, which map turns into a failed Result.
                val stream = it.byteStream() ?: throw RuntimeException("stream is null")
                // Any read or decode error is caught, so the Result still succeeds, with a null
                // bitmap.
                val bitmap = try {
                    val filesByteArray0 = readStream(stream)
                    if (filesByteArray0 != null) {
                        BitmapFactory.decodeByteArray(
                            filesByteArray0,
                            0,
                            filesByteArray0.size
                        ).asImageBitmap()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                stream.close()
                bitmap
            }

    @Throws(Exception::class)
    fun readStream(inStream: InputStream): ByteArray? {
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        // Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte image takes
        // reads of 1024, 1024 and 452 bytes.
        while (inStream.read(buffer).also { len = it } != -1) {
            outputStream.write(buffer, 0, len)
        }
        outputStream.close()
        // The caller's stream is closed here, so the caller must not read from it afterwards.
        inStream.close()
        return outputStream.toByteArray()
    }

    suspend fun changePswd(
        phone: String,
        teacherId: String,
        msgCode: String,
        code: String,
        pwd: String
    ): Result<Any> =
        kotlin.runCatching {
            // Both codes are sent together: code goes with msgCode in the same request.
            service.changePwd(
                ApiInput.from(
                    ChangePswdInput(
                        teacherId = teacherId,
                        phone = phone,
                        pwd = pwd,
                        code = code,
                        msgCode = msgCode
                    )
                )
            )
        }.fold({
            it.check()
        }, { Result.failure(it) })

    suspend fun sendMsg(phone: String): Result<Any> =
        kotlin.runCatching {
            // This reuses the verification-code request type, so only the phone number is sent.
            service.sendMsgCode(ApiInput.from(GraphicVerificationCodeInput(phone)))
        }.fold({ it.check() }, { Result.failure(it) })
}
