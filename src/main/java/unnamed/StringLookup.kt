/*
 * Declares a lookup that returns a non-null String for a given String key.
 */
package unnamed

interface StringLookup {
    fun getString(key: String): String
}
