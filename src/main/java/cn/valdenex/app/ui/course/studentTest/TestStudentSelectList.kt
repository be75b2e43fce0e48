/*
 * Composable that shows a full-screen panel with a class's students in a six-column grid and lets
 * the user pick one and confirm. The current pick lives only in remembered local state. Tapping a
 * cell just changes that state; the choice leaves the composable only when the confirm button is
 * pressed. Confirm passes the student to onSelectStudent and then calls
 * openOrDismissSelectList(false). Cancel and the side tab call only the dismiss callback.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.PrimaryButton
import xxd.pj.bean.StudentVO

@Composable
fun TestStudentSelectList(
    testedStudents: List<StudentVO> = emptyList(),
    students: List<StudentVO> = emptyList(),
    onSelectStudent: (StudentVO) -> Unit = {},
    className: String = "",
    openOrDismissSelectList: (Boolean) -> Unit = {},
) {
    // Starts as null, so confirm does nothing until a cell is tapped. Because it is held with
    // remember, it survives recomposition but resets when the panel leaves composition and is
    // shown again.
    var selectStudent by remember { mutableStateOf<StudentVO?>(null) }

    Box(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Start padding is zero and only the right corners are rounded, so the panel sits flush
        // against the left screen edge with margins on the other three sides.
        Column(
            modifier = Modifier
                .padding(start = 0.dp, end = 26.dp, top = 26.dp, bottom = 26.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(0xFF1E1E1E), shape = RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = className, modifier = Modifier.padding(top = 20.dp, bottom = 20.dp), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The weight makes the grid row fill the height left between the class title and the
            // button row, so the buttons stay on screen however many students there are.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(6),
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                ) {
                    // Untested students come first, then tested ones, in one grid. Both lists look
                    // the same. Lazy grid keys must be unique, so each stuId may appear only once
                    // across the two lists combined.
                    itemsIndexed(students + testedStudents,
                        key = { _, student ->
                            student.stuId
                        }
                    ){ _, student ->
                        var color = AppColor.X343435
                        // Matching is by stuId rather than by object. A cell stays highlighted
                        // even if the caller passes freshly built StudentVO objects with the same
                        // ids.
                        if (selectStudent != null && selectStudent?.stuId == student.stuId) {
                            color = AppColor.Primary
                        }
                        // The outer 8dp padding comes before clickable, so the gaps between cells
                        // do not respond to taps. Only the bordered chip selects a student.
                        Row(
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable(onClick = {
                                    selectStudent = student
                                })
                                .background(AppColor.X343435, shape = RoundedCornerShape(5.dp))
                                .border(1.dp, color, shape = RoundedCornerShape(3.dp))
                                .height(32.dp)
                                .padding(horizontal = 8.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(student.stuName, color = Color.White, fontSize = 12.sp)
                        }
                    }
                }
                // This 18dp tab on the right edge of the panel closes it like cancel and reports
                // no selection.
                Row(
                    modifier = Modifier
                        .width(18.dp)
                        .height(66.5.dp)
                        .background(Color(0xFF343435), shape = RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp))
                        .clickable { openOrDismissSelectList(false) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.mipmap.test_icon6),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 16.dp, top = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The empty weighted box takes up the free width and pushes cancel and confirm to
                // the right end of the row.
                Box(
                    modifier = Modifier.weight(1f)
                ) {}
                TextButton(onClick = {
                    openOrDismissSelectList(false)
                }) {
                    Text("取消")
                }
                Spacer(modifier = Modifier.size(12.dp))
                // Nothing happens while no student is selected. When one is selected, the student
                // is reported before the dismiss callback runs, so the caller has the choice
                // before it closes the panel.
                PrimaryButton(onClick = {
                    selectStudent?.let {
                        onSelectStudent(it)
                        openOrDismissSelectList(false)
                    }
                }) {
                    Text("确定")
                }
            }
        }
    }
}
