package unnamed

/**
 * Adds no members to `Map`. Any `Map` behaviour applies unchanged.
 */
interface ExtendedMap<K, V>: Map<K, V>
