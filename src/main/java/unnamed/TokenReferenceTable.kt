/*
 * Holds one mutable HashMap from the keys "i_0" through "i_26" to brace-wrapped token reference
 * strings. Several keys share the same reference.
 */
package unnamed

/**
 * Maps token keys to the token references they resolve to.
 */
object TokenReferenceTable {
    /**
     * This is public and mutable, so any caller can add, replace or remove entries at run time,
     * and a lookup of an absent key returns null.
     */
    val tokenReferences: HashMap<String, Any> = hashMapOf(
        "i_0" to "{textAlign.start}",
        "i_1" to "{primaryGrey60}",
        "i_2" to "{bodyS}",
        "i_3" to "{bodyS}",
        "i_4" to "{bodyS}",
        "i_5" to "{bodyS}",
        "i_6" to "{bodyS}",
        "i_7" to "{primaryGrey100}",
        "i_8" to "{bodyS}",
        "i_9" to "{bodyS}",
        "i_10" to "{bodyS}",
        "i_11" to "{bodyS}",
        "i_12" to "{bodyS}",
        "i_13" to "{primaryGrey100}",
        "i_14" to "{size.max}",
        "i_15" to "{opacity.disabled}",
        "i_16" to "{textAlign.center}",
        "i_17" to "{textAlign.end}",
        "i_18" to "{textAlign.justify}",
        "i_19" to "{bodyL}",
        "i_20" to "{bodyL}",
        "i_21" to "{bodyL}",
        "i_22" to "{bodyL}",
        "i_23" to "{bodyL}",
        "i_24" to "{bodyL}",
        "i_25" to "{bodyL}",
        "i_26" to "{bodyL}"
    )
}
