/*
 * Immutable data class pairing a name with a boolean flag.
 */
package unnamed

data class GateKeeper(val name: String, val value: Boolean)
