package sharing

import config.MutableConfig
import config.UseCaseConfig

/** The use case config of a [SharedStream]. */
class SharedStreamConfig(override val config: MutableConfig) : UseCaseConfig
