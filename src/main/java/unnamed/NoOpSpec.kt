package unnamed

/**
 * Adds no members of its own, so every PlayerSource member keeps its default.
 */
internal class NoOpSpec : PlayerSource {
}
