package unnamed

import kotlinx.collections.immutable.ImmutableMap
/**
 * A map whose update operations return a [MapEditor].
 */
interface MapEditor<K, V> : ImmutableMap<K, V> {
    /**
     * A builder of a [MapEditor].
     */
    interface MapBuilder<K, V> : Map<K, V>, ExtendedListener {
        /**
         * Builds a [MapEditor] from this builder.
         */
        fun build(): MapEditor<K, V>
    }

    /**
     * Returns a [MapBuilder] for this map.
     */
    fun builder(): MapBuilder<K, V>

    /**
     * Returns a map with [key] mapped to [value].
     */
    fun put(key: K, value: V): MapEditor<K, V>

    /**
     * Returns a map with the entries of [m] put into it.
     */
    fun putAll(m: Map<out K, V>): MapEditor<K, V>

    /**
     * Returns a map with [key] removed.
     */
    fun remove(key: K): MapEditor<K, V>
}
