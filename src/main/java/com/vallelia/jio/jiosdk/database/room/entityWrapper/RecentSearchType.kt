/*
 * Tags each recent-search category with a fixed integer; ordinal and rawValue differ.
 */
package com.vallelia.jio.jiosdk.database.room.entityWrapper

enum class RecentSearchType(val rawValue: Int) {
    FOLDER(3), FILE(0), LOCATION(2), CALENDER(1)
}
