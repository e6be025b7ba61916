package unnamed

/** Create a new [DefaultValue] using the given [defaultFactory]. */
fun <T> create(defaultFactory: () -> T): DefaultValue<T> = DefaultValue(defaultFactory)
