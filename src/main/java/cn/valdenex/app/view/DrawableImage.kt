/*
 * Loads a drawable resource through painterResource and shows it as an Image that accessibility
 * services skip; the caller sets size and placement, and scaling defaults to Fit.
 */
package cn.valdenex.app.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * A decorative image from a drawable or mipmap resource (no content description).
 */
@Composable
fun DrawableImage(
    @DrawableRes drawableRes: Int,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}
