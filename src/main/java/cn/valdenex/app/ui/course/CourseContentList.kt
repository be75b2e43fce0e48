/*
 * Renders one stage of a course detail as a white card made of three parts: a header labelled with
 * the stage, a grid of the item's details, and a footer for the stage's attachment.
 * CourseContentList builds the header from the CourseDetailStage.text extension, passes the item
 * to CourseDetailGrid, and hands the item and id to CourseContentFooter. The footer shows a
 * placeholder icon first. A coroutine keyed on the attachment URL then swaps in the first frame
 * read from that URL when one can be decoded. Tapping the thumbnail or the file name starts
 * ShowActivity for a result, with the id and file URL as extras.
 */
package cn.valdenex.app.ui.course

import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.CourseDetailItem
import cn.valdenex.app.data.course.CourseDetailStage
import cn.valdenex.app.ui.theme.AppColor

import com.z.pusher.ZVideoPushRtmpMgr

import gc.show.ShowActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Maps each stage to the label shown in the card header. Because the when is used as an expression
 * with no else, adding a constant to the enum stops this from compiling until that constant gets a
 * label.
 */
val CourseDetailStage.text: String
    get() = when (this) {
        CourseDetailStage.INFO -> "教学信息"
        CourseDetailStage.START -> "开始部分"
        CourseDetailStage.READY -> "准备部分"
        CourseDetailStage.BASIC -> "基本部分"
        CourseDetailStage.END -> "结束部分"
        CourseDetailStage.SUMMARY -> "教学总结"
    }

/**
 * The card itself never reads id; it only forwards it to the footer so that the launched
 * ShowActivity receives it.
 */
@Composable
fun CourseContentList(
    item: CourseDetailItem,
    modifier: Modifier = Modifier,
    id:String?,
) {
    // Only the right-hand corners are rounded, by 5.dp, while the left edge stays square; the
    // padding gives the header, grid and footer the same inner margin.
    Column(
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 5.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 5.dp
                )
            )
            .padding(
                horizontal = 27.dp,
                vertical = 22.dp
            )
    ) {
        Row(
            modifier = Modifier.padding(bottom = 17.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 添加垂直竖线装饰
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(width = 2.dp, height = 12.dp)
                    .background(AppColor.primary)
            )
            Text(
                text = item.stage.text,
                fontSize = 12.sp,
                color = Color(0xFF333333),
            )
        }
        // weight(1f) lets the grid take the height the Column has left after the header and footer
        // are measured, so the grid grows or shrinks with the card while those two keep their own
        // size.
        CourseDetailGrid(
            item,
            Modifier
                .border(
                    width = Dp.Hairline,
                    color = AppColor.unfocusedBorderColor,
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .weight(1f)
        )

        CourseContentFooter(item,id)
    }
}


// 将资源ID转换为ImageBitmap的函数
 fun resourceIdToBitmap(resourceId: Int): ImageBitmap {
     // Decodes a drawable resource synchronously, using the resources from
     // ZVideoPushRtmpMgr.content, so that value must be set before the first call and resourceId
     // must refer to an image that BitmapFactory can decode.
     val bitmap = BitmapFactory.decodeResource(ZVideoPushRtmpMgr.content.resources, resourceId)
     return bitmap.asImageBitmap()

}

/**
 * Lays out one bordered row with, in order, a grey caption cell, a thumbnail cell, a file-name
 * cell, a white spacer box and the resource title.
 */
