/*
 * Iterates a persistent-map builder and lets callers remove or update entries through it. next
 * throws ConcurrentModificationException when the builder's modCount changed elsewhere. remove and
 * setValue resync that count after their own edits. They also rebuild the path stack, since edits
 * can replace trie nodes.
 */
package unnamed

import java.util.ConcurrentModificationException
import kotlinx.collections.immutable.implementations.immutableMap.TrieNode

internal open class MapBuilderIterator<K, V, T>(
    private val builder: MapBuilder<K, V>,
    path: Array<IteratorNode<K, V, T>>
) : MapIteratorBase<K, V, T>(builder.root, path), MutableIterator<T> {

    private var modCount = builder.modCount
    private var lastKey: K? = null
    private var canRemove = false

    override fun next(): T {
        checkForComodification()
        // Recorded so remove can delete the entry just returned; canRemove allows one remove per
        // next.
        lastKey = currentKey()
        canRemove = true
        return super.next()
    }

    override fun remove() {
        checkCanRemove()
        if (hasNext()) {
            // The upcoming key is captured before removal so iteration can resume at it from the
            // new root.
            val key = currentKey()
            builder.remove(lastKey)
            rebuildPath(key.hashCode(), builder.root, key, 0)
        } else {
            builder.remove(lastKey)
        }
        lastKey = null
        canRemove = false
        modCount = builder.modCount
    }

    fun setValue(key: K, newValue: V) {
        // Absent keys are ignored and modCount stays unchanged.
        if (!builder.containsKey(key)) return
        if (hasNext()) {
            val myKey = currentKey()
            builder.put(key, newValue)
            rebuildPath(myKey.hashCode(), builder.root, myKey, 0)
        } else {
            builder.put(key, newValue)
        }
        modCount = builder.modCount
    }

    private fun rebuildPath(keyHash: Int, node: TrieNode<*, *>, key: K, pathIndex: Int) {
        val nextPathIndex = pathIndex + 1
        val shift = pathIndex * 5
        // Each level consumes 5 hash bits. Past shift 30 (pathIndex 7 gives 35) no bits remain, so
        // the buffer is scanned linearly for the key.
        if (shift > 30) {
            path[pathIndex].reset(node.buffer, node.buffer.size, 0)
            while (path[pathIndex].key() != key) {
                path[pathIndex].moveNext()
            }
            moveToPathIndex(pathIndex)
            return
        }
        // One-hot bitmap position of the hash segment at this shift, e.g. segment 3 gives 8.
        val index = 1 shl HashUtils.indexSegment(keyHash, shift)
        if (node.hasEntryAt(index)) {
            val keyIndex = node.entryKeyIndex(index)
            path[pathIndex].reset(node.buffer, node.entryCount * 2, keyIndex)
            moveToPathIndex(pathIndex)
        } else {
            val nodeIndex = node.nodeIndex(index)
            val currentNode = node.nodeAtIndex(nodeIndex)
            path[pathIndex].reset(
                node.buffer,
                node.entryCount * 2,
                nodeIndex
            )
            rebuildPath(keyHash, currentNode, key, nextPathIndex)
        }
    }

    private fun checkForComodification() {
        if (builder.modCount != modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }
}
