/*
 * Shows a modal teaching-tools panel with three tool tiles and a close action. Every choice goes
 * out through one onSelect callback that receives a TeachDialog value. CourseConsoleToolDialog
 * wraps the stateless CourseConsoleToolBody in a Dialog that ignores dismissal requests. The panel
 * therefore stays up until the caller stops composing it.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.course.teach.TeachDialog

/** 教学辅助面板（录播、计时器、集合队列）。 */
@Composable
fun CourseConsoleToolDialog(onSelect: (TeachDialog) -> Unit) {
    // The empty onDismissRequest makes back presses and outside taps do nothing, so hiding the
    // panel is left to the caller after onSelect fires.
    Dialog(onDismissRequest = {}, properties = DialogProperties()) {
        CourseConsoleToolBody(title = "授课工具帮助您轻松教学", onSelect = onSelect)
    }
}

/**
 * Holds no state and takes the title as a parameter. Top to bottom it is an 18dp gap, the bold
 * title, a 35dp gap, the tool row, a 23dp gap and the close row.
 */
@Composable
fun CourseConsoleToolBody(
    title: String,
    onSelect: (TeachDialog) -> Unit,
) {
    Column(
        modifier = Modifier
            .width(304.dp)
            .border(1.dp, Color.White, RoundedCornerShape(5.dp))
            .background(Color.White, RoundedCornerShape(5.dp)),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = title,
                color = Color(33, 33, 33),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(35.dp))
        // SpaceAround spreads the tiles over 304dp minus 24dp per side, which is 256dp. With
        // labels no wider than the icons, each tile is 60dp plus 12dp of padding, or 72dp, leaving
        // 40dp to share as even gaps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clickable comes after padding, so the tap area covers only the icon and label, not
            // the 6dp margin.
            Column(
                modifier = Modifier
                    .padding(horizontal = 6.dp, vertical = 0.dp)
                    .clickable { onSelect(TeachDialog.CONSOLE_RECORD) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_course_tool_record),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                )
                Spacer(modifier = Modifier.width(60.dp).height(10.dp))
                Text("录播", color = Color(33, 33, 33), fontSize = 12.sp)
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 6.dp, vertical = 0.dp)
                    .clickable { onSelect(TeachDialog.CONSOLE_TIMER) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_course_tool_timer),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                )
                Spacer(modifier = Modifier.width(60.dp).height(10.dp))
                Text("计时器", color = Color(33, 33, 33), fontSize = 12.sp)
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 6.dp, vertical = 0.dp)
                    .clickable { onSelect(TeachDialog.CONSOLE_QUEUE) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_course_tool_queue),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                )
                Spacer(modifier = Modifier.width(60.dp).height(10.dp))
                Text("集合队列", color = Color(33, 33, 33), fontSize = 12.sp)
            }
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(23.dp))
        // Closing reuses onSelect with TeachDialog.NONE, so a caller tells a close apart from a
        // tool choice only by checking for NONE.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect(TeachDialog.NONE) },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Text fills the row and adds 15dp above and below, so the whole full-width strip
            // is the tap target, not just the word.
            Text(
                text = "关闭",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 15.dp),
                color = Color(99, 99, 99),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Passes a handler that prints the chosen entry's enum name, for example CONSOLE_TIMER for the
 * timer tile or NONE for close. Nothing here hides the dialog, so it stays open after each tap.
 */
@Composable
fun showCourseConsoleToolDialog() {
    CourseConsoleToolDialog { consoleToolType ->
        println(consoleToolType.name)
    }
}
