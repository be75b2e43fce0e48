/*
 * Draws a back control: a 16dp-high icon, a 10dp gap and an optional title in a row, with the
 * whole area reporting taps to onClick. Both shorter overloads feed the full one: one passes no
 * title, the other turns a string resource into a centred 14sp Text.
 */
package cn.valdenex.app.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

@Composable
fun BackButton(onClick: () -> Unit) {
    // A null title cannot match the Int overload, so this resolves to the full version, which then
    // draws only the icon and the gap.
    BackButton(onClick = onClick, title = null)
}

@Composable
fun BackButton(@StringRes title: Int, onClick: () -> Unit) {
    BackButton(
        onClick = onClick,
        title = { Text(text = stringResource(title), modifier = Modifier.defaultMinSize(minHeight = 16.dp), fontSize = 14.sp, textAlign = TextAlign.Center) }
    )
}

@Preview
@Composable
fun BackButtonPreview() {
    BackButton(onClick = {}, title = { Text(text = "Free space sadacw") })
}

@Composable
fun BackButton(
    onClick: () -> Unit,
    @DrawableRes imageId: Int = R.drawable.ic_chevron_left,
    tintColor: Color? = null,
    title: @Composable (() -> Unit)? = null,
) {
    // The toggle value is fixed at true, so a tap never changes any state; onValueChange ignores
    // the requested value and just calls onClick once per tap.
    Box(
        modifier = Modifier.toggleable(
            value = true,
            role = Role.Checkbox,
            onValueChange = { _ ->
                onClick()
            }
        )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // FillHeight scales the drawable to the 16dp height and keeps its aspect ratio; the
            // tint is applied only when tintColor is non-null.
            Image(
                painter = painterResource(id = imageId),
                contentDescription = null,
                modifier = Modifier.height(16.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = tintColor?.let { ColorFilter.tint(it) }
            )
            // The gap is added even when title is null, so an untitled button is 10dp wider than
            // its icon.
            Spacer(modifier = Modifier.size(10.dp))
            title?.invoke()
        }
    }
}
