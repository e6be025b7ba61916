package unnamed

 /**
  * Each value is a token reference in braces, and several keys repeat the same reference.
  */
 private val tokens = hashMapOf<String,Any>(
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
  * This returns the shared map itself, so a caller's change is seen by every later call.
  */
 fun getTokens(): java.util.HashMap<String, Any> {
  return tokens
 }
