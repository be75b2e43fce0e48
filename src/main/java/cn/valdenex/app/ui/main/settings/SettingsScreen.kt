/*
 * Renders a settings screen from a view model's state and user-info flows, drawing up to three
 * modal dialogs over a scaffold that holds a toolbar and a body. Each dialog is composed while its
 * state flag is true, and every dismiss path calls showCloseDialog(false). The confirm button in
 * the close dialog calls pcLogout before showCloseDialog(false). The toolbar action forwards to
 * logout, and the body receives the state, the dialog toggle, the router and the user info.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.FlatDialog

@Composable
fun SettingsScreen(viewModel: SettingsViewModel) {
    // collectAsState subscribes to the flows, so each new emission recomposes the screen with the
    // latest values for the dialogs and the body.
    val state by viewModel.state.collectAsState()
    val userInfo by viewModel.userInfo.collectAsState()
    LaunchedEffect("SettingsScreen.launch") {
    }
    // The three flags are checked independently, so several dialogs can be composed at once if
    // more than one flag is true.
    if (state.isShowPCLogoutError) {
        FlatDialog(
            onDismissRequest = { viewModel.showCloseDialog(false) },
            confirmButton = null,
            modifier = Modifier.width(270.dp),
            dismissButton = {
                TextButton(
                    onClick = { viewModel.showCloseDialog(false) },
                    content = {
                        Text("关闭")
                    }
                )
            },
            content = {
                Text("请检查网络状况并重启应用程序")
            })
    }
    if (state.isShowPCLogoutSuccess) {
        FlatDialog(
            onDismissRequest = { viewModel.showCloseDialog(false) },
            confirmButton = null,
            modifier = Modifier.width(270.dp),
            dismissButton = {
                TextButton(
                    onClick = { viewModel.showCloseDialog(false) },
                    content = {
                        Text("提交成功")
                    }
                )
            },
            content = {
                Text("命令已发送")
            })
    }
    // Confirm runs pcLogout first and then hides this dialog; the two result dialogs above appear
    // only when the view model sets their flags.
    if (state.isShowCloseDialog) {
        FlatDialog(
            onDismissRequest = { viewModel.showCloseDialog(false) },
            modifier = Modifier.width(270.dp),
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.pcLogout()
                        viewModel.showCloseDialog(false)
                    },
                    content = {
                        Text("确定")
                    }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { viewModel.showCloseDialog(false) },
                    content = {
                        Text("取消")
                    }
                )
            },
            content = {
                Text("即使退出登陆状态，应该退出也应该退出")
            })
    }
    // The scaffold's paddingValues are applied to the body so its content is laid out below the
    // top bar.
    Scaffold(
        topBar = { SettingsToolbar(viewModel::logout) },
        content = { paddingValues ->
            SettingsBody(
                state, viewModel::showCloseDialog,
                router = viewModel.router,
                modifier = Modifier.padding(paddingValues),
                info = userInfo
            )
        }
    )
}

/**
 * The default no-op onLogout lets the toolbar be composed without a handler.
 */
@Composable
private fun SettingsToolbar(
    onLogout: () -> Unit = {}
) {
    FlatAppBar(
        title = {
            Text(text = "设置")
        },
        actions = {
            FlatButton(
                onClick = onLogout,
                content = {
                    Text(text = "退出登录")
                })
        })
}
