package controllers

import model.WorkSpec
import trackers.BroadcastTracker
import trackers.ConstraintTracker
import trackers.NetworkState

/**
 * One controller for each [type]: 0 charging, 1 battery not low, 2 network connected,
 * 3 unmetered network, 4 storage not low.
 */
class TrackerController(tracker: ConstraintTracker, private val type: Int) : ConstraintController(tracker) {

    /** The battery-not-low controller, fed by a broadcast tracker. */
    constructor(tracker: BroadcastTracker) : this(tracker, 1)

    override fun hasConstraint(workSpec: WorkSpec): Boolean = when (type) {
        0 -> workSpec.requiresCharging
        1 -> workSpec.requiresBatteryNotLow
        2 -> workSpec.requiredNetworkType == WorkSpec.NetworkType.CONNECTED
        3 -> workSpec.requiredNetworkType == WorkSpec.NetworkType.UNMETERED
        else -> workSpec.requiresStorageNotLow
    }

    override fun isConstrained(state: Any?): Boolean = when (type) {
        2 -> !(state as NetworkState).isConnected
        3 -> !(state as NetworkState).isConnected || state.isMetered
        else -> state != true
    }
}
