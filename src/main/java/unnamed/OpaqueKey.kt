/*
 * Wraps a string; data class equality and hashing follow that string.
 */
package unnamed

data class OpaqueKey(val key: String)
