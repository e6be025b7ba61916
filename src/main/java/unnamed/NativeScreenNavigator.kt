/*
 * A HostResumeListener that also opens native screens and sticky-notification activities.
 */
package unnamed

import android.app.Activity

interface NativeScreenNavigator : HostResumeListener {
    fun openNativeScreen(screen: String?)
    fun openStickyNotificationActivity(activity: Activity)
}
