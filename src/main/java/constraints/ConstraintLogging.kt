package constraints

/** Log settings of the work constraint checks. */
object ConstraintLogging {
    const val TAG = "WorkConstraintsTracker"
}
