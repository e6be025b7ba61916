/*
 * Bit helpers for a 32-wide vector trie: a five-bit index per level, the offset where the tail
 * starts, and single-element leaves.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableList.SmallPersistentVector

// Internal utilities
internal fun <E> emptyVector(): ks7<E> = SmallPersistentVector.a()

internal fun Int.getIndex(shift: Int): Int = (this shr shift) and 0x1f

/**
 * Clears the low five bits of size minus one. For example, size 70 gives 69, which rounds down to
 * 64.
 */
internal fun tailOffset(vectorSize: Int): Int =
    (vectorSize - 1) and 0x1f.inv()

internal fun leafWith(element: Any?): Array<Any?> = arrayOfNulls<Any?>(32).also { it[0] = element }
