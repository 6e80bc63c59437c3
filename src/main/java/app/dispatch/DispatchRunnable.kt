/*
 * A single Runnable multiplexes many small callbacks: the integer kind picks a branch, which casts
 * target and argument to the types that branch needs and performs one action, so a mismatched pair
 * fails with ClassCastException when run, not when constructed. Session branches run on the main
 * thread and then post new DispatchRunnable instances of kinds 12, 13 or 14 onto the request's
 * callback executor, so user callbacks run there. Branches that touch a shared registry,
 * repository, executor, surface or tracker do so while synchronized on that owner's lock object.
 * Any kind outside 0 to 28 falls to the else branch, which treats target as an image release
 * listener.
 */
package app.dispatch

import camera.CameraExecutor
import camera.CameraRuntime
import camera.CaptureError
import camera.CapturedImage
import camera.Releasable
import camera.ResultData
import camera.ResultSink
import camera.SavedOutput
import camera.StateHolder
import camera.StateSource

import capture.CaptureQueue
import capture.CaptureRequest
import capture.ImageDeliveryTask
import capture.Session
import capture.SessionCallback

import core.CameraHandle
import core.CameraRepository
import core.DeferrableSurface
import core.ForwardingObserver
import core.ImmediateSource
import core.StateInfo
import core.StateObserver
import core.UpdateListener
import core.ValueHolder
import core.ValueObserver

import common.Threads
import util.Logger

import live.ContextInfo

import app.crypto.Preferences

import futures.Cancellation
import futures.PendingResult

import model.GenerationalId
import model.LiveDataHolder

import scan.ScanCallback

import scheduling.DelayedStopper

import util.Checks

import work.ExecutionTracker
import work.WorkToken
import work.WorkerRunner

import android.graphics.Bitmap
import android.media.ImageWriter

import androidx.lifecycle.G_2

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

import org.json.JSONObject

import hardware.ImageReleaseListener

