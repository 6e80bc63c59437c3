package capture

/** Receives the results of [session]. */
class SessionCallback(@JvmField val session: Session)
