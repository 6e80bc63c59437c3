package core

import java.util.concurrent.Future

/** A source whose value is already known: [result] holds the outcome of [future]. */
class ImmediateSource(future: Future<*>) {

    @JvmField
    val result = Result(future)

    /** Reading [value] waits for the future and throws what it throws. */
    class Result(private val future: Future<*>) {
        val value: Any?
            get() = future.get()
    }
}
