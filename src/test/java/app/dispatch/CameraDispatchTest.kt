package app.dispatch

import android.graphics.Bitmap
import android.media.ImageWriter
import android.os.HandlerThread
import androidx.concurrent.futures.j
import camera.CameraExecutor
import camera.CameraRuntime
import camera.CaptureError
import camera.CapturedImage
import camera.SavedOutput
import capture.CaptureQueue
import capture.CaptureRequest
import capture.Session
import capture.SessionCallback
import core.DeferrableSurface
import hardware.ImageReleaseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraDispatchTest {

    private fun run(kind: Int, target: Any?, argument: Any?) = DispatchRunnable(kind, target, argument).run()

    private class Pool : ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()) {
        var shutdowns = 0
        override fun shutdown() {
            shutdowns++
            super.shutdown()
        }
    }

    private class Saved : CaptureRequest.SavedCallback {
        val got = ArrayList<Any>()
        override fun onPostviewBitmapAvailable(bitmap: Bitmap) { got.add(bitmap) }
        override fun onImageSaved(output: SavedOutput) { got.add(output) }
        override fun onError(error: CaptureError) { got.add(error) }
    }

    private val queued = ArrayList<Runnable>()
    private val saved = Saved()
    private val images = ArrayList<CapturedImage>()
    private val request = CaptureRequest({ queued.add(it) }, saved, { images.add(it) })

    private fun runtime(registry: CameraRuntime.Registry, manager: CameraRuntime.Manager, pool: Pool, thread: HandlerThread?) =
        CameraRuntime(CameraRuntime.Factory(registry, manager), CameraExecutor(pool), thread)

    @Test
    fun cameraRuntimeShutdown() {
        val registry = CameraRuntime.Registry().apply {
            cameras["0"] = null; states["0"] = 1; listeners.add(1); pendingOpens.add(1); openCount = 2
        }
        val manager = CameraRuntime.Manager()
        val pool = Pool()
        val thread = HandlerThread("camera").apply { start() }
        val done = j()
        var atCompletion = ""
        done.future.addListener({ atCompletion = "${registry.cameras.isEmpty()} ${manager.isShutdown} ${pool.isShutdown}" }, Executor { it.run() })
        run(3, runtime(registry, manager, pool, thread), done)
        thread.join(5000)
        assertEquals("true true true", atCompletion)
        assertTrue(registry.states.isEmpty() && registry.listeners.isEmpty() && registry.pendingOpens.isEmpty())
        assertEquals(0, registry.openCount)
        assertFalse(thread.isAlive)
        assertEquals(1, pool.shutdowns)

        // A pool already shut down is not shut down again; without a handler thread it is left alone.
        run(3, runtime(registry, manager, pool, HandlerThread("t").apply { start() }), j())
        assertEquals(1, pool.shutdowns)
        val untouched = Pool()
        run(3, runtime(registry, manager, untouched, null), j())
        assertFalse(untouched.isShutdown)
    }

    @Test
    fun captureSessionsDeliverThroughCallbackExecutor() {
        fun captured() = SessionCallback(Session(request).apply { captureCompleter.b(null) })
        val cb = captured()
        val image = CapturedImage()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val output = SavedOutput()
        val error = CaptureError("failed")
        run(7, cb, image)
        run(9, cb, bitmap)
        run(8, captured(), output)
        run(10, captured(), error)
        assertTrue(cb.session.finished)
        assertTrue(images.isEmpty() && saved.got.isEmpty())
        queued.forEach { it.run() }
        assertEquals(listOf(image), images)
        assertEquals(listOf(bitmap, output, error), saved.got)
        assertFalse(image.isClosed)
    }

    @Test
    fun abortedAndUncapturedSessions() {
        val aborted = SessionCallback(Session(request).apply { aborted = true })
        val image = CapturedImage()
        run(7, aborted, image)
        for (kind in 8..10) run(kind, aborted, null)
        assertTrue(image.isClosed)
        assertFalse(aborted.session.finished)

        val uncaptured = SessionCallback(Session(request))
        for (kind in listOf(7, 8, 10)) {
            assertThrows(IllegalStateException::class.java) { run(kind, uncaptured, CapturedImage()) }
        }
        assertFalse(uncaptured.session.finished)
        assertTrue(queued.isEmpty())

        var offMain: Throwable? = null
        Thread { offMain = runCatching { run(9, uncaptured, null) }.exceptionOrNull() }.apply { start(); join() }
        assertTrue(offMain is IllegalStateException)
    }

    @Test
    fun queueRemoval() {
        val queue = CaptureQueue()
        val first = Session(request)
        val second = Session(request)
        queue.sessions += listOf(first, second)
        run(11, queue, first)
        assertEquals(setOf(second), queue.sessions)
    }

    @Test
    fun savedCallbackRules() {
        val none = CaptureRequest({ it.run() }, null, null)
        run(12, none, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        assertThrows(NullPointerException::class.java) { run(13, none, SavedOutput()) }
        assertThrows(IllegalStateException::class.java) { run(14, none, CaptureError("failed")) }
    }

    @Test
    fun surfaceTermination() {
        val surface = DeferrableSurface()
        val count = DeferrableSurface.surfaceCount.get()
        surface.close()
        run(19, surface, "trace")
        assertEquals(count - 1, DeferrableSurface.surfaceCount.get())

        val failed = DeferrableSurface().apply { useCount = 2; terminationCompleter.c(IOException()) }
        val e = assertThrows(IllegalArgumentException::class.java) { run(19, failed, "trace") }
        assertTrue(e.message!!.contains("[closed: false, use_count: 2]"))
        assertTrue(e.cause is ExecutionException)
        assertEquals(count, DeferrableSurface.surfaceCount.get())
    }

    @Test
    fun imageReleaseIsTheDefault() {
        val writer = ImageWriter.newInstance(android.view.Surface(android.graphics.SurfaceTexture(0)), 1)
        var got: ImageWriter? = null
        run(29, ImageReleaseListener { got = it }, writer)
        assertSame(writer, got)
    }
}
