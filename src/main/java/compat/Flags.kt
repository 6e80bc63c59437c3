package compat

object Flags {
    /**
     * Returns [wanted] when [available] lists it; otherwise the first listed value, or 0 when
     * nothing is listed.
     */
    @JvmStatic
    fun get(available: IntArray?, wanted: Int): Int {
        if (available == null || available.isEmpty()) return 0
        return if (wanted in available) wanted else available[0]
    }
}
