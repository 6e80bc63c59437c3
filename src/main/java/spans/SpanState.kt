package spans

/** The flags of one span. */
class SpanState(@JvmField var flags: Int)
