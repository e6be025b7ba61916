/*
 * Tracks objects that have crashed so callers can skip them, and forwards crash reports to the
 * Facebook SDK's instrumentation. Nothing is recorded until enable() is called. After that,
 * reportCrash adds the object to a weakly keyed set. When automatic app event logging is on, it
 * also logs the throwable through ExceptionAnalyzer and InstrumentData. It then hands the
 * throwable to postCrash. isCrashed reads the same set.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

object CrashShield {
    /**
     * Backed by a WeakHashMap, so a recorded object can still be garbage collected and then drops
     * out of the set; membership uses the objects' equals and hashCode.
     */
    private val crashedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Starts false and only enable() changes it; nothing here sets it back to false.
     */
    private var enabled = false

    /** Enable crash shield to catch subsequent crashes  */
    @JvmStatic
    fun enable() {
        enabled = true
    }

    /**
     * Store crash object
     *
     * @param t Throwable
     * @param o crash object
     */
    @JvmStatic
    fun reportCrash(t: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        // Recorded before any logging call, so isCrashed already returns true for this object even
        // if logging throws.
        crashedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
        postCrash(t)
    }

    @JvmStatic
    @VisibleForTesting
    fun isCrashReportingEnabled(): Boolean {
        return false
    }

    /**
     * Check if the object crashes before
     *
     * @param o Object that may cause crash
     * @return Whether this object crashed before. If true, CrashShield will skip this runnable
     */
    @JvmStatic
    fun isCrashed(o: Any): Boolean {
        return crashedObjects.contains(o)
    }

    @JvmStatic
    @VisibleForTesting
    fun postCrash(t: Throwable?) {
        // Posting to the main looper depends on isCrashReportingEnabled, which as written returns
        // false, so this returns right away.
        if (!isCrashReportingEnabled()) {
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(
            object : Runnable {
                override fun run() {
                    if (isCrashed(this)) {
                        return
                    }
                    try {
                        if (isCrashed(this)) {
                            return
                        }
                        try {
                            throw RuntimeException(t)
                        } catch (e: Throwable) {
                            reportCrash(e, this)
                        }
                    } catch (e: Throwable) {
                        reportCrash(e, this)
                    }
                }
            })
    }
}
