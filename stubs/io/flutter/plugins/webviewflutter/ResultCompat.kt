// Stand-in for the webview_flutter plugin's ResultCompat: the answer of the Dart side, a value or an error.
package io.flutter.plugins.webviewflutter

class ResultCompat(private val value: Any?, private val error: Throwable? = null) {
    val isFailure: Boolean
        get() = error != null

    fun getOrNull(): Any? = if (error == null) value else null

    fun exceptionOrNull(): Throwable? = error
}
