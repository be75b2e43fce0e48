/*
 * Renders one form row for entering a code shown in an image: a rounded text field followed, when
 * a bitmap is supplied, by a bordered, clickable image. The typed text is owned by the caller,
 * passed in as text and reported back through onTextChange, while image clicks are forwarded
 * unchanged to onClickImage.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.view.RoundedTextField

/**
 * The field is controlled, so the caller must feed each onTextChange value back as text or typed
 * characters will not appear.
 */
@Composable
fun ChangePasswordImageItem(
    modifier: Modifier = Modifier,
    text: String,
    imagCode: ImageBitmap?,
    onClickImage: () -> Unit = {},
    onTextChange: (String) -> Unit = {},
) {

    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // With the image present the row needs about 373dp: 116 start padding, 163 field, 12 gap
        // and 82 image.
        RoundedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .padding(start = 116.dp)
                .width(width = 163.dp),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 12.sp,
            ),
            placeholder = {
                Text(text = "请输入验证码")
            }
        )
        // The 12dp gap stays even when no image is drawn.
        Spacer(Modifier.size(12.dp))
        // A null bitmap leaves no image and no click target, so onClickImage cannot fire.
        if (imagCode != null) {
            Image(bitmap = imagCode,
                contentDescription = null,
                modifier = Modifier
                    .width(82.dp)
                    .height(35.dp)
                    .clickable(onClick = onClickImage)
                    .border(
                        width = 1.dp,
                        color = colorResource(R.color.color_dddddd),
                        shape = RoundedCornerShape(3.dp),
                    ),
            )
        }
    }
}
