package futures

/** Maps one value to a result that may complete later. */
interface AsyncMapper {
    fun apply(key: Any?): PendingResult
}
