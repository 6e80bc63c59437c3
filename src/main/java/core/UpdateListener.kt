package core

/** Told when a state source or holder it listens to updates. */
fun interface UpdateListener {
    fun onUpdate(source: Any)
}
