package unnamed

/**
 * [readDataFlow] is an extension method to read a piece of
 * data from the receiver within its read scope. It is a [suspend]
 * function.
 */
suspend fun <T> ScopedReadWriteNode<T>.readDataFlow(): T = readScope { reader, _ ->
    reader.readData()
}
