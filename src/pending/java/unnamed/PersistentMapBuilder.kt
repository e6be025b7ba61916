/*
 * Iterates over the keys of a persistent hash map builder, handing the parent iterator an array of
 * eight node key iterators.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder

internal class PersistentMapBuilder<K, V>(builder: PersistentHashMapBuilder<K, V>) :
    PersistentMapMutableIterator<K, V, K>(
        builder = builder,
        iterators = Array(8) { NodeKeysIterator() }
    ) {

}
