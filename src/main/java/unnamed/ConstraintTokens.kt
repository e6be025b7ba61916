/*
 * Holds a fixed map from keys n_0 to n_10 to brace-wrapped token strings. getTokenMap returns that
 * same mutable instance each time, so a change made by one caller is seen by every later caller.
 */
package unnamed

object ConstraintTokens {
    private val tokenMap = hashMapOf<String, Any>(
            "n_0" to "{flexDirection.stack}",
            "n_1" to "{size.max}",
            "n_2" to "{base}",
            "n_3" to "{base}",
            "n_4" to "{base}",
            "n_5" to "{base}",
            "n_6" to "{flexDirection.column}",
            "n_7" to "{justifyContent.start}",
            "n_8" to "{alignItems.end}",
            "n_9" to "{size.max}",
            "n_10" to "{xs}")

    fun getTokenMap(): HashMap<String, Any> {
        return tokenMap
    }
}
