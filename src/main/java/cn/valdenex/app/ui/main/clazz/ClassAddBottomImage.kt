/*
 * Draws a full-width banner: a drawable image scaled to fill a box of fixed aspect ratio, with a
 * bold title and smaller body text laid over its left side.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage

@Composable
fun ClassAddBottomImage(image: Int, title: String, text: String, modifier: Modifier = Modifier) {
    // Height follows width at 4.8513513 to 1, so a box 360dp wide is about 74dp tall.
    Box(modifier = modifier
        .padding(top = 16.dp)
        .aspectRatio(4.8513513f)
        .fillMaxWidth(),
        contentAlignment = Alignment.TopStart) {
        // Drawn first inside the Box, so the Column after it is layered on top of the image.
        DrawableImage(image, modifier = Modifier.fillMaxSize())
        Column(
            modifier = Modifier
                .padding(start = 55.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 50dp top padding pushes the title down into the image, and the body text follows
            // 13dp below it.
            Text(text = title, modifier = Modifier.padding(top = 50.dp, bottom = 13.dp), color = AppColor.primary, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Text(text = text, color = AppColor.x999, fontSize = 12.sp)
        }
    }
}
