/*
 * Renders one row of a lazy list of recorded times, each a pair of a Long time value and an
 * optional student. The row shows a numbered label, the formatted time and either the student's
 * name or a prompt to pick one. Tapping it, only while the shared run flag is false, stores the
 * row's index through one callback and then asks the other to open the selection list.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.course.timer.CountDownTimerUtil
import kotlin.Pair
import xxd.pj.bean.StudentVO

internal class ResultTimeItem(
    private val items: List<Pair<Long, StudentVO?>>,
    private val isRun: MutableState<Boolean>,
    private val selectTimeListIndex: (Int) -> Unit,
    private val openOrDismissSelectList: (Boolean) -> Unit,
): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // The click lambda is remembered per row, keyed on index and the callbacks, so it is
        // rebuilt only when one of those changes.
        Row(modifier = Modifier
            .height(33.dp)
            .clickable(
                onClick = remember(isRun, selectTimeListIndex, index, openOrDismissSelectList) {
                    {
                        // isRun is read at tap time, so the remembered lambda sees the current
                        // flag without being rebuilt.
                        if (!isRun.value) {
                            selectTimeListIndex(index)
                            openOrDismissSelectList(true)
                        }
                    }
                }
            )
            .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // The shown number is index plus one, so index 0 is labelled 1.
            Text(
                text = "计次${index + 1}",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                color = Color(0xFF999999),
                fontSize = 12.sp
            )
            // Joins the first three entries of the converted value as a:b.c; for example entries
            // 01, 05 and 30 give 01:05.30.
            val timeStr =  with(CountDownTimerUtil.getMillisSeconds(item.first)) {
                this[0] + ":" + this[1] + "."+ this[2]
            }
            Text(
                text = timeStr,
                modifier = Modifier
                    .weight(1f),
                color = Color(0xFF999999),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            // Label, time and this group each have weight 1, so the row splits into equal thirds.
            Row(modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically) {
                // The null check guards the !!, which is needed because Pair.second can't be
                // smart-cast across modules.
                Text(
                    text = if (item.second != null) item.second!!.stuName else "选择学生",
                    modifier = Modifier,
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
                Image(
                    painter = painterResource(id = R.mipmap.icon_gary_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.5.dp, end = 6.5.dp)
                        .size(12.dp),
                )
            }
        }
    }
}
