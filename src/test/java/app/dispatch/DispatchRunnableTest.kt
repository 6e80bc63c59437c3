package app.dispatch

import androidx.concurrent.futures.j
import androidx.concurrent.futures.m_2
import androidx.lifecycle.F_2
import app.crypto.Preferences
import camera.Releasable
import camera.ResultData
import camera.ResultSink
import camera.StateHolder
import camera.StateSource
import core.CameraHandle
import core.CameraRepository
import core.ImmediateSource
import core.StateInfo
import core.StateObserver
import core.UpdateListener
import core.ValueHolder
import core.ValueObserver
import futures.PendingResult
import live.ContextInfo
import model.GenerationalId
import model.LiveDataHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import scheduling.DelayedStopper
import work.ExecutionTracker
import work.WorkToken
import work.WorkerRunner
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

class DispatchRunnableTest {

    private fun run(kind: Int, target: Any?, argument: Any?) = DispatchRunnable(kind, target, argument).run()

    private class Values : ValueObserver {
        val data = ArrayList<Any?>()
        val errors = ArrayList<Throwable>()
        override fun onNewData(value: Any?) { data.add(value) }
        override fun onError(t: Throwable) { errors.add(t) }
    }

    private class Pending : FutureTask<Any?>({ null }), PendingResult

    @Test
    fun resultsAndChannels() {
        val got = ArrayList<Any?>()
        run(0, ResultPoster { got.add(it) }, "ok")
        run(1, ChannelHolder { name, arg -> got.add("$name $arg") }, JSONObject().put("code", 7))
        run(1, ChannelHolder(null), JSONObject())
        assertEquals(listOf("ok", "notifyError {\"code\":7}"), got)
    }

    @Test
    fun updateListeners() {
        val seen = ArrayList<Any>()
        val source = object : StateSource {}
        val holder = object : StateHolder {}
        run(2, source, UpdateListener { seen.add(it) })
        run(5, holder, UpdateListener { seen.add(it) })
        assertEquals(listOf(source, holder), seen)
    }

    @Test
    fun releaseTargetAndOptionalArgument() {
        var released = 0
        val r = Releasable { released++ }
        run(4, r, r)
        run(4, r, null)
        assertEquals(3, released)
    }

    @Test
    fun resultSink() {
        val data = ResultData()
        var got: ResultData? = null
        run(6, ResultSink { got = it }, data)
        assertSame(data, got)
    }

    @Test
    fun cameraObserversAndRepository() {
        val info = StateInfo()
        val camera = CameraHandle(info)
        val states = ArrayList<Any?>()
        val observer = StateObserver { states.add(it) }
        run(16, info, observer)
        info.getStateData().value = "OPEN"
        run(15, camera, observer)
        info.getStateData().value = "CLOSED"
        assertEquals(listOf<Any?>("OPEN"), states)

        val repo = CameraRepository()
        val other = CameraHandle(StateInfo())
        val completer = j()
        repo.releasing += listOf(camera, other)
        repo.releaseCompleter = completer
        repo.releaseFuture = completer.future
        run(17, repo, camera)
        assertFalse(completer.future.isDone)
        assertSame(completer, repo.releaseCompleter)
        run(17, repo, other)
        assertTrue(completer.future.isDone)
        assertNull(repo.releaseCompleter)
        assertNull(repo.releaseFuture)
    }

    @Test
    fun immediateAndLiveValues() {
        val values = Values()
        run(18, ImmediateSource(CompletableFuture.completedFuture("a")), values)
        run(20, mapOf(values to 0).entries.first(), ValueHolder("b"))
        val live = LiveDataHolder(F_2())
        run(21, live, values)
        live.liveData.value = ValueHolder("c")
        run(21, live, values)
        val completer = j()
        run(22, live, completer)
        assertEquals(listOf<Any?>("a", "b", "c"), values.data)
        assertEquals("c", completer.future.get())
    }

    @Test
    fun immediateAndLiveErrors() {
        val values = Values()
        run(18, ImmediateSource(CompletableFuture.failedFuture<Any>(IOException())), values)
        assertTrue(values.errors.single() is ExecutionException)
        // Other exceptions are not passed to onError.
        val cancelled = CompletableFuture<Any>().apply { cancel(true) }
        assertThrows(CancellationException::class.java) { run(18, ImmediateSource(cancelled), values) }
        assertEquals(1, values.errors.size)

        val completer = j()
        run(22, LiveDataHolder(F_2()), completer)
        val e = assertThrows(ExecutionException::class.java) { completer.future.get() }
        assertTrue(e.cause is IllegalStateException)
    }

    @Test
    fun mediatorSources() {
        val merger = ContextInfo()
        val seen = ArrayList<Any?>()
        merger.observeForever { seen.add(it) }
        val source = F_2()
        run(23, merger, source)
        source.value = 1
        assertEquals(listOf<Any?>(1), seen)
        // Each add brings a new observer, so adding the same source again throws.
        assertThrows(IllegalArgumentException::class.java) { run(23, merger, source) }
        assertThrows(NullPointerException::class.java) { run(23, merger, null) }

        val idle = ContextInfo()
        val unwatched = F_2()
        run(23, idle, unwatched)
        assertTrue(idle.sources.containsKey(unwatched))
        assertFalse(unwatched.hasActiveObservers())
        // A source holding a value reaches a newly added observer once.
        unwatched.value = "x"
        val first = ArrayList<Any?>()
        idle.observeForever { first.add(it) }
        assertEquals(listOf<Any?>("x"), first)
    }

    @Test
    fun blockingTaskCountsDownEvenWhenItThrows() {
        val latch = CountDownLatch(2)
        run(24, BlockingTask {}, latch)
        assertThrows(IllegalStateException::class.java) { run(24, BlockingTask { error("boom") }, latch) }
        assertEquals(0, latch.count)
    }

    @Test
    fun executionListeners() {
        val tracker = ExecutionTracker()
        val id = GenerationalId("work", 1)
        val calls = ArrayList<Pair<GenerationalId, Boolean>>()
        repeat(2) { tracker.addListener { i, r -> calls.add(i to r) } }
        run(25, tracker, id)
        assertEquals(listOf(id to false, id to false), calls)
    }

    @Test
    fun workerCancellation() {
        val runner = WorkerRunner()
        val pending = Pending()
        run(26, runner, pending)
        assertFalse(pending.isCancelled)
        runner.future.cancel()
        run(26, runner, pending)
        assertTrue(pending.isCancelled)
    }

    @Test
    fun delayedStopUsesReason3() {
        val token = WorkToken(GenerationalId("work", 0))
        val stops = ArrayList<Pair<WorkToken, Int>>()
        run(27, DelayedStopper(Preferences { t, reason -> stops.add(t to reason) }), token)
        assertEquals(listOf(token to 3), stops)
    }

    @Test
    fun completerThenCancel() {
        val completer = j()
        val other = m_2()
        run(28, completer, other)
        assertNull(completer.future.get())
        assertTrue(other.isCancelled)
        // The completer's own future is already done when the cancel reaches it.
        val own = j()
        run(28, own, own.future)
        assertFalse(own.future.isCancelled)
    }
}
