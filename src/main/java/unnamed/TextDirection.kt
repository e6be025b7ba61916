/*
 * Wraps an Int as a text direction with five named constants, 1 to 5; toString gives each
 * constant's name and gives "Invalid" for any other Int.
 */
package unnamed

@JvmInline
value class TextDirection(private val value: Int) {
    /**
     * Value-class equality compares the wrapped Int, so a separately built TextDirection(2) still
     * matches Rtl here.
     */
    override fun toString(): String {
        return when (this) {
            Ltr -> {
                "Ltr"
            }
            Rtl -> {
                "Rtl"
            }
            Content -> {
                "Content"
            }
            ContentOrLtr -> {
                "ContentOrLtr"
            }
            ContentOrRtl -> {
                "ContentOrRtl"
            }
            else -> {
                "Invalid"
            }
        }
    }

    companion object {
        val Ltr = TextDirection(1)
        val Rtl = TextDirection(2)
        val Content = TextDirection(3)
        val ContentOrLtr = TextDirection(4)
        val ContentOrRtl = TextDirection(5)
    }
}
