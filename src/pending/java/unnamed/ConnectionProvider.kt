/*
 * Factory contract that returns a ScopedReadWriteNode of T from createConnection.
 */
package unnamed

interface ConnectionProvider<T> {
    fun createConnection(): ScopedReadWriteNode<T>
}
