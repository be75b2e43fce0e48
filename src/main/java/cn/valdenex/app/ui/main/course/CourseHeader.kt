/*
 * Draws the course list's column headings (name, size, last modified) as one row of three resource
 * strings inside a horizontally padded column. A preview stacks the heading above two sample
 * entries. The headings share the row's width by weight, so their widths scale with the screen
 * rather than being fixed.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.theme.AppColor

/**
 * The caller's modifier is applied before the padding, so a height or width set by the caller
 * includes the 32 dp inset on each side.
 */
@Composable
fun CourseHeader(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Supplies a grey 12 sp default text style to everything inside this block.
        ProvideTextStyle(
            TextStyle(
                color = AppColor.x999,
                fontSize = 12.sp
            )
        ) {
            // Weights 4, 2 and 3 split the row into ninths. For a 360 dp wide column, 296 dp
            // remains after padding: name gets about 131.6 dp, size 65.8 dp and date 98.7 dp.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Takes four ninths of the row, the widest share, since names are the longest
                // values.
                Text(
                    text = stringResource(id = R.string.text_course_list_header_name),
                    style = androidx.compose.ui.text.TextStyle(
                        fontFamily = FontFamily.Default,
                        fontWeight = FontWeight.W400,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    ),
                    modifier = Modifier.weight(4f)
                )
                // Takes two ninths of the row, the narrowest share.
                Text(
                    text = stringResource(id = R.string.text_course_list_header_size),
                    style = androidx.compose.ui.text.TextStyle(
                        fontFamily = FontFamily.Default,
                        fontWeight = FontWeight.W400,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    ),
                    modifier = Modifier.weight(2f)
                )
                // Takes the remaining three ninths of the row.
                Text(
                    text = stringResource(id = R.string.text_course_list_header_last_modified),
                    style = androidx.compose.ui.text.TextStyle(
                        fontFamily = FontFamily.Default,
                        fontWeight = FontWeight.W400,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                    ),
                    modifier = Modifier.weight(3f)
                )
            }
        }
    }
}

/**
 * Gives the heading and each sample row the same 40 dp height.
 */
@Composable
@Preview
fun CourseHeaderPreview() {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        CourseHeader(
            modifier = Modifier.height(40.dp)
        )
        // A folder sample is built without a size, unlike the file sample below.
        CourseItem(
            item = Course.folder(
                id = "1",
                name = "三年级上学期课程",
                date = "2022-03-12"
            ),
            modifier = Modifier.height(40.dp),
        )
        // A file sample carries a size string, which fills the size column.
        CourseItem(
            item = Course.file(
                id = "2",
                name = "立定跳远",
                date = "2022-02-12",
                size = "100M"
            ),
            modifier = Modifier.height(40.dp),
        )
    }
}
