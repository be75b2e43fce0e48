/*
 * Shows a modal picker for which ranking to display and reports the choice through one callback.
 * The enum lists the choices. RankingDialog wraps RankingBody in a Compose Dialog with a fixed
 * prompt, and RankingBody draws a title, three icon rows and a close row. Each row passes one enum
 * value to onSelect: 个人 gives STUDENT, 小组 gives TEAM, 测试 gives TEST and 关闭 gives NONE. The dialog
 * does not hide itself, so the caller has to stop showing it in response.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.valdenex.app.android.R

/**
 * NONE is what the close row reports, so handlers should treat it as the cancel case rather than
 * as a ranking type.
 */
enum class RankingDialog {
    TEAM,     // 小组排行榜
    TEST,     // 课堂测试排行榜
    STUDENT,  // 课堂学员排行榜
    NONE      // 不显示
}

@Composable
fun RankingDialog(onSelect: (RankingDialog) -> Unit) {
    // The dismiss handler is empty, so a back press or a tap outside the dialog does nothing and
    // onSelect is the only way out.
    Dialog(onDismissRequest = { }, properties = DialogProperties()) {
        RankingBody("请选择排行内容显示类型", onSelect)
    }
}

/**
 * Draws a 260dp-wide white card. The rows appear in the order STUDENT, TEAM, TEST, which differs
 * from the enum's declaration order.
 */
@Composable
fun RankingBody(
    title: String,
    onSelect: (RankingDialog) -> Unit
) {
    Column(
        Modifier
            .width(260.dp)
            .border(1.dp, Color.White, RoundedCornerShape(5.dp))
            .background(Color.White, RoundedCornerShape(5.dp)),
        Arrangement.SpaceBetween
    ) {
        Spacer(Modifier.fillMaxWidth().height(26.dp))
        Row(
            Modifier.fillMaxWidth().padding(0.dp),
            Arrangement.Center,
            Alignment.Top
        ) {
            Text(title, color = Color(33, 33, 33), fontSize = 14.sp)
        }
        Spacer(Modifier.fillMaxWidth().height(35.dp))
        // Modifier order matters here. The bottom padding comes before clickable, so the 24dp gap
        // under the row cannot be tapped. The 26dp start inset comes after clickable, so it is
        // part of the tap area. The next two rows follow the same pattern.
        Row(
            Modifier.padding(bottom = 24.dp).fillMaxWidth().clickable { onSelect(RankingDialog.STUDENT) }
                .padding(start = 26.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_ranking_student),
                contentDescription = null,
                Modifier.size(32.dp)
            )
            Text(
                "个人", Modifier.padding(start = 12.5.dp),
                color = Color(33, 33, 33), fontSize = 12.sp
            )
        }
        Row(
            Modifier.padding(bottom = 24.dp).fillMaxWidth().clickable { onSelect(RankingDialog.TEAM) }
                .padding(start = 26.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_ranking_team),
                contentDescription = null,
                Modifier.size(32.dp)
            )
            Text(
                "小组", Modifier.padding(start = 12.5.dp),
                color = Color(33, 33, 33), fontSize = 12.sp
            )
        }
        Row(
            Modifier.padding(bottom = 24.dp).fillMaxWidth().clickable { onSelect(RankingDialog.TEST) }
                .padding(start = 26.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.icon_ranking_test),
                contentDescription = null,
                Modifier.size(32.dp)
            )
            Text(
                "测试", Modifier.padding(start = 12.5.dp),
                color = Color(33, 33, 33), fontSize = 12.sp
            )
        }

        // Unlike the option rows, this row has no inset or outer padding. Its 15dp top and bottom
        // padding sits on the Text inside, so the whole full-width strip, padding included, can be
        // tapped.
        Row(
            Modifier.fillMaxWidth().clickable { onSelect(RankingDialog.NONE) },
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            Text(
                "关闭",
                Modifier.fillMaxWidth().padding(top = 15.dp, bottom = 15.dp),
                color = Color(99, 99, 99),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
