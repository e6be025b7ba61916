/*
 * Adds a factory on Debouncer's companion returning a new ClickDebouncer.
 */
package unnamed

public fun Debouncer.Companion.createBuilder(): Debouncer {
    return ClickDebouncer()
}
