/*
 * Room DAO over the remote_main_model table that adds clear, insert, update and lookup-by-id calls
 * to BaseDao. Insert and update delegate to BaseDao's insert and update. getConfiguration reads
 * only six columns into RemoteMainConfiguration, and both lookups return null when no row has the
 * given id.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainConfiguration

@Dao
interface RemoteMainDao : BaseDao<RemoteMainModel> {

    /**
     * Removes every row; the query has no condition.
     */
    @Transaction
    @Query("DELETE FROM remote_main_model")
    fun clearRemoteMainTable()

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMainModel(mainJSON : RemoteMainModel) {
        insert(mainJSON)
    }

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMainModel(mainJSON : RemoteMainModel) {
        update(mainJSON)
    }

    @Transaction
    @Query("SELECT * FROM remote_main_model WHERE id = :primaryKey")
    fun getMainModel(primaryKey : String) : RemoteMainModel?

    @Transaction
    @Query("""SELECT major_version, minor_version, moduleName, screenName, appName, client FROM remote_main_model WHERE id = :primaryKey""")
    fun getConfiguration(primaryKey: String): RemoteMainConfiguration?


}
