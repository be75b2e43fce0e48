/*
 * Shows a two-tab web screen: on entry it fetches two URLs from userRepository, keeps them in
 * state, and one WebView loads the URL of the selected tab. Tab 0 pairs with sdkUrl from
 * userAgreement() and tab 1 with privacyUrl from privacyPolicy(). The WebView reads only url, so
 * the fetch and the tab clicks both write it. The back button pops the router.
 */
package cn.valdenex.app.ui.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cn.valdenex.app.android.R
import cn.valdenex.app.data.user.UserRepository
import cn.valdenex.app.ui.Router
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar

@Composable
fun PrivacyWebScreen(router: Router, userRepository: UserRepository) {
    // The clients are remembered, so every recomposition hands the WebView the same instances
    // instead of new ones.
    val chromeClient = remember {
        object : WebChromeClient() {}
    }
    val viewClient = remember {
        object : WebViewClient() {}
    }
    // url starts empty. It is replaced when a fetch for the selected tab succeeds or when a tab is
    // clicked.
    var url by remember {
        mutableStateOf("")
    }
    // index selects the tab: 0 shows sdkUrl and 1 shows privacyUrl.
    var index by remember {
        mutableStateOf(0)
    }
    var privacyUrl by remember {
        mutableStateOf("")
    }
    var sdkUrl by remember {
        mutableStateOf("")
    }
    // The constant key runs this block once when the screen enters composition. The two fetches
    // run one after the other.
    LaunchedEffect(key1 = "Launch") {
        val privacy = userRepository.privacyPolicy()
        // On failure getOrNull yields null and nothing changes. url is set only if tab 1 is
        // already selected, so a user who switched tabs before the reply still sees this page.
        privacy.getOrNull()?.let { response ->
            privacyUrl = response
            if (index != 0) {
                url = response
            }
        }
        val sdk = userRepository.userAgreement()
        sdk.getOrNull()?.let { response ->
            sdkUrl = response
            // Tab 0 is the default, so on a normal launch this success sets url to the
            // userAgreement result.
            if (index == 0) {
                url = response
            }
        }
    }
    Scaffold(topBar = {
        FlatAppBar(
            contentPadding = PaddingValues(start = 26.dp, top = 20.dp, end = 26.dp),
            title = {
                BackButton {
                    router.pop()
                }
                Text(text = "隐私及服务")
            }
        )
    }) {
        Column(modifier = Modifier.padding(it)) {
            // A tab clicked before its fetch finishes sets url to its still-empty string.
            ScrollableTabRow(
                selectedTabIndex = index,
                backgroundColor = Color.White,
                contentColor = AppColor.primary,
                divider = {},
                tabs = {
                    Tab(
                        selected = index == 0,
                        onClick = {
                            index = 0
                            url = sdkUrl
                        },
                        text = {
                            Text(text = stringResource(R.string.apply_for))
                        }
                    )
                    Tab(
                        selected = index == 1,
                        onClick = {
                            index = 1
                            url = privacyUrl
                        },
                        text = {
                            Text(text = stringResource(R.string.privacy_policy))
                        }
                    )
                }
            )
            // factory builds the WebView once and loads url as it is at that moment. update runs
            // on later recompositions, so each new url triggers loadUrl again. For example,
            // clicking tab 1 sets url to privacyUrl, and update reloads the page.
            AndroidView(factory = {
                WebView(it).apply {
                    settings.apply {
                        javaScriptEnabled = true
                    }
                    webViewClient = viewClient
                    webChromeClient = chromeClient
                    loadUrl(url)
                }
            }, update = {
                it.loadUrl(url)
            })
        }
    }
}
