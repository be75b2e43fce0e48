package cn.valdenex.app.ui.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.settings.settingsDataStore
import cn.valdenex.app.ui.EmptyRouter
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router

/**
 * 闪屏页
 */
@Composable
fun SplashScreen(router: Router = EmptyRouter) {
    val context = LocalContext.current
    // The default instance is the value until the data store first emits, so the first read never
    // waits.
    val settings = context.settingsDataStore.data.collectAsState(SettingPreferences.getDefaultInstance())

    // The constant key runs this once when the screen enters composition. It does not rerun when
    // settings emit later.
    LaunchedEffect("app.launch.splash") {
        if (settings.value.token.isEmpty()) {
            router.navigate(Route.Login)
        } else {
            router.navigate(Route.Main)
        }
    }

    Box(Modifier.background(Color.White))
}
