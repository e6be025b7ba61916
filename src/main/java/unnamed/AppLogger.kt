package unnamed

import jio.cloud.drive.log.JioLog

/**
 * App-wide logger: each call goes to the app log under the given tag.
 */
object AppLogger {

    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?, priority: Int) = JioLog.writeLog(tag, msg, priority)

    @JvmStatic
    fun d(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun info(msg: String?) = JioLog.i(TAG, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = JioLog.i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = JioLog.w(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = JioLog.e(tag, msg)
}
