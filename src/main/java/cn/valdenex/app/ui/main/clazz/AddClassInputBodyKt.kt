/*
 * Composable row for adding a class. The left input view shows the chosen phase, grade and name,
 * and the item the user taps decides what fills the right side: a phase list, a grade list or an
 * empty spacer. Grades are looked up in the supplied map by phase name. When a phase has no entry
 * yet, the caller is asked to load it through onRequestGrades. The name is typed in a popup alert,
 * and the create click hands over the current phase, grade and name, which may still be null or
 * empty.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.view.SingleInputAlert

@Composable
fun AddClassInputBody(
    modifier: Modifier = Modifier,
    phases: List<NamedValue> = emptyList(),
    grades: Map<String, List<NamedValue>> = emptyMap(),
    onRequestGrades: (NamedValue) -> Unit = {},
    onButtonClick: (NamedValue?, NamedValue?, String) -> Unit = { _, _, _ -> }
) {
    // Controls the name alert, which is drawn outside the Row.
    var inputOpen by remember { mutableStateOf(false) }
    var phase by remember { mutableStateOf<NamedValue?>(null) }
    var grade by remember { mutableStateOf<NamedValue?>(null) }
    var name by remember { mutableStateOf("") }
    // Holds the item the user tapped last; null and NAME both fall to the else branch, which shows
    // only a spacer.
    var kind: AddClassInputKind? by remember { mutableStateOf(null) }
    Row(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // Unselected values are shown as empty strings.
        val gradeName = grade?.name ?: ""
        val phaseName = phase?.name ?: ""
        AddClassInputView(
            grade = gradeName,
            phase = phaseName,
            name = name,
            kind = kind,
            modifier = Modifier.weight(4f),
            title = R.string.main_class_management_add_title,
            onCreateClick = { onButtonClick(phase, grade, name) },
            onItemClick = { kind = it; if (it == AddClassInputKind.NAME) { inputOpen = true } }
        )
        when (kind) {
            AddClassInputKind.PHASE -> {
                AddClassSelectView(
                    modifier = Modifier.weight(3.4f),
                    selected = phase,
                    items = phases,
                    keySelector = { it.id },
                    textSelector = { it.name },
                    onSelect = { if (it != phase) {
                        // The grade is cleared when grades are unknown for the new phase, and also
                        // when the old grade is not in the new phase's list. Re-selecting the
                        // current phase changes nothing.
                        phase = it

                        // Grades of the new phase are either cached or have to be requested
                        val count = grades[it.name]
                        if (count == null) {
                            grade = null
                            onRequestGrades(it)
                        } else {
                            if (!count.contains(grade)) {
                                grade = null
                            }
                        }
                    } }
                )
                // The weights add up to 4 + 3.4 + 1.6 = 9, the same as 4 + 5 in the other
                // branches, so the input view keeps its width.
                Spacer(modifier = Modifier.weight(1.6f))
            }
            AddClassInputKind.GRADE -> {
                // Without a phase there is no key to look up grades, so only a spacer of the same
                // weight is shown.
                if (phase == null) {
                    Spacer(modifier = Modifier.weight(5f))
                } else {
                    // The list is empty until the caller supplies a grades map that holds this
                    // phase.
                    val gradeList = grades[phase?.name] ?: listOf()
                    AddClassSelectView(
                        modifier = Modifier.weight(3.4f),
                        selected = grade,
                        items = gradeList,
                        keySelector = { it.id },
                        textSelector = { it.name },
                        onSelect = { grade = it }
                    )
                    Spacer(modifier = Modifier.weight(1.6f))
                }
            }
            else -> Spacer(modifier = Modifier.weight(5f))
        }
    }
    if (inputOpen) {
        SingleInputAlert(
            title = R.string.main_class_add_alert_title,
            onFinish = { value, cancelled ->
                if (!cancelled) {
                    name = value
                }
                inputOpen = false
            }
        )
    }
}
