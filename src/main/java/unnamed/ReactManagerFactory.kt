package unnamed

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactInstanceManager
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage

/**
 * Builds the React Native instance that a React screen starts its JS component in, as React
 * Native's instance builder does for an app that hosts React screens in its own activities: the
 * JS bundle from the app's assets (index.android.bundle), React Native's core packages and the app's
 * own modules (`AppReactPackage`), the asking activity as the current one and already resumed.
 */
object ReactManagerFactory {

    /** The instance built last, the one the app's events to JS go to. */
    @JvmStatic
    var current: ReactInstanceManager? = null
        private set

    @JvmStatic
    fun getReactManager(application: Application?, activity: Activity): ReactInstanceManager =
        ReactInstanceManager.builder()
            .setApplication(application)
            .setCurrentActivity(activity)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackage(MainReactPackage())
            .addPackage(AppReactPackage())
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.RESUMED)
            .build()
            .also { current = it }
}
