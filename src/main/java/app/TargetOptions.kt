package app

import config.MutableConfig

/** Config options that name the target of a use case. */
object TargetOptions {
    @JvmField
    val TARGET_CLASS = MutableConfig.Option("target.class")

    @JvmField
    val TARGET_NAME = MutableConfig.Option("target.name")
}
