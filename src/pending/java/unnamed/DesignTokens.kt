package unnamed

/**
 * Keys run from m_0 to m_29. Values are brace-wrapped references stored as plain strings, and
 * several repeat. This is a mutable HashMap, so writes through TOKENS reach every reader.
 */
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
