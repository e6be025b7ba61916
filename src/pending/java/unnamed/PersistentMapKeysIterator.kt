/*
 * Iterates the keys of a persistent map trie from the given node, handing a_2 eight new
 * NodeKeysIterator instances.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.a_2

internal class PersistentMapKeysIterator<K, V>(node: TrieNode<K, V>) :
    a_2<K, V, K>(node, Array(8) { NodeKeysIterator<K, V>() })
