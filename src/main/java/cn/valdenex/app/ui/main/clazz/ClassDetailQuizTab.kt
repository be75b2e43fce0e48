/*
 * Shows a keyword search row above a scrolling list of class tests, and hands searches and row
 * clicks back to the caller through callbacks. The keyword lives only in this composable, so the
 * caller learns it only when a search fires. A search fires when the button is pressed or when the
 * field is cleared. The caller supplies the filtered list in return.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.data.grade.ClassTestEntity
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.view.PrimaryButton
import cn.valdenex.app.view.RoundedTextField

@Composable
fun ClassDetailQuizTab(
  modifier: Modifier = Modifier,
  onSearch: (String) -> Unit = {},
  testProjects: List<ClassTestEntity> = emptyList(),
  onClickTestProject: (ClassTestEntity) -> Unit = {},
) {
  // The keyword survives recomposition through remember, so typing does not lose earlier
  // characters. It is kept by this composable rather than passed in.
  var keyword by remember { mutableStateOf("") }
  Column(
    modifier.padding(horizontal = 16.dp, vertical = 20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // 搜索行
    Row(
      Modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      RoundedTextField(
        value = keyword,
        onValueChange = {
          keyword = it
          // Clearing the keyword resets the search right away
          if (it == "") onSearch(it)
        },
        modifier = Modifier
          .padding(end = 12.dp)
          .width(226.dp),
        textStyle = TextStyle(
          color = Color(0xFF333333),
          fontSize = 12.sp
        ),
        label = {
          Text(
            "搜索",
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
          )
        },
        supportingContent = {},
      )
      // Sends whatever keyword is typed, even an unchanged one, so each press repeats the search.
      PrimaryButton(
        onClick = { onSearch.invoke(keyword) }
      ) { Text("搜索", fontSize = 12.sp, fontWeight = FontWeight.Normal) }
    }
    
    LazyColumn {
      item {
      }
      // Rows are keyed by entity id so each row's state follows its test when the list changes
      // order. A null id becomes an empty-string key.
      items(
        count = testProjects.size,
        key = { testProjects[it].id ?: "" }
      ) {
        // The entity is captured per row, so a click reports exactly the test drawn in that row.
        val tp = testProjects[it]
        ClassDetailQuizItem(
          testProject = tp,
          onClick = { onClickTestProject.invoke(tp) },
        )
      }
    }
  }
}

@Preview
@Composable
fun ClassDetailQuizTabPreview() {
  AppTheme {
    // With all defaults the preview shows an empty list, and its callbacks do nothing.
    ClassDetailQuizTab()
  }
}
