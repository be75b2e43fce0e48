/*
 * Draws the teaching toolbar as a horizontal row of dark 90 x 80 dp tiles, each with a picture or
 * switch above a string-resource label, and reports each tap to the caller as a TeachAction.
 * TeachHeader lays out the tiles, and TechHeaderItem builds each tile. TechHeaderWideItem joins
 * the ranking switch and the ranking type picker into one wider tile. No state is kept here: the
 * switch pictures and the ranking label come only from the parameters, so the caller must handle
 * the action and pass new values back for the view to change.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppTheme

/**
 * Nullable flags are read with == true, so null shows the same as false, and a null or STUDENT
 * ranking type shows the fallback label. The single onClick callback gets one TeachAction per tap.
 * SYNC, EVALUATION, ANNOTATION, QUIZ, TOOL and AUTO_PLAY come from this function's own tiles, and
 * RANKING and RANKING_DIALOG are passed through from the wide tile.
 */
@Composable
fun TeachHeader(
    modifier: Modifier = Modifier,
    isSync: Boolean? = false,
    pcRankingViewType: RankingDialog? = RankingDialog.STUDENT,
    isAutoPlay: Boolean? = false,
    isSwitchRanking: Boolean = false,
    onClick: (TeachAction) -> Unit = {}
) {
    // Shared by the plain tiles; the wide tile draws its own background and size instead.
    val itemModifier = Modifier
        .background(Color(0xFF2C2C2C), RoundedCornerShape(6.dp))
        .size(width = 90.dp, height = 80.dp)
    // The caller's modifier comes first, so its settings apply outside the 16 dp side padding.
    Row(modifier = modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
        TechHeaderItem(
            id =  R.string.course_tech_sync,
            modifier = itemModifier,
            onClick = {onClick(TeachAction.SYNC)}) {
            // The switch area is toggleable while also sitting inside a clickable tile, so tapping
            // the switch or the rest of the tile both send SYNC. The new checked value is dropped,
            // and the picture changes only when the caller passes a new isSync.
            Box(modifier = Modifier
                .size(44.dp)
                .background(Color(0xFF2C2C2C))
                .toggleable(
                    value = isSync == true,
                    role = androidx.compose.ui.semantics.Role.Checkbox,
                    onValueChange = { newChecked -> onClick(TeachAction.SYNC) }
                ),
                contentAlignment = Alignment.TopStart,) {
                Image(
                    painterResource(if (isSync == true) R.mipmap.icon_switch_open else R.mipmap.icon_switch_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color(0xFF2C2C2C)))

            }
        }
        // Takes all leftover width in the row, so the sync tile stays at the start and every tile
        // after it is pushed to the end.
        Spacer(Modifier.weight(1f))
        TechHeaderItem(
            id =  R.string.course_tech_evaluation,
            modifier = itemModifier,
            onClick = {onClick(TeachAction.EVALUATION)}){
            Icon("评价")
        }
        TechHeaderItem(
            id =  R.string.course_tech_annotation,
            modifier = itemModifier,
            onClick = {onClick(TeachAction.ANNOTATION)}){
            Icon("批注")
        }
        TechHeaderItem(
            id =  R.string.course_tech_quiz,
            modifier = itemModifier,
            onClick = {onClick(TeachAction.QUIZ)}){
            Icon("测验")
        }
        TechHeaderItem(
            id =  R.string.course_tech_tool,
            modifier = itemModifier,
            onClick = {onClick(TeachAction.TOOL)}){
            Icon("工具")
        }
        // Gets the whole callback, since it reports two different actions.
        TechHeaderWideItem(
            pcRankingViewType = pcRankingViewType,
            isSwitchRanking = isSwitchRanking,
            onClick = onClick)
        TechHeaderItem(
            id =  R.string.course_tech_auto_play,
            modifier = itemModifier,
            onClick = {onClick(TeachAction.AUTO_PLAY)}){
            // Same pattern as the sync switch: both kinds of tap send AUTO_PLAY, and only
            // isAutoPlay decides the picture.
            Box(modifier = Modifier
                .size(44.dp)
                .background(Color(0xFF2C2C2C))
                .toggleable(
                    value = isAutoPlay == true,
                    role = Role.Checkbox,
                    onValueChange = { onClick(TeachAction.AUTO_PLAY) }
                ),contentAlignment = Alignment.TopStart) {
                Image(
                    painterResource(if (isAutoPlay == true) R.mipmap.icon_switch_open else R.mipmap.icon_switch_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color(0xFF2C2C2C)))

            }
        }
    }
}

/**
 * The tool icon for a header label: the matching 24 x 24.5 dp drawable of the singletons, the
 * tool icon for any other label.
 */
