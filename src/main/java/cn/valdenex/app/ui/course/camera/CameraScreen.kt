/*
 * Shows a two-pane queue picker: the right pane lists queues from the view model's state in a
 * three-column grid, and the left pane previews the chosen queue and sends it when confirmed.
 * CameraScreen collects the view model's uiState and starts fetchData once per view model. Tapping
 * a grid tile hands that QueueInfo to the view model's selectQueue, and the highlight and preview
 * follow selectQueue in the state. The confirm button turns the selection into a small JSON
 * command for CommandMonitor.sendMessage. QueueItems draws one tile, and its colours depend on the
 * select flag.
 */
package cn.valdenex.app.ui.course.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.QueueInfo
import cn.valdenex.app.ui.course.DiabloAppBar
import cn.valdenex.app.ui.course.DiabloFunctionalArea
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage
import cn.valdenex.app.view.PrimaryButton

import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor

@Composable
fun CameraScreen(
    viewModel: CameraViewModel
) {
    // collectAsState turns the view model's stream into Compose state, so every read of
    // uiState.value below recomposes when a new state is emitted.
    val uiState = viewModel.uiState.collectAsState()
    // Keyed on viewModel, so fetchData runs on first composition and again only if a different
    // view model instance is passed in, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    Scaffold(
        topBar = {
            DiabloAppBar(
                backText = stringResource(id = R.string.assemblyQueue),
                isShowSync = false,
                onClickBack = { viewModel.router.pop() },
                onClickSync = {})
        }
    ) {
        // padding(it) applies the Scaffold's inner padding so the content starts below the top
        // bar.
        DiabloFunctionalArea(modifier = Modifier.padding(it), leftFun = {
            Column(
                modifier = Modifier.fillMaxSize().padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // A 119/130 ratio makes the box slightly taller than wide, and BottomStart pins
                // the label panel to the bottom edge, over the background image.
                Box(
                    modifier = Modifier.fillMaxWidth().aspectRatio(119 / 130f),
                    contentAlignment = Alignment.BottomStart
                ) {
                    DrawableImage(
                        drawableRes = R.drawable.ic_student_test_empty_bg,
                        modifier = Modifier.fillMaxWidth().aspectRatio(300 / 280f)
                            .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 64.dp)
                    )
                    Box(
                        modifier = Modifier.fillMaxWidth().height(97.dp).aspectRatio(238 / 97f)
                            .background(
                                AppColor.x343435,
                                shape = RoundedCornerShape(6.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the selected queue's name, or a fixed prompt while nothing is
                        // selected.
                        Text(
                            text = if (uiState.value.selectQueue != null) uiState.value.selectQueue?.queueName!! else "请选择",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.size(30.dp))
                PrimaryButton(
                    onClick = {
                        if (uiState.value.selectQueue != null) {
                            // This branch runs only with a selection, so a click with nothing
                            // chosen does nothing. A queue named A becomes a map with type
                            // Aggregate and AggregateType A.
                            val map = HashMap<String, String>()
                            map["type"] = "Aggregate"
                            map["AggregateType"] = uiState.value.selectQueue?.queueName!!
                            val gson = Gson()
                            // Gson writes the HashMap as a flat JSON object of string fields, with
                            // keys in HashMap iteration order rather than insertion order.
                            val jsonString = gson.toJson(map)
                            CommandMonitor.sendMessage(jsonString)
                        }
                    },
                    modifier = Modifier.height(39.dp).width(150.dp)) {
                    Text(text = "确定")
                }
            }
        }, rightList = {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3)
            ) {
                // While queueList is null the grid body returns early and shows no tiles.
                val list = uiState.value.queueList ?: return@LazyVerticalGrid
                // queueId is the item key, so a tile keeps its identity when the list changes;
                // Compose requires these keys to be unique, and duplicate ids make it throw.
                items(list.size, { idx -> list[idx].queueId }) { idx ->
                    val item = list[idx]
                    // Selection is matched by queueId, so the highlight follows the selected queue
                    // even when the list holds a different instance with the same id.
                    QueueItems(
                        queue = item,
                        select = uiState.value.selectQueue?.queueId == item.queueId,
                        onClickQueue = viewModel::selectQueue
                    )
                }
            }
        })
    }
}

/**
 * Opts into the experimental Material API for the clickable Surface overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QueueItems(
    queue: QueueInfo,
    select: Boolean,
    onClickQueue: (QueueInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 8dp padding sits before background, so the gap between tiles stays uncoloured.
    // aspectRatio 275/150 then sets the tile height from its width, and 10dp of inner padding
    // follows.
    Surface(
        onClick = { onClickQueue(queue) },
        modifier = modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp).background(
            if (select) AppColor.primary else AppColor.x343435,
            shape = RoundedCornerShape(6.dp)
        ).aspectRatio(275 / 150f).padding(horizontal = 10.dp)
    ) {
        // wrapContentHeight with CenterVertically centres the two text lines vertically inside the
        // tile.
        Column(
            modifier = Modifier.background(
                if (select) AppColor.primary else AppColor.x343435
            ).wrapContentHeight(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = queue.queueName, color = Color.White, fontSize = 16.sp)
            Spacer(modifier = Modifier.size(10.dp))
            // Subtitle colour switches to a lighter accent on the selected tile.
            Text(
                text = "集合列队",
                color = if (select) AppColor.xB0F4ED else AppColor.x999,
                fontSize = 12.sp
            )
        }
    }
}
