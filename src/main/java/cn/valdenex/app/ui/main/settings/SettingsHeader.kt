/*
 * Draws the settings screen header, with an avatar beside a column holding the user's name and
 * school. SettingsHeader takes an optional UserInfo and hands it to UserInfoAvator, which chooses
 * between a bundled drawable and an image loaded from a URL. When info is null, both text lines
 * show empty strings, so the header keeps its layout without data.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import coil.compose.AsyncImage

@Composable
fun SettingsHeader(modifier: Modifier = Modifier, info: UserInfo? = null) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar sits to the left of the text, with a 16 dp gap set by spacedBy.
        UserInfoAvator(info)
        Column(
            modifier = Modifier.padding(vertical = 5.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = info?.name ?: "",
                color = AppColor.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Text(text = info?.school ?: "", color = AppColor.x999, fontSize = 12.sp)
        }
    }
}

@Composable
fun UserInfoAvator(info: UserInfo?) {
    // Without an avatar URL the bundled default avatar is shown
    if (info?.avatarUrl.isNullOrEmpty()) {
        Image(
            painter = painterResource(id = R.drawable.ic_main_settings_default_avatar),
            contentDescription = null,
            modifier = Modifier.size(47.dp)
        )
    } else {
        // Both branches use a 47 dp size, so swapping images does not move the text, but only the
        // loaded image is clipped to a circle.
        AsyncImage(
            modifier = Modifier
                .size(47.dp)
                .clip(CircleShape),
            model = info?.avatarUrl,
            contentDescription = null,
        )
    }
}

@Preview(widthDp = 392)
@Composable
fun SettingsHeaderPreview() {
    AppTheme {
        // No info is passed, so the preview shows the default avatar and two blank text lines.
        SettingsHeader()
    }
}
