package com.galsavik.filesdk.fragments

import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.util.DriveConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Typing in the search screen as UIDependencyContainer makes it: the search that follows a pause (ActionHandler's search). */
@RunWith(RobolectricTestRunner::class)
class SearchTypingTest {

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    @Test
    fun typingAQueryListsTheMatchingStoredFilesOnTheSameScreen() {
        store(row("Q1", "beach day.jpg"), row("Q2", "mountain.jpg"))
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
        val search = open(RoutingModel(key = "search")) as SearchFragment
        until { search.containerModel?.components?.isNotEmpty() == true }

        // No Done: only the pause after typing searches.
        search.searchEditText.setText("beach")

        until { "beach day.jpg" in search.shown() }
        assertTrue("mountain.jpg" !in search.shown())
        // The search ran on this screen; no second search screen was routed to.
        val routing = FilesContainer.dependencyContainer.reduxRoutingStore.state.routingModelState.routingModel
        assertTrue(routing.key != "search")
        assertEquals(1, search.requireActivity().supportFragmentManager.fragments.size)
    }
}
