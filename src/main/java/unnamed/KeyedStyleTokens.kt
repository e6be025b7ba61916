/*
 * Maps keys m_0 to m_69 to style values, mostly brace-wrapped token references for flex direction,
 * justify content, align items, size, spacing and background color. Two entries, m_39 and m_46,
 * hold the literal auto instead of a reference. Consecutive keys often form a run of direction,
 * justification, alignment and size values, as in m_7 to m_12 or m_14 to m_19. Repeated values
 * under separate keys let each one change on its own.
 */
package unnamed

/**
 * The map is a mutable HashMap typed with Any values, so readers must cast results and handle null
 * for absent keys. Entries can be altered at runtime by any code that sees this property.
 */
val keyedStyleTokens: HashMap<String, Any> = hashMapOf<String, Any>(

        "m_0" to "{flexDirection.stack}",

        "m_1" to "{justifyContent.center}",

        "m_2" to "{alignItems.center}",

        "m_3" to "{size.max}",

        "m_4" to "{size.max}",

        "m_5" to "{global.black}",

        "m_6" to "{custom_2}",

        "m_7" to "{flexDirection.column}",

        "m_8" to "{justifyContent.start}",

        "m_9" to "{alignItems.start}",

        "m_10" to "{xl}",

        "m_11" to "{size.max}",

        "m_12" to "{size.max}",

        "m_13" to "{primaryBackground}",

        "m_14" to "{flexDirection.row}",

        "m_15" to "{justifyContent.center}",

        "m_16" to "{alignItems.center}",

        "m_17" to "{xl}",

        "m_18" to "{size.max}",

        "m_19" to "{size.max}",

        "m_20" to "{m}",

        "m_21" to "{m}",

        "m_22" to "{m}",

        "m_23" to "{m}",

        "m_24" to "{flexDirection.row}",

        "m_25" to "{justifyContent.end}",

        "m_26" to "{alignItems.center}",

        "m_27" to "{size.max}",

        "m_28" to "{s}",

        "m_29" to "{s}",

        "m_30" to "{s}",

        "m_31" to "{s}",

        "m_32" to "{flexDirection.column}",

        "m_33" to "{justifyContent.start}",

        "m_34" to "{alignItems.start}",

        "m_35" to "{size.max}",

        "m_36" to "{l}",

        "m_37" to "{l}",

        "m_38" to "{l}",

        "m_39" to "auto",

        "m_40" to "{flexDirection.row}",

        "m_41" to "{justifyContent.start}",

        "m_42" to "{alignItems.center}",

        "m_43" to "{size.max}",

        "m_44" to "{base}",

        "m_45" to "{size.max}",

        "m_46" to "auto",

        "m_47" to "{size.max}",

        "m_48" to "{justifyContent.start}",

        "m_49" to "{alignItems.start}",

        "m_50" to "{flexDirection.column}",

        "m_51" to "{s}",

        "m_52" to "{base}",

        "m_53" to "{flexDirection.column}",

        "m_54" to "{justifyContent.start}",

        "m_55" to "{alignItems.start}",

        "m_56" to "{xl}",

        "m_57" to "{primaryBackground}",

        "m_58" to "{l}",

        "m_59" to "{l}",

        "m_60" to "{l}",

        "m_61" to "{l}",

        "m_62" to "{size.max}",

        "m_63" to "{justifyContent.end}",

        "m_64" to "{justifyContent.center}",

        "m_65" to "{m}",

        "m_66" to "{m}",

        "m_67" to "{m}",

        "m_68" to "{l}",

        "m_69" to "{l}",

)
