/*
 * Draws a white class header with a bold title above a row of two tappable tabs, underlining the
 * selected one in a teal accent. ClassDetailHeader works out each tab's selected flag from the tab
 * passed in and reports taps through onTabChange. It keeps no state, so the caller must store the
 * new tab and pass it back for the highlight to move. ClassDetailTabItem styles its content and
 * underline by that flag.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme

@Composable
fun ClassDetailHeader(
    title: String,
    modifier: Modifier = Modifier,
    tab: ClassDetailTab = ClassDetailTab.STUDENTS,
    onTabChange: (ClassDetailTab) -> Unit = {}
) {

    // The fixed 90dp height, less the 20dp top padding, must hold the title and the 48dp-minimum
    // tab row, so larger text or extra rows would be clipped.
    Column(modifier = modifier
        .background(Color.White)
        .height(90.dp)
        .padding(start = 16.dp, top = 20.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = title, color = AppColor.onSurface, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            ClassDetailTabItem(modifier = Modifier.width(75.dp),
                selected = tab == ClassDetailTab.STUDENTS,
                onClick = { onTabChange(ClassDetailTab.STUDENTS) }
            ) {
                Text(text = "学生列表")
            }
            Spacer(modifier = Modifier.width(36.dp))
            // This tab counts as selected for both QUIZ and QUIZ_DETAILS, so it stays highlighted
            // on the details view, yet a tap always requests QUIZ, which moves the caller from
            // QUIZ_DETAILS back to QUIZ.
            ClassDetailTabItem(modifier = Modifier.width(60.dp),
                selected = tab == ClassDetailTab.QUIZ || tab == ClassDetailTab.QUIZ_DETAILS,
                onClick = { onTabChange(ClassDetailTab.QUIZ) }
            ) {
                Text(text = "抽签")
            }
        }
    }
}

@Composable
fun ClassDetailTabItem(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    val color = if (selected) {
        Color(0xFF36ACA0)
    } else {
        AppColor.onSurface
    }
    // An unselected underline is white like the header background, so it is invisible but still
    // takes its 2dp plus padding, keeping both tabs the same height.
    val lineColor = if (selected) {
        Color(0xFF36ACA0)
    } else {
        Color.White
    }

    // No elevation, a transparent background and zero content padding make the Button look like
    // plain text whose width comes only from the caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = null,
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        )
    ) {
        Column(
            Modifier
                .heightIn(min = 48.dp)
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Text inside content inherits this colour and weight unless it sets its own.
            ProvideTextStyle(
                value = TextStyle(
                    color = color,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                )
            ) {
                content()
            }
            // underline marking the selected tab
            Box(
                Modifier
                    .padding(top = 16.dp)
                    .background(lineColor)
                    .height(2.dp)
                    .fillMaxWidth()
            )
        }
    }
}


/**
 * Renders the default STUDENTS tab and the QUIZ tab stacked, to compare both selection states.
 */
@Preview(name = "白天模式")
@Composable
fun ClassDetailHeaderPreview() {
    AppTheme {
        Column {
            ClassDetailHeader(title = "钢琴课")
            ClassDetailHeader(title = "钢琴课", tab = ClassDetailTab.QUIZ)
        }

    }
}
