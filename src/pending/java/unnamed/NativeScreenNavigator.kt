package unnamed

import android.app.Activity

interface NativeScreenNavigator : BoardsStatusSource {
    /**
     * screen is nullable; every implementation must accept null.
     */
    fun openNativeScreen(screen: String?)
    fun openStickyNotificationActivity(activity: Activity)
}
