/*
 * Shows the download management screen: it collects the view model's state as Compose state, asks
 * the view model to fetch data when the screen enters composition, and draws a top bar above a
 * body list. The top bar picks its buttons from the state's edit flag. In edit mode one button
 * selects all remaining items and another leaves edit mode; otherwise a tinted button enters edit
 * mode. The body gets the edit flag, the item pairs, the selected ids and the view model's
 * selection callback, so selections from the list and the top bar both go through the view model.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.FlatButtonDefaults

@Composable
fun DownloadScreen(
    viewModel: DownloadViewModel,
    modifier: Modifier = Modifier,
    router: MainRouter = MainEmptyRouter
) {
    // Reading state.value inside the click lambdas gives the latest emission at click time, and
    // each new emission recomposes the screen.
    val state = viewModel.state.collectAsState()

    // A constant key makes the fetch run once per entry into composition, not again on each
    // recomposition.
    LaunchedEffect(key1 = "DownloadScreen.launch") {
        viewModel.fetchData()
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(title = R.string.main_download_management_title) {
                        router.pop()
                    }
                },
                actions = {
                    if (state.value.isEdit) {
                        FlatButton(
                            onClick = {
                                // Select every item that is not selected yet
                                val selectIds = state.value.selectList.map {
                                    it.id
                                }
                                state.value.items.forEach {
                                    if (!selectIds.contains(it.first.id)) {
                                        viewModel.selectItem(it.first)
                                    }
                                }
                            }
                        ) {
                            Text("全选")
                        }
                        FlatButton(
                            onClick = {

                            }
                        ) {
                            Text("删除")
                        }
                        FlatButton(
                            onClick = {
                                viewModel.changeEdit()
                            }
                        ) {
                            Text("取消")
                        }
                    } else {
                        FlatButton(
                            onClick = {

                            }
                        ) {
                            Text("同步")
                        }
                        FlatButton(
                            colors = FlatButtonDefaults.text(
                                contentColor = colorResource(id = R.color.color_2ab4a6)
                            ),
                            onClick = {
                                viewModel.changeEdit()
                            }
                        ) {
                            Text("管理")
                        }
                    }
                }
            )
        }
    ) {
        // Scaffold's padding keeps the body clear of the top bar, and selection is passed down as
        // ids only.
        DownloadScreenBody(
            Modifier.padding(it),
            state.value.isEdit,
            state.value.items,
            state.value.selectList.map { it.id },
            viewModel::selectItem
        )
    }
}
