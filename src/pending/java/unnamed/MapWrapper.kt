/*
 * Mutable map that is also a MapHolder and ExtendedListener, exposing map as MutableMap.
 */
package unnamed

interface MapWrapper<K, V> : MutableMap<K, V>, MapHolder<K, V>, ExtendedListener {
    override val map: MutableMap<K, V>
}
