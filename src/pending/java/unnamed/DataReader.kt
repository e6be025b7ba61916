package unnamed

/**
 * Every reader is also Disposable and can be disposed after reading.
 */
interface DataReader<T> : Disposable {

    /**
     * Reads the data.
     */
    suspend fun readData(): T
}
