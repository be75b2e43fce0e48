/*
 * Draws a centered profile header from an optional user record, stacking an avatar, the name and
 * then the school from top to bottom. A null record falls back to the bundled default avatar, an
 * empty name and a question mark for the school.
 */
package cn.valdenex.app.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.theme.AppColor
import coil.compose.AsyncImage

@Composable
public fun LeftHeader(modifier: Modifier = Modifier, info: UserInfo? = null): Unit {
  Column(modifier, Arrangement.Top, Alignment.CenterHorizontally) {
    // A null record and a null or empty URL both take the bundled default image; only a non-empty
    // URL is loaded remotely and clipped to a circle.
    if (info?.avatarUrl.isNullOrEmpty()) {
      Image(
        painter = painterResource(id = R.drawable.ic_main_settings_default_avatar),
        contentDescription = null,
        modifier = Modifier.size(60.dp)
      )
    } else {
      AsyncImage(
        model = info?.avatarUrl,
        contentDescription = null,
        modifier = Modifier.size(60.dp).clip(CircleShape)
      )
    }
    // A missing record or name shows an empty string, yet the padding still reserves space below
    // the avatar.
    Text(
      text = info?.name ?: "",
      modifier = Modifier.padding(top = 18.dp, bottom = 10.dp),
      color = AppColor.onSurface,
      fontSize = 14.sp,
      fontWeight = FontWeight.Bold,
    )
    // Unlike the name, a missing school shows "?" rather than a blank.
    Text(
      text = info?.school ?: "?",
      color = AppColor.x999,
      fontSize = 12.sp,
    )
  }
}
