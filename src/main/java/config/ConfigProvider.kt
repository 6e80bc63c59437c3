package config

/** Provides the config being built and the use case config made from it. */
interface ConfigProvider {
    fun getConfig(): MutableConfig

    fun getUseCaseConfig(): UseCaseConfig
}
