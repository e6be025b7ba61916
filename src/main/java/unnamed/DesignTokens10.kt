/*
 * Holds one shared table that maps keys s_0 to s_25 to brace-wrapped references such as "{pill}"
 * or "{size.max}". These name other tokens rather than concrete values, and nothing here resolves
 * them.
 */
package unnamed

object DesignTokens10 {
  /**
   * The HashMap is mutable even though the property is val, and its values are typed Any?.
   */
  val tokenMap: HashMap<String, Any?> = hashMapOf(
      "s_0" to "{flexDirection.stack}",
      "s_1" to "{opacity.enabled}",
      "s_2" to "{alignItems.center}",
      "s_3" to "{justifyContent.center}",
      "s_4" to "{pill}",
      "s_5" to "{xxs}",
      "s_6" to "{xxs}",
      "s_7" to "{xxs}",
      "s_8" to "{xxs}",
      "s_9" to "{xxs}",
      "s_10" to "{xxs}",
      "s_11" to "{xxs}",
      "s_12" to "{xxs}",
      "s_13" to "{primaryGrey20}",
      "s_14" to "{pill}",
      "s_15" to "{xxs}",
      "s_16" to "{flexDirection.row}",
      "s_17" to "{size.max}",
      "s_18" to "{intrinsicSize.max}",
      "s_19" to "{justifyContent.start}",
      "s_20" to "{alignItems.center}",
      "s_21" to "{primary50}",
      "s_22" to "{pill}",
      "s_23" to "{size.max}",
      "s_24" to "{size.max}",
      "s_25" to "{primary50}"
  )
}
