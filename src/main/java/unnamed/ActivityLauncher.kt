/*
 * Declares two ways to launch an Intent from an activity, the second also taking a showAppLock
 * flag.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface ActivityLauncher {
    fun launchIntent(activity: Activity?, filter: ActivityResultLauncher<Intent>?)

    fun launchIntentWithFlag(
        t: Activity, filter: ActivityResultLauncher<Intent>?, showAppLock: Boolean
    )
}
