/*
 * Maps keys b_0 through b_10 to brace-wrapped reference strings in one shared HashMap; values such
 * as {m} and {base} repeat under several keys.
 */
package unnamed

object BottomNavigationTokens {
    val tokens = hashMapOf<String, Any>(
        "b_0" to "{size.max}",
        "b_1" to "{flexDirection.row}",
        "b_2" to "{justifyContent.center}",
        "b_3" to "{alignItems.center}",
        "b_4" to "{primaryBackground}",
        "b_5" to "{m}",
        "b_6" to "{base}",
        "b_7" to "{m}",
        "b_8" to "{base}",
        "b_9" to "{m}",
        "b_10" to "{primaryGrey40}"
    )
}
