package unnamed

/**
 * The text captured by a group together with its index range in the input.
 */
internal data class MatchGroup(val value: String, val range: IntRange)
