/*
 * Shows a web page inside a Compose screen under an app bar with a back button and a title that
 * follows the page. One WebChromeClient and one WebViewClient are remembered and attached to the
 * WebView built in the AndroidView factory, which also sets its options and starts loading url.
 * The chrome client writes to the remembered localTitle state, so a title reported by the page
 * recomposes the bar text. Most other callbacks only log what they receive.
 */
package cn.valdenex.app.ui.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cn.valdenex.app.MainActivity
import cn.valdenex.app.ui.Router
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar

@Composable
fun WebScreen(url: String, router: Router, title: String? = null) {
    // Starts from the caller's title, or from empty text until the page reports one.
    val localTitle = remember {
        mutableStateOf(title ?: "")
    }
    val chromeClient = remember {
        object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, receivedTitle: String?) {
                Log.i("onReceivedTitle", "${receivedTitle}")
                // A title from the caller wins. For example, WebScreen(url, router) shows the
                // document's title, while WebScreen(url, router, "Help") keeps "Help".
                if (title == null) {
                    localTitle.value = receivedTitle ?: ""
                }
            }
        }
    }
    // Remembered so that the same client object stays attached across recompositions.
    val viewClient = remember {
        object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.i("onReceivedSslError", "${error}")
                // Never continue past a certificate error
                handler?.cancel()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.i("onPageFinished", "${url}")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.i("onPageStarted", "${url}")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Log.i("111sOverrideUrlLoading", "${request}")
                // The link's own address, not the screen's first url.
                val link = request?.url.toString()
                // Web links load in this same view and are consumed by returning true. Any other
                // scheme, such as mailto: or tel:, returns false and is left to the WebView's
                // default handling.
                return if (link.startsWith("http://") || link.startsWith("https://")) {
                    view?.loadUrl(link)
                    true
                } else {
                    false
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Log.i("onReceivedError", "${errorCode}")
                Log.i("onReceivedError", "${failingUrl}")
            }

            /**
             * Returns the default result, so each request is logged and then loaded normally.
             */
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                Log.i("shouldInterceptRequest", "${request}")
                return super.shouldInterceptRequest(view, request)
            }

        }
    }

    Scaffold(
        topBar = {
            FlatAppBar(
                title = {
                    BackButton {
                        // Back leaves the screen through the router rather than stepping back
                        // through the page history.
                        router.pop()
                    }
                    Text(localTitle.value)
                },
                contentPadding = PaddingValues(start = 26.dp,top = 20.dp, end = 26.dp)
            )
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // The factory runs when the view is first created. It reuses the instance in
            // MainActivity.webView if there is one, or else builds a new WebView from the context.
            // In both cases it reapplies the settings and clients and loads url.
            AndroidView(factory = {
                val webView = if (MainActivity.webView != null) {
                    MainActivity.webView
                } else {
                    WebView(it)
                }
                webView?.settings?.apply {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    loadsImagesAutomatically = true
                    // Lets media start playing without a tap from the user.
                    mediaPlaybackRequiresUserGesture = false

                    //设置自适应屏幕，两者合用
                    loadWithOverviewMode = true;

                    javaScriptEnabled = true
                    domStorageEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    blockNetworkImage = false
                    // Together with loadWithOverviewMode above, this sizes the layout to the
                    // page's viewport and zooms out so that wide pages fit the screen width.
                    useWideViewPort = true
                }
                webView?.webViewClient = viewClient
                webView?.webChromeClient = chromeClient
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets some insecure subresources, such as images, load on
                    // secure pages while blocking others.
                    webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                } else {
                    webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                webView?.loadUrl(url)
                webView!!
            }, modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
            )
        }
    }
}