@Composable
private fun BoxScope.Icon(label: String) {
    when (label) {
        "评价" -> ComposableSingletonsTeachHeader.lambda_1(this)
        "批注" -> ComposableSingletonsTeachHeader.lambda_2(this)
        "测验" -> ComposableSingletonsTeachHeader.lambda_3(this)
        else -> ComposableSingletonsTeachHeader.lambda_4(this)
    }
}

/**
 * One tile: a fixed 35.5 dp square holding the given content, centred above a grey 12 sp label
 * read from string resource id. The whole column, label included, is the click target for onClick.
 */
@Composable
fun TechHeaderItem(
    id: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
){
    // clickable comes after the caller's modifier, so the tap area covers whatever size and
    // background the caller set.
    Column(modifier = modifier
        .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        Box(Modifier.size(35.5.dp),
            contentAlignment = Alignment.Center)
        { content() }
        Text(
            stringResource(id),
            color = Color(0xFFB6B6B6),
            fontSize = 12.sp
        )
    }
}





/**
 * One wide tile made of the ranking switch tile, a thin divider, and the ranking type tile with a
 * down chevron. The two parts report separately: RANKING for the switch and RANKING_DIALOG for the
 * type picker.
 */
@Composable
fun TechHeaderWideItem(
    modifier: Modifier = Modifier,
    pcRankingViewType: RankingDialog? = RankingDialog.STUDENT,
    isSwitchRanking: Boolean = false,
    onClick: (TeachAction)->Unit = {}
){

    //最外层
    Row(modifier = Modifier
        .background(Color(0xFF2C2C2C), RoundedCornerShape(6.dp))
        .size(width = 206.5.dp, height = 80.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        TechHeaderItem(
            id = R.string.course_tech_rand,
            modifier = Modifier.size(width = 90.dp, height = 80.dp),
            onClick = {onClick(TeachAction.RANKING)}){

            // The toggle and the picture both follow isSwitchRanking, and a
            // tap only sends RANKING.
            Box(modifier = Modifier
                .size(44.dp)
                .background(Color(0xFF2C2C2C))
                .toggleable(
                    value = isSwitchRanking,
                    role = Role.Checkbox,
                    onValueChange = { onClick(TeachAction.RANKING) }
                ),
                contentAlignment = Alignment.TopStart) {
                Image(
                    painterResource(if (isSwitchRanking) R.mipmap.icon_switch_open else R.mipmap.icon_switch_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .background(Color(0xFF2C2C2C)))

            }
        }
        // A 0.5 dp vertical line between the two halves.
        Box(modifier = Modifier
            .size(width = 0.5.dp, height = 47.5.dp)
            .background(Color(0xFF434343)))
        Row(modifier = Modifier.size(width = 116.5.dp, height = 80.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start){

            TechHeaderItem(
                id = R.string.course_tech_rand_content,
                modifier = Modifier.size(width = 90.dp, height = 80.dp),
                onClick = {onClick(TeachAction.RANKING_DIALOG)}){
                Row(
                    modifier = Modifier
                        .height(44.dp)
                        .background(Color(0xFF2C2C2C)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start) {
                    // Maps the ranking type to its label: TEAM and TEST each have their own, and
                    // STUDENT, null or any other value fall back to the last one.
                    Text(
                        when(pcRankingViewType){
                            RankingDialog.TEAM->"小组"
                            RankingDialog.TEST->"测试"
                            else->"个人"
                        }
                        , modifier = Modifier.width(44.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center)
                }
            }

            // The chevron sits beside the clickable tile rather than inside it, so tapping it does
            // not send RANKING_DIALOG.
            Image(
                painterResource(R.drawable.ic_main_grade_chevron_down),
                contentDescription = null,
                modifier=Modifier.size(8.dp)
            )

        }
    }
}


/**
 * Shows the full header with every default: both switches off, ranking off and the STUDENT ranking
 * type.
 */
@Preview
@Composable
fun TechHeaderPreview(){
    AppTheme(
        content = {
            TeachHeader()
        }
    )
}


/**
 * Renders one tile inside the app theme, with the ranking label string and a line of text as its
 * content.
 */
@Composable
fun TechHeaderItemPreview(){
    AppTheme(
        content = {
            TechHeaderItem(
                id = R.string.course_tech_rand,
                onClick = {},
                content = {
                    Text("?????????")
                }
            )
        }
    )
}

/**
 * Renders the wide ranking tile alone with its defaults.
 */
@Composable
fun TechHeaderWideItemPreview(){
    AppTheme(
        content = { TechHeaderWideItem() }
    )
}
