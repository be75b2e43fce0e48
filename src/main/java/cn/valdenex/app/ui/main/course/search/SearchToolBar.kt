/*
 * Builds a course search app bar in Compose: a back button as the title, and in the actions a
 * rounded white search field followed by a search button. None of these composables hold state.
 * The caller owns the search text and receives every edit, clear, search and back event through
 * callbacks, so the bar changes only when the caller passes in new text. The clear icon appears
 * only while the text is non-empty, and the field narrows to make room for it.
 */
package cn.valdenex.app.ui.main.course.search

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.login.LoginOutlinedTextField
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.PrimaryButton

/**
 * Stateless entry point: searchTxt is only read, never stored, and modifier is handed on to the
 * search field row rather than to the bar or its buttons.
 */
@Composable
fun SearchToolBar(
    searchTxt: String,
    onValueChange: (String) -> Unit,
    onClearSearchTxt: () -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The search row and the search button share the actions slot, 12dp apart, while the back
    // button fills the title slot; both buttons drop their default padding.
    FlatAppBar(
        actions = {
            CourseSearchToolbar(searchTxt, onValueChange, onClearSearchTxt, modifier)
            Spacer(modifier = Modifier.width(12.dp))
            PrimaryButton(
                onClick = onSearch,
                contentPadding = PaddingValues(0.dp),
                content = ComposableSingletonsSearchToolBarKt.lambda_1
            )
        },
        title = {
            FlatButton(
                onClick = { onBack() },
                contentPadding = PaddingValues(0.dp),
                content = ComposableSingletonsSearchToolBarKt.lambda_2
            )
        }
    )
}

@Composable
private fun CourseSearchToolbar(
    searchTxt: String,
    onValueChange: (String) -> Unit,
    onClearSearchTxt: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Fixed 32dp tall white row with 5dp rounded corners, with children placed left to right and
    // centered vertically.
    Row(
        modifier = modifier
            .height(32.dp)
            .background(Color.White, RoundedCornerShape(5.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_main_course_search),
            contentDescription = null,
            modifier = modifier
                .padding(start = 12.dp, end = 8.dp)
                .size(14.dp)
        )
        // The width trades space with the clear icon. With text the field is 168dp instead of
        // 192dp, and the freed 24dp equals the icon's 12dp size plus its 12dp end padding, so the
        // content width of the row stays the same.
        LoginOutlinedTextField(
            value = searchTxt, onValueChange = { onValueChange(it) },
            modifier = Modifier.width(if (searchTxt.isNotEmpty()) 168.dp else 192.dp),
            textStyle = TextStyle(fontSize = 14.sp),
            placeholder = {
                Text(
                    modifier = modifier
                        .padding(0.dp)
                        .height(44.dp),
                    text = stringResource(id = R.string.course_search_placeholder),
                    color = AppColor.inputHint,
                    fontSize = 12.sp
                )
            },
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = Color(0xFFFFFFFF),
                unfocusedBorderColor = Color(0xFFFFFFFF),
                placeholderColor = AppColor.inputHint,
            )
        )
        // Shown only for non-empty text, so an empty field offers nothing to clear.
        if (searchTxt.isNotEmpty()) {
            // 清空按钮
            Image(
                painter = painterResource(R.mipmap.icon_del),
                contentDescription = null,
                modifier = modifier
                    .padding(start = 0.dp, end = 12.dp)
                    .size(12.dp)
                    .clickable {
                        Log.i("", "你点击了小清空按钮")
                        // Clearing is left to the caller. Once the caller passes back empty text,
                        // this icon is removed and the field widens again on the next
                        // recomposition.
                        onClearSearchTxt()
                    }
            )
        }
    }
}
