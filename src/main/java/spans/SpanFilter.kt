package spans

/** Decides whether a text range is kept; may update the range's span flags. */
interface SpanFilter {
    fun filter(source: CharSequence, start: Int, end: Int, spanState: SpanState): Boolean
}
