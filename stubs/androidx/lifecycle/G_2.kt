// Stand-in for androidx.lifecycle's Observer: only the members this library calls.
package androidx.lifecycle

/** Receives each value of an [F_2] it observes. */
fun interface G_2 {
    fun onChanged(value: Any?)
}
