package core

import androidx.lifecycle.G_2
import scan.ScanCallback

/** Passes each observed value to [callback]; kind 1 is the only kind. */
class ForwardingObserver(@JvmField val kind: Int, @JvmField val callback: ScanCallback) : G_2 {

    override fun onChanged(value: Any?) = callback.onValue(value)
}
