/*
 * Copy-on-write array edits for immutable-map trie node buffers, where an entry takes two slots
 * (key, then value) and a child node takes one. Each inline extension forwards to a private helper
 * that allocates a new array and leaves the receiver unchanged, and indexAtShift picks the
 * five-bit slice of a hash used at each trie level.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode

@Suppress("NOTHING_TO_INLINE")
internal inline fun Array<Any?>.insertEntry(
    index: Int,
    key: Any?,
    value: Any?,
): Array<Any?> {
    return insertEntryArray(
        this, index, key, value
    )
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Array<Any?>.removeEntry(index: Int): Array<Any?> {
    return removeEntryArray(
        this, index
    )
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Array<Any?>.removeNode(index: Int): Array<Any?> {
    return removeNodeArray(
        this, index
    )
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <K, V> Array<Any?>.replaceEntryWithNode(
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<K, V>,
): Array<Any?> {
    return replaceEntryWithNodeArray(
        this, keyIndex, nodeIndex, newNode
    )
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun <K, V> Array<Any?>.insertEntryBeforeNode(
    nodeIndex: Int,
    keyIndex: Int,
    key: K,
    value: V,
): Array<Any?> {
    return insertEntryBeforeNodeArray(
        this, nodeIndex, keyIndex, key, value
    )
}

/**
 * Returns the 5-bit index of [hash] at the given [shift].
 */
internal fun indexAtShift(hash: Int, shift: Int): Int {
    // For hash 928 and shift 5: 928 shr 5 is 29, and 29 and 31 is 29.
    return (hash shr shift) and 0x1F
}

private fun <K, V> insertEntryArray(buffer: Array<Any?>, keyIndex: Int, key: K, value: V): Array<Any?> {
    // Inserting at keyIndex 2 into [k0, v0, n0] gives [k0, v0, key, value, n0].
    val newBuffer = arrayOfNulls<Any?>(buffer.size + 2)
    buffer.copyInto(newBuffer, endIndex = keyIndex)
    buffer.copyInto(newBuffer, keyIndex + 2, keyIndex, buffer.size)
    newBuffer[keyIndex] = key
    newBuffer[keyIndex + 1] = value
    return newBuffer
}

private fun removeEntryArray(buffer: Array<Any?>, keyIndex: Int): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 2)
    buffer.copyInto(newBuffer, endIndex = keyIndex)
    buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, buffer.size)
    return newBuffer
}

private fun removeNodeArray(buffer: Array<Any?>, index: Int): Array<Any?> {
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
    buffer.copyInto(newBuffer, endIndex = index)
    buffer.copyInto(newBuffer, index, index + 1, buffer.size)
    return newBuffer
}

/**
 * Replaces an entry stored in [buffer] with a [TrieNode]
 * the index being the entry key - which will be removed.
 */
private fun replaceEntryWithNodeArray(
    buffer: Array<Any?>,
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<*, *>
): Array<Any?> {
    // Why one smaller? Because we removed one entry to insert a node
    val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
    buffer.copyInto(newBuffer, endIndex = keyIndex)
    // Skips the removed key and value; with [k0, v0, k1, v1, n0], keyIndex 0 and nodeIndex 5, the
    // result is [k1, v1, n0, newNode].
    buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, nodeIndex)
    newBuffer[nodeIndex - 2] = newNode
    buffer.copyInto(newBuffer, nodeIndex - 1, nodeIndex, buffer.size)
    return newBuffer
}

/**
 * This function inserts a new entry before the existing [TrieNode]
 */
private fun <K, V> insertEntryBeforeNodeArray(
    buffer: Array<Any?>, nodeIndex: Int, keyIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    // The slot at nodeIndex is never copied, so its node is replaced: [k0, v0, n0, n1] with
    // keyIndex and nodeIndex 2 becomes [k0, v0, key, value, n1], one slot longer.
    return buffer.copyOf(buffer.size + 1).apply {
        // Shifts the tail first because the following copy writes over slot nodeIndex + 1.
        copyInto(
            destination = this,
            destinationOffset = nodeIndex + 2,
            startIndex = nodeIndex + 1,
            endIndex = buffer.size
        )
        copyInto(
            destination = this,
            destinationOffset = keyIndex + 2,
            startIndex = keyIndex,
            endIndex = nodeIndex
        )
        set(keyIndex, key)
        set(keyIndex + 1, value)
    }
}
