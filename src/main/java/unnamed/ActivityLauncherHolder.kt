/*
 * Holds an activity-result launcher that is set later, and passes launch and unregister calls to
 * it, throwing IllegalStateException whenever none is set.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

class ActivityLauncherHolder<I> {

    private var launcher: ActivityResultLauncher<I>? = null

    /**
     * Passing null clears the launcher, so every later call throws.
     */
    fun setLauncher(launcher: ActivityResultLauncher<I>?) {
        this.launcher = launcher
    }

    fun launch(input: I, options: ActivityOptionsCompat?) {
        launcher?.launch(input, options)
            ?: throw IllegalStateException("Launcher has not been initialized")
    }

    fun unregister() {
        launcher?.unregister()
            ?: throw IllegalStateException("Launcher has not been initialized")
    }
}
