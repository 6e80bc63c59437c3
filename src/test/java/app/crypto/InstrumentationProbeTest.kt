package app.crypto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class InstrumentationProbeTest {

    private class RecordingReporter : CheckReporter() {
        val lines = ArrayList<Pair<String?, String>>()

        override fun log(tag: String?, message: String) {
            lines.add(tag to message)
        }
    }

    @Test
    fun cleanRunPublishesNegativeResultAndReportsNothing() {
        // The probe talks to this machine only: a local server on its port answers it.
        val server = ServerSocket(6790, 1, InetAddress.getLoopbackAddress())
        var received = 0
        val serving = thread {
            server.accept().use { client ->
                client.soTimeout = 2000
                received = client.getInputStream().read(ByteArray(256))
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".toByteArray())
            }
        }
        val config = CheckConfig()
        val reporter = RecordingReporter()
        try {
            InstrumentationProbe(config, reporter).check(RuntimeEnvironment.getApplication())
            serving.join(5000)
        } finally {
            server.close()
        }

        assertTrue(received > 0)
        assertEquals(CheckResult.NEGATIVE, config.results.values.single())
        assertTrue(reporter.lines.isEmpty())
    }

    @Test
    fun failedEvaluationPublishesFailureAndLogsThroughReporter() {
        val config = CheckConfig()
        val reporter = RecordingReporter()
        val probe = Mockito.spy(InstrumentationProbe(config, reporter))
        Mockito.doThrow(IllegalStateException("probe failed")).`when`(probe).probeServer()

        probe.check(RuntimeEnvironment.getApplication())

        assertEquals(CheckResult.FAILURE, config.results.values.single())
        assertNull(reporter.lines.single().first)
    }
}
