/*
 * Runs the main screen's state and the device-side services behind it. Tab and dialog changes go
 * into a private UIState flow that the UI reads as MainScreenState. initWebServer opens a
 * WebSocket server on the device's address; incoming messages go to CommandMonitor, and outgoing
 * broadcasts come back through onBroadcastMsg. The update path runs in order: getUpdateInfo raises
 * the dialog, upgrade calls downloadApk, which streams the APK on a plain thread and writes
 * progress into the state, then installApk hands the file to the system installer. updateDevice
 * reports the device's WebSocket address once a minute, but only when it has changed.
 */
package cn.valdenex.app.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.screen.DevicesUpdateReq
import cn.valdenex.app.data.screen.DevicesVersionReq
import cn.valdenex.app.data.screen.WSMessage
import cn.valdenex.app.ui.AppStateSnapshot
import cn.valdenex.app.ui.EmptyRouter
import cn.valdenex.app.ui.Router
import cn.valdenex.app.util.SPreference
import cn.valdenex.app.util.toast
import com.z.pusher.MyWebSocketServer
import com.z.pusher.WsServer
import com.z.pusher.util.CommandMonitor
import com.z.pusher.util.NetworkUtil
import gc.UserDao
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    val snapshot: AppStateSnapshot,
    @SuppressLint("StaticFieldLeak")
    val router: Router = EmptyRouter,
    @SuppressLint("StaticFieldLeak")
    val navController: NavHostController,
) : ViewModel(), CommandMonitor.CommandListener {
    val mainRouter = MainNavRouter(router, navController)
    private val _state = MutableStateFlow(UIState())
    /**
     * The initial value is the unmapped _state.value, so UIState must itself be a MainScreenState.
     * Eagerly starts collecting at construction and keeps going for the life of viewModelScope, so
     * state always holds the latest cast() result.
     */
    val state: StateFlow<MainScreenState> = _state.map { it.cast() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _state.value)

    val userInfo = snapshot.userManager.userInfo

    private var deviceTimer: Timer? = null

    init {
        // Registering here is what makes CommandMonitor call onBroadcastMsg on this instance.
        CommandMonitor.setListener(this)
    }

    companion object {
        // Port 17653 is the device's: the server outlives the main screen that started it, and a later main
        // screen (a new view model, the command listener now) sends through it instead of starting another.
        var mWsServer: WsServer? = null
        var myWebsocketServer: MyWebSocketServer? = null
        /**
         * Because it is in the companion, this guard is shared by every MainViewModel. Only the
         * timer in reloadWsServer resets it, so an ordinary second call to initWebServer returns
         * at once.
         */
        private var started = false
    }

    fun changeTab(tab: MainScreenTab) {
        viewModelScope.launch {
            _state.update { it.copy(tab = tab) }
        }
    }

    fun mainTabSelect(tab: MainScreenTab) {
        changeTab(tab)
        mainRouter.navigate(tab.route)
    }

    suspend fun updateUserInfo() {
        snapshot.userManager.updateUserInfo()
    }

    fun initWebServer() {
        if (started) return
        started = true
        val address = NetworkUtil.getIntAddress()
        // Only one of the two server types is kept at a time. MyWebSocketServer is chosen when
        // neither exists. WsServer is chosen only when myWebsocketServer is still set, which is
        // the case after reloadWsServer stopped it without clearing it. Successive reloads
        // therefore switch between the two types: MyWebSocketServer, then WsServer, then
        // MyWebSocketServer again. If no address is found, neither branch runs and started stays
        // true.
        if (address != null && myWebsocketServer == null) {
            mWsServer = null
            val inetSocketAddress = InetSocketAddress(address, 17653)
            myWebsocketServer = MyWebSocketServer(
                onOpen = {
                },
                onMsg = {
                    CommandMonitor.onReceiveMsg(it)
                },
                onClose = {
                },
                onStart = {
                },
                onError = {
                    reloadWsServer()
                },
                host = inetSocketAddress
            ).apply {
                start()
            }
        } else if (address != null && mWsServer == null) {
            myWebsocketServer = null
            mWsServer = WsServer(
                address = address,
                port = 17653,
                onOpen = {
                    Log.i("WsServer", "onOpen")
                },
                onMsg = {
                    Log.i("WsServer", "onMsg")
                    CommandMonitor.onReceiveMsg(it)
                },
                onClose = {
                    Log.i("WsServer", "onClose$it")
                },
                onStart = {
                    Log.i("WsServer", "onStart")
                },
                onError = {
                    it?.printStackTrace()
                    Log.i("WsServer", "onError" + it?.message)
                    reloadWsServer()
                }
            ).apply {
                start()
            }
        }
    }

    /**
     * Called from either server's onError. It stops both servers, then after 10000 ms, on the
     * Timer's own thread, clears started so that initWebServer can build the other server type.
     * Each call creates a new Timer.
     */
    fun reloadWsServer() {
        myWebsocketServer?.stop()
        mWsServer?.stop()
        Log.i("WsServer", "reloadWsServer")
        val timer = Timer()
        val action = object : TimerTask() {
            override fun run() {
                started = false
                initWebServer();
            }
        }
        timer.schedule(action, 10000);
    }

    /**
     * The package info is read before the coroutine starts. The request runs in viewModelScope. A
     * failed request returns quietly because getOrNull gives null.
     */
    fun getUpdateInfo() {
        val act = MainActivity.act
        val appInfo = if (act?.packageManager != null) {
            act.packageManager.getPackageInfo(MainActivity.act?.packageName.toString(), 0)
        } else null

        viewModelScope.launch {
            val data = snapshot.service.screenRepository.getVersionByType(
                DevicesVersionReq("0")
            ).getOrNull()?: return@launch

            // Plain inequality, so any difference in version name shows the dialog, whether the
            // server's version is older or newer. A missing appInfo gives null, which also counts
            // as different unless the server's name is null too.
            if (appInfo?.versionName != data.versionName) {
                _state.update { it.copy(showUpdateDialog = true, devicesVersion = data) }
            }
        }

    }

    fun hideUpdateDialog() {
        viewModelScope.launch {
            _state.update { it.copy(showUpdateDialog = false) }
        }
    }

    fun skipUpgrade() = hideUpdateDialog()

    fun upgrade(state: MainScreenState) {
        // Does nothing when no version was fetched.
        state.devicesVersion?.let { downloadApk(it.download) }
    }

    fun cancelDownload() = stopDownload()

    /**
     * Setting interceptFlag makes the read loop in downloadApk stop at its next chunk. The partial
     * file is then deleted, because the download is not complete.
     */
    fun stopDownload() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    showUpdateProgressDialog = false,
                    interceptFlag = true   // 拦截下载进程
                )
            }
        }
    }

    fun downloadApk(downloadUrl: String) {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    showUpdateDialog = false,
                    showUpdateProgressDialog = true,
                    interceptFlag = false
                )
            }
        }
        // The download runs on a plain Thread because it does blocking network and file I/O. State
        // changes from inside it are sent back through viewModelScope.launch.
        Thread {
            var openIn: InputStream? = null
            var openOut: FileOutputStream? = null
            try {
                // The connection is cast to HttpsURLConnection, so an http link is rewritten to
                // https first. Without that, the cast would throw and the catch block would report
                // a failed download.
                val url = URL(downloadUrl.replace("http://", "https://"))
                val conn = url.openConnection() as HttpsURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.requestMethod = "GET"

                val inputStream = conn.inputStream
                openIn = inputStream
                val total = conn.contentLength
                val buf = ByteArray(1024)
                var len = 0
                var process = 0
                val sdPath = MainActivity.act?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + "/"

                val tempFile = File(sdPath + "sport.apk")
                // Any earlier sport.apk is removed. FileOutputStream creates the file again in
                // either case.
                if (tempFile.exists()) {
                    tempFile.delete()
                } else {
                    tempFile.createNewFile()
                }

                val outputStream = FileOutputStream(tempFile)
                openOut = outputStream
                // interceptFlag is checked once per 1024-byte read, so a cancel takes effect
                // within one chunk.
                while (!_state.value.interceptFlag) {
                    len = inputStream.read(buf)
                    // End of stream: progress is set to 100 and interceptFlag is raised, and
                    // installApk runs on this download thread.
                    if (len == -1) {
                        outputStream.close()
                        viewModelScope.launch {
                            _state.update {
                                it.copy(
                                    downloadProgress = 100f,
                                    interceptFlag = true
                                )
                            }
                        }
                        installApk()
                        break
                    }
                    outputStream.write(buf, 0, len)
                    process += len
                    // Worked example: total 2048000 and process 1024000 give 50. When the server
                    // sends no length, contentLength is -1, so the guard below skips the progress
                    // update.
                    val tempPro =
                        (process.toDouble() / total.toDouble() * 100).toInt()
                    if (total > 0) viewModelScope.launch {
                        _state.update { it.copy(downloadProgress = tempPro.toFloat()) }
                    }
                }
                outputStream.close()
                inputStream.close()
                // A finished download returns and keeps the file for the installer. A loop that
                // ended through interceptFlag falls through, and the partial file is deleted.
                if (total == process || len == -1) return@Thread
                if (tempFile.exists()) tempFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
                runCatching { openOut?.close() }
                runCatching { openIn?.close() }
                toast("下载失败")
            }

        }.start()
    }

    fun installApk() {
        toast("下载成功，正在安装...")
        val sdPath = MainActivity.act?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The path is saved under the preference key downloadFilePath through the SPreference
        // delegate before the file is checked for existence.
        var downloadFilePath by SPreference<String>("downloadFilePath", defaultValue = "")
        downloadFilePath = sdPath?.absolutePath + "/sport.apk"
        val file = File(sdPath?.absolutePath + "/sport.apk")
        if (!file.exists()) return
        // Below Android O this method only saves the path and shows the toast; no install intent
        // is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var hasInstallPermission = false
            if (MainActivity.act?.packageManager != null) {
                hasInstallPermission = MainActivity.act?.packageManager!!.canRequestPackageInstalls()
            }
            // Without permission to install unknown apps, the user is sent to that settings page
            // and the method returns without installing. The install has to be started again
            // afterwards.
            if (!hasInstallPermission) {//没有安装权限，先引导用户开启
                val packageURI = Uri.parse("package:" + MainActivity.act?.packageName)
                //注意这个是8.0新API
                //Android O 允许安装未知来源
                val intent =
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                MainActivity.act?.startActivityForResult(intent, 10001)
                return
            }
            /*创建安装的意图*/
            val navIntent = Intent(Intent.ACTION_VIEW)
            // The installer can read the content URI only because of this grant.
            navIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            val fileUri = FileProvider.getUriForFile(
                MainActivity.act!!,
                MainActivity.act!!.applicationContext.packageName + ".fileProvider",
                file
            )
            navIntent.setDataAndType(
                fileUri,
                "application/vnd.android.package-archive"
            )
            MainActivity.act?.startActivity(navIntent)
        }
    }

    suspend fun updateDevice() {

        // Cancelling the previous timer keeps a single poll running even if this method is called
        // more than once.
        deviceTimer?.cancel()
        val timer = Timer()
        deviceTimer = timer
        val action = object : TimerTask() {

            override fun run() {
                val ip = NetworkUtil.getIPAddress()
                Log.i("ok", "ws地址：ws://$ip:17653")
                // The new IP is stored before the request is sent, so a failed deviceUpdate is not
                // retried until the address changes again. teacherId falls back to an empty string
                // when no user is loaded.
                if (ip == _state.value.ipAddress){
                    return
                }
                _state.update { it.copy(ipAddress = ip) }
                viewModelScope.launch {
                    snapshot.service.screenRepository.deviceUpdate(
                        ApiInput.from(
                            DevicesUpdateReq.create(userInfo.value?.teacherId ?: "",
                                "ws://$ip:17653","1")
                        )
                    )
                }
            }
        }
        // The first run is immediate (delay 0), then the task repeats every 60000 ms.
        timer.schedule(action, 0, 1000 * 60);
    }

    /**
     * Polls UserDao.token every 5000 ms, starting at once. The timer cancels itself the first time
     * the token is found empty, whether in the timer thread or in the launched re-check. While the
     * token stays set, the timer keeps running.
     */
    fun updateLoginState() {
        var mTimer: Timer? = Timer()
        val mTimerTask: TimerTask = object : TimerTask() {
            override fun run() {
                val token = UserDao.token
                if (token.isNotEmpty() && null != mTimer) {
                    viewModelScope.launch {
                        val token2 = UserDao.token
                        if (token2.isEmpty() && null != mTimer) {
                            mTimer?.cancel()
                            mTimer = null
                        }
                    }
                } else {
                    if (null != mTimer) {
                        mTimer?.cancel()
                        mTimer = null
                    }
                }
            }
        }
        mTimer!!.schedule(mTimerTask, 0, 5000)
    }


    /**
     * The message is posted to the repository asynchronously, then broadcast on whichever server
     * exists. WsServer sends only while isConnecting is true.
     */
    override fun onBroadcastMsg(data: String) {
        viewModelScope.launch {
            snapshot.service.screenRepository.putMessage(
                WSMessage(userInfo.value?.teacherId ?: "", data, "1")
            )
        }
        Log.i("ok", "WebSocket 发送消息：$data")
        mWsServer?.let {
            if (it.isConnecting) {
                it.broadcast(data)
            }
        }
        myWebsocketServer?.broadcast(data)
    }

    /** Stops updateDevice's polling (the main screen is gone). */
    fun stopUpdateDevice() {
        deviceTimer?.cancel()
    }

}
