/*
 * Draws the grid cell for adding a new timer: a bordered box with an add icon above a white label.
 * Tapping it opens the timer dialog with no existing timer. The class is itself a composable
 * lambda over LazyGridItemScope, so a lazy grid can use it as an item's content. It ignores the
 * scope and keeps the view model only to build ShowNewDialogAction.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

internal class AddTimerItemSlot(private val viewModel: TimerEditViewModel) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyGridItemScope) {
        // Modifier order matters here. The 8dp outer padding sits outside the border, and the
        // aspect ratio sets the bordered box's shape. The 11dp horizontal padding is applied
        // before clickable, so only the area inside that padding reacts to taps.
        Column(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                .border(
                    width = 0.5.dp,
                    color = Color(0xFF999999),
                    shape = RoundedCornerShape(3.dp)
                )
                .aspectRatio(1.6097561f)
                .padding(horizontal = 11.dp)
                .clickable(onClick = ShowNewDialogAction(viewModel)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_add),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 11.dp)
                    .size(18.dp)
            )

            Text(
                text = "添加计时器",
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
