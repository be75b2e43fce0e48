/*
 * Lays out a section as a top-aligned, start-aligned column with 26dp padding at each side and
 * 28dp at the bottom. The caller's content comes first and an image sits below it. One overload
 * draws the drawable itself at a fixed width-to-height ratio. The other passes the drawable, a
 * title and a text to ClassAddBottomImage. A preview shows the first overload holding a
 * DescriptionText, the small grey text helper also defined here.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.view.DrawableImage

@Composable
fun AddClassBody(
    @DrawableRes image: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = Column(
    modifier = modifier.padding(start = 26.dp, end = 26.dp, bottom = 28.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // Content is emitted before the image, so the image always closes the column.
    content()

    // Height follows width at a ratio of 4.8513513, so at 360dp wide the image is about 74dp tall,
    // and FillWidth scales the drawable to that width.
    DrawableImage(
        image,
        Modifier
            .padding(top = 16.dp)
            .aspectRatio(4.8513513f)
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
fun AddClassBody(
    @DrawableRes image: Int,
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = Column(
    modifier = modifier
        .padding(start = 26.dp, end = 26.dp, bottom = 28.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    content()

    ClassAddBottomImage(image, title, text)
}

@Preview
@Composable
fun AddClassBodyPreview() {
    AppTheme {
        AddClassBody(
            image = R.drawable.div_class_number,
        ) {
            DescriptionText(value = "M")
        }
    }
}

/**
 * A line of secondary description text.
 */
@Composable
fun DescriptionText(value: String, modifier: Modifier = Modifier) {
    Text(text = value, modifier = modifier, color = AppColor.X999, fontSize = 12.sp)
}
