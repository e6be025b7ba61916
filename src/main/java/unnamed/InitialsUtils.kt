/*
 * Takes the first letters of the first two words, or a single word's first two letters, then caps
 * the result at size and uppercases it.
 */
package unnamed

object InitialsUtils {
    @JvmStatic
    fun buildInitials(initials: String, size: Int): String {
        val split = initials.trim().split(" ")
        // For example, "ann lee" with size 2 gives "AL".
        return (if (split.size > 1) split[0].take(1) + split[1].take(1) else split[0].take(2))
            .take(size).uppercase()
    }
}
