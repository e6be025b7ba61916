/*
 * Iterates a persistent map's entries, building each MapEntry by unchecked casts of two buffer
 * values to the key and value types.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.c

class PersistentMapIterator2<K, V> : c<K, V, Map.Entry<K, V>>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): Map.Entry<K, V> {
        noOp(f())
        l(e() + 2)

        // Key and value sit in adjacent buffer slots.
        return MapEntry(d()[e() - 2] as K, d()[e() - 1] as V)
    }
}
