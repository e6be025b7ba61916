/*
 * A MapIteratorBase over a TrieNode, built with eight ValueIterator slots.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.TrieNode

internal class TrieNodeEntryIterator<K, V>(
    node: TrieNode<K, V>
) : MapIteratorBase<K, V, V>(node, Array(8){ ValueIterator() })
