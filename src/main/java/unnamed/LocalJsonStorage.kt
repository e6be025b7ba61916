/*
 * Declares six operations, implemented elsewhere, for reading, storing, checking and clearing a
 * locally kept JSON string.
 */
package unnamed

interface LocalJsonStorage {
    fun getJsonFromLocal(): String
    fun storeFromAssetsIfNeeded(forceUpdate: Boolean)
    fun clearLocalStrJson()
    fun clearAndStoreJsonInStorage(json: String)
    fun isJsonPresentInStorage(): Boolean
    fun clearAllStringsFromStorage()

}
