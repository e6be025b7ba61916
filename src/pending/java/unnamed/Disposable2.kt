/*
 * Declares a single dispose operation that each implementing type must provide.
 */
package unnamed

interface Disposable2 {
    fun dispose()
}
