/*
 * Draws the grade screen's app bar with two action buttons, each navigating through the given
 * router: one to the add-grade route, the other to the join-grade route. The router defaults to
 * MainEmptyRouter when no router is passed.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRoute
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.PrimaryButton

/**年级 */
@Composable
fun GradeToolbar(router: MainRouter = MainEmptyRouter) {
    FlatAppBar(title = { Text(text = "年级") }, actions = {
        FlatButton(
            onClick = { router.navigate(MainRoute.GradeAdd) },
            contentPadding = PaddingValues(0.dp),
            content = { Text(text = "添加年级") }
        )
        PrimaryButton(
            onClick = { router.navigate(MainRoute.GradeJoin) },
            contentPadding = PaddingValues(0.dp),
            content = { Text(text = "加入年级") }
        )
    })
}
