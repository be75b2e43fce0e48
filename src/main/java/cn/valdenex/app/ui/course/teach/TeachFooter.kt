/*
 * Builds a footer bar for the teaching screen with previous, play and next buttons, and an
 * optional notes panel. When isSync is true, a left half-width panel shows a titled, scrollable
 * white card that renders text through HtmlWebView, followed by a thin divider. The control row
 * then fills whatever width remains. The centre button's icon comes from the selected file's
 * suffix and isPlaying, while all three buttons pass their clicks straight to the caller's
 * callbacks.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import cn.valdenex.app.ui.course.HtmlWebView
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.view.ImageButton

import gc.entity.FileBean

/**
 * Holds no state of its own, so the play/pause icon follows the isPlaying and selected values
 * passed in on each recomposition; the caller must flip isPlaying in onPlayClick to see the icon
 * change.
 */
@Composable
fun TeachFooter(
    isSync: Boolean = false,
    isPlaying: Boolean = false,
    selected: FileBean?,
    text: String = "",
    modifier: Modifier = Modifier,
    onPlayClick: () -> Unit = {},
    onPreviousClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    Row(modifier = modifier) {
        // With isSync false the notes panel is left out entirely and the control row takes the
        // full width.
        if (isSync) {
            // fillMaxWidth(0.5f) takes half of the incoming width, so the later control row's
            // fillMaxWidth only gets the half that is left.
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(188.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(188.dp)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 32.dp, top = 21.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .size(2.dp, 14.dp)
                                .background(AppColor.primary)
                        )
                        Text(
                            text = "教案手卡",
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                    // Padding comes before background, so the white rounded card is inset from the
                    // panel edges. fillMaxHeight(1.0f) lets it take the height left under the
                    // title row within the fixed 188dp.
                    Column(
                        modifier = Modifier
                            .padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 23.dp)
                            .fillMaxWidth()
                            .fillMaxHeight(1.0f)
                            .background(Color.White, RoundedCornerShape(5.dp))
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The card scrolls vertically when the rendered text is taller than the
                        // space left in the panel.
                        HtmlWebView(
                            modifier = Modifier.padding(13.dp),
                            text
                        )
                    }
                }

                // Forms a 0.5dp-wide, full-height grey rule between the notes panel and the
                // controls.
                Box(
                    modifier = Modifier
                        .size(0.5.dp, 188.dp)
                        .background(Color(0xFF434343))
                )
            }

        }
        // spacedBy(36.dp, CenterHorizontally) keeps the three buttons 36dp apart and centres the
        // group in the available width.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(188.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(36.dp, Alignment.CenterHorizontally)
        ) {
            ImageButton(
                onClick = onPreviousClick,
                shape = RoundedCornerShape(50),
            ) {
                Text(text = "上一张", color = Color.White)
            }
            // The click handler checks the selected file's suffix first, but onPlayClick is called
            // after that check for every outcome, including when nothing is selected.
            ImageButton(
                onClick = {
                    when (selected?.fileSuffixName?.contains("jpg")) {
                        true -> {

                        }

                        false -> {
                            when (selected?.fileSuffixName?.contains("png")) {
                                true -> {

                                }

                                false -> {


                                }

                                null -> {

                                }
                            }

                        }

                        null -> {

                        }
                    }
                    onPlayClick()
                },
                shape = RoundedCornerShape(50),
                content = {
                    when (selected?.fileSuffixName?.contains("jpg")) {
                        // The suffix test is a case-sensitive substring check, so "jpg" matches
                        // but "JPG" or "jpeg" do not. A jpg file always shows the play icon,
                        // whatever isPlaying is.
                        true -> {
                            Image(
                                painter = painterResource(R.drawable.ic_course_tech_play),
                                contentDescription = null,
                                modifier = Modifier.size(115.dp)
                            )
                        }

                        // Reached only when selected and its suffix are both non-null. Png files
                        // also keep the play icon, while any other suffix falls through to the
                        // isPlaying switch.
                        false -> {
                            when (selected?.fileSuffixName?.contains("png")) {
                                true -> {
                                    Image(
                                        painter = painterResource(R.drawable.ic_course_tech_play),
                                        contentDescription = null,
                                        modifier = Modifier.size(115.dp)
                                    )
                                }

                                // For a suffix such as "mp4", isPlaying = true shows the pause
                                // image from mipmap, and false shows the play drawable.
                                false -> {
                                    Image(
                                        painter = when (isPlaying) {
                                            true -> {
                                                painterResource(R.mipmap.ic_course_tech_pause)
                                            }

                                            false -> {
                                                painterResource(R.drawable.ic_course_tech_play)
                                            }
                                        },
                                        contentDescription = null,
                                        modifier = Modifier.size(115.dp)
                                    )

                                }

                                null -> {

                                }
                            }

                        }

                        // Reached when selected is null or its fileSuffixName is null. In the
                        // second case a playing, non-null selection still shows pause.
                        null -> {
                            // Without a selection the play icon is always shown
                            Image(
                                painter = when (selected != null && isPlaying) {
                                    true -> {
                                        painterResource(R.mipmap.ic_course_tech_pause)
                                    }

                                    false -> {
                                        painterResource(R.drawable.ic_course_tech_play)
                                    }
                                },
                                contentDescription = null,
                                modifier = Modifier.size(115.dp)
                            )
                        }
                    }
                }

            )
            ImageButton(
                onClick = onNextClick,
                shape = RoundedCornerShape(50),
            ) {
                Text(text = "下一张", color = Color.White)
            }
        }
    }
}

/**
 * Renders the footer in sync mode with no selection, so the preview shows the notes panel with
 * empty text and the play icon.
 */
@Preview(
    name = "preview",
    locale = "zh",
)
@Composable
fun TeachFooterPreview() {
    AppTheme {
        TeachFooter(
            isSync = true,
            selected = null,
        )
    }
}
