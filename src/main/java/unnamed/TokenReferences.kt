/*
 * Maps the keys s_0 through s_27 to brace-wrapped reference strings in one shared, mutable
 * HashMap. Several keys share a value: s_6, s_7 and s_9 all give "{xs}". As a result, the map
 * cannot be reversed into unique keys.
 */
package unnamed

object TokenReferences {
    val tokenReferences: HashMap<String, Any> = hashMapOf(
        "s_0" to  "{opacity.enabled}",
        "s_1" to  "{global.transparent}",
        "s_2" to  "{flexDirection.row}",
        "s_3" to  "{alignItems.center}",
        "s_4" to  "{justifyContent.center}",
        "s_5" to  "{pill}",
        "s_6" to  "{xs}",
        "s_7" to  "{xs}",
        "s_8" to  "{base}",
        "s_9" to  "{xs}",
        "s_10" to  "{base}",
        "s_11" to  "{primary20}",
        "s_12" to  "{xxs}",
        "s_13" to  "{primary60}",
        "s_14" to  "{primary20}",
        "s_15" to  "{primary30}",
        "s_16" to  "{m}",
        "s_17" to  "{primary60}",
        "s_18" to  "{primary50}",
        "s_19" to  "{primary60}",
        "s_20" to  "{primary60}",
        "s_21" to  "{primary50}",
        "s_22" to  "{primaryInverse}",
        "s_23" to  "{primary30}",
        "s_24" to  "{flexDirection.column}",
        "s_25" to  "{size.max}",
        "s_26" to  "{opacity.disabled}",
        "s_27" to  "{xxs}"
    )
}
