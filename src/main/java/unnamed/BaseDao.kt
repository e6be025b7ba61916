package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

import kotlin.jvm.JvmSuppressWildcards

interface BaseDao<T> {
    /**
     * REPLACE overwrites any row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMany(vararg obj: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(objects: @JvmSuppressWildcards Iterable<T>)

    /**
     * @Update- On conflict - replace the existing item if found in DB using the primary key
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(obj: T)
}
