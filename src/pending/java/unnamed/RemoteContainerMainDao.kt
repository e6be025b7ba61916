/*
 * Room data access for the remote_container_main_model table. It offers bulk insert that replaces
 * rows on conflict, deletion of every row, and reading all rows, each run as a transaction.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel

@Dao
interface RemoteContainerMainDao : BaseDao<RemoteContainerMainModel?> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    fun insertAll(mainModels: List<RemoteContainerMainModel?>)

    @Query("DELETE FROM remote_container_main_model")
    @Transaction
    fun clearRemoteContainerMainTable()

    @Query("SELECT * FROM remote_container_main_model")
    @Transaction
    fun getAllMainModels(): List<RemoteContainerMainModel?>

    /**
     * This default method passes the non-null list straight to insertList, inherited from BaseDao,
     * instead of using insertAll above.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    fun insertMainModels(
        mainJSON: List<RemoteContainerMainModel>
    ) {
        insertList(mainJSON)
    }
}
