/*
 * Declares a single contract: implementers provide a dispose method that takes no arguments.
 */
package unnamed

interface Disposable4 {

    fun dispose()
}
