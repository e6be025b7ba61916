package unnamed

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.lang.reflect.Proxy
import java.util.Collections
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The album picker's Add here (ActionHandler's conformationAddToAlbum), opened as the add-to-album link opens it. */
@RunWith(RobolectricTestRunner::class)
class AddToAlbumAddHereTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private var host: ActivityController<HostActivity>? = null
    private val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        FilesTestKoin.start(module {
            single<ProgressState> { Proxy.newProxyInstance(ProgressState::class.java.classLoader, arrayOf(ProgressState::class.java)) { _, _, _ -> null } as ProgressState }
            single<BoardFileService> {
                recording(asked) { method ->
                    when (method) {
                        "fetchBoardFileList" -> listOf(JioBoard().apply { setBoardKey("B1"); setBoardName("Trip") })
                        "getRecentMembers" -> emptyList<Any>()
                        "isNetworkConnected" -> true
                        else -> null
                    }
                }
            }
        })
        GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject(
            """{"objects":[{"objectKey":"F1","objectName":"a.jpg","parentObjectKey":"ROOT","objectType":"FE","status":"A","mimeType":"image","sizeInBytes":10}]}"""),
            false)!!, true)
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

    @Test
    fun addHereSendsTheFilesToThePickedAlbum() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
        val container = FilesContainerFragment.newInstance(Bundle())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create("files:addToAlbumTabContainer"),
            null, arrayListOf("F1"), null, hashMapOf("kContainerID" to "addToAlbum", "fromContainer" to true))
        until { container.getTopFragment() is AddToAlbumTabFragment }
        val picker = container.getTopFragment() as AddToAlbumTabFragment

        val list = picker.getFragmentAt(0)!!.requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)
        until {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 1000)
            list.childCount > 0
        }
        list.getChildAt(0).findViewById<View>(ViewIds.llContainer).performClick()
        picker.mAddToAlbumBtn!!.performClick()

        until { synchronized(asked) { asked.any { it.startsWith("addRepoFilesToBoard([F1], B1,") } } }
    }
}
