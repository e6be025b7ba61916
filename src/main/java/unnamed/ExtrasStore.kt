/*
 * One process-wide mutable map from string keys to values of any type.
 */
package unnamed

val store = HashMap<String, Any>()
