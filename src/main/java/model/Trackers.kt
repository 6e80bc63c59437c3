package model

import trackers.BroadcastTracker
import trackers.ConstraintTracker

/** The trackers of the system conditions that work constraints wait for. */
class Trackers(
    @JvmField val chargingTracker: ConstraintTracker,
    @JvmField val batteryNotLowTracker: BroadcastTracker,
    @JvmField val storageNotLowTracker: ConstraintTracker,
    @JvmField val networkTracker: ConstraintTracker
)
