/*
 * Iterator over a map builder that allows remove and setValue while iterating. next compares
 * builder.b() with the value saved in modCount and throws ConcurrentModificationException when
 * they differ; remove and setValue save the new value after their own changes. When elements
 * remain after such an edit, rebuildPath walks down from builder.c() using the key that c()
 * returned before the edit, and resets the path entries for that key.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.a_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.b
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.c

import java.util.ConcurrentModificationException

internal open class PersistentMapMutableIterator<K, V, T>(
    private val builder: b<K, V>,
    path: Array<c<K, V, T>>
) : a_2<K, V, T>(builder.c(), path), MutableIterator<T> {

    private var modCount = builder.b()
    private var lastKey: K? = null
    private var canRemove = false

    private fun checkForComodification() {
        if (builder.b() != modCount) throw ConcurrentModificationException()
    }

    fun checkCanRemove() {
        if (!canRemove) {
            throw IllegalStateException()
        }
    }

    fun rebuildPath(
        keyHash: Int,
        node: TrieNode<*, *>,
        key: K,
        pathIndex: Int
    ) {
        // Five hash bits per level, so level 2 starts at shift 10.
        val shift = pathIndex * 5

        // Past shift 30 the hash gives no more bits. The whole buffer is loaded, and h() steps
        // until b() equals key, which must therefore be in this node.
        if (shift > 30) {
            val buffer = node.buffer
            e()[pathIndex].k(buffer, buffer.size, 0)
            while (e()[pathIndex].b() != key) {
                e()[pathIndex].h()
            }
            g(pathIndex)
            return
        }

        // One-bit mask; an index of 3 gives 8.
        val bitpos = 1 shl indexAtShift(keyHash, shift)

        // A direct entry ends the descent; otherwise the method recurses into the child node one
        // level deeper.
        if (node.hasEntryAt(bitpos)) {
            val entryIndex = node.entryKeyIndex(bitpos)
            e()[pathIndex].k(node.buffer, node.entryCount() * 2, entryIndex)
            g(pathIndex)
        } else {
            val nodeIndex = node.nodeIndex(bitpos)
            val newNode = node.nodeAtIndex(nodeIndex)
            e()[pathIndex].k(node.buffer, node.entryCount() * 2, nodeIndex)
            rebuildPath(keyHash, newNode, key, pathIndex + 1);
        }
    }

    /**
     * Does nothing when the key is absent.
     */
    fun setValue(key: K, newValue: V) {
        if (builder.containsKey(key)) {
            if (hasNext()) {
                val lastKey = c()

                builder.put(key, newValue)
                rebuildPath(
                    lastKey.hashCode(), builder.c(),
                    lastKey, 0
                );
            } else {
                builder.put(key, newValue)
            }
            modCount = builder.b()
        }
    }

    /**
     * Saves c() as lastKey before advancing, because remove deletes that key.
     */
    override fun next(): T {
        checkForComodification()
        lastKey = c()
        canRemove = true
        return super.next()
    }

    /**
     * Allowed once per next: canRemove is cleared at the end, so a second call throws
     * IllegalStateException. The local lastKey is the key the path is rebuilt for; the field is
     * the key removed.
     */
    override fun remove() {
        checkCanRemove()

        if (hasNext()) {
            val lastKey = c()

            builder.remove(this.lastKey)
            rebuildPath(
                lastKey.hashCode(), builder.c(), lastKey, 0
            )
        } else {
            builder.remove(lastKey)
        }

        lastKey = null
        canRemove = false
        modCount = builder.b()
    }
}
