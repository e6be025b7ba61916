@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.collections.immutable.implementations.immutableSet.TrieNode

/**
 * Walks the cells of one node's buffer. Child nodes are returned by b() and are not entered.
 */
internal class TrieNodeIterator<out E>() {

    // Cells of the current node; each holds an element or a child TrieNode.
    var a: Array<Any?> = TrieNode.Companion.a().buffer
    // Position of the current cell in a.
    var b = 0

    // Whether a cell is left at the current position.
    fun c(): Boolean {
        // b equals a.size once every cell has been passed.
        return b < a.size
    }

    // Whether the current cell holds an element.
    fun d(): Boolean {
        return c() && a[b] !is TrieNode<*>
    }

    // Whether the current cell holds a child node.
    fun e(): Boolean {
        return c() && a[b] is TrieNode<*>
    }

    // Moves to the next cell.
    fun f() {
        f81.a(c())
        ++b
    }

    // Returns the current element and moves past it.
    fun g(): E {
        f81.a(d())
        @Suppress("UNCHECKED_CAST")
        val value = a[b++] as E
        return value
    }

    /**
     * Returns the current element without moving. The cell must hold an element.
     */
    fun a(): E {
        // Do not advance the index, only read the value.
        f81.a(d())
        @Suppress("UNCHECKED_CAST")
        return a[b] as E
    }

    // Returns the child node in the current cell.
    fun b(): TrieNode<out E> {
        f81.a(e())
        @Suppress("UNCHECKED_CAST")
        return a[b] as TrieNode<E>
    }

    /**
     * Points at a new buffer. The default index restarts at the first cell.
     */
    fun h(buffer: Array<Any?>, index: Int = 0) {
        this.a = buffer
        this.b = index
    }

}
