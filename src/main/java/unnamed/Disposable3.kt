/*
 * Declares a contract with one close method that takes no arguments and returns nothing.
 */
package unnamed

interface Disposable3 {
    fun close()
}
