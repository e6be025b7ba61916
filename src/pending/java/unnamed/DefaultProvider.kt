package unnamed

/**
 * Single shared instance holding no state of its own.
 */
object DefaultProvider : ExperimentalFoundationMarker
