package core

import androidx.lifecycle.F_2

/** Publishes a camera's state as live data. */
class StateInfo {

    private val stateData = F_2()

    fun getStateData(): F_2 = stateData
}
