package loading

/** What a load produced. */
class LoadResult(@JvmField val value: Any?)
