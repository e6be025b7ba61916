package jio.cloud.drive.log

import android.util.Log

/**
 * The app's log: writes each message to the Android log under the caller's tag.
 */
object JioLog {

    @JvmStatic
    fun d(tag: String?, msg: String?) = writeLog(tag, msg, Log.DEBUG)

    @JvmStatic
    fun e(tag: String?, msg: String?) = writeLog(tag, msg, Log.ERROR)

    @JvmStatic
    fun i(tag: String?, msg: String?) = writeLog(tag, msg, Log.INFO)

    @JvmStatic
    fun v(tag: String?, msg: String?) = writeLog(tag, msg, Log.VERBOSE)

    @JvmStatic
    fun v(tag: String?, msg: String?, tr: Throwable?) =
        writeLog(tag, msg + '\n' + getStackTrace(tr), Log.VERBOSE)

    @JvmStatic
    fun w(tag: String?, msg: String?) = writeLog(tag, msg, Log.WARN)

    /** Writes [msg] at the given android.util.Log priority. */
    @JvmStatic
    fun writeLog(tag: String?, msg: String?, priority: Int) {
        Log.println(priority, tag ?: "JioLog", msg ?: "null")
    }

    @JvmStatic
    fun getStackTrace(tr: Throwable?): String = Log.getStackTraceString(tr)
}
