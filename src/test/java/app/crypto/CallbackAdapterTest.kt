package app.crypto

import android.content.Context
import android.location.LocationManager
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import org.robolectric.RuntimeEnvironment
import camera.Config
import camera.Info
import com.google.android.gms.location.LocationAvailability
import engine.ProviderCipher
import feature.Feature
import futures.ChainedFuture
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resolver.Success
import resolver.Unsupported
import session.Session
import spans.SpanState
import tasks.PendingTask
import tasks.TaskSource
import usecase.Closer
import usecase.PreviewUseCase
import usecase.ResolveInput
import usecase.UseCase
import usecase.VideoUseCase
import video.Recorder

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun getReturnsTargetForType20AndPackageNameOtherwise() {
        val adapter = CallbackAdapter(20, "value")
        assertEquals("value", adapter.get())
        assertEquals(context.packageName, CallbackAdapter(1, CallbackAdapter(1, context)).get())
        assertSame(adapter, adapter.self())
    }

    @Test
    fun writesReportByteCountOnOverflow() {
        val out = ByteBuffer.allocate(4)
        val sink = CallbackAdapter(0, out)
        sink.write(ByteBuffer.wrap(byteArrayOf(1, 2)))
        sink.write(1, byteArrayOf(7, 3, 4, 9), 2)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), out.array())
        val e = assertThrows(IOException::class.java) { sink.write(ByteBuffer.allocate(5)) }
        assertTrue(e.message!!.endsWith("for 5 bytes"))
        out.position(2)
        assertThrows(IOException::class.java) { sink.write(0, ByteArray(3), 3) }
        assertEquals(2, out.position())
    }

    @Test
    fun findProviderTriesProvidersInOrder() {
        val names = listOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        names.forEach { Security.addProvider(object : Provider(it, "1", "") {}) }
        try {
            val tried = ArrayList<String>()
            var works = "AndroidOpenSSL"
            val finder = CallbackAdapter(0, object : ProviderCipher() {
                override fun create(algorithm: String, provider: Provider): Any {
                    tried += provider.name
                    if (provider.name != works) throw IllegalStateException(provider.name)
                    return algorithm
                }
            })
            assertEquals("AES", finder.findProvider("AES"))
            assertEquals(names, tried)
            works = "none"
            val e = assertThrows(GeneralSecurityException::class.java) { finder.findProvider("AES") }
            assertEquals("No good Provider found.", e.message)
            assertEquals("GmsCore_OpenSSL", e.cause!!.message)
        } finally {
            names.forEach { Security.removeProvider(it) }
        }
    }

    @Test
    fun attachCompleterAllowsOneCompleterPerChain() {
        val chain = ChainedFuture()
        val future = CallbackToFutureAdapter.getFuture(CallbackAdapter(0, chain))
        chain.completer!!.set("done")
        assertEquals("done", future.get())
        val second = CallbackToFutureAdapter.getFuture(CallbackAdapter(0, chain))
        val e = assertThrows(ExecutionException::class.java) { second.get() }
        assertTrue(e.cause is IllegalStateException)
    }

    @Test
    fun filterMarksMatchingRange() {
        val filter = CallbackAdapter(0, "cd")
        val state = SpanState(0b1011)
        assertTrue(filter.filter("abcdef", 1, 3, state))
        assertEquals(0b1011, state.flags)
        assertFalse(filter.filter("abcdef", 2, 4, state))
        assertEquals(0b0111, state.flags)
    }

    @Test
    fun cameraStateCodesFollowSettings() {
        fun codes(enabled: Boolean) = CallbackAdapter(0, ConfigHolder(ConfigHolder.Settings(enabled))).run {
            listOf(getFlashModeCode(), getTorchStateCode(), getRecordingStateCode(), getExposureStateCode(),
                getFocusStateCode(), getAfStateCode(), getAeStateCode())
        }
        assertEquals(listOf(null, null, 1, null, 1, null, null), codes(true))
        assertEquals(List(7) { 0 }, codes(false))
    }

    @Test
    fun quirkConstructorPicksQuirkAndTorchRule() {
        val jpeg = IncorrectJpegMetadataQuirk()
        val closed = CaptureSessionOnClosedNotCalledQuirk()
        fun config(vararg modes: Int) = Config(listOf(TorchFlashRequiredFor3aUpdateQuirk(modes), jpeg, closed))
        assertSame(jpeg, CallbackAdapter(config(), 13).target)
        assertSame(closed, CallbackAdapter(config(), 4).target)
        // Mode 5 is the external flash auto-exposure mode; without it the torch is needed.
        assertTrue(CallbackAdapter(config(0, 1), 2).shouldUseFlashModeTorch())
        assertFalse(CallbackAdapter(config(0, 1, 5), 2).shouldUseFlashModeTorch())
        assertFalse(CallbackAdapter(Config(listOf(jpeg)), 2).shouldUseFlashModeTorch())
    }

    @Test
    fun recorderFinishesByOutcome() {
        fun recording(persistent: Boolean, muxer: Any?, fail: Boolean) = Recorder.Recording(persistent).also {
            val recorder = Recorder(it).apply { finishReason = 2; this.muxer = muxer }
            if (fail) CallbackAdapter(0, recorder).onFailure(Exception()) else CallbackAdapter(0, recorder).onSuccess(null)
        }.finishedWith
        assertEquals(2, recording(false, null, false))
        assertEquals(8, recording(false, null, true))
        assertEquals(6, recording(false, Any(), true))
        assertNull(recording(true, Any(), true))
        assertThrows(IllegalStateException::class.java) { CallbackAdapter(0, Recorder(null)).onFailure(Exception()) }
    }

    @Test
    fun closerTaskAndLatchCallbacks() {
        var closed = 0
        val closer = CallbackAdapter(3, Closer { closed++ })
        closer.onSuccess(null)
        assertEquals(0, closed)
        closer.onFailure(Exception())
        assertEquals(1, closed)
        val pending = PendingTask()
        CallbackAdapter(TaskSource(), ContentInfoWrapper(pending)).onSuccess(null)
        assertTrue(pending.task.isComplete)
        val latch = CountDownLatch(1)
        CallbackAdapter(0, latch).onComplete(pending.task)
        assertEquals(0, latch.count)
    }

    @Test
    fun locationErrorOnlyWhenUnavailableAndServiceOff() {
        val errors = ArrayList<Int>()
        val session = Session(context).apply { manager.errorListener = Session.ErrorListener { errors += it } }
        CallbackAdapter(0, LocationAvailability(1000)).onLocationResult(session)
        assertEquals(emptyList<Int>(), errors)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        CallbackAdapter(0, LocationAvailability(999)).onLocationResult(session)
        assertEquals(emptyList<Int>(), errors)
        CallbackAdapter(0, LocationAvailability(1000)).onLocationResult(session)
        assertEquals(listOf(3), errors)
    }

    @Test
    fun checkUseCaseSupportNeedsVideoOrPreview() {
        val (video, preview) = Feature.Type.values().let { Feature(it[0]) to Feature(it[3]) }
        assertNull(CallbackAdapter.checkUseCaseSupport(video, listOf(UseCase(featureset.UseCaseType.VIDEO_CAPTURE))))
        assertEquals(video, CallbackAdapter.checkUseCaseSupport(video, listOf(PreviewUseCase()))!!.feature)
        assertNull(CallbackAdapter.checkUseCaseSupport(preview, listOf(PreviewUseCase())))
        assertEquals(preview, CallbackAdapter.checkUseCaseSupport(preview, listOf(VideoUseCase()))!!.feature)
    }

    @Test
    fun resolveTriesGroupsByPriority() {
        val (a, b, c) = Feature.Type.values().take(3).map { Feature(it) }
        val input = ResolveInput(listOf(PreviewUseCase(), VideoUseCase()), emptySet())
        fun resolve(vararg combos: Set<Feature>) =
            CallbackAdapter(0, Info(combos.toList())).resolveFeatureGroupByPriority(input, arrayListOf(a, b, c), 0, emptyList())
        // ABC and AB do not run together; AC comes before A and BC.
        assertEquals(setOf(a, c), (resolve(setOf(a, c), setOf(b, c)) as Success).featureSet.features)
        assertEquals(emptySet<Feature>(), (resolve(emptySet()) as Success).featureSet.features)
        assertSame(Unsupported, resolve())
        assertSame(Unsupported, CallbackAdapter(0, Info(listOf(setOf(a))))
            .resolveFeatureGroupByPriority(ResolveInput(emptyList(), emptySet()), arrayListOf(a), 0, emptyList()))
    }
}
