package model

/** One unit of work and the constraints it must wait for. */
class WorkSpec(
    @JvmField val id: String,
    @JvmField val requiresCharging: Boolean = false,
    @JvmField val requiresBatteryNotLow: Boolean = false,
    @JvmField val requiresStorageNotLow: Boolean = false,
    @JvmField val requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED
) {
    /** The kind of network the work needs. */
    enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }
}
