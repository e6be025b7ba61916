package com.vallelia.jio.jiosdk.database.room

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.database.room.entity.RecentSearchEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppDatabaseHolder
import unnamed.RecentSearch

@RunWith(RobolectricTestRunner::class)
class JioRoomDBManagerTest {

    @Test
    fun recentSearchesComeBackNewestFirstAndAFlushEmptiesTheStore() = runBlocking(Dispatchers.IO) {
        val holder = AppDatabaseHolder(ApplicationProvider.getApplicationContext<Context>())
        val store = JioRoomDBManager(holder)
        val dao = holder.database.recentSearchDao()
        dao.insertRecentSearch(RecentSearchEntity("old.pdf", "k1", 2, 100L))
        dao.insertRecentSearch(RecentSearchEntity("new.jpg", "k2", 1, 200L))

        assertEquals(
            listOf(RecentSearch("new.jpg", "k2", 1, 200L), RecentSearch("old.pdf", "k1", 2, 100L)),
            store.recentSearches
        )

        store.flushRecentSearches()
        assertEquals(emptyList<RecentSearch>(), store.recentSearches)
        holder.database.close()
    }
}
