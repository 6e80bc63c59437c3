package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

/** A future chain; its completer is attached once, when the chain's future is created. */
class ChainedFuture {
    @JvmField
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
