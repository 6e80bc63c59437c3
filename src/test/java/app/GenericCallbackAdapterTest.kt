/*
 * Plain JUnit tests of GenericCallbackAdapter, where the constructor's argument, often after an
 * int kind, decides the behaviour: filling a stream-sharing config, collecting lens filters,
 * looking up quirks, replacing work states by rank, wrapping mappings, counting down latches,
 * sending queued requests, resetting pending sizes and printing. The quirk test touches the global
 * QuirkRegistry and restores an empty one in finally.
 */
package app

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import config.LensFacingOption
import config.MutableConfig
import config.StreamSharingMode
import config.UseCaseConfig
import core.PendingSizeOwner
import errors.UnmatchedStateException
import flow.StateHolder
import function.MappingFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import quirks.QuirkRegistry
import quirks.Quirks
import scheduling.RequestScheduler
import sharing.SharedStream
import state.DisabledState
import state.EnqueuedState
import state.FailedState
import state.RankedState
import state.WorkState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class GenericCallbackAdapterTest {

    @Test
    fun configConstructorSetsTargetAndNamesOnlyWhenAbsent() {
        val config = MutableConfig()
        // getConfig returns the very config passed in, and the defaults checked below are written
        // into it.
        assertSame(config, GenericCallbackAdapter(config).getConfig())
        assertEquals(StreamSharingMode.STREAM_SHARING, config.retrieve(UseCaseConfig.CAPTURE_TYPE, null))
        assertEquals(SharedStream::class.java, config.retrieve(TargetOptions.TARGET_CLASS, null))
        val name = config.retrieve(TargetOptions.TARGET_NAME, null) as String
        // A missing name becomes the SharedStream canonical name, a dash and a suffix that differs
        // between two configs.
        assertTrue(name.startsWith(SharedStream::class.java.canonicalName + "-"))
        val other = MutableConfig()
        GenericCallbackAdapter(other)
        assertNotEquals(name, other.retrieve(TargetOptions.TARGET_NAME, null))

        val named = MutableConfig()
        named.insert(TargetOptions.TARGET_NAME, "mine")
        named.insert(TargetOptions.TARGET_CLASS, SharedStream::class.java)
        GenericCallbackAdapter(named)
        // A name already present is kept.
        assertEquals("mine", named.retrieve(TargetOptions.TARGET_NAME, null))

        val foreign = MutableConfig()
        foreign.insert(TargetOptions.TARGET_CLASS, String::class.java)
        // A target class other than SharedStream is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { GenericCallbackAdapter(foreign) }
    }

    @Test
    fun useCaseConfigIsACopy() {
        val config = MutableConfig()
        val adapter = GenericCallbackAdapter(config)
        val name = config.retrieve(TargetOptions.TARGET_NAME, null)
        val useCaseConfig = adapter.getUseCaseConfig()
        // Changing the source config after getUseCaseConfig does not reach the returned config,
        // which keeps the old name.
        config.insert(TargetOptions.TARGET_NAME, "changed")
        assertEquals(name, useCaseConfig.config.retrieve(TargetOptions.TARGET_NAME, null))
        assertEquals(SharedStream::class.java, useCaseConfig.config.retrieve(TargetOptions.TARGET_CLASS, null))
    }

    @Test
    fun lensFacingFiltersKeepOrderAndRejectMinusOne() {
        val adapter = GenericCallbackAdapter(3)
        adapter.addLensFacingFilter(1)
        adapter.addLensFacingFilter(0)
        assertThrows(IllegalArgumentException::class.java) { adapter.addLensFacingFilter(-1) }
        // Kind 3 keeps its filters in insertion order, 1 then 0; the rejected -1 is not added.
        assertEquals(listOf(1, 0), (adapter.store as Set<*>).map { (it as LensFacingOption).lensFacing })
    }

    @Test
    fun quirkLookupsByKind() {
        val cropping = ExtraCroppingQuirk()
        val small = SmallDisplaySizeQuirk()
        // The registry is global, so the finally block puts back an empty one whatever the
        // assertions do.
        QuirkRegistry.quirks = Quirks(listOf(small, cropping))
        try {
            // Kind 1 finds the ExtraCroppingQuirk and kind 2 the SmallDisplaySizeQuirk, whatever
            // their order in the list.
            assertSame(cropping, GenericCallbackAdapter(1).store)
            assertSame(small, GenericCallbackAdapter(2).store)
            QuirkRegistry.quirks = Quirks(emptyList())
            assertNull(GenericCallbackAdapter(1).store)
        } finally {
            QuirkRegistry.quirks = Quirks(emptyList())
        }
    }

    @Test
    fun setStateReplacesByRank() {
        val adapter = GenericCallbackAdapter(14)
        // Kind 14 starts in the shared enqueued state.
        assertSame(EnqueuedState.INSTANCE, adapter.getState())
        val two = RankedState(2)
        adapter.setState(two)
        assertSame(two, adapter.getState())
        // An equal level (2) or a lower one (1) leaves the current state unchanged.
        adapter.setState(RankedState(2))
        adapter.setState(RankedState(1))
        assertSame(two, adapter.getState())
        val failed = FailedState()
        adapter.setState(failed)
        // FailedState has level Int.MAX_VALUE, so level 5 cannot replace it.
        adapter.setState(RankedState(5))
        assertSame(failed, adapter.getState())

        val disabled = GenericCallbackAdapter(14, StateHolder(DisabledState()))
        // A holder starting in DisabledState also takes the new state.
        disabled.setState(two)
        assertSame(two, disabled.getState())
    }

    @Test
    fun missingOrUnknownStateThrows() {
        val missing = GenericCallbackAdapter(14, StateHolder(null))
        assertNull(missing.getState())
        // A null current state reads back as null, and setting one throws UnmatchedStateException
        // with code 0.
        assertEquals(0, assertThrows(UnmatchedStateException::class.java) { missing.setState(RankedState(1)) }.code)
        val unknown = GenericCallbackAdapter(14, StateHolder(object : WorkState(1) {}))
        // A WorkState subclass the adapter does not know also throws, even with a higher level.
        assertThrows(UnmatchedStateException::class.java) { unknown.setState(RankedState(3)) }
    }

    @Test
    fun applyWrapsMappingAsCompletedResult() {
        // apply returns an already completed result holding the mapped value, v1 for input 1.
        val result = GenericCallbackAdapter(0, MappingFunction { "v$it" }).apply(1)
        assertTrue(result.isDone)
        assertEquals("v1", result.get())
        val failure = IllegalStateException()
        // An exception from the mapping is thrown as is rather than stored in the result.
        val thrown = assertThrows(IllegalStateException::class.java) {
            GenericCallbackAdapter(0, MappingFunction { throw failure }).apply(1)
        }
        assertSame(failure, thrown)
    }

    @Test
    fun latchKindsCountDown() {
        val latch = CountDownLatch(3)
        val adapter = GenericCallbackAdapter(17, latch)
        adapter.onSuccess(null)
        adapter.onFailure(Exception())
        // Kind 17 counts down once for each of success, failure and release: 3 to 0.
        adapter.release()
        assertEquals(0, latch.count)
        val other = CountDownLatch(1)
        // Kind 16 does not count down on success.
        GenericCallbackAdapter(16, other).onSuccess(null)
        assertEquals(1, other.count)
    }

    @Test
    fun cancelPendingSendsQueuedRequest() {
        val sent = ArrayList<Pair<Any?, Int>>()
        val scheduler = RequestScheduler { request, code -> sent += request to code }
        val adapter = GenericCallbackAdapter(0, scheduler)
        scheduler.pending.inFlight = true
        scheduler.pending.slot.request = "request"
        // A queued request is sent once with the asserted code and the in-flight flag is cleared;
        // with the slot empty nothing more is sent.
        adapter.cancelPending(null)
        assertFalse(scheduler.pending.inFlight)
        scheduler.pending.slot.request = null
        adapter.cancelPending(null)
        assertEquals(listOf<Pair<Any?, Int>>("request" to 2441), sent)
    }

    /**
     * A size owner whose pending size starts as given and which counts its applySize calls.
     */
    private class Owner(pending: Int?, val current: Int) : PendingSizeOwner {
        override val pendingSize = AtomicReference(pending)
        var applied = 0

        override fun currentSize(): Int = current

        override fun applySize() {
            applied++
        }
    }

    @Test
    fun resetPendingSizeAppliesOnlyAChange() {
        // Each pending size is cleared; only 5 against a current 3 applies, while an equal 3 or a
        // null applies nothing.
        for ((owner, applied) in listOf(Owner(5, 3) to 1, Owner(3, 3) to 0, Owner(null, 3) to 0)) {
            GenericCallbackAdapter(0, owner).resetPendingSize()
            assertNull(owner.pendingSize.get())
            assertEquals(applied, owner.applied)
        }
    }

    @Test
    fun kind23PrintsInAngleBrackets() {
        // Kind 23 prints its string in angle brackets, while other kinds keep the default Object
        // toString.
        assertEquals("<name>", GenericCallbackAdapter(23, "name").toString())
        assertTrue(GenericCallbackAdapter(3).toString().startsWith("app.GenericCallbackAdapter@"))
    }
}
