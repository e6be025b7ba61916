/*
 * Gives the seven core activity lifecycle callbacks empty bodies that return Unit. Because the
 * class is open, a subclass can override only the callbacks it cares about and keep the no-ops for
 * the rest.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class NoOpActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit
}
