package unnamed

import android.os.Looper
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.container
import com.galsavik.filesdk.until
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links such as "files:myscans" as the Navigator that UIDependencyContainer makes routes them. */
@RunWith(RobolectricTestRunner::class)
class NavigatorRoutingTest {


    @Before
    fun setUp() {
        FilesTestKoin.start()
    }

    @After
    fun tearDown() {
        FilesTestKoin.hosts.onEach { it.pause().stop().destroy() }.clear()
        FilesTestKoin.stop()
    }

    private fun navigate(link: String, metadata: HashMap<String, Any> = hashMapOf()) =
        FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create(link), null, arrayListOf(), null, metadata)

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
    fun aPrivateFolderLinkOpensItsOwnContainerOnlyInTheLinkFlow() {
        val (activity, container) = container()

        navigate("files:privatefolder", hashMapOf("kContainerID" to "privatefolder", "kIsDeeplinkFlow" to true))
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        navigate("files:privatefolder", hashMapOf("kContainerID" to "privatefolder"))
        until { container.getTopFragment() is PrivateFolderFragment }
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
