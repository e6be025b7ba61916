/*
 * Keeps three flat lookup tables of style tokens whose values are brace-wrapped references such as
 * "{xxl}" or "{opacity.disabled}", not final numbers or colors. TOKENS is public and mutable,
 * calendarButtonTokens can only be reached through getTokens, and DesignTokens.tokens lives in a
 * singleton object.
 */
package unnamed

val TOKENS: HashMap<String, Any> = hashMapOf(
    "m_0" to "{opacity.enabled}",
    "m_1" to "{global.transparent}",
    "m_2" to "{size.max}",
    "m_3" to "{global.transparent}",
    "m_4" to "{size.max}",
    "m_5" to "{xs}",
    "m_6" to "{base}",
    "m_7" to "{xs}",
    "m_8" to "{base}",
    "m_9" to "{flexDirection.row}",
    "m_10" to "{alignItems.center}",
    "m_11" to "{justifyContent.spaceBetween}",
    "m_12" to "{global.transparent}",
    "m_13" to "{primaryGrey20}",
    "m_14" to "{primary60}",
    "m_15" to "{small}",
    "m_16" to "{size.max}",
    "m_17" to "{xs}",
    "m_18" to "{base}",
    "m_19" to "{xs}",
    "m_20" to "{base}",
    "m_21" to "{size.max}",
    "m_22" to "{alignItems.center}",
    "m_23" to "{justifyContent.start}",
    "m_24" to "{xs}",
    "m_25" to "{flexDirection.row}",
    "m_26" to "{alignItems.center}",
    "m_27" to "{primaryGrey20}",
    "m_28" to "{opacity.disabled}",
    "m_29" to "{xxl}"
)

/**
 * Keys run from d_0 to d_19 and several values repeat, so each lookup depends on the key, not on
 * the value.
 */
private val calendarButtonTokens = hashMapOf<String,Any>(
 "d_0" to "{flexDirection.row}",
 "d_1" to "{justifyContent.center}",
 "d_2" to "{alignItems.center}",
 "d_3" to "{xxl}",
 "d_4" to "{xxl}",
 "d_5" to "{flexDirection.row}",
 "d_6" to "{justifyContent.center}",
 "d_7" to "{alignItems.center}",
 "d_8" to "{xxl}",
 "d_9" to "{xxl}",
 "d_10" to "{pill}",
 "d_11" to "{primaryGrey100}",
 "d_12" to "{global.transparent}",
 "d_13" to "{primary20}",
 "d_14" to "{primary40}",
 "d_15" to "{primary20}",
 "d_16" to "{border_focus}",
 "d_17" to "{primary50}",
 "d_18" to "{primary20}",
 "d_19" to "{opacity.disabled}"
)

/**
 * Returns the private map itself rather than a copy, so any change one caller makes is seen by
 * every later caller.
 */
fun getTokens(): java.util.HashMap<String, Any> {
 return calendarButtonTokens
}

object DesignTokens {
    /**
     * Created once, when the object is first accessed, and shared by every user of DesignTokens.
     */
    val tokens = hashMapOf<String, Any>(
        "b_0" to "{size.max}",
        "b_1" to "{flexDirection.column}",
        "b_2" to "{justifyContent.center}",
        "b_3" to "{alignItems.center}",
        "b_4" to "{xxs}",
        "b_5" to "{opacity.disabled}",
        "b_6" to "{opacity.enabled}"
    )
}
