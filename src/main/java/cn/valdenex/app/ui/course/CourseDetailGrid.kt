/*
 * Renders one course detail item as a two-row table. The first row holds six fixed column titles
 * and the second holds the item's values, and the cells line up only because both rows give the
 * same weights, in the same order, to matching cells. The first three value cells go through
 * HtmlWebView, which picks a WebView, a RichText-filled TextView or an empty box depending on the
 * text. The last three value cells are plain Compose Text.
 */
package cn.valdenex.app.ui.course

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import cn.valdenex.app.data.course.CourseDetailItem
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.VerticalLine
import com.zzhoujay.richtext.RichText

/**
 * The caller's modifier sizes the whole card, and both rows are placed inside it from top to
 * bottom.
 */
@Composable
fun CourseDetailGrid(item: CourseDetailItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header keeps a fixed 44dp height and rounds only its top corners, and the content
        // row rounds only its bottom corners, so the two rows read as one card.
        Row(
            // 标题
            modifier = Modifier
                .background(
                    Color(0xFFF4F5F5),
                    RoundedCornerShape(
                        topStart = 6.dp,
                        topEnd = 6.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .height(44.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProvideTextStyle(
                TextStyle(
                    color = AppColor.onSurface,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            ) {
                // The six weights add up to 718, so this column gets 172/718 of the row width,
                // roughly 24%. Any weight change must be copied to the matching cell in the
                // content row.
                Text("教学内容", modifier = Modifier.weight(172f))
                VerticalLine()
                Text("教师活动", modifier = Modifier.weight(143f))
                VerticalLine()
                Text("组织要求与队列", modifier = Modifier.weight(157f))
                VerticalLine()
                Text("次数", modifier = Modifier.weight(84f))
                VerticalLine()
                // The explicit line break puts the unit on its own line inside this narrow column.
                Text("时间\n（分钟）", modifier = Modifier.weight(86f))
                VerticalLine()
                Text("强度", modifier = Modifier.weight(76f))
            }
        }
        // weight(1f) gives this row all the Column height left after the 44dp header, and the HTML
        // cells use fillMaxHeight to stretch to it.
        Row(
            // 内容
            modifier = Modifier
                .background(
                    color = Color.White,
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 6.dp,
                        bottomStart = 6.dp
                    )
                )
                .weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This style reaches only the Compose Text cells, and those override the alignment to
            // centered. The WebView and TextView cells are Android views and ignore it.
            ProvideTextStyle(
                TextStyle(
                    color = AppColor.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Left
                )
            ) {
                // The padding is applied after the weight, so it insets the content inside the
                // weighted share. HtmlWebView then adds fillMaxHeight to this modifier.
                HtmlWebView(
                    modifier = Modifier
                        .weight(172f)
                        .padding(horizontal = 10.dp), item.content
                )
                VerticalLine()
                HtmlWebView(
                    modifier = Modifier
                        .weight(143f)
                        .padding(horizontal = 10.dp), item.activities
                )
                VerticalLine()
                HtmlWebView(
                    modifier = Modifier
                        .weight(157f)
                        .padding(horizontal = 10.dp), item.requires
                )
                VerticalLine()
                // times and duration are turned into strings here, so a duration of 45 shows as
                // "45". strength is passed as it is.
                Text(
                    item.times.toString(),
                    modifier = Modifier
                        .weight(84f)
                        .padding(horizontal = 10.dp),
                    textAlign = TextAlign.Center
                )
                VerticalLine()
                Text(
                    item.duration.toString(),
                    modifier = Modifier
                        .weight(86f)
                        .padding(horizontal = 10.dp),
                    textAlign = TextAlign.Center
                )
                VerticalLine()
                Text(
                    item.strength,
                    modifier = Modifier
                        .weight(76f)
                        .padding(horizontal = 10.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun HtmlWebView(modifier: Modifier, text: String) {
    // Only text containing the exact, case-sensitive substring "<html" gets a WebView, so markup
    // starting with "<HTML>" falls through to the RichText branch.
    if (text.contains("<html")) {
        AndroidView(
            modifier = modifier.fillMaxHeight(),
            factory = {
                WebView(it).apply {
                    // JavaScript must be on for the appended script that resizes images to run.
                    settings.javaScriptEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.domStorageEnabled = true
                    settings.loadsImagesAutomatically = true
                    settings.mediaPlaybackRequiresUserGesture = false
                    webViewClient = WebViewClient()
                    // The script is appended after the caller's markup and runs once when the page
                    // is parsed. It sets every img to 100% of the column width with automatic
                    // height, which keeps each image's aspect ratio. With a null base URL,
                    // relative image paths have no page origin to resolve against.
                    loadDataWithBaseURL(
                        null,
                        text + "<script type=\"text/javascript\">" +
                                "var imgs = document.getElementsByTagName('img');" +
                                "for(var i = 0; i<imgs.length; i++){" +
                                "imgs[i].style.width = '100%';" +
                                "imgs[i].style.height = 'auto';" +
                                "}</script>",
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            },
            update = {
                it.loadDataWithBaseURL(
                    null,
                    text + "<script type=\"text/javascript\">" +
                            "var imgs = document.getElementsByTagName('img');" +
                            "for(var i = 0; i<imgs.length; i++){" +
                            "imgs[i].style.width = '100%';" +
                            "imgs[i].style.height = 'auto';" +
                            "}</script>",
                    "text/html",
                    "utf-8",
                    null
                )
            }
        )
    } else if (text != "") {
        // Non-empty text without "<html" is rendered by RichText into a plain TextView instead of
        // a full browser view.
        AndroidView(
            modifier = modifier.fillMaxHeight(),
            factory = {
                TextView(it)
                    .apply {
                        RichText.from(text).into(this)
                    }
            },
            update = { RichText.from(text).into(it) }
        )
    } else {
        // For an empty string, an empty box still takes up the weighted width, so the separators
        // stay aligned with the header.
        Box(modifier = modifier.fillMaxHeight()) {}
    }
}
