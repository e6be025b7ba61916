package com.vallelia.jio.jiosdk.database.room

import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AppDatabaseHolder
import unnamed.RecentSearch
import unnamed.RecentSearchStore

/**
 * @class- JioRoomDBManager
 * Implementation of RoomDBManager class
 *
 * @param roomDBInstance -> RoomDB Class Object
 */
class JioRoomDBManager(roomDBInstance: AppDatabaseHolder) : RecentSearchStore {

    private val roomDB: AppDatabaseHolder = roomDBInstance

    private val recentSearchMutex = Mutex()


    /**
     * @method - insertRecentSearchFile() function insert the recent search files
     * in the recentSearchDao
     * @param recent -> (RecentSearchResult) files object fetched from client
     */
    override fun addRecentSearch(recent: RecentSearch) {
        // The work runs in GlobalScope on the IO dispatcher, so this returns before the row is
        // written and nothing cancels it. Adds run one at a time under recentSearchMutex.
        GlobalScope.launch(Dispatchers.IO) { recentSearchMutex.withLock {
            // Both reads happen before any write, and the steps below are not wrapped in one
            // transaction.
            val dbCount = getRoomDBValue().database.recentSearchDao().getCount()
            val dbExists = getRoomDBValue().database.recentSearchDao().isExists(recent.objectKey ?: "")

            // A key already stored only gets its timestamp refreshed, so each key keeps one row
            // and moves to the top of the newest-first fetch.
            if (dbExists) {
                getRoomDBValue().database.recentSearchDao()
                    .update(recent.timestamp, recent.objectKey ?: "")
            } else {
                // This keeps the list at five. With exactly five rows, the row with the oldest
                // timestamp is dropped before the new one goes in.
                if (dbCount == 5)
                    getRoomDBValue().database.recentSearchDao().clearOldSearch()

                val entity = RecentSearchEntity()
                entity.object_name = recent.objectName ?: ""
                entity.object_key = recent.objectKey ?: ""
                entity.search_file_type = recent.searchFileType
                entity.timestamp = recent.timestamp
                getRoomDBValue().database.recentSearchDao().insertRecentSearch(entity)
            }
        } }
    }

    /**
     * @method - clearRecentSingleSearch() function clear the recent files which is
     *  selected by the given object key
     * in the recentSearchDao
     * @param object_key -> (String) object key of file
     */
    override fun removeRecentSearch(object_key: String) {
        GlobalScope.launch(Dispatchers.IO) {
            getRoomDBValue().database.recentSearchDao().clearSingleSearch(object_key)
        }
    }

    /**
     * @method - clearDatabase() function clear the all tables in the Room database
     */
    override fun flushRecentSearches() {
        // This runs on the caller's thread, unlike the other clears. Room's clearAllTables throws
        // if called on the main thread.
        roomDB.database.clearAllTables()
    }

    /**
     * @method - clearAllRecentSearch() function clear the all recent search result
     * from the recentSearchDao
     */
    override fun clearAllRecentSearch() {
        GlobalScope.launch(Dispatchers.IO) {
            getRoomDBValue().database.recentSearchDao().delete()
        }
    }

    /**
     * @method - clearDeletedFileFromRecents() function clear the all deleted files
     * from the recentSearchDao
     */
    override fun clearDeletedFileFromRecents(list: List<String>) {
        // Keys are deleted one at a time, and an empty list does nothing.
        GlobalScope.launch(Dispatchers.IO) {
            for (key in list) {
                getRoomDBValue().database.recentSearchDao().clearSingleSearch(key)
            }
        }
    }

    /**
     * @method - fetchRecentSearchResults2() function fetch the all recent search files
     * from the recentSearchDao
     */
    override val recentSearches: List<RecentSearch>
        // This is a synchronous read on the caller's thread, ordered newest first.
        get() = roomDB.database.recentSearchDao().fetchRecentSearchResults()

    /**
     * @method - getRoomDBValue() function return the RoomDB object
     */
    fun getRoomDBValue(): AppDatabaseHolder {
        return roomDB
    }

}
