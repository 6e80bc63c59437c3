package controllers

import model.WorkSpec
import trackers.ConstraintTracker

/** Decides from one tracker's state whether work with this controller's constraint must wait. */
abstract class ConstraintController(@JvmField val tracker: ConstraintTracker) {
    /** Whether [workSpec] has the constraint this controller checks. */
    abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /** Whether the tracker [state] keeps the constraint from being met. */
    abstract fun isConstrained(state: Any?): Boolean
}
