/*
 * Composes the teaching screen as a column of header, material pager and footer, and keeps the
 * index of the current material and the activity text taken from it in remembered state. The pager
 * and the footer's previous and next buttons move that index. On each recomposition, the current
 * material's file name is looked up in the course detail items to fill the footer text. The play
 * button either sends a picture command with the current material's URL or toggles playback
 * through the caller's callback.
 */
package cn.valdenex.app.ui.course.teach

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.valdenex.app.data.course.CourseDetail
import cn.valdenex.app.ui.course.material.MaterialItem
import cn.valdenex.app.ui.course.material.MaterialItemType
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor
import gc.entity.FileBean
import java.util.HashMap

@Composable
fun TeachBody(
    // 当前选中的文件
    selected: FileBean?,
    materialList: List<FileBean> = emptyList(),
    modifier: Modifier = Modifier,
    // 是否处于互动状态
    isSync: Boolean = false,
    isAutoPlay: Boolean = false,
    isPlaying: Boolean = false,
    isSwitchRanking: Boolean = false,
    // 活动描述，为空时使用课程详情中的活动描述
    activities: String = "",
    courseDetail: CourseDetail?,
    pcRankingViewType: RankingDialog = RankingDialog.STUDENT,
    onActionClick: (TeachAction) -> Unit = {},
    onSelect: (FileBean) -> Unit = {},
    changePlay: (Boolean) -> Unit = {},
    onClickToVideoActivity: (Int) -> Unit = {},
) {

    val currentContext = LocalContext.current

    // Position of the current material in fileList; remembered so it survives recomposition, and
    // starts at the first material.
    var index = remember { mutableStateOf(0) }

    // Activity text of the current material, shown only when the activities parameter is empty.
    var activitie = remember { mutableStateOf("") }

    // This runs on every recomposition and matches the material at index, so the footer text
    // follows the current material.
    if (courseDetail != null) {
        courseDetail.items?.forEach { fileInfo ->
            if (fileInfo.fileName.isNotEmpty() && materialList.isNotEmpty()) {
                // When several items share the name, the last match wins; a name that matches
                // nothing leaves the previous text in place.
                if (fileInfo.fileName == materialList[index.value].fileName) {
                    activitie.value = fileInfo.activities
                }
            }
        }
    }

    // 素材列表变化时重新记住
    val fileList = remember(materialList) {
        materialList
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TeachHeader(
            Modifier
                .background(Color(0xFF1E1E1E))
                .fillMaxWidth(),
            isSync,
            pcRankingViewType,
            isAutoPlay,
            isSwitchRanking,
            onActionClick
        )

        // The pager gets the index and reports selections back; onSelect copies the chosen file's
        // own index field into the state before passing the file on.
        TechMaterialViewPage(
            index.value,
            selected,
            isPlaying,
            isAutoPlay,
            fileList,
            Modifier
                .background(Color(0xFF1E1E1E))
                .fillMaxWidth()
                .weight(1f),
            onSelect = { it ->
                index.value = it.index
                onSelect(it)
            },
            changePlay = changePlay,
            onClickToVideoActivity = onClickToVideoActivity
        )

        // 当前课程动作描述
        var currentActivities = activities
        // A non-empty activities argument takes precedence; an empty one falls back to the text
        // found for the current material.
        if (currentActivities.isEmpty()) {
            currentActivities = activitie.value
        }

        TeachFooter(
            isSync,
            isPlaying,
            selected,
            currentActivities,
            Modifier
                .background(Color(0xFF2C2C2C))
                .fillMaxWidth()
                .height(188.dp), onPlayClick = {

                if (fileList.isNotEmpty()) {

                    // A null selection, or a suffix containing "jpg" or "png", counts as a
                    // picture. A JSON object with type "Picture" and the URL of the material at
                    // index is sent through CommandMonitor, and the handler returns without
                    // touching playback.
                    if (selected == null || selected.fileSuffixName?.contains("jpg") == true || selected.fileSuffixName?.contains(
                            "png"
                        ) == true
                    ) {
                        val map = HashMap<String, String>()
                        map["type"] = "Picture"
                        map["url"] = fileList[index.value].fileUrlAddress

                        val data = Gson().toJson(map)

                        CommandMonitor.sendMessage(data)
                        return@TeachFooter
                    }

                    // Any other material flips playback through the caller, which owns isPlaying.
                    changePlay(!isPlaying)
                    val item = fileList[index.value]

                }

            }, onPreviousClick = {
                if (index.value > 0) index.value--
            }, onNextClick = {
                if (index.value < (fileList.size - 1)) {
                    // Stops at the last material, so with three files an index of 2 stays 2. After
                    // the step, the activity text for the new material is looked up at once rather
                    // than on the next recomposition.
                    index.value++

                    if (courseDetail != null) {
                        courseDetail.items?.forEach { fileInfo ->
                            if (fileInfo.fileName.isNotEmpty()) {
                                if (fileInfo.fileName == materialList[index.value].fileName) {
                                    activitie.value = fileInfo.activities
                                }
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Builds a new player; for images no media item is set, so the player stays empty. Whoever holds
 * the returned player must release it.
 */
private fun makePlayer(context: Context, item: MaterialItem): ExoPlayer {
    val player = ExoPlayer.Builder(context).build()
    if (item.type != MaterialItemType.IMAGE)
        player.setMediaItem(MediaItem.fromUri(item.file))
    return player
}
