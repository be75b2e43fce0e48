/*
 * Builds the change-password page as a Scaffold. Its top bar holds a back button that leaves the
 * page by popping the view model's router. Its body is ChangePasswordBody, padded by the
 * Scaffold's inner padding so the content stays clear of the bar.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.valdenex.app.android.R
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar

/**
 * 修改密码界面
 * @param modifier 修饰器
 * @param viewModel 修改密码使用的viewModel
 */
@Composable
fun ChangePasswordScreen(
    modifier: Modifier = Modifier,
    viewModel: ChangePasswordViewModel
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(title = R.string.main_change_password_title) {
                        // Going back relies on the router held by the view model rather than on a
                        // callback passed in.
                        viewModel.router.pop()
                    }
                }
            )
        },
        content = { paddingValues ->
            ChangePasswordBody(modifier = Modifier.padding(paddingValues), viewModel = viewModel)
        }
    )
}
