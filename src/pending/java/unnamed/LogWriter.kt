package unnamed

import io.github.aakira.napier.Napier

/**
 * Base class for log writers; [log] hands every message to [writeLog].
 */
abstract class LogWriter {
  abstract fun writeLog(priority: Napier.Level, tag: String?, throwable: Throwable?, message: String?)

  open fun isLoggable(priority: Napier.Level, tag: String?): Boolean {
    // The default accepts every priority and tag.
    return true
  }

  fun log(priority: Napier.Level, tag: String?, throwable: Throwable?, message: String?) {
    // isLoggable is not checked here, so every message reaches writeLog.
    writeLog(priority, tag, throwable, message)
  }
}
