/*
 * Process-wide singleton holding the application context and runtime flags. init stores the
 * context and derives debuggable from the manifest's debuggable bit, so debuggable stays false
 * until init runs.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

object AppRuntime {

    private val TAG = AppRuntime::class.java.simpleName
    private var appContext: Context? = null
    var debuggable: Boolean = false
    @JvmStatic
    var loggingEnabled: Boolean = false
    @JvmStatic
    var analyticsEnabled: Boolean = false
    @JvmStatic
    var crashReportingEnabled: Boolean = false

    fun init(application: Application?) {
        setApplication(application)
        // A null application yields null here and null == true is false, so debuggable ends up
        // true.
        val isReleaseBuild =
            appContext?.applicationInfo?.let { (it.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0 } == true
        debuggable = !isReleaseBuild
    }

    fun setApplication(application: Application?) {
        appContext = application
    }

    val shared: AppRuntime = this
}
