package quirks

/** The camera quirks that apply to this device; set once they are loaded. */
object QuirkRegistry {
    @JvmStatic
    @Volatile
    var quirks: Quirks = Quirks(emptyList())
}

/** A list of quirk objects, looked up by class. */
open class Quirks(private val all: List<Any>) {
    /** Returns the quirk of [type], or null when the device does not have it. */
    fun <T> get(type: Class<T>): T? = all.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
