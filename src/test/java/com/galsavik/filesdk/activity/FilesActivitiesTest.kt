package com.galsavik.filesdk.activity

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.view.WindowManager
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.fragments.BrateRiaFilePickerFragment
import com.galsavik.filesdk.fragments.CreateFolderFragment
import com.galsavik.filesdk.fragments.CreateLinkFragment
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import com.galsavik.filesdk.fragments.ManageShareFragment
import com.galsavik.filesdk.fragments.ShareContainerFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.navigation.spotlightdispatcher.SpotlightDispatcherImpl
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.LocalFile
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ExternalDispatcher
import unnamed.HomeScreenEventHandler
import unnamed.ProgressState
import unnamed.RemoteConfigSource
import unnamed.ViewContract
import unnamed.ViewIds
import unnamed.recording

/**
 * The four files activities of the manifest, each started with the intent its caller builds: the
 * files router (AppRouter.showActivity, from the screen that hosts My Files), the photo viewer's share
 * action or the board file picker.
 */
@RunWith(RobolectricTestRunner::class)
class FilesActivitiesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The main-thread scheduler the files router delivers routing states on. Held until the test
     * runs it: on a device the state a new screen asks for arrives after the screen is shown,
     * while Robolectric runs posted work between the lifecycle steps.
     */
    private val main = TestScheduler()

    @Before
    fun koin() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { main }
        FilesTestKoin.start(appServices)
    }

    /** The app module's home events and remote config, which the files containers ask Koin for. */
    private val appServices = module {
        single<ProgressState> { HomeScreenEventHandler() }
        single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
    }

    @After
    fun stop() {
        FilesTestKoin.stop()
        RxAndroidPlugins.reset()
    }

    private val ui get() = FilesContainer.uiDependencyContainer

    /** Activities the router asked the host screen to start, as (class, "BUNDLE" extras). */
    private val started = mutableListOf<Pair<Class<*>, Bundle>>()

    /** The screen that hosts My Files in the app: visible, and it starts what the router hands it. */
    private val host = Proxy.newProxyInstance(ViewContract::class.java.classLoader, arrayOf(ViewContract::class.java)) { _, method, args ->
        when (method.name) {
            "isUiVisible" -> true
            "showActivity" -> { started += (args[1] as Class<*>) to (args[0] as Bundle); null }
            else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
        }
    } as ViewContract

    /** Runs the main looper until [done] holds; the stores answer from background threads. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            main.triggerActions()
            Thread.sleep(10)
        }
    }

    /** The intent the router starts for [navigate], as the host screen would start it. */
    private fun routed(navigate: () -> Unit): Intent {
        ui.appRouter = ui.makeAppRouter(host)
        navigate()
        until { started.isNotEmpty() }
        val (screen, extras) = started.single()
        return Intent(context, screen).putExtra("BUNDLE", extras)
    }

    private fun FilesContainerFragment.top() = childFragmentManager.findFragmentById(ViewIds.nav_host_fragment_files)

    @Test
    fun theShareTabOpensAContainerActivityHostingTheShareTabs() {
        val intent = routed { ui.navigateToShare() }
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val container = activity.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as FilesContainerFragment
        until { container.top() != null }
        assertEquals("tabContainer", activity.containerKey)
        assertTrue(container.top() is ShareContainerFragment)

        // The toolbar's back arrow closes the tab container and takes it off the router.
        (0 until activity.anim_toolbar.childCount).map { activity.anim_toolbar.getChildAt(it) }
            .first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFolderFromTheSearchResultsOpensInAContainerActivityWithItsMenu() {
        // As a recent search's folder result asks for it (RecentSearchClickHandler's metadata).
        val intent = routed {
            ui.makeNavigator().navigate(NavigationLink.create("files:allfiles"), "", arrayListOf("D1"), null,
                hashMapOf("kContainerID" to "search", "kContainerDataID" to "recentSearchResults", "kItemID" to "D1", "screenTitle" to "Docs"))
        }
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val container = activity.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as FilesContainerFragment
        until { container.top() != null }
        assertTrue(container.top() is FolderFragment)
        // The folder screen dresses the toolbar's menu (create folder, search) with its icons.
        activity.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.anim_toolbar.menu.size() > 0)
    }

    @Test
    fun aContainerActivityWithoutExtrasHostsAnEmptyFilesContainer() {
        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        val container = activity.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as FilesContainerFragment
        shadowOf(Looper.getMainLooper()).idle()
        main.triggerActions()
        assertEquals("", activity.containerKey)
        assertNull(container.top())
        assertSame(container, ui.appRouter.getUINavigationController())
    }

    @Test
    fun allFilesAccessGrantedOnTheSettingsScreenReachesTheActionHandler() {
        val actions = mutableListOf<String>()
        FilesTestKoin.stop()
        FilesTestKoin.start(appServices, module { single<ExternalDispatcher> { recording(actions) } })
        val activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        val container = activity.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as FilesContainerFragment

        // The all-files access screen an upload asks for (request 2011), left with access granted.
        val settings = Intent(context, Activity::class.java)
        activity.startActivityForResult(settings, 2011)
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("handlePermissionGranted(2011, $container)"), actions)
    }

    @Test
    fun createFolderOpensAComponentActivityWithTheCreateFolderScreen() {
        // As FolderFragment.openCreateFolderScreen asks for it.
        val intent = routed {
            ui.makeNavigator().navigate(NavigationLink.create("files:show_activity"), "",
                arrayListOf("createNewFolder", "F1"), metadata = hashMapOf("kUploadFolder" to "F1"))
        }
        assertEquals(ComponentActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        until { activity.getTopFragment() != null }
        assertTrue(activity.getTopFragment() is CreateFolderFragment)
        assertSame(activity.supportFragmentManager.findFragmentById(ViewIds.fragment_container), activity.getTopFragment())
        assertSame(activity, ui.appRouter.getUINavigationController())
    }

    @Test
    fun aSharedFileOpensFullScreenOnTheIntermediateScreen() {
        val file = PaginatedFileObject(objectKey = "P1", objectType = "FE", objectName = "beach.jpg", mimeType = "image")
        val intent = routed { ui.navigateToShareIntermediateScreen(file) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        until { activity.getTopFragment() != null }
        assertTrue(activity.getTopFragment() is IntermediateFragment)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    }

    @Test
    fun aComponentActivityWithoutExtrasOnlyJoinsTheRouterAndWithoutARouterCloses() {
        // No files screen has made the router yet: nothing could route into it, so it closes.
        assertTrue(Robolectric.buildActivity(ComponentActivity::class.java).setup().get().isFinishing)

        ui.appRouter = ui.makeAppRouter(host)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.triggerActions()
        assertNull(activity.getTopFragment())
        assertFalse(activity.isFinishing)
        assertSame(activity, ui.appRouter.getUINavigationController())
    }

    @Test
    fun cancellingThePrivateFolderPasswordCheckOpensMyFiles() {
        val actions = mutableListOf<String>()
        FilesTestKoin.stop()
        FilesTestKoin.start(appServices, module { single<ExternalDispatcher> { recording(actions) } })
        ui.appRouter = ui.makeAppRouter(host)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The password screen the app's action handler starts for request 206, closed unanswered.
        val check = Intent(context, Activity::class.java)
        activity.startActivityForResult(check, 206)
        shadowOf(activity).receiveResult(check, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("launchMyFilesView($activity)"), actions)
    }

    @Test
    fun theManageShareActivityShowsTheLinkScreenItsActionNames() {
        // Create link, as the photo viewer's share action starts it.
        val viewer = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpotlightDispatcherImpl().shareLink(viewer, "o1")
        val link = Robolectric.buildActivity(ManageShareActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        assertTrue(link.supportFragmentManager.findFragmentById(ViewIds.frameLayout) is CreateLinkFragment)

        // Manage access, as the files router opens it for one file.
        val intent = routed {
            ui.makeNavigator().navigate(NavigationLink.create("files:manageShare"), "", arrayListOf("o1"),
                metadata = hashMapOf("kItemID" to "o1", "shareKey" to "s1"))
        }
        val access = Robolectric.buildActivity(ManageShareActivity::class.java, intent).setup().get()
        assertTrue(access.supportFragmentManager.findFragmentById(ViewIds.frameLayout) is ManageShareFragment)

        // Without extras it falls back to an empty create-link screen.
        val empty = Robolectric.buildActivity(ManageShareActivity::class.java).setup().get()
        assertTrue(empty.supportFragmentManager.findFragmentById(ViewIds.frameLayout) is CreateLinkFragment)
    }

    @Test
    fun theBoardFilePickerShowsItsTitleAndThePickerOverAllFiles() {
        // As the board screens' Utils.openJCFilePicker builds it, over the fixed all-files folder.
        val args = Bundle().apply {
            putParcelable("folder_item", LocalFile().apply { id = "allfiles_fixed" })
            putBoolean("CREATE_NEW_INSTANCE", true)
            putBoolean("FILE_PICKER", true)
            putString("FILE_PICKER_TYPE", "PICKER_TYPE_ADD_TO_BOARD")
            putString("screenTitle", "Add files")
        }
        val activity = Robolectric.buildActivity(BrateRiaFilePickerActivity::class.java,
            Intent(context, BrateRiaFilePickerActivity::class.java).putExtra("BUNDLE", args)).setup().get()
        assertEquals("Add files", activity.supportActionBar!!.title)
        val container = activity.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment) as FilesContainerFragment
        until { container.top() != null }
        assertTrue(container.top() is BrateRiaFilePickerFragment)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
