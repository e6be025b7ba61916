/*
 * Declares the Room database at schema version 3 with three tables, one per listed entity class,
 * and exposes one abstract DAO accessor per table. Room generates the implementation.
 */
package com.vallelia.jio.jiosdk.database.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel
import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import com.vallelia.jio.jiosdk.database.room.dao.RecentSearchDao
import com.vallelia.jio.jiosdk.database.room.dao.RemoteContainerMainModelDao
import com.vallelia.jio.jiosdk.database.room.dao.RemoteMainModelDao

/**
 * Room checks the stored schema against this version when it opens the database, so any change to
 * the listed entities' columns needs a higher number.
 */
@Database(
    entities = arrayOf(
        RecentSearchEntity::class,
        RemoteMainModel::class,
        RemoteContainerMainModel::class
    ), version = 3
)
abstract class AppRoomDataBase : RoomDatabase() {

    abstract fun recentSearchDao(): RecentSearchDao

    abstract fun remoteMainDao(): RemoteMainModelDao

    abstract fun remoteContainerMainDao(): RemoteContainerMainModelDao
}
