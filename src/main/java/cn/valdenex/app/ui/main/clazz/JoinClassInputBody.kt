/*
 * Lets the user pick a phase, then a grade, then a class from cascading lists, and passes the
 * chosen class to onButtonClick. AddClassInputView shows the three current choices and reports
 * which field is active, and the matching AddClassSelectView list appears beside it. Choosing a
 * phase takes its grades from the grades map or asks for them through onRequestGrades. Activating
 * the name field with both phase and grade set loads classes through onLoadClasses in a coroutine.
 * Changing a higher choice clears the choices below it.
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.view.Toast
import kotlinx.coroutines.launch

@Composable
fun JoinClassInputBody(
    onLoadClasses: suspend (NamedValue, NamedValue) -> List<NamedValue>,
    modifier: Modifier = Modifier,
    phases: List<NamedValue> = emptyList(),
    grades: Map<String, List<NamedValue>> = emptyMap(),
    onRequestGrades: (NamedValue) -> Unit = {},
    onButtonClick: (NamedValue?) -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    var phase by remember { mutableStateOf<NamedValue?>(null) }
    var grade by remember { mutableStateOf<NamedValue?>(null) }
    // Keyed on grades and phases, so this is rebuilt when grades arrive after onRequestGrades and
    // the already chosen phase then shows its list. Lookup is by phase name and gives an empty
    // list when no phase is chosen or the map has no entry.
    var localGrades by remember(grades, phases) { mutableStateOf(phase?.name?.let(grades::get) ?: emptyList()) }
    var localClasses by remember { mutableStateOf<List<NamedValue>?>(null) }
    var name by remember { mutableStateOf<NamedValue?>(null) }
    var kind by remember { mutableStateOf<AddClassInputKind?>(null) }
    var toast by remember { mutableStateOf<String?>(null) }

    // The toast stays on screen while the text is non-null, and its dismiss callback clears it.
    toast?.let { Toast(it) { toast = null } }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AddClassInputView(
            grade?.name.orEmpty(),
            phase?.name.orEmpty(),
            name?.name.orEmpty(),
            kind,
            Modifier.weight(4f),
            R.string.main_class_management_join_title,
            R.string.main_class_management_join_create,
            { onButtonClick(name) },
            {
                kind = it
                if (it == AddClassInputKind.NAME) {
                    // Delegated state cannot be smart-cast, so local copies are null-checked, and
                    // the coroutine uses the values from the moment of the tap.
                    val selectedPhase = phase
                    val selectedGrade = grade
                    if (selectedPhase != null && selectedGrade != null) {
                        coroutineScope.launch {
                            localClasses = onLoadClasses(selectedPhase, selectedGrade)
                            // A null or empty result shows a toast saying no class matches. The
                            // inner when below then hides the class list.
                            if (localClasses.isNullOrEmpty()) toast = "当前选项没有匹配的班级"
                        }
                    }
                }
            },
        )
        // The inner when keeps the active kind only when it has options. For example, kind GRADE
        // with an empty localGrades gives null, so only the 5f spacer is drawn.
        when (
            when (kind) {
                AddClassInputKind.PHASE -> if (phases.isNotEmpty()) AddClassInputKind.PHASE else null
                AddClassInputKind.GRADE -> if (localGrades.isNotEmpty()) AddClassInputKind.GRADE else null
                AddClassInputKind.NAME -> if (localClasses.isNullOrEmpty()) null else AddClassInputKind.NAME
                else -> null
            }
        ) {
            AddClassInputKind.PHASE -> {
                AddClassSelectView(
                    Modifier.weight(3.4f),
                    phase,
                    phases,
                    { it.id },
                    { it.name },
                    {
                        // Picking the same phase again does nothing, so the grade and class
                        // choices are kept.
                        if (phase != it) {
                            phase = it
                            localClasses = null
                            name = null
                            val phaseGrades = grades[it.name]
                            if (phaseGrades == null) {
                                localGrades = emptyList()
                                grade = null
                                onRequestGrades(it)
                            } else {
                                localGrades = phaseGrades
                                // The grade is kept only if it is equal to an entry in the new
                                // phase's list.
                                if (grade !in phaseGrades) grade = null
                            }
                        }
                    },
                )
                // 3.4f plus 1.6f equals the 5f of the fallback spacer, so the row splits its width
                // the same way whichever list is shown.
                Spacer(Modifier.weight(1.6f))
            }

            AddClassInputKind.GRADE -> {
                AddClassSelectView(
                    Modifier.weight(3.4f),
                    grade,
                    localGrades,
                    { it.id },
                    { it.name },
                    {
                        if (grade != it) {
                            grade = it
                            // The class list depends on the grade, so it is dropped here and
                            // reloads the next time the name field is activated.
                            localClasses = null
                            name = null
                        }
                    },
                )
                Spacer(Modifier.weight(1.6f))
            }

            AddClassInputKind.NAME -> {
                AddClassSelectView(
                    Modifier.weight(3.4f),
                    name,
                    localClasses.orEmpty(),
                    { it.id },
                    { it.name },
                    { name = it },
                )
                Spacer(Modifier.weight(1.6f))
            }

            else -> Spacer(Modifier.weight(5f))
        }
    }
}
