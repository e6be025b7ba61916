/*
 * Maps the keys s_0 through s_30 to style values, thirty-one entries in all. Every value is a
 * brace-wrapped token string except s_30, which is the Int 376.
 */
package unnamed

object ComponentStyles{

     /**
      * Typed as HashMap<String, Any> so the Int can sit beside the strings, which means readers
      * must check or cast each value. It is a public mutable map, so entries added or removed at
      * runtime are seen by every caller.
      */
     val styleProps: HashMap<String, Any> = hashMapOf(
        "s_0" to "{size.max}",
        "s_1" to "{size.max}",
        "s_2" to "{flexDirection.row}",
        "s_3" to "{justifyContent.start}",
        "s_4" to "{alignItems.center}",
        "s_5" to "{size.max}",
        "s_6" to "{flexDirection.column}",
        "s_7" to "{primaryBackground}",
        "s_8" to "{size.max}",
        "s_9" to "{size.max}",
        "s_10" to "{flexDirection.column}",
        "s_11" to "{justifyContent.start}",
        "s_12" to "{alignItems.center}",
        "s_13" to "{m}",
        "s_14" to "{m}",
        "s_15" to "{m}",
        "s_16" to "{primary50}",
        "s_17" to "{s}",
        "s_18" to "{s}",
        "s_19" to "{m}",
        "s_20" to "{m}",
        "s_21" to "{size.max}",
        "s_22" to "{justifyContent.spaceBetween}",
        "s_23" to "{alignItems.center}",
        "s_24" to "{flexDirection.row}",
        "s_25" to "{s}",
        "s_26" to "{alignItems.center}",
        "s_27" to "{justifyContent.end}",
        "s_28" to "{size.max}",
        "s_29" to "{size.max}",
        "s_30" to 376
        )
}
