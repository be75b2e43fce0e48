/*
 * Draws one selectable group tile: a 50 dp circle filled with the group's color and showing the
 * first character of its name, a check button laid over the circle's top-right corner, and the
 * full name in white underneath. The caller holds the selection state and passes it in as
 * selected. The tile only reports taps, calling onClick with the group and the value CheckButton
 * hands to onSelect.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.data.teach.EvaluationGroup
import cn.valdenex.app.view.CheckButton

@Composable
fun GroupSelectItem(
    group: EvaluationGroup,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: (group: EvaluationGroup, selected: Boolean) -> Unit = { _, _->},
){
    // The caller's modifier is not used here. It goes to the inner Box instead, so it shapes only
    // the circle area and not the outer vertical padding or the name label.
    Column(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Box(
            modifier = modifier
                .padding(0.dp, 0.dp, 0.dp, 12.dp),
            contentAlignment = Alignment.TopCenter,
        ){
            Box(modifier = Modifier
                .size(50.dp)
                .background(
                    color = Color(group.color),
                    shape = RoundedCornerShape(50)
                ), contentAlignment = Alignment.Center
            ){
                // For a name such as "Blue" the circle shows "B". For an empty name, firstOrNull
                // gives null and the circle shows an empty string.
                Text(
                    text = group.name.firstOrNull()?.toString() ?: "",
                    color = Color(group.textColor),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // This second 50 dp Box sits over the circle at the same size, so TopEnd puts the
            // check button on the circle's top-right corner.
            Box(modifier = Modifier.size(50.dp), contentAlignment = Alignment.TopEnd){
                CheckButton(selected = selected, onSelect = {onClick(group, it)})
            }

        }
        // maxLines = 1 keeps each name label to a single line.
        Text(
            text = group.name,
            color = Color.White,
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}
