package camera

/** The quirks that apply to one camera device. */
class Config(private val quirks: List<Any>) {
    /** The quirk of the given class, or null when the device does not have it. */
    fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
