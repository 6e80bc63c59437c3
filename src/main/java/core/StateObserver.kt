package core

import androidx.lifecycle.G_2

/** Observes a camera's state data. */
fun interface StateObserver : G_2
