/*
 * Declares callbacks for activity start and stop, plus a listener contract that receives window
 * layout changes along with the owning activity.
 */
package unnamed

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo

interface ActivityLayoutTracker {
    fun onActivityStarted(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun addLayoutListener(listener: LayoutChangeListener)

    interface LayoutChangeListener {
        fun onWindowLayoutChanged(activity: Activity, wli: WindowLayoutInfo)
    }
}
