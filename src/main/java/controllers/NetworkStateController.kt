package controllers

import model.WorkSpec
import trackers.ConstraintTracker
import trackers.NetworkState

/** Holds back work that needs a connected network that is not roaming. */
class NetworkStateController(tracker: ConstraintTracker) : ConstraintController(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.requiredNetworkType == WorkSpec.NetworkType.NOT_ROAMING

    override fun isConstrained(state: Any?): Boolean {
        state as NetworkState
        return !state.isConnected || !state.isNotRoaming
    }
}