@Composable
private fun CourseContentFooter(
    item: CourseDetailItem,id: String?,modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(top = 15.dp)
            .fillMaxWidth()
            .border(
                width = Dp.Hairline,
                color = AppColor.unfocusedBorderColor,
                shape = RoundedCornerShape(6.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caption cell is fixed at 123 by 79 dp and is rounded only on the left, so it lines
        // up with the 6.dp corners of the row's border.
        Column(
            modifier = Modifier
                .size(123.dp, 79.dp)
                .background(
                    color = Color(0xFFDDDDDD),
                    shape = RoundedCornerShape(
                        topStart = 6.dp,
                        topEnd = 0.dp,
                        bottomStart = 6.dp,
                        bottomEnd = 0.dp
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier,
                text = "素材附件",
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                color = AppColor.onSurface,
                fontWeight = FontWeight.Bold,
            )
        }
        Column(
            modifier = Modifier

                .size(103.dp, 79.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The state survives recomposition and starts as the icon_speed bitmap, so the cell
            // has something to draw before any frame is loaded.
            var videoThumbnail = remember {
                mutableStateOf(resourceIdToBitmap(R.mipmap.icon_speed)) // 将icon_speed转换为ImageBitmap
            }

            // When fileUrlAddress changes, Compose cancels the running effect and starts a new
            // one, which first resets the icon so that a frame from the previous attachment does
            // not stay on screen while the new one loads.
            LaunchedEffect( item.fileUrlAddress) {
                videoThumbnail.value = resourceIdToBitmap(R.mipmap.icon_speed) // 将icon_speed转换为ImageBitmap
                // Reading a frame from a URL involves network and decoding work, so it runs on
                // Dispatchers.IO; the state is written only after control returns to the effect's
                // coroutine.
                val frame = withContext(Dispatchers.IO) { // 在IO线程中执行耗时操作
                    try {
                        val retriever = MediaMetadataRetriever()
                        try {
                            // The empty header map selects the overload of setDataSource that
                            // takes a URL plus headers; a null or unreachable URL throws here, and
                            // the catch turns that into null.
                            retriever.setDataSource(item.fileUrlAddress, HashMap<String, String>())
                            // Takes the sync frame closest to time 0. If no frame comes back, !!
                            // throws inside the try, so release still runs and the catch yields
                            // null.
                            retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)!!
                                .asImageBitmap()
                        } finally {
                            retriever.release() // 释放资源
                        }
                    } catch (e: Exception) {
                        // 失败时保留默认图标
                        null
                    }
                }
                // Only a decoded frame replaces the icon; on null, the icon set at the start of
                // this effect remains.
                frame?.let { videoThumbnail.value = it }
            }

            // With no attachment URL no image is drawn, although the effect above still runs and
            // leaves the icon in the state.
            item.fileUrlAddress?.let {
                println("fileUrlAddress:$it")
                videoThumbnail.value?.let { bitmap ->
                    Image(
                        modifier = Modifier
                            .padding(
                                start = 15.dp
                            )
                            .clip(RoundedCornerShape(5.dp))
                            .height(55.dp)
                            .clickable {
                                // The id and URL travel as the extras "id" and "filePath", and the
                                // result returns to MainActivity.act's onActivityResult with
                                // request code 10086, the same as for the file-name text below.
                                val intent = Intent(MainActivity.act, ShowActivity::class.java)
                                intent.putExtra("id", id)
                                intent.putExtra("filePath", item.fileUrlAddress)
 MainActivity.act?.startActivityForResult(intent, 10086)
                            },
                        bitmap =  bitmap,
                        contentDescription = "素材附件"
                    )
                }

            }

        }
        Column(
            modifier = Modifier

                .height(79.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // When fileName is null or blank this cell stays empty, so only the thumbnail can open
            // the attachment.
            if (!item.fileName.isNullOrBlank()) {
                Text(
                    modifier = Modifier
                        .padding(start = 13.dp)
                        .clickable {
                            val intent = Intent(MainActivity.act, ShowActivity::class.java)
                            intent.putExtra("id", id)
                            intent.putExtra("filePath", item.fileUrlAddress)
                            MainActivity.act?.startActivityForResult(intent, 10086)
                        },
                    text = item.fileName,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    color = AppColor.onSurface
                )
            }

        }
        // Padding is applied after size, so the white background fills only the inner area of 55 −
        // 2×16 = 23 dp wide by 55 − 2×12 = 31 dp high.
        Box(
            modifier = Modifier
                .size(55.dp)
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp,
                )
                .background(color = Color.White)
        )
        // Falls back to an empty string when resource is null, so the Text is still composed and
        // the row keeps the same set of cells.
        Text(
            modifier = Modifier,
            text = item.resource?.title ?: "",
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            color = AppColor.onSurface
        )
    }

}
