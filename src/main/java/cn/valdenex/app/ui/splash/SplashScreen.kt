package cn.valdenex.app.ui.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import cn.valdenex.app.data.settings.settingsDataStore
import cn.valdenex.app.ui.EmptyRouter
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import gc.UserDao
import xxd.pj.initUtils.InitUtils
import kotlinx.coroutines.flow.first

/**
 * 闪屏页
 */
@Composable
fun SplashScreen(router: Router = EmptyRouter) {
    val context = LocalContext.current

    // The constant key runs this once when the screen enters composition. It waits for the data
    // store's first value, so a stored token is seen (the default instance would always mean Login),
    // and hands it to UserDao, whose token the Java screens' requests send.
    LaunchedEffect("app.launch.splash") {
        UserDao.token = context.settingsDataStore.data.first().token
        if (UserDao.token.isEmpty()) {
            router.navigate(Route.Login)
        } else {
            // A stored token: the evaluation rule lists that MainActivity asked for before it was read
            InitUtils.getBiaoyang()
            InitUtils.getGaijin()
            InitUtils.getKaoqin()
            router.navigate(Route.Main)
        }
    }

    Box(Modifier.background(Color.White))
}
