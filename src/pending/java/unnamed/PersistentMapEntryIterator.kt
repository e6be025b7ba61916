/*
 * Reads a flat buffer where each key sits right before its value, moving two slots per call to
 * build one MapEntry.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.MapEntry

internal class PersistentMapEntryIterator<K, V> : BaseHashIterator<K, V, Map.Entry<K, V>>() {

  override fun next(): Map.Entry<K, V> {
    checkHasNext(hasMoreKeys())

    setIndex(currentIndex() + 2)

    return MapEntry(buffer()[currentIndex() - 2] as K, buffer()[currentIndex() - 1] as V)
  }
}
