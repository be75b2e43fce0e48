/*
 * Renders one course file through an embedded PlayView, or an empty Box that keeps the modifier's
 * layout when there is no file. The file suffix picks the ContentBean media type, and the preview
 * picture and file address become the cover and URL.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import cn.valdenex.app.MainActivity
import gc.entity.FileBean
import gc.player.ContentBean
import gc.player.PlayView

@Composable
fun TeachItemView(
    bean: FileBean?,
    modifier: Modifier = Modifier,
)
{
    if (bean == null)
    {
        Box(modifier = modifier)
        return
    }

    AndroidView(factory = { context ->
        val playView = PlayView(context)
        val contentBean = ContentBean().apply {
            // 图片为 3，视频为 1，音频为 2，其他类型保持默认值
            when
            {
                // Image suffixes must equal jpg or png exactly, so JPG falls through and keeps the
                // default type. Video and audio use contains instead: mp4 gives 1 and mp3 gives 2.
                bean.fileSuffixName == "jpg" || bean.fileSuffixName == "png" -> type = 3
                bean.fileSuffixName.contains("mp4") -> type = 1
                bean.fileSuffixName.contains("mp3") -> type = 2
            }
            cover = bean.previewPicture
            url = bean.fileUrlAddress
        }
        playView.setActivity(MainActivity.Companion.act)
        playView.setData(contentBean)
        playView
    }, update = {
    })
}
