/*
 * Room data-access interface for the remote_container_main_model table: it clears the table,
 * inserts or updates one model or a list, and reads every row or one row by id. Every method
 * carries @Transaction, and the insert and update methods have bodies that only forward to
 * BaseDao's methods, which use REPLACE on conflict. readAllModels declares nullable list elements,
 * and readModel returns null when no row has the id.
 */
package com.vallelia.jio.jiosdk.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel

/**
 * @class- RemoteContainerMainModelDao
 *
 */
@Dao
interface RemoteContainerMainModelDao : BaseDao<RemoteContainerMainModel> {

    /**
     * @method- clearRemoteContainerMainTable
     */
    @Transaction
    @Query("DELETE FROM remote_container_main_model")
    fun clearRemoteContainerMainTable()

    /**
     * @method- insertModel
     * @param mainJSON -> (RemoteContainerMainModel)
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertModel(mainJSON: RemoteContainerMainModel) {
        // Passes the one model through BaseDao's vararg insert; a conflicting row is replaced.
        insert(mainJSON)
    }

    /**
     * @method- insertAllModels
     * @param mainJSON -> (RemoteContainerMainModel)
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllModels(mainJSON: List<RemoteContainerMainModel>) {
        // A List is not a RemoteContainerMainModel, so this resolves to the Iterable overload of
        // insert rather than the vararg one; an empty list inserts nothing.
        insert(mainJSON)
    }

    /**
     * @method- updateAllModels
     * @param mainJSON -> (RemoteContainerMainModel)
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAllModels(mainJSON: List<RemoteContainerMainModel>) {
        // Room's update matches rows by primary key, so models with no stored row change nothing
        // and are not added.
        updateAll(mainJSON)
    }

    /**
     * @method- updateModel
     * @param mainJSON -> (RemoteContainerMainModel)
     */
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateModel(mainJSON: RemoteContainerMainModel) {
        // Updates the one stored row whose primary key matches; if none matches, nothing is
        // written.
        update(mainJSON)
    }

    /**
     * @method- readAllModels
     */
    @Transaction
    @Query("SELECT * FROM remote_container_main_model")
    fun readAllModels(): List<RemoteContainerMainModel?>

    /**
     * @method- readModel
     * @param primaryKey -> (String)
     */
    @Transaction
    @Query("SELECT * FROM remote_container_main_model WHERE id = :primaryKey")
    fun readModel(primaryKey: String): RemoteContainerMainModel?
}
