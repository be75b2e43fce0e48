/*
 * Builds the settings screen as one white column holding a user header, a thin divider and a menu.
 * Each menu choice is dispatched by kind: logout only raises the caller's dialog flag, three kinds
 * navigate through the router, help fires a view intent, and any other kind does nothing. The
 * defaults let it render with no router, no user and no dialog handler.
 */
package cn.valdenex.app.ui.main.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRoute
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.ui.theme.AppTheme

@Composable
fun SettingsBody(state: SettingsState, showCloseDialog: (Boolean) -> Unit = {}, modifier: Modifier = Modifier, router: MainRouter = MainEmptyRouter, info: UserInfo? = null) {
    // Modifier order matters here: the first padding leaves a margin outside the white background,
    // and the second insets the content inside it.
    Column(modifier = modifier
        .fillMaxSize()
        .padding(start = 26.dp, end = 26.dp,bottom = 36.dp)
        .background(color = Color.White)
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        SettingsHeader(Modifier.height(87.dp), info)
        Divider(modifier = Modifier.padding(bottom = 27.dp).background(Color(0xFFE8E8E8))
            .height(0.5.dp))
        SettingsMenu {
            when(it) {
                // Logout never navigates here; with the default no-op callback this choice has no
                // effect.
                SettingsMenuKind.PC_LOGOUT -> showCloseDialog(true)
                SettingsMenuKind.CHANGE_PASSWORD -> router.navigate(MainRoute.ChangePassword)
                SettingsMenuKind.DOWNLOAD_MANAGEMENT -> router.navigate(MainRoute.DownloadManagement)
                SettingsMenuKind.PRIVACY -> router.navigate(MainRoute.PrivacyWeb)
                SettingsMenuKind.HELP -> {
                    // Open the help center in an external browser
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("https://help.app.example/dist/homePage"))
                    // If the activity reference is null, the safe call skips startActivity, so no
                    // browser opens and nothing is thrown.
                    MainActivity.act?.startActivity(intent)
                }
                else -> {}
            }
        }
    }
}

@Preview("SettingsBodyPreview")
@Composable
fun SettingsBodyPreview() {
    AppTheme {
    }
}
