package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.TrieNode

/**
 * An iterator over a sequence of the keys of this trie map.
 */
internal class PersistentMapKeyIterator<K, V>(node: TrieNode<K, V>) : MapIteratorBase<K, V, K>(node, Array(8) { HashMapKeyIterator() })
