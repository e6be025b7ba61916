package unnamed

/**
 * Stateless singleton with no members, usable only as a marker value.
 */
object StabilityMarker
