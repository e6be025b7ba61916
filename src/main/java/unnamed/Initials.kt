/*
 * Builds uppercase initials, so "ada lovelace" gives "AL" and "ada" gives "AD", capped at size
 * characters.
 */
package unnamed

fun formatInitials(initials: String, size: Int): String {
    return initials.trim().split(" ").let {
        if (it.size > 1) {
            it[0].take(1) + it[1].take(1)
        } else {
            it[0].take(2)
        }
    }.take(size).uppercase()
}
