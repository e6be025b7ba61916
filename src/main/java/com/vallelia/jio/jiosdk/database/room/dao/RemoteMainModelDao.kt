/*
 * Room data-access interface for the remote_main_model table: it clears the table, inserts or
 * updates one model, and reads by id either the whole row or only the version, module, screen, app
 * and client columns as a RemoteMainConfiguration. Both reads return null when no row has the id.
 * Insert and update bodies forward to BaseDao, which uses REPLACE.
 */
package com.vallelia.jio.jiosdk.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainConfiguration

/**
 * @class- RemoteMainModelDao
 *
 */
@Dao
interface RemoteMainModelDao : BaseDao<RemoteMainModel> {

    /**
     * @method- clearRemoteMainTable
     */
    @Transaction
    @Query("DELETE FROM remote_main_model")
    fun clearRemoteMainTable()

    /**
     * @method- insertModel
     * @param mainJSON -> (RemoteMainModel)
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(mainJSON: RemoteMainModel) {
        // Goes through BaseDao's vararg insert, so a conflicting row is replaced.
        insert(mainJSON)
    }

    /**
     * @method- updateModel
     * @param mainJSON -> (RemoteMainModel)
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(mainJSON: RemoteMainModel) {
        // Room's update matches the stored row by primary key; with no match nothing is written.
        update(mainJSON)
    }

    /**
     * @method- readConfigurationForModule
     * @param primaryKey -> (String)
     */
    @Transaction
    @Query("SELECT major_version, minor_version, moduleName, screenName, appName, client FROM remote_main_model WHERE id = :primaryKey")
    fun readConfigurationForModule(primaryKey: String): RemoteMainConfiguration?

    /**
     * @method- readModel
     * @param primaryKey -> (String)
     */
    @Transaction
    @Query("SELECT * FROM remote_main_model WHERE id = :primaryKey")
    fun readModel(primaryKey: String): RemoteMainModel?
}
