package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry

/**
 * Implementation of [MutableMap.MutableEntry] used by a map iterator.
 *
 * A value set through [setValue] is stored locally and also passed on to the parent iterator.
 */
internal class MutablePersistentMapEntry<K, V>(private val parentIterator: MapBuilderIterator2<K, V>, key: K, value: V) :
    MapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
    private var _value: V = value
    override val value: V
        get() = _value

    /**
     * Updates only this entry; the parent iterator is not told.
     */
    fun setLocalValue(newValue: V) {
        _value = newValue
    }

    /**
     * The local value is updated first, so value already reads the new one when the parent is
     * updated; the prior value is returned.
     */
    override fun setValue(newValue: V): V {
        val oldValue = value
        setLocalValue(newValue)
        parentIterator.setValue(key, newValue)
        return oldValue
    }
}
