/*
 * Draws the login page from the view model's collected state and sends each user action back into
 * the view model. Two effects run beside composition: one navigates to the main route once state
 * reports a user, and the other fetches data. An error in state shows a toast whose dismissal
 * clears it. The layout pairs a left panel with a fixed-width card that holds the input fields.
 */
package cn.valdenex.app.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valdenex.app.ui.Route
import cn.valdenex.app.util.rgb
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.Toast

@Composable
fun LoginScreen(viewModel: LoginViewModel) {
    val state by viewModel.state.collectAsState()
    // Keyed on the whole state, so this restarts after any field changes and checks hasUser again,
    // not only when hasUser flips.
    LaunchedEffect(state) {
        if (state.hasUser) {
            viewModel.router.navigate(Route.Main)
        }
    }

    // Keyed on the view model, so the fetch runs on first composition and again only if a
    // different instance is passed in, not on recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }

    state.error?.let {
        Toast(text = it.toText()) {
            viewModel.cleanError()
        }
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(0xF4FFFF.rgb())
            .padding(start = 53.dp, top = 44.dp, end = 110.dp, bottom = 63.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        LoginLeftView()

        LoginCard(
            modifier = Modifier.width(367.dp),
            checked = state.checked,
            onCheckedChange = viewModel::check,
            onLoginClick = viewModel::login,
            onAgreementClick = viewModel::onAgreementClick,
            onPrivacyClick = viewModel::onPrivacyClick
        ) {
            // The callback receives text then action, but input takes action first, so the order
            // is swapped here.
            LoginInputView(
                modifier = Modifier.padding(vertical = 36.dp),
                account = state.account,
                password = state.password
            ) { text, action ->
                viewModel.input(action, text)
            }
        }
    }
}
