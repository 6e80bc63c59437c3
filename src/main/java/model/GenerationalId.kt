package model

/** Identifies one generation of a work item. */
data class GenerationalId(val workSpecId: String, val generation: Int)
