/*
 * Adds a suspending write of a T value to DataReader.
 */
package unnamed

interface DataWriter<T> : DataReader<T> {
    suspend fun writeData(value: T)
}
