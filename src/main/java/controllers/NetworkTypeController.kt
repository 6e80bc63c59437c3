/*
 * Holds back work that needs a metered network whenever the tracked network state is either
 * disconnected or unmetered.
 */
package controllers

import model.WorkSpec
import trackers.ConstraintTracker
import trackers.NetworkState

/** Holds back work that needs a connected metered network. */
class NetworkTypeController(tracker: ConstraintTracker) : ConstraintController(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.requiredNetworkType == WorkSpec.NetworkType.METERED

    override fun isConstrained(state: Any?): Boolean {
        state as NetworkState
        // For example, a connected but unmetered network gives true, so the work waits.
        return !state.isConnected || !state.isMetered
    }
}
