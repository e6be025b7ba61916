package com.galsavik.filesdk

import com.galsavik.filesdk.activity.ComponentActivity
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.vallelia.jio.jiosdk.model.PFSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ViewIds
import androidx.appcompat.view.menu.MenuBuilder
import android.view.Menu
import android.view.MenuInflater
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject

/** The team and private folder screens' menus, opened in the files container as their links open them. */
@RunWith(RobolectricTestRunner::class)
class FolderMenusTest {

    // The team and private folder services over a local server that lists nothing.
    private val server = localServer()

    @Before
    fun setUp() = FilesTestKoin.start(folders(server))

    @After
    fun tearDown() {
        // Stops the container's host too.
        FilesTestKoin.stop()
        server.shutdown()
    }

    /** The menu the fragment builds and prepares, as its host asks it to. */
    private fun menuOf(fragment: FilterFragment): Menu {
        val menu = MenuBuilder(fragment.requireContext())
        fragment.onCreateOptionsMenu(menu, MenuInflater(fragment.requireContext()))
        fragment.onPrepareOptionsMenu(menu)
        return menu
    }

    private fun Menu.shown() = (0 until size()).map { getItem(it) }.filter { it.isVisible }.map { it.itemId }.toSet()

    @Test
    fun theTeamFolderListOffersSearchOnlyAndPickingFilesLeavesClear() {
        val (_, container) = container()

        // The list of team folders may not be edited: no create folder, no folder options.
        val root = show<TeamFolderFragment>(container, "teamfolder")
        until { root.isRootFolder() }
        assertFalse(root.canEdit())
        assertEquals(setOf(ViewIds.action_search_item), menuOf(root).shown() - ViewIds.action_cast)

        // While files are picked, only Clear stays.
        MultiSelectItemsList.isMultiSelectModeEnabled = true
        try {
            assertEquals(setOf(ViewIds.action_clear), menuOf(root).shown())
        } finally {
            MultiSelectItemsList.isMultiSelectModeEnabled = false
        }
    }

    @Test
    fun aTeamFolderOpenedFromALinkOffersCreateFolder() {
        val (_, container) = container()

        // A folder opened from a link may be edited: create folder shows, the folder options don't.
        val linked = show<TeamFolderFragment>(container, "teamfolder", "kFileObject" to
            TeamFolderFileObject(objectKey = "TF-A", objectType = "FR", objectName = "Plans", tfKey = "TF1"))
        until { linked.currentFolderKey == "TF-A" && linked.hasEditAccess == "true" }
        assertTrue(linked.canEdit())
        assertEquals(setOf(ViewIds.action_search_item, ViewIds.action_create_folder), menuOf(linked).shown() - ViewIds.action_cast)
    }

    @Test
    fun thePrivateFolderOffersCreateFolderWhichOpensTheCreateFolderScreen() {
        val (activity, container) = container()
        PFSession.pfKey = "pf-root"
        try {
            val folder = show<PrivateFolderFragment>(container, "privatefolder")
            val menu = menuOf(folder)
            assertEquals(setOf(ViewIds.action_search_item, ViewIds.action_create_folder), menu.shown())

            folder.onOptionsItemSelected(menu.findItem(ViewIds.action_create_folder))
            until { shadowOf(activity).peekNextStartedActivity() != null }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(ComponentActivity::class.java.name, started.component!!.className)
            assertEquals(arrayListOf("createNewFolder", "pf-root"),
                started.getBundleExtra("BUNDLE")!!.getStringArrayList("associatedItemIds"))
        } finally {
            PFSession.clearSessionData()
        }
    }
}
