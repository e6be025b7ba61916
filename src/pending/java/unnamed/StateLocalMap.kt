/*
 * LocalMap backed by a Compose snapshot state map and seeded from the constructor pairs, so reads
 * and writes are observed by composition. A duplicated key keeps the value from the last pair.
 */
package unnamed

import androidx.compose.runtime.mutableStateMapOf

internal class StateLocalMap(
    vararg entries: Pair<FactoryHolder<*>, Any?>,
) : LocalMap() {
    private val stateValues = mutableStateMapOf<FactoryHolder<*>, Any?>().apply {
        putAll(entries.toMap())
    }

    internal override fun contains(key: FactoryHolder<*>): Boolean = stateValues.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    internal override fun <T> get(key: FactoryHolder<T>): T? = stateValues[key] as T?

    internal override fun <T> set(key: FactoryHolder<T>, value: T) {
        stateValues[key] = value
    }
}
