package unnamed

import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.albums
import com.galsavik.filesdk.container
import com.galsavik.filesdk.openAlbumPicker
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.tapFirstAlbum
import com.galsavik.filesdk.until
import com.vallelia.jio.jioboardsdk.system.JioBoard
import java.util.Collections
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The album picker's Add here (ActionHandler's conformationAddToAlbum), opened as the add-to-album link opens it. */
@RunWith(RobolectricTestRunner::class)
class AddToAlbumAddHereTest {

    private val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        FilesTestKoin.start(albums(asked, JioBoard().apply { setBoardKey("B1"); setBoardName("Trip") }))
        store(row("F1", "a.jpg"))
    }

    @After
    fun tearDown() {
        MultiSelectItemsList.clearAll()
        FilesTestKoin.stop()
    }

    @Test
    fun addHereSendsTheFilesToThePickedAlbum() {
        val picker = openAlbumPicker(container().second)

        picker.tapFirstAlbum()
        picker.mAddToAlbumBtn!!.performClick()

        until { synchronized(asked) { asked.any { it.startsWith("addRepoFilesToBoard([F1], B1,") } } }
    }
}
