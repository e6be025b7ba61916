package unnamed

import android.app.Activity
import android.content.Intent

interface ActivityLauncher {
    fun launchIntent(activity: Activity?, filter: i8<Intent>?)

    /**
     * Unlike launchIntent, the activity is required and showAppLock is explicit.
     */
    fun launchIntentWithFlag(
        t: Activity, filter: i8<Intent>?, showAppLock: Boolean
    )
}
