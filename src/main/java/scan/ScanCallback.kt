package scan

import live.ContextInfo

/** Sets each value it gets as the value of [target]; kind 1 is the only kind. */
class ScanCallback(@JvmField val kind: Int, @JvmField val target: ContextInfo) {

    fun onValue(value: Any?) {
        target.value = value
    }
}
