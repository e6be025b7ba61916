package unnamed

/**
 * Maps data of type [T] to type [V].
 *
 * @param T The source data type to be mapped from
 * @param V The target data type to be mapped to
 */
interface DataMapper<T, V> {
    /**
     * Maps [data] to the target type using [options].
     *
     * @param data The source data to be transformed
     * @param options Options for the mapping operation
     * @return V? The mapped target data, or null
     */
    fun map(data: T, options: FormatOptions): V?
}
