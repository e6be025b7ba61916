/*
 * Holds one shared, mutable HashMap of 52 style tokens, keyed b_0 through b_51, each mapped to a
 * brace-wrapped reference string rather than a resolved value. Plain names like {xs} sit beside
 * dotted ones like {flexDirection.row}. Nothing here resolves the references; the map only stores
 * them.
 */
package unnamed

object ButtonStyleTokens2 {
    /**
     * HashMap keeps no insertion order, so readers must look entries up by key; runs of equal
     * values, such as b_14 to b_18 all {bodySBold} and b_47 to b_51 all {bodyLBold}, are still
     * separate entries.
     */
    val tokens = hashMapOf<String, Any>(
        "b_0" to "{flexDirection.row}",
        "b_1" to "{justifyContent.center}",
        "b_2" to "{alignItems.center}",
        "b_3" to "{xxs}",
        "b_4" to "{xs}",
        "b_5" to "{xs}",
        "b_6" to "{xxs}",
        "b_7" to "{xxs}",
        "b_8" to "{sparkle60}",
        "b_9" to "{medium}",
        "b_10" to "{base}",
        "b_11" to "{sparkleGrey20}",
        "b_12" to "{justifyContent.start}",
        "b_13" to "{alignItems.start}",
        "b_14" to "{bodySBold}",
        "b_15" to "{bodySBold}",
        "b_16" to "{bodySBold}",
        "b_17" to "{bodySBold}",
        "b_18" to "{bodySBold}",
        "b_19" to "{sparkleGrey20}",
        "b_20" to "{text-case.uppercase}",
        "b_21" to "{pill}",
        "b_22" to "{custom_color_2}",
        "b_23" to "{xxs}",
        "b_24" to "{xxs}",
        "b_25" to "{s}",
        "b_26" to "{xxs}",
        "b_27" to "{xs}",
        "b_28" to "{bodyMBold}",
        "b_29" to "{bodyMBold}",
        "b_30" to "{bodyMBold}",
        "b_31" to "{bodyMBold}",
        "b_32" to "{bodyMBold}",
        "b_33" to "{global.white}",
        "b_34" to "{m}",
        "b_35" to "{custom_color_1}",
        "b_36" to "{small}",
        "b_37" to "{s}",
        "b_38" to "{bodyXxsBold}",
        "b_39" to "{bodyXxsBold}",
        "b_40" to "{bodyXxsBold}",
        "b_41" to "{bodyXxsBold}",
        "b_42" to "{bodyXxsBold}",
        "b_43" to "{s}",
        "b_44" to "{s}",
        "b_45" to "{xs}",
        "b_46" to "{m}",
        "b_47" to "{bodyLBold}",
        "b_48" to "{bodyLBold}",
        "b_49" to "{bodyLBold}",
        "b_50" to "{bodyLBold}",
        "b_51" to "{bodyLBold}"
    )
}
