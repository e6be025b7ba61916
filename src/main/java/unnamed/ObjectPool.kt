package unnamed

/**
 * Interface for a simple object pool.
 */
interface ObjectPool<T : Any> {

    /**
     * Acquire an object from the pool
     * @return an instance of [T]
     */
    fun acquire(): T?

    /**
     *  Return an object back to the pool
     */
    fun release(instance: T): Boolean
}
