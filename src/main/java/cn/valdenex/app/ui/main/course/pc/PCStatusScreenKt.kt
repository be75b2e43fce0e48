/*
 * Shows the teaching-status screen for a PC device: it collects the view model's state, starts
 * status polling when it enters composition and stops it when it leaves, and pops the router once
 * the state asks for it. Below the shared PCDeviceStatus header, one of two bodies appears. When
 * state.classIds is empty, a scrollable two-step guide with pictures is shown. Otherwise a count
 * line is followed by a lazy list built from state.courseList, where tapping a row's action calls
 * viewModel.openClass with that row's position.
 */
package cn.valdenex.app.ui.main.course.pc

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.main.course.PCDeviceStatus
import cn.valdenex.app.ui.main.course.icon
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar

/**
 * Stateless apart from what it reads from the view model; every user action and lifecycle event
 * goes back through viewModel calls.
 */
@Composable
fun PCStatusScreen(viewModel: PCStatusViewModel) {
    // The delegated state is read anew on each recomposition, and any new emission from
    // viewModel.state recomposes this function.
    val state by viewModel.state.collectAsState()
    // Keyed on viewModel, so getPCStatus runs once each time this view model enters composition,
    // not on every recomposition; the polling stops when the screen goes.
    DisposableEffect(viewModel) {
        viewModel.getPCStatus()
        // If a different viewModel is passed in, the effect restarts: the old one's stopPCStatus
        // runs before the new one's getPCStatus.
        onDispose { viewModel.stopPCStatus() }
    }
    // popBack is consumed during composition. The flag is reset before pop so that a recomposition
    // triggered by the reset does not pop a second time; the early return skips building the
    // Scaffold for this frame.
    if (state.popBack) {
        viewModel.resetPopBack()
        viewModel.router.pop()
        return
    }
    // In the content Column, padding(it) comes first so content clears the app bar. The background
    // is applied after the 26/28dp padding, so only the inset area is painted white, not the
    // margins.
    Scaffold(
        topBar = {
            FlatAppBar(title = {
                BackButton(title = R.string.back, onClick = { viewModel.router.pop() })
            })
        }, content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .padding(start = 26.dp, end = 26.dp, bottom = 28.dp)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rendered in both branches, so the device status header stays visible whether or
                // not any classes are open.
                PCDeviceStatus()
                // The choice depends only on classIds being empty. The count text below also uses
                // classIds, while the list rows come from courseList.
                if (state.classIds.isEmpty()) {
                    // This body has fixed-size images, so verticalScroll lets it scroll on screens
                    // shorter than its content. That is safe here because it contains no lazy
                    // list.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(1.0f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "如何使用 “小万助教” 授课？",
                            modifier = Modifier.padding(start = 16.dp, top = 25.dp, bottom = 19.dp),
                            color = Color(0xFF333333),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Step marker row: an 8dp box with an 8dp corner radius, which Compose
                        // clamps to half the size, so the 1dp border draws as a small ring beside
                        // the step text.
                        Row(
                            modifier = Modifier.padding(start = 31.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Box(
                                modifier = Modifier
                                    .border(
                                        width = 1.dp,
                                        color = Color(0xFFFFA847),
                                        shape = RoundedCornerShape(size = 8.dp)
                                    )
                                    .size(8.dp)
                            )
                            Text(
                                text = "电脑端在 “小万助教” 中打开课件，您需先打开授课课件",
                                modifier = Modifier.padding(start = 9.dp),
                                color = Color(0xFF333333),
                                fontSize = 12.sp
                            )
                        }
                        // The image is stretched to exactly 229x125dp by FillBounds, whatever the
                        // bitmap's own aspect ratio. Both steps use the same pic1 resource.
                        Image(
                            painter = painterResource(id = R.mipmap.pic1),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 47.dp, top = 16.dp, bottom = 25.dp)
                                .size(
                                    width = 229.dp,
                                    height = 125.dp
                                ),
                            contentScale = ContentScale.FillBounds
                        )
                        // Second step, built the same way as the first; it differs only in border
                        // colour and text.
                        Row(
                            modifier = Modifier.padding(start = 31.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Box(
                                modifier = Modifier
                                    .border(
                                        width = 1.dp,
                                        color = Color(0xFF498CFD),
                                        shape = RoundedCornerShape(size = 8.dp)
                                    )
                                    .size(8.dp)
                            )
                            Text(
                                text = "PAD端点击状态栏的 “移动授课” 进入授课",
                                modifier = Modifier.padding(start = 9.dp),
                                color = Color(0xFF333333),
                                fontSize = 12.sp
                            )
                        }
                        Image(
                            painter = painterResource(id = R.mipmap.pic1),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 47.dp, top = 16.dp, bottom = 25.dp)
                                .size(
                                    width = 229.dp,
                                    height = 125.dp
                                ),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                } else {
                    // This branch has no verticalScroll because the LazyColumn scrolls itself. A
                    // LazyColumn inside a vertical scroll gets unbounded height, and Compose
                    // throws for that.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(1.0f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The number in the text is classIds.size at the time of composition.
                        Text(
                            text = "已打开 ${state.classIds.size}份课件，请点击授课",
                            modifier = Modifier.padding(start = 16.5.dp, top = 15.5.dp, bottom = 14.dp),
                            color = Color(0xFF666666),
                            fontSize = 12.sp
                        )
                        // Each list item emits a row and a divider. Only visible items are
                        // composed, so long course lists stay cheap.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(1.0f)
                        ) {
                            // Keys tie each item's composition to course.id, so rows keep their
                            // identity when the list is reordered. Ids must be unique, because
                            // duplicate keys make LazyColumn throw. The index is the course's
                            // position in courseList at composition.
                            itemsIndexed(state.courseList, key = { _, course -> course.id }) { index, course ->
                                Row(
                                    modifier = Modifier
                                        .padding(start = 32.dp, top = 12.dp, end = 16.dp, bottom = 11.dp)
                                        .fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // course.icon is an extension that maps a course to a drawable
                                    // resource id, shown at a fixed 32dp square.
                                    Image(
                                        painter = painterResource(id = course.icon),
                                        contentDescription = null,
                                        modifier = Modifier.size(32.dp)
                                    )
                                    // weight(1f) gives the name all the width left after the icon
                                    // and the action, so a long name is cut at one line and never
                                    // pushes the action off screen.
                                    Text(
                                        text = course.name,
                                        modifier = Modifier
                                            .padding(horizontal = 12.dp)
                                            .weight(1.0f),
                                        color = Color(0xFF333333),
                                        fontSize = 12.sp,
                                        maxLines = 1
                                    )
                                    // Only this inner Row is clickable, not the whole list row.
                                    // Because the image padding sits inside the clickable area,
                                    // the tap target is 13 + 18 + 13 = 44dp tall.
                                    Row(
                                        modifier = Modifier.clickable {
                                            // Passes the list position, not course.id, so the view
                                            // model must resolve it against the same courseList
                                            // that was rendered.
                                            viewModel.openClass(index)
                                        },
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.mipmap.icon_open_class),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(start = 16.dp, top = 13.dp, bottom = 13.dp)
                                                .size(18.dp),
                                            contentScale = ContentScale.FillBounds
                                        )
                                        // The end padding of 16dp here adds to the row's own 16dp
                                        // end padding, keeping the label well clear of the edge.
                                        Text(
                                            text = "移动授课",
                                            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                                            color = Color(0xFF333333),
                                            fontSize = 12.sp
                                        )
                                    }
                                }
                                // Drawn under every row, including the last one, and inset 32/16dp
                                // to line up with the row content above it.
                                Divider(
                                    modifier = Modifier
                                        .padding(start = 32.dp, end = 16.dp)
                                        .fillMaxWidth(),
                                    color = Color(0xFFEEEEEE),
                                    thickness = 0.5.dp
                                )
                            }
                        }
                    }
                }
            }
        })
}
