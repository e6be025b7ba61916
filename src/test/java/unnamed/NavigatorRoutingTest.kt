package unnamed

import com.galsavik.filesdk.FilesTestKoin
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links such as "files:myscans" as the Navigator that UIDependencyContainer makes routes them. */
@RunWith(RobolectricTestRunner::class)
class NavigatorRoutingTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    // FilesScreensTest's setup: FilesContainer keeps the services of the first test that starts it.
    @Before
    fun setUp() {
        FilesTestKoin.start()
    }

    @After
    fun tearDown() {
        FilesTestKoin.stop()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The files container as its host shows it: it registers itself with the app router. */
    private fun container(): Pair<HostActivity, FilesContainerFragment> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val container = FilesContainerFragment.newInstance(Bundle())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        return activity to container
    }

    private fun navigate(link: String, metadata: HashMap<String, Any> = hashMapOf()) =
        FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create(link), null, arrayListOf("F1"), null, metadata)

    @Test
    fun myScansOpensTheScansFilterInTheFilesContainer() {
        val (_, container) = container()

        FilesContainer.openScannerFilter()

        until { container.getTopFragment() is FilterFragment }
        assertEquals("myscans", (container.getTopFragment() as FilterFragment).key)
    }

    @Test
    fun shareLinksOpenTheShareScreenWithTheFilesToShare() {
        val (activity, _) = container()

        navigate("files:createLink", hashMapOf("kObjectIDs" to arrayListOf("F1"), "tfKey" to "TF1"))
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val createLink = shadowOf(activity).nextStartedActivity
        assertEquals(ManageShareActivity::class.java.name, createLink.component!!.className)
        val extras = createLink.getBundleExtra("BUNDLE")!!
        assertEquals("createLink", extras.getString("actionName"))
        assertEquals(arrayListOf("F1"), extras.getStringArrayList("kObjectIDs"))
        assertEquals("TF1", extras.getString("tfKey"))

        navigate("files:manageShare", hashMapOf("kItemID" to "F1", "shareKey" to "PS1"))
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val manage = shadowOf(activity).nextStartedActivity.getBundleExtra("BUNDLE")!!
        assertEquals(listOf("manageShare", "F1", "PS1"),
            listOf(manage.getString("actionName"), manage.getString("kItemID"), manage.getString("shareKey")))

        // A link that names no app and page goes nowhere.
        navigate("createLink")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aTeamFolderOpensInItsOwnContainerUnlessAlreadyInOne() {
        val (activity, container) = container()

        navigate("files:teamfolder", hashMapOf("kContainerID" to "teamfolder"))
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        navigate("files:teamfolder", hashMapOf("kContainerID" to "teamfolder", "fromContainer" to true))
        until { container.getTopFragment() is TeamFolderFragment }
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
