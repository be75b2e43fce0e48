/*
 * Renders the queue selection screen with Compose. It collects the view model's uiState, runs
 * fetchData once per view model instance, and splits the area into a left panel and a right
 * three-column grid of queues. The left panel names the selected queue and shows a next button.
 * Tapping a grid tile calls selectQueue, and the new state flows back through uiState to highlight
 * that tile and show its name in the panel. The next button calls start only when a queue is
 * selected, and the app bar's back action pops the router.
 */
package cn.valdenex.app.ui.course.queue

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

/**
 * Row-scoped composable label that shows the localized start string.
 */
private val testQueueStartLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.start))
}

@Composable
fun TestQueueScreen(viewModel: TestQueueViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the view model, so recomposition does not refetch; a different view model instance
    // restarts the effect, and leaving composition cancels it.
    LaunchedEffect(key1 = viewModel) {
        viewModel.fetchData()
    }
    Scaffold(topBar = {
        DiabloAppBar(
            backText = stringResource(id = R.string.assemblyQueue),
            isShowSync = false,
            onClickBack = {
                viewModel.router.pop()
            },
            onClickSync = {})
    }) { innerPadding ->
        DiabloFunctionalArea(
            modifier = Modifier.padding(innerPadding),
            leftFun = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Width divided by 0.9153846 gives the height, so a 260dp-wide box is about
                    // 284dp tall; BottomStart stacks the image and the name bar from the bottom
                    // corner.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.9153846f),
                        contentAlignment = Alignment.BottomStart,
                    ) {
                        // 1 / 0.93333334 is about 1.071, so the image is slightly wider than tall;
                        // its padding insets the drawing inside the box.
                        DrawableImage(
                            drawableRes = R.drawable.icon_jiheduilie,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1 / 0.93333334f)
                                .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 64.dp)
                        )
                        // The name bar lies over the bottom of the box on a dark rounded
                        // background and centres its ring and text.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(97.dp)
                                .aspectRatio(2.4536083f)
                                .background(
                                    color = AppColor.x343435,
                                    shape = RoundedCornerShape(6.dp)
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A 10dp box with 10dp corners has its radius clamped to half its
                            // size, so the border draws a full circle outline.
                            Box(
                                modifier = Modifier
                                    .padding(end = 12.dp)
                                    .size(10.dp)
                                    .border(
                                        width = 2.dp,
                                        color = AppColor.primary,
                                        shape = RoundedCornerShape(10.dp)
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {

                            }
                            // Shows the selected queue's name, or a fixed prompt string when
                            // nothing is selected.
                            Text(
                                text = if (uiState.selectQueue != null) {
                                    // The non-null assertion follows the null check on the same
                                    // uiState snapshot.
                                    uiState.selectQueue!!.queueName
                                } else {
                                    "请选择"
                                },
                                color = Color.White, fontSize = 18.sp
                            )
                        }
                    }
                    Spacer(modifier = Modifier.size(30.dp))
                    // Fixed-size next button; tapping it with no queue selected does nothing.
                    PrimaryButton(
                        modifier = Modifier
                            .height(39.dp)
                            .width(150.dp),
                        content = {
                            Text(
                                text = "下一步",
                                color = Color.Black,
                                fontSize = 16.sp
                            )
                        },
                        onClick = {
                            if (uiState.selectQueue != null) {
                                // Reached only after a selection exists.
                                viewModel.start()
                            }
                        },
                    )
                }
            }
        ) {
            // Tiles are keyed by queueId, so each tile keeps its identity when the list changes;
            // lazy grids require these keys to be unique.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
            ) {
                // Nothing to show until the queue list is loaded
                items(uiState.queueList ?: return@LazyVerticalGrid,
                    key = { it.queueId }
                ) { item ->
                    QueueItems(
                        queue = item,
                        select = uiState.selectQueue?.queueId == item.queueId,
                        onClickQueue = viewModel::selectQueue
                    )
                }
            }
        }
    }
}

/**
 * The clickable Surface overload in Material is experimental, so the opt-in is needed. The tile
 * shows the queue name over a caption, and the select flag switches the background to the primary
 * colour and the caption to a lighter tint.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QueueItems(
    queue: QueueInfo,
    select: Boolean,
    onClickQueue: (QueueInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters: the outer 8dp padding comes first, then the rounded background
    // inside it. After that, 1 / 0.54545456 fixes width to height at about 1.83, so a 110dp-wide
    // tile is 60dp tall. The inner 10dp horizontal padding comes last.
    Surface(
        modifier = modifier
            .padding(
                start = 8.dp,
                end = 8.dp,
                bottom = 8.dp
            )
            .background(
                color = if (select) AppColor.primary else AppColor.x343435,
                shape = RoundedCornerShape(6.dp)
            )
            .aspectRatio(1 / 0.54545456f)
            .padding(horizontal = 10.dp),
        onClick = {
            onClickQueue(queue)
        }
    ) {
        // The column repeats the tile colour behind the texts so that the content area matches the
        // rounded background.
        Column(
            Modifier
                .background(if (select) AppColor.primary else AppColor.x343435)
                .wrapContentHeight(Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = queue.queueName,
                color = Color.White,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.size(10.dp))
            // The fixed caption is tinted by the select flag.
            Text(
                text = "集合列队",
                color = if (select) AppColor.xB0F4ED else AppColor.x999,
                fontSize = 12.sp
            )
        }
    }
}
