package unnamed

/**
 * Declares no body, so it adds nothing beyond being a PlayerSource.
 */
internal class EmptyState : PlayerSource
