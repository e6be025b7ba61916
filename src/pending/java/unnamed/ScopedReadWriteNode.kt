package unnamed

/**
 * Gives scoped read and write access to data of type [T].
 *
 * @param T The type of the data.
 */
interface ScopedReadWriteNode<T> : Disposable3 {
    /**
     * readScope bounds its result to Any, so a read block cannot return null.
     */
    val coordinator: VersionedMutex

    /**
     * Runs [block] with a [DataReader] and a flag, and returns its result.
     */
    suspend fun <R : Any> readScope(
        block: suspend (DataReader<T>, Boolean) -> R,
    ): R

    /**
     * Runs [block] with a [DataWriter].
     */
    suspend fun writeScope(
        block: suspend (DataWriter<T>) -> Unit,
    )
}
