/*
 * Supplies three preview lambdas for GroupAddNameView. They pass an empty list, one name and four
 * names, to show how the view lays out zero, one and several students.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.runtime.Composable

/**
 * The four-name list repeats one name three times, so these previews also show how the view
 * renders duplicate entries.
 */
@Suppress("ClassName")
object ComposableSingletonsGroupAddNameViewKt {
    //region GroupAddNameView - 空数据预览
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        val studentNameList: List<String> = listOf()
        GroupAddNameView(
            students = studentNameList
        )
    }
    //endregion

    //region GroupAddNameView - 单条数据预览
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        val studentNameList = listOf("小明")
        GroupAddNameView(
            students = studentNameList
        )
    }
    //endregion

    //region GroupAddNameView - 多条数据预览
    @JvmField
    val `lambda-3`: @Composable () -> Unit = {
        val studentNameList = listOf("小明", "小花", "小明", "小明")
        GroupAddNameView(
            students = studentNameList
        )
    }
    //endregion
}
