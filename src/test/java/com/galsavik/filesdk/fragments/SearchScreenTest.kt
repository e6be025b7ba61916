package com.galsavik.filesdk.fragments

import android.view.inputmethod.EditorInfo
import android.view.View
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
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

/** The search screen as UIDependencyContainer makes it, over the files the sync stored. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    private fun search(query: String): SearchFragment {
        // The manifest's provider the database search reads through (Robolectric starts none by itself).
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
        val search = open(RoutingModel(key = "search")) as SearchFragment
        until { search.containerModel?.components?.isNotEmpty() == true }
        search.searchEditText.setText(query)
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        return search
    }

    @Test
    fun aQueryListsTheStoredFilesWhoseNameMatchesUntilCleared() {
        store(row("Q1", "beach day.jpg", "ROOT"), row("Q2", "Beach night.jpg", "ROOT"), row("Q3", "mountain.jpg", "ROOT"))

        val search = search("beach")

        until { search.shown().containsAll(listOf("beach day.jpg", "Beach night.jpg")) }
        assertTrue("mountain.jpg" !in search.shown())
        assertEquals(View.GONE, search.noSearchResults.visibility)

        // The clear button empties the field and the results, without a no-results line.
        search.crossButton.performClick()
        until { search.shown().isEmpty() }
        assertEquals("", search.searchEditText.text.toString())
        assertEquals(View.GONE, search.noSearchResults.visibility)
    }

    @Test
    fun aQueryThatMatchesNothingSaysSo() {
        store(row("Q1", "beach day.jpg", "ROOT"))

        val search = search("zebra")

        until { search.noSearchResults.visibility == View.VISIBLE }
        assertTrue(search.noSearchResults.text.toString().contains("\"zebra\""))
        assertEquals(emptyList<String>(), search.shown())
    }
}
