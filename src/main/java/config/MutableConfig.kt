package config

/** A set of configuration options and their values that can be changed in place. */
class MutableConfig {
    private val values = LinkedHashMap<Option, Any?>()

    /** Returns the value stored for [option], or [default] when the option is absent. */
    fun retrieve(option: Option, default: Any?): Any? =
        if (values.containsKey(option)) values[option] else default

    /** Stores [value] for [option], replacing any earlier value. */
    fun insert(option: Option, value: Any?) {
        values[option] = value
    }

    /** Copies every option of [other] into this config. */
    fun insertAll(other: MutableConfig) {
        values.putAll(other.values)
    }

    /** The key of one configuration value. */
    class Option(@JvmField val id: String) {
        override fun toString(): String = id
    }
}
