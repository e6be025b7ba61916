/*
 * Walks a persistent-vector trie of 32-slot arrays in both directions. path holds one array per
 * level, with the root in path[0] and the leaf buffer in path[height - 1]. Each step rebuilds only
 * the levels whose 5-bit index segment wrapped, and reset lets the same iterator walk another
 * trie.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.indexSegment
import java.util.NoSuchElementException

internal class PersistentVectorTrieIterator<out E>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    height: Int
) : AbstractPersistentListIterator<E>(index, size) {

    private var height: Int = height
    private var path: Array<Any?> = arrayOfNulls(height)
    /**
     * At index == size no element exists, so the path is built for index - 1 and previous can
     * return that last element without moving the path.
     */
    private var atEnd: Boolean = index == size

    init {
        path[0] = root
        rebuildPath(if (atEnd) index - 1 else index, 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val r = currentElement()
        index = index + 1
        if (index == size) {
            atEnd = true
        } else {
            alignPath(0)
        }
        return r
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()

        index = index - 1
        if (atEnd) {
            atEnd = false
            return currentElement()
        }
        alignPath(31)
        return currentElement()
    }

    private fun currentElement(): E {
        val buffer = path[height - 1] as Array<E>
        return buffer[index and 31]
    }

    private fun rebuildPath(index: Int, fromHeight: Int) {
        var shift = (height - fromHeight) * 5
        for (level in fromHeight until height) {
            val array = path[level - 1] as Array<Any?>
            path[level] = array[indexSegment(index, shift)]
            shift -= 5
        }
    }

    // Rebuilds the levels below the highest one whose segment of the index changed
    private fun alignPath(highestChangedLevel: Int) {
        var levelsToChange = 0
        while (indexSegment(index, levelsToChange) == highestChangedLevel) {
            levelsToChange += 5
        }
        // Example: going from index 31 to 32 with height 3 makes segment 0 equal 0 and segment 1
        // equal 1. levelsToChange is therefore 5, and only path[2] is reloaded from path[1].
        if (levelsToChange > 0) rebuildPath(index, (height - 1) - levelsToChange / 5 + 1)
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        this.index = index
        this.size = size
        this.height = height
        if (path.size < height) path = arrayOfNulls(height)
        path[0] = root
        atEnd = index == size
        rebuildPath(if (atEnd) index - 1 else index, 1)
    }
}
