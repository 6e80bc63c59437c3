package camera

/** Takes results as they arrive. */
fun interface ResultSink {
    fun accept(data: ResultData)
}
