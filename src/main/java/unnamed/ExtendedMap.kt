/*
 * Extends Map<K, V> without adding members of its own.
 */
package unnamed

interface ExtendedMap<K, V> : Map<K, V>
