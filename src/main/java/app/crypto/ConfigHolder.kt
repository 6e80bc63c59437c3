package app.crypto

/** Holds the settings the camera state codes are read from. */
class ConfigHolder(@JvmField val settings: Settings) {
    class Settings(@JvmField var enabled: Boolean)
}
