package function

/** Maps one value to another. */
fun interface MappingFunction {
    fun apply(key: Any?): Any?
}
