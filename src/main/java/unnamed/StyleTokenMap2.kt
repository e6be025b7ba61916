/*
 * Holds a map from keys a_0 through a_36 to braced design-token references, filled once when the
 * object is first used. The map is a public mutable HashMap, so callers can still add or replace
 * entries.
 */
package unnamed

object StyleTokenMap2 {
    val styleTokens: HashMap<String, Any> = HashMap()

    /**
     * Several keys share a token, for example a_0 and a_1 both hold {xl}, so a value does not
     * identify a single key.
     */
    init {
        styleTokens["a_0"] = "{xl}"
        styleTokens["a_1"] = "{xl}"
        // Layout and opacity tokens use a dotted group.value form, such as flexDirection.row or
        // opacity.enabled.
        styleTokens["a_2"] = "{flexDirection.row}"
        styleTokens["a_3"] = "{justifyContent.center}"
        styleTokens["a_4"] = "{alignItems.center}"
        styleTokens["a_5"] = "{primary20}"
        styleTokens["a_6"] = "{pill}"
        styleTokens["a_7"] = "{border_none}"
        styleTokens["a_8"] = "{primary60}"
        styleTokens["a_9"] = "{opacity.enabled}"
        styleTokens["a_10"] = "{primary30}"
        styleTokens["a_11"] = "{border_focus}"
        styleTokens["a_12"] = "{custom_3}"
        styleTokens["a_13"] = "{primary60}"
        styleTokens["a_14"] = "{primary50}"
        styleTokens["a_15"] = "{primary70}"
        styleTokens["a_16"] = "{m}"
        styleTokens["a_17"] = "{m}"
        styleTokens["a_18"] = "{l}"
        styleTokens["a_19"] = "{l}"
        styleTokens["a_20"] = "{xxl}"
        styleTokens["a_21"] = "{xxl}"
        styleTokens["a_22"] = "{custom_11}"
        styleTokens["a_23"] = "{custom_11}"
        styleTokens["a_24"] = "{custom_1}"
        styleTokens["a_25"] = "{custom_1}"
        styleTokens["a_26"] = "{base}"
        styleTokens["a_27"] = "{m}"
        styleTokens["a_28"] = "{l}"
        styleTokens["a_29"] = "{xl}"
        styleTokens["a_30"] = "{xxl}"
        // {opacity.disabled} appears under three keys: a_31, a_33 and a_35.
        styleTokens["a_31"] = "{opacity.disabled}"
        styleTokens["a_32"] = "{sparkle20}"
        styleTokens["a_33"] = "{opacity.disabled}"
        styleTokens["a_34"] = "{primaryBackground}"
        styleTokens["a_35"] = "{opacity.disabled}"
        styleTokens["a_36"] = "{primaryGrey80}"
    }
}
