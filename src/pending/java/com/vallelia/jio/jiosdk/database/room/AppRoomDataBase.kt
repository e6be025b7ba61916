package com.vallelia.jio.jiosdk.database.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel
import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import unnamed.Converters
import unnamed.RecentSearchDao
import unnamed.RemoteContainerMainDao
import unnamed.RemoteMainDao

/**
 * Changing the entity list or any entity's columns requires raising this version, because Room
 * checks the schema against it when the database opens.
 */
@Database(
    entities = arrayOf(
        RecentSearchEntity::class,
        RemoteMainModel::class,
        RemoteContainerMainModel::class
    ), version = 3
)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class AppRoomDataBase : RoomDatabase() {

    abstract fun recentSearchDao(): RecentSearchDao

    abstract fun remoteMainDao(): RemoteMainDao

    abstract fun remoteContainerMainDao(): RemoteContainerMainDao
}
