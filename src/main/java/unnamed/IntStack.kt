/*
 * Keeps a growable stack of Int values in an array, where size marks the top and slots past it
 * hold stale values.
 */
package unnamed

internal class IntStack {
    private var data = IntArray(10)
    var size = 0
        private set

    fun clear() {
        size = 0
    }

    /**
     * Scans only the live entries from the bottom up, so the lowest matching index wins, or -1 if
     * none match.
     */
    fun indexOf(item: Int): Int {
        for (i in 0 until size) {
            if (data[i] == item) return i
        }
        return -1
    }

    fun isEmpty(): Boolean {
        return size == 0
    }

    fun peek() = data[size - 1]

    fun get(index: Int) = data[index]

    fun peekOrDefault(default: Int): Int = if (size > 0) peek() else default

    fun pop(): Int {
        size--
        return data[size]
    }

    fun push(value: Int) {
        if (size >= data.size) {
            // Capacity doubles when full, so pushing an eleventh value grows the array from 10 to
            // 20.
            data = data.copyOf(data.size * 2)
        }
        data[size++] = value
    }
}
