package config

/** Helpers for configs. */
object ConfigUtil {
    /** Returns a separate config holding the same options, so later changes to [config] do not show. */
    @JvmStatic
    fun copyOf(config: MutableConfig): MutableConfig {
        val copy = MutableConfig()
        copy.insertAll(config)
        return copy
    }
}
