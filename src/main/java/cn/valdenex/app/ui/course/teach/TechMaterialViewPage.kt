/*
 * Shows a horizontally paged media player above a "current/total" position label, bringing a
 * PlayerViewPage view into Compose. The factory builds the view once and sends its page
 * selections, player state changes and clicks back to the caller through onSelect, changePlay and
 * onClickToVideoActivity. Each recomposition runs update, which sets autoPlay, loads the list if
 * the view holds none, then either moves to index or applies isPlaying to the current page. The
 * caller owns index and isPlaying, the view reports back, and the caller feeds new values in.
 */
package cn.valdenex.app.ui.course.teach

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import cn.valdenex.app.ui.theme.AppColor
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import gc.entity.FileBean

/**
 * 播放视图
 */
@Composable
fun TechMaterialViewPage(
    index: Int,
    bean: FileBean?,
    isPlaying: Boolean = false,
    isAutoPlay: Boolean = false,
    materialList: List<FileBean> = listOf(),
    modifier: Modifier = Modifier,
    onSelect: (FileBean) -> Unit = {},
    changePlay: (Boolean) -> Unit = {},
    onClickToVideoActivity: (Int) -> Unit = {},
    lifeCycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // Count of the materials passed in, used only for the label; it can differ from the view's own
    // fileList once that has been loaded.
    val titleTotal = materialList.size

    Column(modifier = modifier) {
        AndroidView(
            factory = { context ->
                val page = PlayerViewPage(context)
                page.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The bounds check skips a selected position with no matching entry in the
                        // view's list.
                        if (page.fileList.size > position) {
                            onSelect(page.fileList[position])
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })
                page.setGsyStateUiListener {
                    Log.i("onStateChanged", it.toString())
                    // Every player state change is reduced to a playing or not-playing flag for
                    // the caller.
                    changePlay(page.isInPlayingState(it))
                }
                page.setOnClickListener {
                    // A click reports the view's current page position, not the index parameter.
                    onClickToVideoActivity(page.currentPosition)
                }
                page
            },
            update = {
                it.autoPlay = isAutoPlay

                if (it.fileList.isEmpty()) {
                    // The list is loaded only while the view's list is empty, so a later,
                    // different materialList does not reach the view.
                    it.setData(materialList, lifeCycleOwner)
                }


                if (it.currentPosition != index) {
                    // On a page change the caller is told the new play state before the switch,
                    // and playback follows autoPlay rather than isPlaying.
                    changePlay(it.autoPlay)
                    it.changePage(index)
                    if (it.autoPlay) {
                        it.changeViewPlay(true)
                    } else {
                        it.changeViewPlay(false)
                    }
                } else {
                    // On the same page isPlaying decides play or pause, so a caller toggling it
                    // controls playback.
                    if (isPlaying) {
                        it.changeViewPlay(true)
                    } else {
                        it.changeViewPlay(false)
                    }
                }
            },
            modifier = Modifier
                .padding(top = 35.dp)
                .height(150.dp)
                .fillMaxWidth()
        )
        // weight(1f) gives the label row the Column's remaining height.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is 1-based, so index 0 of 5 materials reads "1/5".
            Text(
                text = "${index + 1}/$titleTotal",
                color = AppColor.x999_0d7
            )
        }
    }
}
