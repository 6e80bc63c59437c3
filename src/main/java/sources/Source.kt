package sources

/** Hands back the object that implements it. */
interface Source {
    fun self(): Any
}
