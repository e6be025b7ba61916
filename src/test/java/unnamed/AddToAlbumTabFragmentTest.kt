package unnamed

import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.albums
import com.galsavik.filesdk.container
import com.galsavik.filesdk.openAlbumPicker
import com.galsavik.filesdk.tapFirstAlbum
import com.galsavik.filesdk.until
import com.vallelia.jio.jioboardsdk.system.JioBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The album picker, opened in the files container as the add-to-album link opens it. */
@RunWith(RobolectricTestRunner::class)
class AddToAlbumTabFragmentTest {

    private val asked = mutableListOf<String>()

    private fun album(key: String, name: String, shared: Boolean) =
        JioBoard().apply { setBoardKey(key); setBoardName(name); isShareAlbum = shared }

    @Before
    fun setUp() {
        FilesTestKoin.start(albums(asked, album("B1", "Trip", false), album("B2", "Family", true)))
    }

    @After
    fun tearDown() {
        MultiSelectItemsList.clearAll()
        FilesTestKoin.stop()
    }

    private fun AddToAlbumTabFragment.listed(page: Int) =
        getFragmentAt(page)?.containerModel?.components.orEmpty().flatMap { it.items.orEmpty() }.map { it.text }

    @Test
    fun thePickerListsTheUsersOwnAlbumsForTheFilesAndAddHereComesOnOnceOneIsPicked() {
        val picker = openAlbumPicker(container().second)

        assertFalse(picker.mAddToAlbumBtn!!.isEnabled)
        until { picker.listed(0).isNotEmpty() }
        assertEquals(listOf("Trip"), picker.listed(0))
        assertEquals("fetchBoardFileList([F1])", asked.first { it.startsWith("fetchBoardFileList") })

        // Tapping the album picks it, and Add here comes on.
        picker.tapFirstAlbum()
        assertEquals(listOf("B1"), MultiSelectItemsList.getSelectedIDs())
        assertTrue(picker.mAddToAlbumBtn!!.isEnabled)
    }
}
