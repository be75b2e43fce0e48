/*
 * Renders a list of downloads as Compose rows, each pairing a DownloadItem with its
 * DownloadStatusItem. The caller owns all state: the items, the selected ids in selectList and the
 * isEdit flag come in as parameters. A tap on a row's checkbox only reports the DownloadItem
 * through onItemClick, so a tick appears only after the caller passes a new selectList. Each row
 * shows a file icon, the name with its suffix and a size converted to MB. Below these sits a
 * two-part progress bar driven by the status item's progress.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme

/**
 * The defaults let the preview call this with no arguments; with an empty items list the
 * LazyColumn emits no rows at all.
 */
@Composable
fun DownloadScreenBody(
    modifier: Modifier = Modifier,
    isEdit: Boolean = true,
    items: List<Pair<DownloadItem, DownloadStatusItem>> = listOf(),
    selectList: List<String> = listOf(),
    onItemClick: (DownloadItem) -> Unit = {}
) {
    // Padding comes before background in the modifier chain, so the 27dp margins stay unpainted
    // and only the inner area is white.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 27.dp, end = 27.dp, bottom = 27.dp)
            .background(Color.White)
    ) {
        LazyColumn(
            modifier = Modifier
                .padding(start = 31.dp, end = 32.dp, top = 16.dp, bottom = 16.dp)
                .fillMaxSize()
        ) {
            // Rows are keyed by the DownloadItem id so that a row's state follows its item when
            // the list reorders. Lazy lists reject duplicate keys, so ids must be unique within
            // items.
            items(items.size, key = { items[it].first.id }) { item ->
                val downloadItem = items[item]
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checkbox shows only in edit mode, and its icon depends on whether
                    // selectList holds this item's id.
                    if (isEdit) {
                        Image(
                            painter = painterResource(
                                id = if (selectList.contains(downloadItem.first.id)) {
                                    R.drawable.ic_app_check_checked
                                } else {
                                    R.drawable.ic_app_check_unchecked
                                }
                            ), contentDescription = null,
                            modifier = Modifier
                                .padding(end = 18.dp)
                                .size(16.dp)
                                .clickable {
                                    // Only the 16dp checkbox icon is clickable, not the whole row,
                                    // and the click passes just the DownloadItem half of the pair.
                                    onItemClick(downloadItem.first)
                                })
                    }
                    Image(
                        painter = painterResource(id = R.drawable.ic_main_file),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(32.dp)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text(
                                text = downloadItem.first.generatedCoursewareName + downloadItem.first.coursewareSuffixName,
                                color = Color(0xff333333),
                                fontSize = 12.sp
                            )
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // This label is fixed and shown on every row; it is not read from
                                // the status item.
                                val text = "下载中"
                                Text(
                                    text = text,
                                    modifier = Modifier
                                        .padding(end = 20.dp),
                                    color = Color(0xff999999),
                                    fontSize = 12.sp
                                )
                                // The unit is compared after uppercase(), so "mb" and "MB" match.
                                // "B" is divided by 1024*1024, "MB" by 1, and any other unit, KB
                                // or unknown, by 1024. For example, a size of 2048 with unit "kb"
                                // is divided by 1024, giving 2 before "MB" is appended.
                                Text(
                                    // The size is in fileSizeUnit (B, KB or MB).
                                    text = (downloadItem.first.generatedFileSize / when (downloadItem.first.fileSizeUnit.uppercase()) {
                                        "B" -> 1024 * 1024; "MB" -> 1; else -> 1024 }).toString() + "MB",
                                    color = Color(0xff999999),
                                    fontSize = 12.sp
                                )
                            }
                        }
                        // The status item's progress is converted to Float and used as a fraction
                        // of the row's width, so a progress of 0.25 fills a quarter of it.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Row measures children in order, so this bar takes the progress share of the
                            // row's width first and the track below fills whatever width remains.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(downloadItem.second.progress.toFloat())
                                    .height(2.dp)
                                    .background(AppColor.primary)
                            ) {

                            }
                            // The grey track fills the width left after the bar. Its rounded shape
                            // applies only to this part, so the colored bar keeps square ends.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(2.dp)
                                    .background(Color(0xffeaf2f1), RoundedCornerShape(5.dp))
                            ) {

                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview renders the body inside AppTheme with all defaults: edit mode on and no items, so
 * only the empty white area shows.
 */
@Preview
@Composable
fun DownloadScreenBodyPreview() {
    AppTheme {
        DownloadScreenBody()
    }
}
