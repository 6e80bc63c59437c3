package trackers

/**
 * Tracks one system condition. Condition trackers report a Boolean (true when the condition
 * holds); the network tracker reports a [NetworkState].
 */
abstract class ConstraintTracker {
    abstract fun currentState(): Any?
}

/** What the network tracker knows of the active network. */
class NetworkState(
    @JvmField val isConnected: Boolean,
    @JvmField val isMetered: Boolean,
    @JvmField val isNotRoaming: Boolean
)
