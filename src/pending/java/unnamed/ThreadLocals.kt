package unnamed

/**
 * Creates a new [ThreadLocal]; [name] is not used.
 */
internal fun <T> create(name: NameToken): ThreadLocal<T> = ThreadLocal()
