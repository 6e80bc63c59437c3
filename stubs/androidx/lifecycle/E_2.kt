// Stand-in for androidx.lifecycle's MediatorLiveData source wrapper: only the members this library calls.
package androidx.lifecycle

/** Observes the source [a] for a mediator and passes each of its values on to [b]. */
class E_2(@JvmField val a: F_2, @JvmField val b: G_2) : G_2 {

    override fun onChanged(value: Any?) = b.onChanged(value)
}
