package unnamed

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coresdk.utils.MultiSelectItemsList
import androidx.fragment.app.FragmentActivity
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jioboardsdk.system.JioBoard
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The album picker, opened in the files container as the add-to-album link opens it. */
@RunWith(RobolectricTestRunner::class)
class AddToAlbumTabFragmentTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private var host: ActivityController<HostActivity>? = null
    private val asked = mutableListOf<String>()

    private fun album(key: String, name: String, shared: Boolean) =
        JioBoard().apply { setBoardKey(key); setBoardName(name); isShareAlbum = shared }

    @Before
    fun setUp() {
        FilesTestKoin.start(module {
            single<ProgressState> { Proxy.newProxyInstance(ProgressState::class.java.classLoader, arrayOf(ProgressState::class.java)) { _, _, _ -> null } as ProgressState }
            single<BoardFileService> {
                recording(asked) { method ->
                    when (method) {
                        "fetchBoardFileList" -> listOf(album("B1", "Trip", false), album("B2", "Family", true))
                        "getRecentMembers" -> emptyList<Any>()
                        "isNetworkConnected" -> true
                        else -> null
                    }
                }
            }
        })
    }

    @After
    fun tearDown() {
        host?.pause()?.stop()
        MultiSelectItemsList.clearAll()
        FilesTestKoin.stop()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun AddToAlbumTabFragment.listed(page: Int) =
        getFragmentAt(page)?.containerModel?.components.orEmpty().flatMap { it.items.orEmpty() }.map { it.text }

    @Test
    fun thePickerListsTheUsersOwnAlbumsForTheFilesAndAddHereComesOnOnceOneIsPicked() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
        val container = FilesContainerFragment.newInstance(Bundle())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()

        FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create("files:addToAlbumTabContainer"),
            null, arrayListOf("F1"), null, hashMapOf("kContainerID" to "addToAlbum", "fromContainer" to true))
        until { container.getTopFragment() is AddToAlbumTabFragment }
        val picker = container.getTopFragment() as AddToAlbumTabFragment

        assertFalse(picker.mAddToAlbumBtn!!.isEnabled)
        until { picker.listed(0).isNotEmpty() }
        assertEquals(listOf("Trip"), picker.listed(0))
        assertEquals("fetchBoardFileList([F1])", asked.first { it.startsWith("fetchBoardFileList") })

        // Tapping the album picks it (its cell as the album grid makes it), and Add here comes on.
        val list = picker.getFragmentAt(0)!!.requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)
        until {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 1000)
            list.childCount > 0
        }
        list.getChildAt(0).findViewById<View>(ViewIds.llContainer).performClick()
        assertEquals(listOf("B1"), MultiSelectItemsList.getSelectedIDs())
        assertTrue(picker.mAddToAlbumBtn!!.isEnabled)
    }
}
