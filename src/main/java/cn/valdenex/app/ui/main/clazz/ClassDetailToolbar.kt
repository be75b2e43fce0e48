/*
 * Draws the toolbar for a class detail screen, with a back button, a white title box that opens a
 * class picker, and an edit button. Tapping the title box sets a remembered flag. While that flag
 * is true, a ClassSelectDialog is composed after the app bar. The dialog's callback clears the
 * flag and passes any non-null choice to onSelect. The selected and classes arguments go to the
 * dialog unchanged.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.course.ClassSelectDialog
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.DrawableImage
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.PrimaryButton

@Composable
fun ClassDetailToolbar(
    title: String,
    modifier: Modifier = Modifier,
    router: MainRouter = MainEmptyRouter,
    selected: ClassInfo? = null,
    classes: List<ClassInfo> = emptyList(),
    onSelect: (ClassInfo) -> Unit = {},
    onClickEditClass: () -> Unit
) {
    // Controls whether the picker dialog is shown. It is held with remember, so it starts out
    // false again whenever this composable re-enters composition.
    val openState = remember { mutableStateOf(false) }
    // The back button and the picker box share the title slot. The edit button sits in the actions
    // slot and calls onClickEditClass directly.
    FlatAppBar(
        modifier = modifier,
        title = {
            BackButton(onClick = {
                router.pop()
            }) {}
            Row(
                modifier = Modifier
                    .background(Color.White)
                    .size(200.dp, 32.dp)
                    .padding(horizontal = 12.dp)
                    .clickable {
                        // The class picker only opens when there is something to pick from
                        if (classes.isNotEmpty()) {
                            // Changing this state causes a recomposition, which reaches the check
                            // below and shows the dialog.
                            openState.value = true
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    color = AppColor.onSurface,
                    fontSize = 12.sp,
                )
                // The chevron has no click handler of its own; a tap anywhere in the 200 by 32 dp
                // Row opens the picker.
                DrawableImage(drawableRes = R.drawable.ic_main_grade_chevron_down)
            }
        },
        actions = {
            PrimaryButton(
                onClick = onClickEditClass,
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(
                    text = stringResource(R.string.main_class_management_edit),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        },
    )
    if (openState.value) {
        // Keyed on onSelect, so a new caller lambda gives a new callback rather than a stale one.
        // A null result only closes the dialog.
        val onSelectDialog: (ClassInfo?) -> Unit = remember(openState, onSelect) {
            { info: ClassInfo? ->
                openState.value = false
                info?.let { onSelect(it) }
            }
        }
        ClassSelectDialog(
            selected = selected,
            classes = classes,
            title = "请选择班级",
            confirm = "确定",
            onSelect = onSelectDialog,
        )
    }
}
