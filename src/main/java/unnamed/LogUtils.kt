/*
 * Wraps android.util.Log behind a global enabled switch. Each level method writes only when
 * logging is on and the message is non-empty, and returns Log's result or -1 otherwise. logAtLevel
 * routes a Log priority constant to those methods, while logStackTrace writes regardless of the
 * switch.
 */
package unnamed

import android.util.Log
import kotlin.jvm.JvmStatic

object LogUtils {
    /**
     * Starts false, so nothing but logStackTrace is written until a caller turns this on.
     */
    var enabled = false
    @JvmStatic
    fun debug(tag: String?, msg: String?): Int {
        // A return of -1 means the call was suppressed, either by the switch or by a null or empty
        // message.
        return if (enabled && msg != null && !isEmpty(msg)) Log.d(tag, msg) else -1
    }
    @JvmStatic
    fun error(tag: String?, msg: String?): Int {
        return if (enabled && msg != null && !isEmpty(msg)) Log.e(tag, msg) else -1
    }
    @JvmStatic
    fun info(tag: String?, msg: String?): Int {
        return if (enabled && msg != null && !isEmpty(msg)) Log.i(tag, msg) else -1
    }
    @JvmStatic
    fun logStackTrace(tag: String?) {
        // Creates a throwaway Exception only to capture the current call stack, and does not check
        // enabled.
        Log.d(tag, Log.getStackTraceString(Exception()))
    }
    @JvmStatic
    fun verbose(tag: String?, msg: String?): Int {
        return if (enabled && msg != null && !isEmpty(msg)) Log.v(tag, msg) else -1
    }
    @JvmStatic
    fun verboseWithException(tag: String?, msg: String?, ex: Exception?): Int {
        return if (enabled && msg != null && !isEmpty(msg)) Log.v(tag, msg, ex) else -1
    }
    @JvmStatic
    fun warning(tag: String?, msg: String?): Int {
        return if (enabled && msg != null && !isEmpty(msg)) Log.w(tag, msg) else -1
    }
    @JvmStatic
    fun logAtLevel(tagName: String?, message: String?, type: Int): Int {
        // Priorities not listed here, such as Log.ASSERT, log nothing and return -1.
        return when (type) {
            Log.VERBOSE -> verbose(tagName, message)
            Log.INFO -> info(tagName, message)
            Log.WARN -> warning(tagName, message)
            Log.ERROR -> error(tagName, message)
            Log.DEBUG -> debug(tagName, message)
            else -> -1
        }
    }
    /**
     * Treats null the same as a zero-length string.
     */
    fun isEmpty(msg: String?): Boolean {
        return msg == null || msg.isEmpty()
    }
}
