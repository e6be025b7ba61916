/*
 * Holds three required strings and two optional analytics strings; all fields are read-only.
 */
package unnamed

data class HomeDashboardBackUpState(
    val title:String,
    val subTitle:String,
    val buttonTitle:String,
    val analyticsEventName:String="",
    val analyticsClickedOn:String=""
)
