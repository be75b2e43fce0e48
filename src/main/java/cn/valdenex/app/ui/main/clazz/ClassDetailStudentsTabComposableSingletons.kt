/*
 * One cached lambda rendering the class detail students tab for the STUDENT kind.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.runtime.Composable

internal val ClassDetailStudentsTabLambda1: @Composable () -> Unit = {
    ClassDetailStudentsTab(
        kind = ClassDetailStudentsAction.STUDENT
    )
}
