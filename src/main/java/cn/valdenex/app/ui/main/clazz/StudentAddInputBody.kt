/*
 * A Compose form row for adding a student: it keeps the chosen class, the chosen gender and the
 * typed name in remembered state, shows them through StudentAddInputView, and hands all three to
 * onButtonClick when create is tapped. Tapping a field records which input kind is active. Class
 * and gender show a selection list beside the summary, while name opens a single-input alert.
 * Nothing is required before create, so the caller may receive null choices and an empty name.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.view.SingleInputAlert

@Composable
fun StudentAddInputBody(
    modifier: Modifier = Modifier,
    classes: List<NamedValue> = emptyList(),
    genders: List<NamedValue> = emptyList(),
    onButtonClick: (NamedValue?, NamedValue?, String) -> Unit = { _, _, _ -> },
) {
    // Only this flag controls the name alert; inputKind is not reset when the alert closes, so it
    // stays NAME afterwards.
    val isOpen = remember { mutableStateOf(false) }
    val classNamedValue = remember { mutableStateOf<NamedValue?>(null) }
    val genderNamedValue = remember { mutableStateOf<NamedValue?>(null) }
    val nameValue = remember { mutableStateOf("") }
    val inputKind = remember { mutableStateOf<StudentAddInputKind?>(null) }
    // An empty string stands in when nothing has been picked yet.
    val className = classNamedValue.value?.name ?: ""
    val genderName = genderNamedValue.value?.name ?: ""
    Row(modifier = modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The keys are the state holders, not their values, so this lambda survives recomposition
        // and reads .value at click time, giving the current selections.
        val onButtonClickCallback = remember(onButtonClick, classNamedValue, genderNamedValue, nameValue) {
            {onButtonClick(classNamedValue.value, genderNamedValue.value, nameValue.value)}
        }
        val onInputKindChange = remember(inputKind, isOpen) {
            { kind: StudentAddInputKind ->
                inputKind.value = kind
                // Only NAME opens a dialog; CLASS and GENDER are handled by the when below.
                if (kind == StudentAddInputKind.NAME) {
                    isOpen.value = true
                }
            }
        }
        StudentAddInputView(
            nameValue.value, className, genderName, inputKind.value, Modifier.weight(4f),
            onCreateClick = onButtonClickCallback,
            onItemClick = onInputKindChange
        )

        // Each branch fills 5 weight units (3.4 + 1.6, or 5), so with the view's 4 the row always
        // totals 9 and the summary keeps the same width.
        when(inputKind.value) {
            StudentAddInputKind.CLASS -> {
                // Picking an item stores it but leaves inputKind as is, so the list stays visible.
                val onClassChange = remember(classNamedValue) { { namedValue: NamedValue -> classNamedValue.value = namedValue } }
                AddClassSelectView(
                    modifier = Modifier.weight(3.4f),
                    selected = classNamedValue.value,
                    items = classes,
                    keySelector = { it.id },
                    textSelector = { it.name },
                    onSelect = onClassChange
                )
                Spacer(modifier = Modifier.weight(1.6f))
            }
            StudentAddInputKind.GENDER -> {
                val onGenderChange = remember(genderNamedValue) { { namedValue: NamedValue -> genderNamedValue.value = namedValue } }
                AddClassSelectView(
                    modifier = Modifier.weight(3.4f),
                    selected = genderNamedValue.value,
                    items = genders,
                    keySelector = { it.id },
                    textSelector = { it.name },
                    onSelect = onGenderChange
                )
                Spacer(modifier = Modifier.weight(1.6f))
            }
            else -> {
                Spacer(modifier = Modifier.weight(5f))
            }
        }

    }
    // The alert is emitted outside the Row, so the row's weights and padding do not apply to it.
    if (isOpen.value) {
        val onNameChange = remember(nameValue, isOpen) {
            { newName: String, isCancel: Boolean ->
                if (!isCancel) {
                    nameValue.value = newName
                }
                isOpen.value = false
            }
        }
        SingleInputAlert(
            title = R.string.main_class_student_add_alert_title,
            value = nameValue.value,
            onFinish = onNameChange
        )
    }
}
