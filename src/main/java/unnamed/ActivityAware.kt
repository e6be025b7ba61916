package unnamed

import android.app.Activity

/**
 * Told which activity is current (RCTUtil keeps it for the storage permission check).
 */
interface ActivityAware {
    fun setCurrentActivity(act: Activity)
}
