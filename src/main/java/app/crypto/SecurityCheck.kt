package app.crypto

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** Where security checks publish their named results. */
class CheckConfig {
    @JvmField
    val results: MutableMap<String, CheckResult> = ConcurrentHashMap()
}

/** Receives what security checks report; writes it to the Android log. */
open class CheckReporter {
    open fun log(tag: String?, message: String) {
        Log.w(tag ?: "SecurityCheck", message)
    }
}

/** The outcome of one evaluation. */
enum class CheckResult {
    POSITIVE, NEGATIVE, FAILURE;

    fun isPositive(): Boolean = this == POSITIVE

    fun isFailure(): Boolean = this == FAILURE
}

/** Runs a detection; anything it throws makes the result a failure. */
object CheckRunner {
    @JvmStatic
    fun evaluate(detection: () -> Boolean): CheckResult = try {
        if (detection()) CheckResult.POSITIVE else CheckResult.NEGATIVE
    } catch (e: Throwable) {
        CheckResult.FAILURE
    }
}

/** A check that looks at the device or process and tells the reporter what it found. */
abstract class SecurityCheck(@JvmField val config: CheckConfig, @JvmField val reporter: CheckReporter) {

    abstract fun check(context: Context)

    /** Stores the result under its name, where the app reads it. */
    fun publish(name: String, result: CheckResult) {
        config.results[name] = result
    }

    /** Reports a finding under the check's own name. */
    fun report(message: String) {
        reporter.log(javaClass.simpleName, message)
    }

    fun logEvent(tag: String, message: String) {
        reporter.log(tag, message)
    }

    companion object {
        /**
         * Stands where the key would decode data in place. The hidden strings stay hidden, so the
         * bytes are left as they are.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun decode(data: ByteArray, key: ByteArray) {
        }
    }
}
