/*
 * Holds one shared, mutable HashMap from keys v_0 to v_24 to string values, mostly brace-wrapped
 * references plus two literal "0" entries; because it lives in an object, any change made by one
 * caller is seen by every other.
 */
package unnamed

import java.util.HashMap

object FlexLayoutTokens {
    val tokens: HashMap<String, Any> = hashMapOf("v_0" to "{flexDirection.column}", "v_1" to "{justifyContent.start}", "v_2" to "{alignItems.start}", "v_3" to "{xs}", "v_4" to "{size.max}", "v_5" to "{opacity.enabled}", "v_6" to "{flexDirection.row}", "v_7" to "{justifyContent.start}", "v_8" to "{alignItems.center}", "v_9" to "{intrinsicSize.max}", "v_10" to "{flexDirection.row}", "v_11" to "{justifyContent.start}", "v_12" to "{alignItems.stretch}", "v_13" to "{l}", "v_14" to "{custom_23}", "v_15" to "{flexDirection.row}", "v_16" to "{justifyContent.start}", "v_17" to "{alignItems.center}", "v_18" to "{base}", "v_19" to "0", "v_20" to "0", "v_21" to "{custom_24}", "v_22" to "{xs}", "v_23" to "{m}", "v_24" to "{opacity.invisible}")
}
