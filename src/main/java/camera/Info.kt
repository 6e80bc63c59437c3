package camera

import feature.Feature

/** What one camera supports: each set lists features that can run together. */
class Info(@JvmField val featureCombinations: List<Set<Feature>>)
