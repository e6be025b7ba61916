/*
 * Iterates a persistent map trie by handing the root node and eight freshly created
 * NodeValuesIterator instances to the a_2 base class.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.a_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.c

class PersistentMapIterator<K, V>(
    node: TrieNode<K, V>
) : a_2<K, V, V>(
    node,
    Array<c<K, V, V>>(8) { NodeValuesIterator<K, V>() }
)
