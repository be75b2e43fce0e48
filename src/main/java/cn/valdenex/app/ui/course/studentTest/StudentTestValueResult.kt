/*
 * Shows a dialog for one student's recorded result on a quiz, where the result is shown read-only
 * at first and can be switched into editing. Local state holds the mode and the draft text. The
 * two dialog buttons read the mode to pick their labels and actions. Every exit reports back
 * through onFinish with the current draft and a flag saying whether it counts as a cancel.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.RoundedTextField
import cn.valdenex.app.view.SingleInputAlertDefaultWidth

import xxd.pj.bean.StudentVO

/**
 * 编辑成绩
 * [value]：预设成绩
 * [onFinish]：操作完成（第一个参数[String]：编辑后的数值，第二个参数(boolean)：是否为取消操作）
 */
@Composable
fun StudentTestValueResultEditAlert(
	quiz: Quiz,
	modifier: Modifier = Modifier,
	student: StudentVO,
	value: String = "",
	onFinish: (String, Boolean) -> Unit = {_, _ ->}
) {
	// When false, the result is shown read-only; when true, a text field takes its place. The
	// dismiss button flips this flag, and the confirm button reads it to decide between saving and
	// closing.
	var edit by remember { mutableStateOf(false) }
	
	// Seeded from value only on first composition, so a later change to value while the dialog
	// stays shown does not reset the draft.
	var text by remember {
		mutableStateOf(value)
	}
	// Tapping outside the dialog or pressing back always reports a cancel, in either mode, and
	// still passes the current draft.
	FlatDialog(
		onDismissRequest = {
			onFinish(text, true)
		},
		confirmButton = {
			TextButton(
				onClick = {
					onFinish(text, !edit)
				},
				colors = ButtonDefaults.textButtonColors(
					contentColor = if(edit) AppColor.primary else AppColor.x666
				)
			) {
				// In edit mode the press is a save, so onFinish gets (text, false); in view mode
				// it is a close, so an untouched dialog reports (value, true).
				Text(stringResource(if (edit) R.string.save else R.string.main_menu_close), fontSize = 14.sp)
			}
		},
		modifier = Modifier
			.width(SingleInputAlertDefaultWidth),
		dismissButton = {
			TextButton(
				onClick = {
					edit = !edit
				},
				colors = ButtonDefaults.textButtonColors(
					contentColor = AppColor.x666
				)
			) {
				// Leaving edit mode here only flips the flag; the draft keeps whatever was typed.
				Text(stringResource(if(edit) R.string.app_cancel else R.string.editting_result), fontSize = 14.sp)
			}
		},
		content = {
			Column (modifier = Modifier
				.background(Color.White)
				.padding(20.dp)) {
				// Header card naming the student and the quiz.
				Column(
					modifier = Modifier
						.padding(bottom = 35.dp)
						.border(0.5.dp, AppColor.primary, RoundedCornerShape(5.dp))
						.background(colorResource(R.color.color_e9fdfb), RoundedCornerShape(5.dp))
						.fillMaxWidth()
						.wrapContentHeight(),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Text(text = student.stuName, color = AppColor.onSurface, fontSize = 12.sp, modifier = Modifier
						.padding(top = 17.dp, bottom = 9.dp))
					Text(text = quiz.name, color = AppColor.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold,
						modifier = Modifier
							.padding(bottom = 18.dp))
				}
				Text(text = stringResource(R.string.achievement),
					color = AppColor.x999, fontSize = 12.sp,
					modifier = Modifier
						.fillMaxWidth()
						.wrapContentWidth()
						.padding(bottom = 18.dp))
				Row(
					modifier = Modifier.fillMaxWidth().wrapContentWidth(),
					verticalAlignment = Alignment.CenterVertically,
				) {
					// View mode falls back to the placeholder string in hint colour when the draft
					// is empty.
					if(edit) RoundedTextField(
						value = text,
						onValueChange = {
							text = it
						},
						modifier = Modifier
							.padding(horizontal = 23.dp)
							.width(62.5.dp)
							.height(36.dp),
						placeholder = {
							Text(text = stringResource(R.string.recordedResult), color = AppColor.inputHint, fontSize = 14.sp)
						}
					) else Text(text = text.ifEmpty { stringResource(R.string.recordedResult) },
						color = if(text.isEmpty()) AppColor.inputHint else AppColor.onSurface, fontSize = 14.sp,)
					// The gap before the unit is needed only in view mode, because the field
					// already carries 23 dp of horizontal padding.
					if(!edit) Spacer(Modifier.width(8.dp))
					Text(text = quiz.unit, color = AppColor.x999, fontSize = 12.sp,)
					// This spacer has no width, so it only raises the row's height to at least 35
					// dp.
					Spacer(Modifier.height(35.dp))
				}
			}
		}
	)
}
