package trackers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** A tracker whose state comes from the last sticky broadcast matching its filter. */
abstract class BroadcastTracker(
    private val context: Context,
    private val filter: IntentFilter
) : ConstraintTracker() {
    /** Reads the state from the sticky broadcast, or null when none was sent yet. */
    abstract fun readState(intent: Intent?): Any?

    override fun currentState(): Any? = readState(context.registerReceiver(null, filter))
}
