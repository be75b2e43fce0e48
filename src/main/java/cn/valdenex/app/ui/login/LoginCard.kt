/*
 * Draws a login card with a centred title, a slot for input fields, a full-width login button and
 * an agreement row that has a checkbox and two tappable links. LoginCard holds no state of its
 * own. The checkbox shows the `checked` value it is given and reports toggles only through
 * onCheckedChange, so the caller must store the new value and recompose before the icon changes.
 * Taps on the button and on the two link spans go straight to the caller's lambdas.
 * LoginCardPreview draws an unchecked card and a checked card side by side.
 */
package cn.valdenex.app.ui.login

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.util.rgb

/**
 * The default `content` is two rounded white text fields with no indicator line, and the second
 * one is masked by PasswordVisualTransformation. Both are bound to an empty value and have a no-op
 * change handler, so callers that need input they can read must pass their own content.
 */
@Composable
fun LoginCard(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onLoginClick: () -> Unit = {},
    onAgreementClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {},
    content: @Composable () -> Unit = {
        TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp),
            shape = RoundedCornerShape(8.dp),
            placeholder = {
                Text(
                    text = stringResource(R.string.login_card_username_hint),
                    color = Color.rgb(0x9D9BAD),
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.rgb(0xFFFFFF),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
        TextField(
            value = "",
            onValueChange = {},
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp),
            shape = RoundedCornerShape(8.dp),
            placeholder = {
                Text(
                    text = stringResource(R.string.login_card_password_hint),
                    color = Color.rgb(0x9D9BAD),
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.rgb(0xFFFFFF),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
    }
) {
    // The caller's modifier is extended rather than replaced, so any size or weight it carries
    // still applies. The shadow uses the primary colour at 10% alpha with a 60dp elevation.
    Surface(
        modifier = modifier
            .shadow(
                elevation = 60.dp,
                ambientColor = AppColor.primary.copy(alpha = 0.1f),
                spotColor = AppColor.primary.copy(alpha = 0.1f),
            ),
    ) {
        // wrapContentHeight lets the card's height follow its children. The fixed padding is 36dp
        // on each side, 60dp at the top and 65dp at the bottom.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = 36.dp, end = 36.dp, top = 60.dp, bottom = 65.dp)
        ) {
            Text(
                stringResource(R.string.login_card_title),
                color = Color.rgb(0x34A69D),
                fontSize = 20.sp,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // The slot sits between the title and the button and adds no spacing of its own. Any
            // gap comes from the content's own padding, which is 8dp above and below each default
            // field.
            content()
            // Setting `elevation = null` removes the button's own elevation, so only the card
            // shadow shows.
            Button(
                onClick = onLoginClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                elevation = null,
                content = {
                    Text(
                        text = stringResource(R.string.login_card_login_button),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            )
            Row(
                modifier = Modifier
                    .padding(top = 17.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // toggleable turns the whole box, icon and text together, into one Checkbox node
                // for accessibility. A tap passes `!checked` to onValueChange. If onCheckedChange
                // is null, the tap is dropped and the icon keeps the state that was passed in.
                Box(modifier = Modifier
                    .height(16.dp)
                    .toggleable(
                        value = checked,
                        role = Role.Checkbox,
                        onValueChange = {onCheckedChange?.invoke(it)}
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The drawable depends only on `checked`. The description is null because
                        // the toggleable box already reports the state. The 3dp top padding nudges
                        // the icon down to line up with the 12sp text.
                        Image(
                            painterResource(
                                if(checked) R.drawable.ic_app_check_checked else
                                    R.drawable.ic_app_check_unchecked
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 3.dp, end = 9.dp)
                                .size(16.dp)
                        )
                        // One 12sp style span covers the whole sentence. Inside it, two spans
                        // carry "URL" annotations whose items are matched in the `when` below.
                        // Each annotation is popped before the next plain text is added, and the
                        // last pop closes the style, so three pushes are matched by three pops.
                        val text = buildAnnotatedString {
                            pushStyle(SpanStyle(fontSize = 12.sp, color = AppColor.x666))
                            append("已阅读")
                            pushStringAnnotation("URL", "隐私协议")
                            append("《隐私政策》")
                            pop()
                            append("和")
                            pushStringAnnotation("URL", "用户协议")
                            append("《用户协议》")
                            pop()
                            pop()
                        }
                        // onClick receives a character offset. With start and end both set to that
                        // offset, getStringAnnotations returns only the annotations that cover
                        // that character. A tap on unannotated text returns an empty list, so
                        // firstOrNull is null and nothing fires. For example, a tap inside the
                        // first bracketed title finds the item used by the second branch and calls
                        // onPrivacyClick.
                        ClickableText(
                            text = text,
                            onClick = { offset ->
                                val data = text.getStringAnnotations("URL", offset, offset)
                                    .firstOrNull()
                                if (data != null) {
                                    // This logs the whole annotation, including its range, item
                                    // and tag, under the "LoginScreen" log tag.
                                    Log.d("LoginScreen", data.toString())
                                    // The `when` has no else branch, so an annotation item that
                                    // matches neither string is ignored.
                                    when (data.item) {
                                        "用户协议" -> {
                                            onAgreementClick()
                                        }
                                        "隐私协议" -> {
                                            onPrivacyClick()
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LoginCardPreview() {
    AppTheme {
        // After the 88dp spacer, `weight(1f)` on both cards splits the remaining row width
        // equally. For example, a 400dp row minus 48dp of padding and the 88dp spacer leaves 132dp
        // for each card.
        Row(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // No callbacks are passed here, so clicks in the preview do nothing and the checkbox
            // stays fixed at the given value.
            LoginCard(
                modifier = Modifier.weight(1f),
                checked = false,
            )
            Spacer(modifier = Modifier.width(88.dp))
            LoginCard(
                modifier = Modifier.weight(1f),
                checked = true,
            )
        }

    }
}
