package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import unnamed.ClearSearchResults
import unnamed.ClearSingleSearchResults
import unnamed.LoadedSearchModelHeader
import unnamed.RecentSearch
import unnamed.RecentSearchRepository
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** The search screen's recent searches: saving one, listing them, closing the list. */
@RunWith(RobolectricTestRunner::class)
class RecentSearchUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val sent = mutableListOf<Action>()
    private val dispatcher = recordingActions(sent)
    private val stored = mutableListOf<RecentSearch>()
    private val cleared = mutableListOf<String>()
    private val dao = object : RecentSearchRepository {
        override fun insertRecentSearch(recentSearch: RecentSearch) { stored.add(recentSearch) }
        override fun clearSingleSearch(query: String) { cleared.add(query); stored.removeAll { it.objectKey == query } }
        override fun fetchRecentSearchFileList(): List<RecentSearch> = stored.toList()
        override fun clearAllRecentSearch() { stored.clear() }
        override fun clearDeletedFileFromRecents(driveObjectIds: List<String>) {}
    }

    @Before
    fun setUp() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        FilesTestKoin.startSdk()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aSavedSearchWhoseFileIsGoneIsDroppedFromStorageAndTheList() {
        runBlocking { InsertRecentSearchUsecase(dispatcher, dao, RecentSearch("report.pdf", "f-gone", 1, 10L), true).start() }

        assertEquals(listOf("f-gone"), cleared)
        assertTrue(stored.isEmpty())
        assertEquals(arrayListOf("f-gone"), (sent[0] as ClearSingleSearchResults).object_Keys)
        val list = sent[1] as LoadedSearchModelHeader
        assertEquals("recentSearchResults", list.componentId)
        assertTrue(list.searchItemModels.isEmpty())
    }

    @Test
    fun closingTheRecentListOnlyClearsWhatIsShown() {
        stored.add(RecentSearch("a.jpg", "f-1", 1, 1L))

        runBlocking { RecentSearchUsecase(dispatcher, dao, true).start() }

        assertEquals(listOf<Action>(ClearSearchResults("recentSearchResults")), sent)
        assertEquals(1, stored.size)
    }
}
