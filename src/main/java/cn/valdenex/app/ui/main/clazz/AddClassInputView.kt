/*
 * Renders an add-class input panel with three selectable fields (phase, grade and name), a title
 * and a create button, all inside a TwoPartInputView. The resource-id overload resolves its
 * strings with stringResource and forwards to the String overload, which builds the layout. The
 * caller owns all state: it passes in the field values and the currently selected kind. Field taps
 * come back through onItemClick and the button tap through onCreateClick. Two previews render each
 * selection state.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.main.TwoPartInputItem
import cn.valdenex.app.ui.main.TwoPartInputView
import cn.valdenex.app.ui.theme.AppTheme

/**
 * Resource overload: resolves title and buttonTitle during composition and forwards every other
 * argument unchanged. The String overload has no default title, so a call with only the four
 * values, as in the first preview, lands here and gets the add title and the create button text.
 */
@Composable
fun AddClassInputView(
    grade: String,
    phase: String,
    name: String,
    kind: AddClassInputKind?,
    modifier: Modifier = Modifier,
    @StringRes title: Int = R.string.main_class_management_add_title,
    @StringRes buttonTitle: Int = R.string.main_class_management_add_create,
    onCreateClick: () -> Unit = {},
    onItemClick: (AddClassInputKind) -> Unit = {},
) = AddClassInputView(
    grade,
    phase,
    name,
    kind,
    modifier,
    stringResource(title),
    stringResource(buttonTitle),
    onCreateClick,
    onItemClick,
)

/**
 * String overload: takes already-resolved text; the title must be given, the button defaults to an
 * empty string.
 */
@Composable
fun AddClassInputView(
    grade: String,
    phase: String,
    name: String,
    kind: AddClassInputKind?,
    modifier: Modifier = Modifier,
    title: String,
    buttonTitle: String = "",
    onCreateClick: () -> Unit = {},
    onItemClick: (AddClassInputKind) -> Unit = {},
) {
    // onCreateClick becomes the panel's button handler. A null kind matches none of the three
    // comparisons below, so no item is shown as selected.
    TwoPartInputView(title, buttonTitle, modifier, onButtonClick = onCreateClick) {
        // Items show phase, grade, name in that order, unlike the parameter order. Only the item
        // matching kind gets selected = true. Each click reports its own kind to onItemClick.
        TwoPartInputItem(
            value = phase,
            hint = R.string.main_class_management_phase,
            selected = kind == AddClassInputKind.PHASE,
            onClick = { onItemClick(AddClassInputKind.PHASE) },
        )
        TwoPartInputItem(
            value = grade,
            hint = R.string.main_class_management_grade,
            selected = kind == AddClassInputKind.GRADE,
            onClick = { onItemClick(AddClassInputKind.GRADE) },
        )
        TwoPartInputItem(
            value = name,
            hint = R.string.main_class_management_name,
            selected = kind == AddClassInputKind.NAME,
            onClick = { onItemClick(AddClassInputKind.NAME) },
        )
    }
}

@Preview
@Composable
fun AddClassInputViewPreview() {
    AppTheme {
        Column(
            Modifier
                .background(AppTheme.colorScheme.appBackground)
                .padding(16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Every row gets the same values; only the selected kind differs.
            AddClassInputView("1", "一", "1", AddClassInputKind.PHASE)
            AddClassInputView("1", "一", "1", AddClassInputKind.GRADE)
            AddClassInputView("1", "一", "1", AddClassInputKind.NAME)
        }
    }
}

/**
 * Passing a String title picks the String overload, so buttonTitle stays empty in these rows,
 * unlike in the first preview.
 */
@Preview
@Composable
fun AddClassInputViewPreview2() {
    AppTheme {
        Column(
            Modifier
                .background(AppTheme.colorScheme.appBackground)
                .padding(16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            AddClassInputView("1", "一", "1", AddClassInputKind.PHASE, title = "添加班级")
            AddClassInputView("1", "一", "1", AddClassInputKind.GRADE, title = "添加班级")
            AddClassInputView("1", "一", "1", AddClassInputKind.NAME, title = "添加班级")
        }
    }
}
