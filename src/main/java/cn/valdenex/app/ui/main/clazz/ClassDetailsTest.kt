/*
 * Compose screen that lists test results for one class project. ClassDetailTest draws a header
 * with a back button, the date part of projectTime and the project name, then a lazy list of
 * results. Each result becomes a ClassDetailTestItem row that shows the test date, item name,
 * rank, student name and result. The caller supplies onBackTestList and editTest. Tapping a row or
 * its edit icon calls editTest with that row's entity.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.TestProjectDetailsEntity
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.ImageButton

/**
 * Every parameter has a default, so the screen also renders with no arguments, as an empty list
 * under a blank header.
 */
@Composable
fun ClassDetailTest(
    modifier: Modifier = Modifier,
    projectName: String = "",
    projectTime: String = "",
    testDetails: List<TestProjectDetailsEntity> = listOf(),
    onBackTestList: () -> Unit = {},
    editTest: (TestProjectDetailsEntity) -> Unit = {}
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
    ) {
        ImageButton(onClick = { onBackTestList() }) {
            Image(
                painter = painterResource(R.drawable.ic_back_black),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Spacer(Modifier.width(11.dp))
            // Shows only the text before the first space, so "a b" displays "a". An empty
            // projectTime splits to [""], which shows blank and does not throw.
            Text(text = projectTime.split(" ")[0], color = AppColor.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(11.dp))
            Text(text = projectName, color = AppColor.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Rows are keyed by entity id, so Compose ties each row to its entity when the list
            // changes.
            items(items = testDetails, key = { it.id ?: "" }) {
                ClassDetailTestItem(
                    entity = it,
                    editTest = {editTest(it)}
                )
            }
        }
    }
}

@Composable
fun ClassDetailTestItem(
    modifier: Modifier = Modifier,
    entity: TestProjectDetailsEntity? = null,
    editTest: () -> Unit = {}
) {
    Column(
        modifier = modifier.clickable(onClick = { editTest() })
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted texts share the width left after the fixed 44dp button. The weights add
            // up to 5.5, so the date column gets 1.5/5.5 of that width and each other column gets
            // 1/5.5.
            Text(text = entity?.testTime?.split(" ")?.get(0) ?: "", modifier = Modifier.weight(1.5f), color = AppColor.onSurface, fontSize = 12.sp)
            Text(text = entity?.testItemName ?: "", modifier = Modifier.weight(1f), color = AppColor.onSurface, fontSize = 12.sp)
            Text(text = entity?.orderRank?.toString() ?: "", modifier = Modifier.weight(1f), color = AppColor.onSurface, fontSize = 12.sp)
            Text(text = entity?.studentName ?: "", modifier = Modifier.weight(1f), color = AppColor.onSurface, fontSize = 12.sp)
            Text(text = entity?.result ?: "", modifier = Modifier.weight(1f), color = AppColor.onSurface, fontSize = 12.sp)
            ImageButton(modifier = Modifier.size(44.dp), onClick = { editTest() }) {
                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            }
        }
    }
}
