/*
 * Map builder iterator created with an array of eight new HashMapKeyIterator objects.
 */
package unnamed

internal class SegmentedHashMapBuilder<K, V>(builder: MapBuilder<K, V>) : MapBuilderIterator<K, V, K>(
    builder,
    Array(8) {
        HashMapKeyIterator()
    }
)
