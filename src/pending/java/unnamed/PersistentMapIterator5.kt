/*
 * Iterates a persistent hash map's trie from the given root node and yields its entries, using a
 * path of eight PersistentMapIterator2 instances.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode

internal class PersistentMapIterator5<K, V>(node: TrieNode<K, V>) :
    PersistentHashMapBaseIterator<K, V, Map.Entry<K, V>>(node, Array(8) { PersistentMapIterator2() })
