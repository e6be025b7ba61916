package unnamed

/**
 * Iterator over a map builder that yields its values.
 *
 * @param builder the map builder to iterate over.
 */
internal class SegmentedMap<K, out V>(
    builder: MapBuilder<K, V>
) : MapBuilderIterator<K, V, V>(builder, Array(8) { ValueIterator() })
