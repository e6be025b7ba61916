/*
 * Declares an internal singleton object that has no members of its own.
 */
package unnamed

internal object ComposeDefaults
