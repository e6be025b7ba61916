/*
 * Holds a fixed table of design tokens for a mobile dropdown menu item, keyed d_0 through d_24.
 * Each value is a brace-wrapped reference to another token name, kept unresolved here.
 */
package unnamed

object DropdownMenuItemMobileTokens {
    /**
     * Several keys share one value, such as d_8 and d_10 both mapping to {xs}. HashMap iteration
     * does not follow key numbering.
     */
    @JvmField
    val tokens: HashMap<String, Any> = hashMapOf(
        "d_0" to "{size.max}",
        "d_1" to "{flexDirection.row}",
        "d_2" to "{flexDirection.column}",
        "d_3" to "{s}",
        "d_4" to "{primaryGrey20}",
        "d_5" to "{primaryBackground}",
        "d_6" to "{primary50}",
        "d_7" to "{primaryGrey100}",
        "d_8" to "{xs}",
        "d_9" to "{base}",
        "d_10" to "{xs}",
        "d_11" to "{base}",
        "d_12" to "{primary50}",
        "d_13" to "{primary50}",
        "d_14" to "{justifyContent.start}",
        "d_15" to "{alignItems.start}",
        "d_16" to "{alignItems.center}",
        "d_17" to "{alignItems.start}",
        "d_18" to "{primary60}",
        "d_19" to "{m}",
        "d_20" to "{primaryInverse}",
        "d_21" to "{primaryInverse}",
        "d_22" to "{opacity.disabled}",
        "d_23" to "{small}",
        "d_24" to "{size.max}"
    )

    /**
     * Returns the same mutable map instance each time, so a caller's change is seen by every other
     * caller.
     */
    @JvmStatic
    fun getTokens(): HashMap<String, Any> {
        return tokens
    }

}
