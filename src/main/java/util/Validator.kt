package util

import adapter.UnsupportedException
import camera.Info
import featureset.FeatureSet
import usecase.ResolveInput

object Validator {
    /**
     * Throws IllegalArgumentException without use cases, and UnsupportedException when no
     * combination of the camera holds every feature of the set.
     */
    @JvmStatic
    fun check(info: Info, input: ResolveInput, featureSet: FeatureSet) {
        Checks.checkArgument(input.useCases.isNotEmpty(), "No use cases to run the features with")
        if (info.featureCombinations.none { it.containsAll(featureSet.features) }) {
            throw UnsupportedException("$featureSet is not supported together")
        }
    }
}
