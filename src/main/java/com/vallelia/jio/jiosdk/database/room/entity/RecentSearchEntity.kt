/*
 * Room row for the recent_search table, with one entry per object_key. Every field has a default,
 * so Room can build it with no arguments.
 */
package com.vallelia.jio.jiosdk.database.room.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "recent_search")
class RecentSearchEntity(
    @ColumnInfo(name = "object_name")
    var object_name: String = "",

    @PrimaryKey
    @ColumnInfo(name = "object_key")
    var object_key: String = "",

    @ColumnInfo(name = "search_file_type")
    var search_file_type: Int = 0,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0
)
