/*
 * Draws a banner image with a title and a subtitle stacked over its top-left corner, and isEdit
 * switches both texts between editing and creating wording. The box keeps a fixed width-to-height
 * ratio, so the banner and the text over it scale together.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage

/**
 * Width follows height through the 0.822 ratio, so a box 427dp tall is about 351dp wide, with the
 * 16dp start padding outside that.
 */
@Composable
fun GroupAddBottomImage(isEdit: Boolean = false, modifier: Modifier = Modifier) = Box(
    modifier
        .padding(start = 16.dp)
        .aspectRatio(0.82201403f)
        .fillMaxHeight(),
    contentAlignment = Alignment.TopStart
) {
    // It is drawn first, so the text column below paints on top of it.
    DrawableImage(
        drawableRes = R.mipmap.ic_main_add_group_banner,
        modifier = Modifier.fillMaxSize()
    )

    Column(
        modifier = Modifier.padding(start = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 45dp top padding moves the title down from the banner's top edge, and with the
        // default isEdit of false the create title shows.
        Text(
            text = if (isEdit) "编辑小组" else "创建小组",
            modifier = Modifier.padding(top = 45.dp, bottom = 13.dp),
            color = AppColor.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = if (isEdit) "轻松编辑小组信息，管理更便捷" else "轻松创建小组信息，管理更便捷",
            color = AppColor.x999,
            fontSize = 12.sp,
        )
    }
}
