/*
 * Runs RTMP screen streaming through ZVideoPushRtmpMgr and exposes its streaming state and push
 * URL to the UI as flows. startOrStopStreaming either stops a live stream, or registers a listener
 * that copies start, stop and failure events into these flows before it configures the pusher and
 * asks for screen-capture permission. initStreaning does the same configuration and permission
 * request, but without a listener. The capture result returns to the calling Activity under the
 * request code both methods use.
 */
package cn.valdenex.app.ui.course

import android.app.Activity
import android.content.Context
import android.media.projection.MediaProjectionManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.screen.ScreenRepository
import cn.valdenex.app.data.user.UserInfo

import com.z.pusher.RtmpConnListener
import com.z.pusher.ZVideoPushRtmpMgr
import com.z.pusher.info.PusherOption

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenPushViewModel(val screenRepository: ScreenRepository, val userInfo: UserInfo?) :
    ViewModel() {
    /**
     * The flow starts from the manager's current state, so a stream that is already running shows
     * as active. After that it changes only through the listener callbacks.
     */
    private val _isStreaming = MutableStateFlow(ZVideoPushRtmpMgr.isStreaming())
    val isStreaming: StateFlow<Boolean> = _isStreaming

    //直播推流地址
    var pushUrl = MutableStateFlow<String?>(null)


    fun initStreaning(context: Activity) {
        val act = MainActivity.act
        // Capture permission is requested only when MainActivity.act is null or holds no
        // ZVideoPushData.
        if (act?.ZVideoPushData == null) {
            viewModelScope.launch {
                ZVideoPushRtmpMgr.config(PusherOption.DEFAULT)
                withContext(Dispatchers.Main.immediate) {
                    val manager =
                        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    context.startActivityForResult(
                        manager.createScreenCaptureIntent(),
                        10085
                    )
                }
            }
        }

    }

    fun startOrStopStreaming(context: Activity) {
        // The branch reads the manager's live state rather than _isStreaming.
        if (ZVideoPushRtmpMgr.isStreaming()) {
            ZVideoPushRtmpMgr.stopStreaming()
        } else {
            // The listener is registered before the configuration and permission request, so it is
            // already attached when the stream starts.
            ZVideoPushRtmpMgr.onStateChange(
                RtmpConnListener(
                    onStreamStart = { streamUrl ->
                        _isStreaming.value = true
                        pushUrl.value = streamUrl
                    },
                    onConnectionFailedRtmp = {
                        _isStreaming.value = false
                    },
                    onStreamStop = {
                        _isStreaming.value = false
                    }
                )
            )

            viewModelScope.launch {
                ZVideoPushRtmpMgr.config(PusherOption.DEFAULT)
                // The capture intent is launched on the main dispatcher. With immediate, no
                // redispatch happens when the code is already on it.
                withContext(Dispatchers.Main.immediate) {
                    val manager =
                        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    context.startActivityForResult(
                        manager.createScreenCaptureIntent(),
                        10085
                    )
                }
            }
        }

    }
}
