/*
 * Renders the account and password fields stacked in a full-width column and sends edits from both
 * through one callback, tagged with LoginInputKind so the caller can tell which field changed.
 */
package cn.valdenex.app.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R

/**
 * The caller holds both strings; this view keeps no state of its own and only reports edits.
 */
@Composable
fun LoginInputView(
    modifier: Modifier = Modifier,
    account: String,
    password: String,
    onValueChange: (String, LoginInputKind) -> Unit = { _, _ -> },
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        LoginTextField(
            value = account,
            placeholder = R.string.login_account_hint,
            onValueChange = { onValueChange(it, LoginInputKind.ACCOUNT) }
        )
        // Fixed 16 dp gap between the two fields.
        Spacer(Modifier.size(16.dp))
        LoginTextField(
            value = password,
            placeholder = R.string.login_password_hint,
            isPassword = true,
            onValueChange = { onValueChange(it, LoginInputKind.PASSWORD) }
        )
    }
}

@Preview
@Composable
fun LoginInputViewPreview() {
    // Empty strings show both fields blank, and the default callback ignores edits.
    LoginInputView(account = "", password = "")
}
