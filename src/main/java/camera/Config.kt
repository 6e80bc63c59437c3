package camera

import quirks.Quirks

/** The quirks that apply to one camera device. */
class Config(quirks: List<Any>) : Quirks(quirks)
