/*
 * Holds one top-level lookup table from short generated keys to brace-wrapped references naming
 * other tokens.
 */
package unnamed

import java.util.HashMap

/**
 * Mutable and typed as Any, so entries can be added or replaced at runtime; every current value is
 * a String, and several keys share a target, e.g. t_0, t_1, t_11 and t_19 all give {size.max}.
 */
val tokenAliases: HashMap<String, Any> =
    hashMapOf(
        "t_0" to "{size.max}",
        "t_1" to "{size.max}",
        "t_2" to "{xl}",
        "t_3" to "{primaryGrey80}",
        "t_4" to "{flexDirection.column}",
        "t_5" to "{base}",
        "t_6" to "{base}",
        "t_7" to "{base}",
        "t_8" to "{base}",
        "t_9" to "{base}",
        "t_10" to "{s}",
        "t_11" to "{size.max}",
        "t_12" to "{flexDirection.row}",
        "t_13" to "{justifyContent.start}",
        "t_14" to "{alignItems.center}",
        "t_15" to "{flexDirection.column}",
        "t_16" to "{justifyContent.start}",
        "t_17" to "{alignItems.start}",
        "t_18" to "{xxs}",
        "t_19" to "{size.max}",
        "t_20" to "{s}",
        "t_21" to "{flexDirection.row}",
        "t_22" to "{justifyContent.end}",
        "t_23" to "{custom_13}",
        "t_24" to "{custom_14}",
    )
