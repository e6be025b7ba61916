/*
 * Room data-access interface for the recent_search table: it counts rows, checks whether an
 * object_key exists, rewrites a row's timestamp, deletes one key or every row, lists rows newest
 * first by timestamp, and removes the row with the oldest timestamp. JioRoomDBManager calls
 * isExists and getCount, then update, or clearOldSearch when the count is 5 followed by
 * insertRecentSearch. clearOldSearch deletes every row sharing the oldest row's object_key.
 */
package com.vallelia.jio.jiosdk.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import unnamed.RecentSearch
import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity

/**
 * @class- RecentSearchDao
 *
 */
@Dao
interface RecentSearchDao : BaseDao<RecentSearchEntity> {

    /**
     * @method- insertRecentSearch
     *
     */
    @Insert
    fun insertRecentSearch(recentSearch: RecentSearchEntity) {
        // Forwards the single entity to BaseDao's vararg insert, which uses REPLACE, so a
        // conflicting row is overwritten instead of raising an error.
        insert(recentSearch)
    }

    /**
     * @method- getCount
     *
     */
    @Query("SELECT COUNT(object_key) FROM recent_search")
    fun getCount(): Int

    /**
     * @method- isExists
     * @param object_key -> (String)
     */
    @Query("SELECT EXISTS(SELECT * FROM recent_search WHERE object_key = :object_key)")
    fun isExists(object_key: String): Boolean

    /**
     * @method- update
     * @param timestamp -> (long)
     * @param object_key -> (String)
     */
    @Query("UPDATE recent_search SET timestamp=:timestamp WHERE object_key = :object_key")
    fun update(timestamp: Long, object_key: String)


    /**
     * @method- clearSingleSearch
     * @param object_key -> (String)
     */
    @Query("DELETE FROM recent_search WHERE object_key = :object_key")
    fun clearSingleSearch(object_key: String)


    /**
     * @method- fetchRecentSearchResults
     */
    @Query("SELECT * FROM recent_search ORDER BY timestamp DESC")
    fun fetchRecentSearchResults(): List<RecentSearch>

    /**
     * @method- clearOldSearch
     */
    @Query("DELETE FROM recent_search where object_key IN (SELECT object_key from recent_search ORDER BY timestamp ASC LIMIT 1)")
    fun clearOldSearch()

    /**
     * @method- delete
     */
    @Query("DELETE FROM recent_search")
    fun delete()


}
