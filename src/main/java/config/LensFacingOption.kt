package config

/** A camera filter that keeps the cameras with one lens facing. */
class LensFacingOption(@JvmField val lensFacing: Int)
