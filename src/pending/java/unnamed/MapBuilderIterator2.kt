/*
 * Mutable entry iterator over a b builder. hasNext, next, remove and setValue all delegate to one
 * PersistentMapMutableIterator, which is created with an array of EntryNodeIterator objects tied
 * to this iterator.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.b

internal class MapBuilderIterator2<K, V>(
  builder: b<K, V>
) : MutableIterator<MutableMap.MutableEntry<K, V>> {

  private val mapIterator = PersistentMapMutableIterator(builder, Array(8) { EntryNodeIterator(this) })

  override fun hasNext() = mapIterator.hasNext()
  override fun next(): MutableMap.MutableEntry<K, V> = mapIterator.next()
  override fun remove() = mapIterator.remove()

  fun setValue(key: K, newValue: V) = mapIterator.setValue(key, newValue)
}
