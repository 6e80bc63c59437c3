package app.dispatch

/** Delivers a method call's outcome to [result]. */
class ResultPoster(@JvmField val result: Result) {

    fun interface Result {
        fun success(value: Any?)
    }
}
