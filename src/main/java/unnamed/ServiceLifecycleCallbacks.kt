/*
 * Service lifecycle hooks layered on ActionCallback, covering start, create, resume, pause and
 * destroy.
 */
package unnamed

import android.os.Bundle

interface ServiceLifecycleCallbacks : ActionCallback {
    fun onStart()
    fun onCreate(savedState: Bundle?)
    fun onResume()
    fun onPause()
    fun onDestroy()
}
