/*
 * Shows a dark evaluation panel where a teacher picks a tab (individual, group or attendance),
 * picks one evaluation item from a left-hand list, and ticks students or groups in a grid on the
 * right. All selections live in Compose state local to this composable. Item and target choices
 * flow into the toolbar's confirm handler, which picks one of three callbacks from the current
 * tab. Switching tabs also sends a rank command through CommandMonitor.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.teach.EvaluationGroup
import cn.valdenex.app.data.teach.EvaluationItem
import cn.valdenex.app.data.teach.EvaluationKind
import cn.valdenex.app.ui.course.StudentsSelectGrid
import com.z.pusher.util.CommandMonitor

/**
 * Callers own the data and what happens on confirm; the panel only tracks what is selected and
 * reports it back.
 */
@Composable
fun EvaluationPanel(
    students: List<Student>, groups: List<EvaluationGroup>,
    modifier: Modifier = Modifier,
    commendationItems: List<EvaluationItem> = emptyList(),
    toBeImprovedItems: List<EvaluationItem> = emptyList(),
    attendanceItems: List<EvaluationItem> = emptyList(),
    onCancel: () -> Unit = {},
    onConfirm: (List<Student>, EvaluationItem?, EvaluationKind) -> Unit = { _, _, _ -> },
    onGroupConfirm: (List<EvaluationGroup>, EvaluationItem?, EvaluationKind) -> Unit = { _, _, _ -> },
    onAttendanceConfirm: (List<Student>,  EvaluationItem?) -> Unit =  { _, _ -> }
) {

    // Title ids: "0" individual, "1" group, "2" attendance
    val titles = remember{ listOf(NamedValue("0", "个人"), NamedValue("1", "小组"), NamedValue("2", "考勤")) }
    // Holds the whole NamedValue, not just its id, and starts on the individual tab; the rest of
    // the code compares its id against "0", "1" and "2".
    val selectedTitle = remember { mutableStateOf(titles.first()) }
    val leftTitles = remember { listOf(NamedValue("0", "表扬"), NamedValue("1", "待改进")) }
    // Derived on every recomposition, so each branch below follows the current tab with no extra
    // state.
    val isAttendanceSelected = selectedTitle.value.id == "2"
    val leftSelectedTitle = remember { mutableStateOf(leftTitles.first()) }

    // There are three separate item selections, so each list keeps its own choice. For example,
    // picking a commendation, then switching to attendance and back, shows that commendation still
    // selected.
    val selectedAttendanceItem = remember { mutableStateOf<EvaluationItem?>(null) }
    val selectedCommendationItem = remember { mutableStateOf<EvaluationItem?>(null) }
    val selectedToBeImprovedItem = remember { mutableStateOf<EvaluationItem?>(null) }

    // On the attendance tab the left view gets no sub-tabs and a null selected title. The praise
    // or needs-improvement choice is still kept in leftSelectedTitle for when the user returns.
    val leftTitlesCurrent = if (isAttendanceSelected) emptyList() else leftTitles
    val leftSelectedTitleCurrent = if (isAttendanceSelected) null else leftSelectedTitle.value
    val listItems = if (isAttendanceSelected) attendanceItems else {
        if (leftSelectedTitle.value.id == "0") commendationItems else toBeImprovedItems
    }
    // Always matches the list shown in listItems, so the highlighted item and the confirmed item
    // are the same.
    val selectedItemGe = if (isAttendanceSelected) selectedAttendanceItem.value else {
        if (leftSelectedTitle.value.id == "0") selectedCommendationItem.value else selectedToBeImprovedItem.value
    }
    // Keyed on students, so a new student list drops the old ticks. Tab switches reset it by hand
    // in onSelect.
    val selectedStudents = remember(students) { mutableStateOf(
            listOf<Student>()
    ) }
    // Keyed only on groups. Unlike student ticks, group ticks are not cleared by a tab switch.
    val selectedGroups = remember(groups) { mutableStateOf(listOf<EvaluationGroup>()) }
    Surface(
        modifier = modifier.padding(horizontal = 16.dp),
        shape = RoundedCornerShape(
            topStart = 0.dp, topEnd = 0.dp, bottomStart = 10.dp, bottomEnd = 10.dp
        ),
        color = Color(0xFF2C2C2C),
    )
    {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // On confirm, kind comes from the left sub-tab even on the group tab. Any tab id other
            // than "0" or "1" goes to the attendance callback, which takes no kind.
            EvaluationToolbar(
                items = titles,
                value = selectedTitle.value,
                { it.name },
                onSelect = {
                    if (it.id != selectedTitle.value.id) {
                        // Only a change to a different tab clears the ticked students. The rank
                        // command below is sent on every tap, even on the tab that is already
                        // open.
                        selectedTitle.value = it
                        selectedStudents.value = listOf()
                    }
                    when(it.id){
                        "0"-> CommandMonitor.sendRankPersonal("")
                        "1"-> CommandMonitor.sendRankGroup("")
                        "2"-> CommandMonitor.sendRankCheck("")
                    }
                },
                onCancel = onCancel,
                onConfirm = {
                    val kind = if (leftSelectedTitle.value.id == "0") EvaluationKind.COMMENDATION
                    else EvaluationKind.TO_BE_IMPROVED
                    when (selectedTitle.value.id) {
                        "0" -> onConfirm.invoke(selectedStudents.value, selectedItemGe, kind)
                        "1" -> onGroupConfirm.invoke(selectedGroups.value, selectedItemGe, kind)
                        else -> onAttendanceConfirm.invoke(selectedStudents.value, selectedItemGe)
                    }
                })
            // weight(1f) lets this row fill the height left under the toolbar. Inside it, the left
            // list and the grid split the width in a 2.1 to 7.1 ratio.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 16.dp, end = 16.dp, top = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                EvaluationLeftView(
                    modifier = Modifier.weight(2.1f),
                    titles = leftTitlesCurrent,
                    selectedTitle = leftSelectedTitleCurrent,
                    items = listItems,
                    selectedItem = selectedItemGe,
                    onSelectTitle = { leftSelectedTitle.value = it },
                    onSelect = {
                        if (isAttendanceSelected) {
                            selectedAttendanceItem.value = it
                        } else if (leftSelectedTitle.value.id == "0") {
                            selectedCommendationItem.value = it
                        } else {
                            selectedToBeImprovedItem.value = it
                        }
                    }
                )
                Spacer(modifier = Modifier.width(16.dp))
                // The group tab fills the grid with a lazy-grid content block, while the other two
                // tabs pass students straight to the grid.
                if (selectedTitle.value.id == "1"){
                    StudentsSelectGrid(
                        modifier = Modifier
                            .weight(7.1f)
                            .fillMaxHeight()
                            .background(Color(0xFF353535),
                                RoundedCornerShape(6.dp)
                            )
                    ) {
                        items(groups.size) {
                            GroupSelectItem(
                                group = groups[it],
                                modifier = Modifier,
                                selected = selectedGroups.value.contains(groups[it])
                            ) { g, selected ->
                                val selectedList = selectedGroups.value.toMutableList()
                                if (selected) {
                                    selectedList.add(g)
                                } else {
                                    selectedList.remove(g)
                                }
                                selectedGroups.value = selectedList
                            }
                        }
                    }
                }else{
                    // The individual and attendance tabs share this grid and the same
                    // selectedStudents list.
                    StudentsSelectGrid(
                        modifier = Modifier
                            .weight(7.1f)
                            .fillMaxHeight()
                            .background(
                                Color(0xFF353535),
                                RoundedCornerShape(6.dp)
                            ),
                        students = students,
                        selectedStudents = selectedStudents.value,
                        textColor = Color(0xFFFEFEFE)
                    ) { student, selected ->
                        val selectedList = selectedStudents.value.toMutableList()
                        if (selected) {
                            selectedList.add(student)
                        } else {
                            selectedList.remove(student)
                        }
                        selectedStudents.value = selectedList
                    }
                }
            }
        }
    }


}