/**
 * Runs one of several small tasks, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ResultPoster).result.success(argument)
            // Kind 1 sends nothing when the channel is null; otherwise the JSON argument is
            // serialized to a string and passed as the "notifyError" method call.
            1 -> (target as ChannelHolder).channel?.invokeMethod("notifyError", (argument as JSONObject).toString())
            2 -> (argument as UpdateListener).onUpdate(target as StateSource)
            3 -> {
                val plugin = target as CameraRuntime
                val completer = argument as androidx.concurrent.futures.j
                val factory = plugin.factory
                // Clearing all four registry collections and resetting openCount inside one
                // synchronized block means code locking the same object never sees a partly
                // cleared registry.
                synchronized(factory.registry.lock) {
                    factory.registry.cameras.clear(); factory.registry.states.clear()
                    factory.registry.listeners.clear(); factory.registry.pendingOpens.clear()
                    factory.registry.openCount = 0
                }
                // The camera manager is shut down after the registry is emptied; the executor pool
                // and handler thread are touched only when a handler thread exists.
                factory.cameraManager.shutdown()
                if (plugin.handlerThread != null) {
                    val executor = plugin.executor
                    if (executor is CameraExecutor) {
                        // The isShutdown check is made under the executor's lock, so a repeated
                        // teardown skips calling shutdown on a pool that is already shut down.
                        synchronized(executor.lock) {
                            if (!executor.threadPool.isShutdown) {
                                executor.threadPool.shutdown()
                            }
                        }
                    }
                    plugin.handlerThread.quit()
                }
                // This call comes last, so it happens only after every teardown step above has
                // returned without throwing.
                completer.b(null)
            }
            // Kind 4 releases target first, then argument only when argument is non-null.
            4 -> {
                (target as Releasable).release()
                (argument as Releasable?)?.release()
            }
            5 -> (argument as UpdateListener).onUpdate(target as StateHolder)
            6 -> (target as ResultSink).accept(argument as ResultData)
            // Kinds 7, 8 and 10 share one pattern: require the main thread, do nothing further if
            // the session was aborted, check that the capture completer's future is done, mark the
            // session finished, then hand the outcome to the request's callback executor.
            7 -> {
                val session = (target as SessionCallback).session
                Threads.checkMainThread()
                val image = argument as CapturedImage
                // When the session was aborted, no delivery task is queued for the image, so it is
                // closed here instead.
                if (session.aborted) {
                    image.close()
                } else {
                    Checks.checkState(session.captureCompleter.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    session.markFinished()
                    val request = session.request
                    request.callbackExecutor.execute(ImageDeliveryTask(request, image))
                }
            }
            8 -> {
                val session = (target as SessionCallback).session
                Threads.checkMainThread()
                if (!session.aborted) {
                    Checks.checkState(session.captureCompleter.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    session.markFinished()
                    val request = session.request
                    val saved = argument as SavedOutput
                    // The saved output is re-dispatched as kind 13 so the saved callback runs on
                    // the request's callback executor rather than the main thread.
                    request.callbackExecutor.execute(DispatchRunnable(13, request, saved))
                }
            }
            9 -> {
                val session = (target as SessionCallback).session
                Threads.checkMainThread()
                if (!session.aborted) {
                    val request = session.request
                    // Kind 9 neither checks the capture future nor marks the session finished
                    // before forwarding the bitmap as kind 12.
                    request.callbackExecutor.execute(DispatchRunnable(12, request, argument as Bitmap))
                }
            }
            10 -> {
                val session = (target as SessionCallback).session
                Threads.checkMainThread()
                if (!session.aborted) {
                    Checks.checkState(session.captureCompleter.future.isDone, "onImageCaptured() must be called before onFinalResult()")
                    session.markFinished()
                    val err = argument as CaptureError
                    Threads.checkMainThread()
                    val request = session.request
                    // The error is forwarded as kind 14 on the request's callback executor.
                    request.callbackExecutor.execute(DispatchRunnable(14, request, err))
                }
            }
            11 -> (target as CaptureQueue).sessions.remove(argument as Session)
            // Kind 12 uses a safe call, so a missing saved callback drops the bitmap; kind 13
            // asserts non-null with !!, and kind 14 throws IllegalStateException with its own
            // message.
            12 -> (target as CaptureRequest).savedCallback?.onPostviewBitmapAvailable(argument as Bitmap)
            13 -> (target as CaptureRequest).savedCallback!!.onImageSaved(argument as SavedOutput)
            14 -> {
                val cb = (target as CaptureRequest).savedCallback ?: throw IllegalStateException("One and only one callback is allowed.")
                cb.onError(argument as CaptureError)
            }
            // Kinds 15 and 16 pair up: 15 removes the observer from the camera info's state data,
            // while 16 adds one with observeForever, which stays attached until removed.
            15 -> (target as CameraHandle).getCameraInfo().getStateData().removeObserver(argument as G_2)
            16 -> (target as StateInfo).getStateData().observeForever(argument as StateObserver)
            17 -> {
                val cache = target as CameraRepository
                val call = argument as CameraHandle
                // Kind 17 removes one handle from the releasing set under the repository lock;
                // only when the set becomes empty is b(null) called on releaseCompleter and the
                // completer and future nulled, and the !! throws if the completer is already null
                // then.
                synchronized(cache.lock) {
                    cache.releasing.remove(call)
                    if (cache.releasing.isEmpty()) {
                        cache.releaseCompleter!!.b(null)
                        cache.releaseCompleter = null
                        cache.releaseFuture = null
                    }
                }
            }
            18 -> {
                val cb = argument as ValueObserver
                val out = target as ImmediateSource
                try {
                    // Reading the result value may throw ExecutionException or
                    // InterruptedException; both go to onError instead of escaping run, while
                    // other exceptions still propagate.
                    cb.onNewData(out.result.value)
                } catch (e: ExecutionException) {
                    cb.onError(e)
                } catch (e: InterruptedException) {
                    cb.onError(e)
                }
            }
            19 -> {
                val surface = target as DeferrableSurface
                val traceText = argument as String
                try {
                    // get() blocks this thread until the termination future completes; only on
                    // normal completion is the static surface count decremented and logged with
                    // the used count.
                    surface.terminationFuture.get()
                    surface.logCounts(DeferrableSurface.surfaceCount.decrementAndGet(), "Surface terminated", DeferrableSurface.usedCount.get())
                } catch (cause: Exception) {
                    // On any failure the captured trace text is logged, then an
                    // IllegalArgumentException carrying closed and useCount, read under the
                    // surface lock, is thrown with the original exception as cause.
                    Logger.error("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$traceText")
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount),
                            cause,
                        )
                    }
                }
            }
            20 -> {
                // Kind 20 treats the entry's key as the observer and pushes the holder's value to
                // it directly.
                val key = (target as Map.Entry<*, *>).key as ValueObserver
                val holder = argument as ValueHolder
                key.onNewData(holder.value)
            }
            21 -> {
                val holder = (target as LiveDataHolder).liveData
                // Kind 21 forwards the current value only when the live data holds one; when it is
                // null the observer receives nothing.
                val live = holder.value as ValueHolder?
                if (live != null) {
                    (argument as ValueObserver).onNewData(live.value)
                }
            }
            22 -> {
                val holder = (target as LiveDataHolder).liveData
                val live = holder.value as ValueHolder?
                val cb = argument as androidx.concurrent.futures.j
                // Kind 22 reports an empty live data through c with an IllegalStateException, and
                // otherwise passes the held value to b.
                if (live == null) {
                    cb.c(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    cb.b(live.value)
                }
            }
            23 -> {
                // Adds the source to the mediator and starts observing it if the mediator is active
                val merger = target as ContextInfo
                val observer = ForwardingObserver(1, ScanCallback(1, merger))
                val source = (argument as androidx.lifecycle.F_2?) ?: throw NullPointerException("source cannot be null")
                val liveWrapper = androidx.lifecycle.E_2(source, observer)
                // putIfAbsent returns the wrapper already stored for this source, or null when the
                // new wrapper was inserted.
                val existing = merger.sources.putIfAbsent(source, liveWrapper) as androidx.lifecycle.E_2?
                if (existing != null && existing.b !== observer) {
                    throw IllegalArgumentException("This source was already added with the different observer")
                }
                // A newly inserted source is subscribed only while the merger has active
                // observers; otherwise it stays stored but unsubscribed.
                if (existing == null && merger.hasActiveObservers()) {
                    source.observeForever(liveWrapper)
                }
            }
            24 -> {
                val work = target as BlockingTask
                val latch = argument as CountDownLatch
                try {
                    // The latch is counted down in finally, so a thread awaiting it is released
                    // even when run throws; the exception still propagates.
                    work.run()
                } finally {
                    latch.countDown()
                }
            }
            25 -> {
                // Notifies every execution listener under the tracker's lock
                val tracker = target as ExecutionTracker
                val id = argument as GenerationalId
                synchronized(tracker.lock) {
                    for (l in tracker.listeners) {
                        // Listeners run while the tracker lock is held, so a listener that blocks
                        // delays other code waiting on that lock.
                        l.onExecuted(id, false)
                    }
                }
            }
            26 -> {
                val runner = target as WorkerRunner
                val result = argument as PendingResult
                // Kind 26 cancels the pending result, allowing interruption, only when the
                // runner's future value is a Cancellation; any other value leaves it alone.
                val shouldStop = runner.future.value is Cancellation
                if (shouldStop) {
                    result.cancel(true)
                }
            }
            // Kind 27 stops the token's work through the launcher cast to Preferences, so a
            // launcher of another type fails with ClassCastException.
            27 -> {
                val stopper = target as DelayedStopper
                val token = argument as WorkToken
                (stopper.launcher as Preferences).stopWork(token, 3)
            }
            // Kind 28 calls b(null) on target first, then cancel(true) on argument.
            28 -> {
                (target as androidx.concurrent.futures.j).b(null)
                (argument as androidx.concurrent.futures.m_2).cancel(true)
            }
            else -> (target as ImageReleaseListener).onImageReleased(argument as ImageWriter)
        }
    }
}
