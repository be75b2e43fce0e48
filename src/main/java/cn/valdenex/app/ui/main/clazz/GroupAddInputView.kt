/*
 * Builds a group-creation form on TwoPartInputView with a name field and a member field. The
 * caller owns all state: it passes the current values and which field is active, and it receives
 * taps through onItemClick and onCreateClick.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.main.TwoPartInputItem
import cn.valdenex.app.ui.main.TwoPartInputView

/**
 * kind selects which field is highlighted, and a null kind highlights neither field.
 */
@Composable
fun GroupAddInputView(
    name:String,
    students:List<String>,
    kind: AddGroupInputKind?,
    modifier: Modifier = Modifier,
    @StringRes title:Int = R.string.main_class_group_add_title,
    @StringRes buttonTitle:Int = R.string.main_class_group_add_create,
    onCreateClick:()->Unit = {},
    onItemClick:(type:AddGroupInputKind)->Unit = {}
){
    TwoPartInputView(
        title = title,
        buttonTitle = buttonTitle,
        onButtonClick = onCreateClick,
        modifier = modifier,
        titlePadding = PaddingValues(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 27.dp),
        verticalArrangement = Arrangement.Top
    ) {
        TwoPartInputItem(
            value = name,
            hint = R.string.main_class_group_hint_name,
            selected = kind == AddGroupInputKind.NAME,
            onClick = { onItemClick(AddGroupInputKind.NAME) }
        )
        // Once any student is chosen, this field shows a fixed label rather than the names, and
        // its bottom padding shrinks from 36dp to 8dp so the list below supplies the 36dp gap
        // instead.
        TwoPartInputItem(
            value = if (students.isEmpty()) "" else "已选择成员",
            hint = R.string.main_class_group_hint_student,
            modifier = Modifier.padding(top = 16.dp, bottom = if (students.isEmpty()) 36.dp else 8.dp),
            selected = kind == AddGroupInputKind.STUDENT,
            onClick = { onItemClick(AddGroupInputKind.STUDENT) }
        )
        // The member list appears only when students is non-empty, at a fixed height of 100dp.
        if (students.isNotEmpty()){
            GroupAddNameView(
                Modifier
                    .padding(bottom = 36.dp)
                    .height(100.dp),
                students
            )
        }
    }
}
