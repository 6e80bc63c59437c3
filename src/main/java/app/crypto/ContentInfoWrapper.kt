package app.crypto

/** Wraps one object; callers read it as payload or as target. */
class ContentInfoWrapper(@JvmField val payload: Any?) {
    val target: Any?
        get() = payload
}
