/*
 * Mutable iterator over a PersistentHashMapBuilder, started with eight fresh ValueTrieIterator
 * slots.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder

class ImmutableMapRoot<K, V>(builder: PersistentHashMapBuilder<K, V>) :
    PersistentMapMutableIterator<K, V, V>(builder, Array(8) { ValueTrieIterator() })
