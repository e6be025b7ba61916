/*
 * Looks up values by CompositionLocal key. Empty is a persistent hash map with no entries.
 */
package unnamed

import androidx.compose.runtime.internal.persistentCompositionLocalHashMapOf

interface CompositionLocalMap {
    fun <T> getValue(key: CompositionLocal<T>): T

    companion object {
        val Empty: CompositionLocalMap = persistentCompositionLocalHashMapOf()
    }
}
