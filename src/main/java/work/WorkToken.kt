package work

import model.GenerationalId

/** Marks one start of the work [id]; stopping work goes by this token. */
class WorkToken(@JvmField val id: GenerationalId)
