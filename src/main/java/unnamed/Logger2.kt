package unnamed

/**
 * Receives log records; message and throwable may each be null.
 */
internal interface Logger2 {
  val level: Int
  fun log(tag: String, priority: Int, message: String?, throwable: Throwable?)
}
