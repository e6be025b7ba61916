/*
 * Inline Int wrapper for a direction sign: negative -1, positive 1.
 */
package unnamed

@JvmInline
value class Direction3(val value: Int) {
    companion object {
        val negative = Direction3(-1)
        val positive = Direction3(1)
    }
}
