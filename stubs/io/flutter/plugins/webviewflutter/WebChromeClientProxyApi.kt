// Stand-in for the webview_flutter plugin's WebChromeClientProxyApi: hands a JavaScript prompt's answer back to the page.
package io.flutter.plugins.webviewflutter

import android.util.Log
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient

open class WebChromeClientProxyApi {

    open class WebChromeClientImpl : WebChromeClient() {
        companion object {
            /** Confirms the prompt with the text the Dart side answered, or cancels it. */
            @JvmStatic
            fun j(client: WebChromeClientImpl, result: JsPromptResult, compat: ResultCompat): Any? {
                if (compat.isFailure) {
                    Log.e("WebChromeClientImpl", "Prompt of $client failed", compat.exceptionOrNull())
                    result.cancel()
                    return Unit
                }
                val text = compat.getOrNull() as String?
                if (text != null) result.confirm(text) else result.cancel()
                return Unit
            }
        }
    }
}
