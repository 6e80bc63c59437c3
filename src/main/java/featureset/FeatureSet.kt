package featureset

import feature.Feature

/** A group of features resolved to run together. */
class FeatureSet(@JvmField val features: Set<Feature>) {
    override fun toString(): String = "FeatureSet$features"
}
