/*
 * Immutable value holding a single url string, compared by value.
 */
package unnamed

data class CustomUpdateMediaInfo(val url:String)
