package unnamed

/**
 * Receives log records; message and throwable may each be null. Callers also log through it
 * directly (debug, info, verbose), which goes to LogUtils.
 */
interface Logger2 {
  val level: Int
  fun log(tag: String, priority: Int, message: String?, throwable: Throwable?)

  companion object {
    fun debug(tag: String?, msg: String?) = LogUtils.debug(tag, msg)
    fun info(tag: String?, msg: String?) = LogUtils.info(tag, msg)
    fun verbose(tag: String?, msg: String?) = LogUtils.verbose(tag, msg)
  }
}
