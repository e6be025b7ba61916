package com.vallelia.jio.jiosdk.database.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * @class- BaseDao
 * Interface to crate basic dao methods
 * @param T Any Type of Entity
 */
interface BaseDao<T> {

    /**
     * @method- Insert For a Object
     * @param OnConflictStrategy Replaces the older data with newly inserted
     * @param obj Object Type
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T)

    /**
     * @method- Insert For a List Object
     * @param OnConflictStrategy Replaces the older data with newly inserted
     * @param obj Object Type
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun insert(obj: Iterable<T>)


    /**
     * @method- Update For a Object
     * @param OnConflictStrategy Replaces the older data with newly inserted
     * @param obj Object Type
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(obj: T)

    /**
     * @method- Update For a List Object
     * @param OnConflictStrategy Replaces the older data with newly inserted
     * @param obj Object Type
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun updateAll(obj: Iterable<T>)


    /**
     * @method- Delete For a Object
     * @param obj Object Type
     */
    @Delete
    fun delete(obj: T)

    /**
     * @method- Delete For a List Object
     * @param obj Object Type
     */
    @Delete
    fun delete(obj: Iterable<T>)
}
