package usecase

import feature.Feature

/** The bound use cases and the features that every resolved group must include. */
class ResolveInput(@JvmField val useCases: List<UseCase>, @JvmField val requiredFeatures: Set<Feature>)
