package resolver

import feature.Feature
import featureset.FeatureSet

/** The result of resolving a feature group. */
sealed interface Outcome

/** The group can run; [featureSet] holds its features. */
class Success(@JvmField val featureSet: FeatureSet) : Outcome

/** No group could run. */
object Unsupported : Outcome

/** [feature] needs a use case that is missing, described by [description]. */
class Failure(@JvmField val description: String, @JvmField val feature: Feature) : Outcome
