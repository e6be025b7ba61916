package unnamed

import android.util.Log

/** Logs an exception the compose screens caught and carried on from, with its stack trace. */
object ExceptionLogger {
    private const val TAG = "ExceptionLogger"

    @JvmStatic
    fun log(e: Throwable?) {
        AppLogger.error(TAG, Log.getStackTraceString(e))
    }

    @JvmStatic
    fun logException(e: Throwable?) = log(e)
}
