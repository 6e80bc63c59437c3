package config

/** The config of one use case. */
interface UseCaseConfig {
    val config: MutableConfig

    companion object {
        /** The kind of capture the use case does. */
        @JvmField
        val CAPTURE_TYPE = MutableConfig.Option("useCase.captureType")
    }
}
