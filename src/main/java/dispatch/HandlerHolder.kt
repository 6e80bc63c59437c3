package dispatch

import android.os.Handler

/** Holds the handler that timeouts are posted to. */
class HandlerHolder(@JvmField val handler: Handler)
