package scheduling

/** Stops work after a delay through its [launcher]. */
class DelayedStopper(@JvmField val launcher: Any)
