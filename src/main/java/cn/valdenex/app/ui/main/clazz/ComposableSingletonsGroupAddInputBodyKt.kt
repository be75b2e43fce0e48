/*
 * Supplies two preview lambdas that render GroupAddInputView with no kind set. One passes an empty
 * student list and the other passes a single student, to show the view in both states.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.runtime.Composable

/**
 * The second preview still passes an empty name, so only the student list differs between the two.
 */
@Suppress("ClassName")
object ComposableSingletonsGroupAddInputBodyKt {
    //region GroupAddInputBodyPreview - 空数据预览
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        val studentNameList: List<String> = listOf()
        GroupAddInputView(
            name = "",
            students = studentNameList,
            kind = null
        )
    }
    //endregion

    //region GroupAddInputBodyPreview - 有数据预览
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        val inputString = ""
        val studentNameList = listOf("小明")
        GroupAddInputView(
            name = inputString,
            students = studentNameList,
            kind = null
        )
    }
    //endregion
}
