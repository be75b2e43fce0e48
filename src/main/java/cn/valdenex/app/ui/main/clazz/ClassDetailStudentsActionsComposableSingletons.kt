/*
 * One cached lambda rendering the class detail actions for the STUDENT kind.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.runtime.Composable

internal val ClassDetailStudentsActionsLambda1: @Composable () -> Unit = {
    ClassDetailStudentsActions(
        kind = ClassDetailStudentsAction.STUDENT
    )
}
