/*
 * Contract for a string store with named and indexed lookups, bulk clearing, a snapshot view and a
 * progress value; @Immutable lets Compose treat instances as unchanging.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
interface KeyValueStore {
    fun putString(key: String, list: String)
    fun putPair(key: String, list: String)
    fun clearAll()
    val snapshot: StoreSnapshot

    val progress: Float
    fun findString(name: String): String?
    fun getString(name: String): String?
    fun addListener(stateHolder2: StateHolder2<Long>)

    fun getStringAt(index: Int): String?
    fun setTag(id: String?)
}
