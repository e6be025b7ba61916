package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.TrieNode

/**
 * An iterator over a sequence of map entries.
 */
internal class TrieMapEntryIterator<K, V>(
        node: TrieNode<K, V>
) : MapIteratorBase<K, V, Map.Entry<K, V>>(node, Array(8) { PersistentMapEntryIterator<K, V>() })
