/*
 * Callback contract: an implementation receives a ThemeStore and acts on it.
 */
package unnamed

interface EventHandler {
    fun handle(store: ThemeStore)
}
