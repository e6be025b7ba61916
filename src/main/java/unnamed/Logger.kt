package unnamed

import jio.cloud.drive.log.JioLog

/**
 * Logger of the feature modules: each call goes to the app log under the given tag.
 */
object Logger {

    @JvmStatic
    fun d(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun logd(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = JioLog.d(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?, priority: Int) = JioLog.writeLog(tag, msg, priority)

    @JvmStatic
    fun error(tag: String?, msg: String?) = JioLog.e(tag, msg)
}
