/*
 * Builds the login screen's left-hand column, stacking a logo, the app name, a tips line and a
 * large illustration from top to bottom, all aligned to the start edge. Only the caller's modifier
 * sizes and places the column itself.
 */
package cn.valdenex.app.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.rgb

@Composable
fun LoginLeftView(modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Column alone, while each child starts from a fresh
    // Modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription leaves both images out of accessibility announcements.
        Image(
            painter = painterResource(id = R.mipmap.ic_logo),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
        // The 26dp top and 17dp bottom padding set the gaps to the logo above and the tips text
        // below.
        Text(
            color = Color.rgb(0x34A69D),
            text = stringResource(id = R.string.login_app_name),
            modifier = Modifier.padding(top = 26.dp, bottom = 17.dp),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        Text(color = AppColor.X666, fontSize = 16.sp, text = stringResource(id = R.string.login_app_tips))
        // The illustration is a fixed 363dp square, so it does not scale with the column's width.
        Image(
            painter = painterResource(id = R.drawable.ic_login_girl),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp)
                .size(363.dp)
        )
    }
}
