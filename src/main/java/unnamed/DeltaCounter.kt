/*
 * Mutable counter whose value moves by signed increments through add.
 */
package unnamed

data class DeltaCounter(var count: Int = 0) {
    fun add(diff: Int) {
        count += diff
    }
}
