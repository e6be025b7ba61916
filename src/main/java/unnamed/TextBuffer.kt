/*
 * Fixed-capacity char buffer whose string form is the first length characters, with codes for tab,
 * space, CR and LF kept alongside.
 */
package unnamed

internal class TextBuffer(capacity: Int) {
    val buffer: CharArray

    private var length = 0

    init {
        // Zero capacity is accepted; only negative values are rejected.
        if (capacity < 0) {
            throw IllegalArgumentException("Buffer capacity may not be negative")
        }
        buffer = CharArray(capacity)
    }

    override fun toString(): String {
        return String(buffer, 0, length)
    }

    companion object {
        const val TAB = 9
        const val SPACE = 32
        const val CR = 13 // <'\r'>
        const val LF = 10 // <'\n'>
    }
}
