/*
 * Wraps four callback bodies in one function object, choosing one by caseIndex and casting the
 * stored target and argument to the types that case needs. Cases 0 to 2 return Unit, and any other
 * index returns the result of a delegated call.
 */
package app.crypto

import android.webkit.JsPromptResult
import dispatch.HandlerHolder
import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import loading.LoadResult
import sync.Lock
import tasks.DelayedRunnable
import java.util.concurrent.CountDownLatch

class ProxyCallback(val caseIndex: Int, val target: Any?, val argument: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val result = p1 as LoadResult
                val latch = argument as CountDownLatch
                (target as Session).loadResult = result
                latch.countDown()
                return Unit
            }
            1 -> {
                // The error is ignored. Completion only removes the pending delayed runnable from
                // the handler's queue.
                val error = p1 as Throwable?
                val timeoutTask = (target as HandlerHolder).handler
                timeoutTask.removeCallbacks(argument as DelayedRunnable)
                return Unit
            }
            2 -> {
                val error = p1 as Throwable?
                (target as Lock).unlock(null)
                return Unit
            }
            else -> {
                // Every index other than 0, 1 and 2 reaches this branch.
                val compat = p1 as ResultCompat
                return WebChromeClientProxyApi.WebChromeClientImpl.j(target as WebChromeClientProxyApi.WebChromeClientImpl, argument as JsPromptResult, compat)
            }
        }
    }
}
