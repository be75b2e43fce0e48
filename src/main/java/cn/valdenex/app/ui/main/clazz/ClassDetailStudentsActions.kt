/*
 * Draws a row with two toggle buttons that switch a class view between students and groups, plus
 * an add button at the right whose icon, label and reported action follow the current selection.
 * The caller holds the selected kind and passes it in. Taps on a toggle report the chosen kind
 * through onClick, and a tap on the add button reports ADD_STUDENT or ADD_GROUP through
 * onAddClick. Nothing is remembered here, so the highlight moves only when the caller recomposes
 * with a new kind.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.FlatButtonDefaults

/**
 * Label for the add button. The when is an expression over the enum, so it must cover every
 * constant; a new constant will not compile until it gets a label here.
 */
val ClassDetailStudentsAction.title: String
    get() = when (this) {
        ClassDetailStudentsAction.STUDENT -> "添加学生"
        ClassDetailStudentsAction.GROUP -> "创建小组"
    }

@Composable
fun ClassDetailStudentsActions(
    kind: ClassDetailStudentsAction,
    modifier: Modifier = Modifier,
    onAddClick: (ClassDetailAction) -> Unit = {},
    onClick: (ClassDetailStudentsAction) -> Unit = {}
) {


    // The selected toggle gets a primary background with white content, and the other gets a white
    // background with onSurface content. For example, kind = GROUP makes the group button primary
    // and the student button white.
    val studentButtonBackground =
        if (kind == ClassDetailStudentsAction.STUDENT) AppColor.primary else Color.White
    val groupButtonBackground =
        if (kind == ClassDetailStudentsAction.GROUP) AppColor.primary else Color.White
    val studentButtonContent =
        if (kind == ClassDetailStudentsAction.STUDENT) Color.White else AppColor.onSurface

    val groupButtonContent =
        if (kind == ClassDetailStudentsAction.GROUP) Color.White else AppColor.onSurface

    // Picked from the same kind as the label, so icon and text always describe the same add
    // action.
    val actionIcon = when (kind) {
        ClassDetailStudentsAction.STUDENT -> R.drawable.ic_main_grade_add_students
        ClassDetailStudentsAction.GROUP -> R.drawable.ic_main_grade_add_group
    }


    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

        // Zero content padding lets the Text padding alone set the button size: 25dp on each side
        // and 10dp above and below.
        FlatButton(
            onClick = {
                onClick(ClassDetailStudentsAction.STUDENT)
            },
            colors = FlatButtonDefaults.text(
                contentColor = studentButtonContent,
                backgroundColor = studentButtonBackground
            ),
            contentPadding = PaddingValues(0.dp)
        ) {

            Text("学生", modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),fontSize = 12.sp)

        }
        Spacer(modifier= Modifier.width(10.dp))
        FlatButton(
            onClick = {
                onClick(ClassDetailStudentsAction.GROUP)
            },
            colors = FlatButtonDefaults.text(
                contentColor = groupButtonContent,
                backgroundColor = groupButtonBackground
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text("小组", modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),fontSize = 12.sp)

        }

        // The weighted spacer takes all leftover width, which pushes the add button to the row's
        // end edge.
        Spacer(modifier= Modifier.weight(1f))
        FlatButton(
            onClick = {
                if (kind == ClassDetailStudentsAction.STUDENT) {
                    onAddClick(ClassDetailAction.ADD_STUDENT)
                } else {
                    onAddClick(ClassDetailAction.ADD_GROUP)
                }
            },
            contentPadding = PaddingValues(0.dp)
        ) {
            // The icon's 6dp end padding, with the label's zero start padding, makes a 6dp gap
            // between icon and text.
            Image(
                modifier = Modifier
                    .padding(start = 12.dp, top = 10.dp, end = 6.dp, bottom = 10.dp)
                    .size(14.dp),
                painter = painterResource(id = actionIcon), contentDescription = null
            )
            Text(kind.title, modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),fontSize = 12.sp)

        }

    }
}

@Preview(showBackground = true)
@Composable
fun ClassDetailStudentsActionsPreview() {
    AppTheme {

    }
}
