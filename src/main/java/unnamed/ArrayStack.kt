/*
 * Implements a last-in-first-out stack over an ArrayList whose last element is the top, so push
 * appends and pop removes from the end.
 */
package unnamed

class ArrayStack<T> {
    private val items: ArrayList<T> = ArrayList()
    fun size(): Int {
        return items.size
    }

    val isEmpty: Boolean
        get() = items.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty

    /**
     * On an empty stack size() - 1 is -1, so this throws IndexOutOfBoundsException, and pop does
     * the same.
     */
    fun peek(): T {
        return items[size() - 1]
    }

    fun get(index: Int): T {
        return items[index]
    }


    fun pop(): T {
        return items.removeAt(size() - 1)
    }

    fun push(value: T): Boolean {
        return items.add(value)
    }

    fun clear() {
        items.clear()
    }

    fun toArray():Array<Any?> {
        val size = items.size
        val result = arrayOfNulls<Any>(size)
        for (i in 0 until size ) {
            result.set(i,items[i])
        }

        return result
    }
}
