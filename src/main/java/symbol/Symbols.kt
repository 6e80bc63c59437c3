package symbol

import app.GenericCallbackAdapter

/** Shared marker objects; each prints as its name in angle brackets. */
object Symbols {
    /** Stands for a missing value where null cannot be stored. */
    @JvmField
    val NULL = GenericCallbackAdapter(23, "NULL")
}
