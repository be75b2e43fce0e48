/*
 * Renders a stateless student-entry form with name, class and gender fields inside
 * TwoPartInputView. The caller holds the field values and the active field (kind). A tap on a
 * field reports its StudentAddInputKind through onItemClick so the caller can update kind, and the
 * button calls onCreateClick.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.main.TwoPartInputItem
import cn.valdenex.app.ui.main.TwoPartInputView

/**
 * A null kind leaves every field unselected, because each item compares kind with one constant.
 * title and buttonTitle are string resource ids.
 */
@Composable
fun StudentAddInputView(
    name: String,
    clazz: String,
    gender: String,
    kind: StudentAddInputKind?,
    modifier: Modifier = Modifier,
    title: Int = R.string.main_class_student_add_title,
    buttonTitle: Int = R.string.main_class_student_add,
    onCreateClick: () -> Unit = {},
    onItemClick: (StudentAddInputKind) -> Unit = {},
) {
    TwoPartInputView(title, buttonTitle, modifier, onButtonClick = onCreateClick) {
        TwoPartInputItem(
            value = name,
            hint = R.string.main_class_student_hint_name,
            selected = kind == StudentAddInputKind.NAME,
            onClick = { onItemClick(StudentAddInputKind.NAME) }
        )
        TwoPartInputItem(
            value = clazz,
            hint = R.string.main_class_student_hint_class,
            selected = kind == StudentAddInputKind.CLASS,
            onClick = { onItemClick(StudentAddInputKind.CLASS) }
        )
        TwoPartInputItem(
            value = gender,
            hint = R.string.main_class_student_hint_gender,
            selected = kind == StudentAddInputKind.GENDER,
            onClick = { onItemClick(StudentAddInputKind.GENDER) }
        )
    }
}
