/*
 * Helpers for state lists: a unique Sentinel object, an error for modifying a list through an
 * iterator, and an index bounds check.
 */
package unnamed

val Sentinel: Any = Any()

fun unsupportedModification(): Nothing {
  throwUnsupportedModification()
}

fun requireIndex(index: Int, size: Int) {
    checkIndex(index, size)
}

private fun throwUnsupportedModification(): Nothing {
    error("Cannot modify a state list through an iterator")
}

private fun checkIndex(index: Int, size: Int) {
    // Valid indexes run from 0 to size minus 1, so when size is 0 every index throws.
    if (index !in 0..size - 1) {
        throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
    }
}
