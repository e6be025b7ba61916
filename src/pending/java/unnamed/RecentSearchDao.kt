/*
 * Room DAO over the recent_search table, looked up by object_key and ordered by timestamp: it
 * lists entries newest first, checks whether one exists, counts, refreshes timestamps, trims the
 * oldest and deletes entries.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity

@Dao
interface RecentSearchDao : BaseDao<RecentSearchEntity> {
    @Query("SELECT * FROM recent_search ORDER BY timestamp DESC")
    fun getRecentSearches(): List<RecentSearch>

    @Query("SELECT EXISTS(SELECT * FROM recent_search WHERE object_key = :object_key)")
    fun existsSearch(object_key: String): Boolean

    /**
     * Forwards to the insert inherited from BaseDao.
     */
    @Insert()
    fun insertSearch(recentSearch: RecentSearchEntity) {
        insert(recentSearch)
    }

    /**
     * Removes every row that shares the object_key of the single oldest row; on an empty table the
     * subquery is empty and nothing is deleted.
     */
    @Query("DELETE FROM recent_search where object_key IN (SELECT object_key from recent_search ORDER BY timestamp ASC LIMIT 1)")
    fun deleteOldestSearch()

    @Query("SELECT COUNT(object_key) FROM recent_search")
    fun getCount(): Int

    @Query("UPDATE recent_search SET timestamp=:timestamp WHERE object_key = :object_key")
    fun updateTimestamp(timestamp: Long, object_key: String)

    @Query("DELETE FROM recent_search WHERE object_key = :object_key")
    fun clearSingleSearch(object_key: String)

    @Query("DELETE FROM recent_search")
    fun delete()
}
