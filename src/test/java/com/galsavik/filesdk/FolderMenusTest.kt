package com.galsavik.filesdk

import com.galsavik.filesdk.activity.ComponentActivity
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.vallelia.jio.jiosdk.model.PFSession
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.TeamFolderApi2
import unnamed.TeamFolderApi
import unnamed.PrivateFolderApi
import unnamed.PrivateFolderApi3
import com.vallelia.jio.jiosdk.network.implementations.TFHttpManagerImpl
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderHttpManagerImpl
import unnamed.ViewIds
import androidx.appcompat.view.menu.MenuBuilder
import android.view.Menu
import android.view.MenuInflater
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** The team and private folder screens' menus, opened in the files container as their links open them. */
@RunWith(RobolectricTestRunner::class)
class FolderMenusTest {

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"objects":[]}""")
        }
        start()
    }

    @Before
    fun setUp() {
        FilesTestKoin.start(module {
            // The team and private folder services over a local server that lists nothing.
            single<TeamFolderApi> { TFHttpManagerImpl() }
            single<PrivateFolderApi> { PrivateFolderHttpManagerImpl() }
            single<TeamFolderApi2> { local(server) }
            single<PrivateFolderApi3> { local(server) }
        })
    }

    @After
    fun tearDown() {
        // Stops the container's host too.
        FilesTestKoin.stop()
        server.shutdown()
    }

    private fun navigate(link: String, metadata: HashMap<String, Any> = hashMapOf()) =
        FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create(link), null, arrayListOf("F1"), null, metadata)

    /** The menu the fragment builds and prepares, as its host asks it to. */
    private fun menuOf(fragment: FilterFragment): Menu {
        val menu = MenuBuilder(fragment.requireContext())
        fragment.onCreateOptionsMenu(menu, MenuInflater(fragment.requireContext()))
        fragment.onPrepareOptionsMenu(menu)
        return menu
    }

    private fun Menu.shown() = (0 until size()).map { getItem(it) }.filter { it.isVisible }.map { it.itemId }.toSet()

    private inline fun <reified T> open(container: FilesContainerFragment, page: String, metadata: HashMap<String, Any>): T {
        metadata["kContainerID"] = page
        metadata["fromContainer"] = true
        FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create("files:$page"), null, arrayListOf(), null, metadata)
        until { container.getTopFragment() is T }
        return container.getTopFragment() as T
    }

    @Test
    fun theTeamFolderListOffersSearchOnlyAndPickingFilesLeavesClear() {
        val (_, container) = container()

        // The list of team folders may not be edited: no create folder, no folder options.
        val root = open<TeamFolderFragment>(container, "teamfolder", hashMapOf())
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
        val linked = open<TeamFolderFragment>(container, "teamfolder", hashMapOf("kFileObject" to
            TeamFolderFileObject(objectKey = "TF-A", objectType = "FR", objectName = "Plans", tfKey = "TF1")))
        until { linked.currentFolderKey == "TF-A" && linked.hasEditAccess == "true" }
        assertTrue(linked.canEdit())
        assertEquals(setOf(ViewIds.action_search_item, ViewIds.action_create_folder), menuOf(linked).shown() - ViewIds.action_cast)
    }

    @Test
    fun thePrivateFolderOffersCreateFolderWhichOpensTheCreateFolderScreen() {
        val (activity, container) = container()
        PFSession.pfKey = "pf-root"
        try {
            val folder = open<PrivateFolderFragment>(container, "privatefolder", hashMapOf())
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
