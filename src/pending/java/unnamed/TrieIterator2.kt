/*
 * Walks a tree of 32-slot arrays by index in both directions, caching in path the nodes from root
 * to the current leaf; moving the cursor refetches only the levels whose index segment changed,
 * and reset reuses the iterator and its path array.
 */
package unnamed

class TrieIterator2<out E>(root: Array<Any?>, index: Int, size: Int, height: Int) : AbstractIterator<E>(index, size) {
    private var depth = height
    private var path = arrayOfNulls<Any>(height)
    private var atEnd = false

    init {
        path[0] = root
        // At the end, path is filled for the last element, so previous() can read it without
        // descending.
        atEnd = index == size
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    @Suppress("UNCHECKED_CAST")
    private val current get() = (path[depth - 1] as Array<E>)[index and 0x1f]

    private fun fillPath(index: Int, level: Int) {
        var currentIndex = index
        var shift = (depth - level) * 5
        for (currentLevel in level until depth) {
            path[currentLevel] = (path[currentLevel - 1] as Array<Any?>)[currentIndex.indexSegment(shift)]
            shift -= 5
        }
    }

    private fun rewindPath(digit: Int) {
        var shift = 0
        // Counts trailing segments equal to digit; e.g. with depth 3, index 31 to 32 gives shift
        // 5, so only path[2] is refetched from path[1].
        while (index.indexSegment(shift) == digit) shift += 5
        if (shift > 0) fillPath(index, depth - 1 - shift / 5 + 1)
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        this.index = index; this.size = size
        depth = height
        if (path.size < height) path = arrayOfNulls<Any>(height)
        path[0] = root
        atEnd = index == size
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = current
        index++
        if (index == size) atEnd = true else rewindPath(0)
        return result
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        if (atEnd) atEnd = false else rewindPath(31)
        return current
    }
}
