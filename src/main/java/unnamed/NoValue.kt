/*
 * A unique marker object and a helper that always throws UnsupportedOperationException.
 */
package unnamed

internal object NoValue {
    val sentinel = Any()

    fun failUnsupported(): Nothing {
        throw UnsupportedOperationException()
    }
}
