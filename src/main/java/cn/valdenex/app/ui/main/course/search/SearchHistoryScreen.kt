/*
 * Renders a search-history panel from one comma-separated string of labels and reports taps back
 * through callbacks. SearchHistoryScreen turns the string into a list, stacks a header with a
 * clear icon above a divider, and hands the list to a horizontally scrolling row of tappable
 * chips. None of these composables keeps state, so the caller owns the string and must pass a new
 * one for the panel to change, as the final function does with remembered state.
 */
package cn.valdenex.app.ui.main.course.search

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

@Composable
fun SearchHistoryScreen(searchLabel: String, searchHistoryLabelClick: (String) -> Unit, onClearSearchHistoryLabel: () -> Unit){
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Color.White)
            .padding(vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchHistoryHeader(onClearSearchHistoryLabel)

        Divider(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            color = Color(0xFFEEEEEE),
            thickness = 0.5.dp
        )

        // searchLabel holds the history labels as a comma-separated string
        val searchHistoryLabelList = if(searchLabel == "") listOf() else searchLabel.split(",").filter { it.isNotEmpty() }
        // Example: "a,,b," splits to ["a","","b",""], and the filter drops the empty entries,
        // leaving ["a","b"]; duplicates are kept, so a repeated label appears as two chips.
        SearchHistoryBody(searchHistoryLabelList, searchHistoryLabelClick)

    }
}

@Composable
fun SearchHistoryHeader(onClearSearchHistoryLabel: () -> Unit, modifier: Modifier = Modifier) {
    // SpaceBetween places the title at the start and the delete icon at the far end of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ){
        // The 20dp height matches the icon size, so bottom-aligning the text keeps it level with
        // the bottom of the icon.
        Box(modifier = Modifier.height(20.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Text(text = "搜索历史", color = AppColor.X666, fontSize = 12.sp)
        }
        // Tapping only invokes the callback; the chips disappear only after the caller supplies an
        // emptied string.
        Image(painter = painterResource(id = R.drawable.ic_main_menu_delete),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .clickable{onClearSearchHistoryLabel()}
        )
    }
}

@Composable
fun SearchHistoryBody(searchHistoryLabelList:List<String>, searchHistoryLabelClick: (String) -> Unit) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Chips are identified by position, and LazyRow composes only the ones currently visible.
        items(searchHistoryLabelList.size){index ->
            SearchHistoryItem(searchHistoryLabelList[index], searchHistoryLabelClick)
        }
    }
}

@Composable
fun SearchHistoryItem(txtLabel: String, onClick: (String) -> Unit) {
    // The background comes before the padding, so it fills the whole chip. The click handler comes
    // after the padding, so only the area inside the 15dp side padding responds to taps.
    Box(
        modifier = Modifier
            .background(Color(0xFFF4F5F5), RoundedCornerShape(4.dp))
            .height(32.dp)
            .padding(horizontal = 15.dp)
            .clickable { onClick(txtLabel) },
        contentAlignment = Alignment.Center

    ) {
        Text(text = txtLabel, modifier = Modifier.align(Alignment.Center), color = Color(0xFF333333), fontSize = 12.sp)
    }
}

@Composable
fun testSearchHistoryScreen(){
    // remember keeps the string across recompositions. The sample holds eight labels, with four
    // repeated, so eight chips show.
    val searchLabel = remember { mutableStateOf("立定跳远,立正,赛跑,游泳,立定跳远,立正,赛跑,游泳") }
    SearchHistoryScreen(searchLabel.value,
        {txtLabel ->Log.i("", "你点击了$txtLabel") },
        {
            // Setting an empty string makes SearchHistoryScreen build an empty list, so the row
            // renders no chips.
            searchLabel.value = ""
            Log.i("", "标签已清空")
        }
    )
}
