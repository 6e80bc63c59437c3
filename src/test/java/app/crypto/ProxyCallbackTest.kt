package app.crypto

import android.os.Handler
import android.os.Looper
import android.webkit.JsPromptResult
import dispatch.HandlerHolder
import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import loading.LoadResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sync.Lock
import tasks.DelayedRunnable
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class ProxyCallbackTest {

    @Test
    fun loadResultIsStoredAndLatchReleased() {
        val session = Session()
        val latch = CountDownLatch(1)
        val result = LoadResult("loaded")
        ProxyCallback(0, session, latch).invoke(result)
        assertSame(result, session.loadResult)
        assertEquals(0, latch.count)
    }

    @Test
    fun timeoutIsRemovedAndLockUnlocked() {
        val handler = Handler(Looper.getMainLooper())
        val timeout = DelayedRunnable {}
        handler.postDelayed(timeout, 60_000)
        ProxyCallback(1, HandlerHolder(handler), timeout).invoke(null)
        assertFalse(handler.hasCallbacks(timeout))

        val lock = Lock()
        lock.tryLock("owner")
        ProxyCallback(2, lock, null).invoke(null)
        assertFalse(lock.isLocked)
    }

    @Test
    fun promptAnswerGoesToTheWebChromeClient() {
        val prompt = JsPromptResult {}
        ProxyCallback(3, WebChromeClientProxyApi.WebChromeClientImpl(), prompt).invoke(ResultCompat("answer"))
        assertEquals("answer", prompt.stringResult)
    }
}
