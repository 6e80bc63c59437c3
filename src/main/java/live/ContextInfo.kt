package live

import androidx.lifecycle.E_2
import androidx.lifecycle.F_2

/**
 * Live data fed by other live data: each source in [sources] is observed through its wrapper
 * while this has observers of its own.
 */
class ContextInfo : F_2() {

    @JvmField
    val sources = HashMap<F_2, E_2>()

    override fun onActive() {
        for (s in sources.values) s.a.observeForever(s)
    }

    override fun onInactive() {
        for (s in sources.values) s.a.removeObserver(s)
    }
}
