package model

import androidx.lifecycle.F_2

/** Publishes its values through [liveData]. */
class LiveDataHolder(@JvmField val liveData: F_2)
