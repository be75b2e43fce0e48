/*
 * Draws the settings screen's shortcut grid as two rows of colored tiles and reports which tile
 * was tapped by passing a SettingsMenuKind to one caller-supplied callback. SettingsMenu picks
 * each tile's color, icon, label and kind, while SettingsMenuItem draws a single tile and wires up
 * its click. The two rows are emitted as sibling layouts, so the caller's enclosing layout decides
 * how they stack.
 */
package cn.valdenex.app.ui.main.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.util.rgb

@Composable
fun SettingsMenu(
    modifier: Modifier = Modifier,
    onClick: (SettingsMenuKind) -> Unit = {}
) {
    // Three equal weights with two 16 dp gaps give each tile (W − 32) / 3 of the row width W; for
    // W = 332 dp each tile is 100 dp wide. RoundedCornerShape(5) rounds the corners by 5 percent
    // of the tile's size.
    Row(
        modifier = modifier.height(88.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SettingsMenuItem(Modifier
            .weight(1f)
            .background(Color.rgb(0xFFF1E9), RoundedCornerShape(5)),
            R.drawable.ic_main_settings_change_password,
            R.string.main_settings_change_password) { onClick(SettingsMenuKind.CHANGE_PASSWORD) }

        SettingsMenuItem(Modifier
            .weight(1f)
            .background(Color.rgb(0xE4E6FF), RoundedCornerShape(5)),
            R.drawable.ic_main_settings_privacy,
            R.string.main_settings_privacy) { onClick(SettingsMenuKind.PRIVACY) }

        SettingsMenuItem(Modifier
            .weight(1f)
            .background(Color.rgb(0xD7F0E2), RoundedCornerShape(5)),
            R.drawable.ic_main_settings_help,
            R.string.main_settings_help) { onClick(SettingsMenuKind.HELP) }
    }

    // The caller's modifier is applied again here, and the extra 16 dp top padding separates this
    // row from the first.
    Row(
        modifier
            .padding(top = 16.dp)
            .height(88.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SettingsMenuItem(Modifier
            .weight(1f)
            .background(Color.rgb(0xE4EEFF), RoundedCornerShape(5)),
            R.mipmap.ic_main_setting_pc_logout,
            R.string.main_settings_pc_logout) { onClick(SettingsMenuKind.PC_LOGOUT) }

        SettingsMenuItem(Modifier
            .weight(1f)
            .background(Color.rgb(0xFFF1E9), RoundedCornerShape(5)),
            R.drawable.ic_main_settings_download_management,
            R.string.main_settings_download_management) { onClick(SettingsMenuKind.DOWNLOAD_MANAGEMENT) }

        // The empty weighted spacer fills the remaining column, so the items stay one third wide
        // and line up with the top row.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Draws one tile with the icon and label vertically centered after a 20 dp leading inset, and
 * makes the tile's whole area tappable.
 */
@Composable
private fun SettingsMenuItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit = {},
) {
    // The caller's background comes before clickable in the chain, so the press ripple is drawn
    // over the colored tile. fillMaxHeight stretches the tap area to the full 88 dp row height,
    // not just the icon and label.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.size(20.dp))
        // A null content description marks the icon as decorative, so the text label carries the
        // meaning for accessibility.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
        )
        Text(
            text = stringResource(id = title),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = AppColor.onSurface,
            fontSize = 14.sp,
        )
    }
}

/**
 * Uses the default no-op onClick, so the tiles do nothing when tapped in the preview.
 */
@Preview
@Composable
fun SettingsMenuPreview() {
    AppTheme {
        SettingsMenu()
    }
}
