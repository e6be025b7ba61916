package unnamed

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Convenience base class providing no-op implementations for all callbacks.
 * Extend this and override only the methods you need.
 */
open class NoOpCallbacks : ServiceLifecycleCallbacks {
    override fun onStart() {}
    override fun onCreate(bundle: Bundle?) {}
    override fun onResume() {}
    override fun onPause() {}
    /**
     * Faults are dropped unless overridden; the exception itself may be null.
     */
    override fun onFault(e: JioTejException?) {}
    override fun onDestroy() {}
}
