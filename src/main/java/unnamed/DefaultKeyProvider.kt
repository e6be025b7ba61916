/*
 * Index function that ignores its argument and always returns null.
 */
package unnamed

internal val DefaultKeyProvider: (index: Int) -> Any? = { null }
