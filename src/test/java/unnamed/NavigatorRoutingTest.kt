package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.activity.ContainerActivity
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.valrerio.di.spotlightProviderModule
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers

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

    private val strings = object : StringProviderModule2 {
        override val priority = Priority.HIGH
        override fun setLanguage(language: String) {}
        override fun createStringProvider(stringModules: SdkModule) =
            StringProvider(context, stringModules.moduleName, """{"list":[]}""")
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {}
        override fun showUI() {}
    }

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
        val holder = AppDatabaseHolder(context)
        startKoin {
            androidContext(context)
            modules(spotlightProviderModule, module {
                single<Context> { context }
                single<StringProviderModule2> { strings }
                single<StringLookup> { SDKStringProviderImpl() }
                single<RemoteModuleRepository> { RemoteRoomDBManager(holder) }
                single<FileActionHandler2> { idle() }
                single<BoardFileService> { idle() }
                single<AnalyticsLogger2> { idle() }
                single<CastingRepository> { idle() }
                single<JioFileRepository> { PaginatedManager(context) }
                single<PhotoActionHandler> { idle() }
                single<BoardSnackBarActions> { idle() }
                sdkControllers()
                single<ProgressState> { idle() }
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        runBlocking(Dispatchers.IO) {
            RemoteRoomDBManager(holder).saveOtherModel(RemoteMainModelWrapper(screenName = "jcTheme", json = HashMap<String, Any>())) {}
        }
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        useCurrentKoinInCompose()
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, JioBackgroundService::class.java), Binder())
    }

    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        // Stopped, its screens no longer follow the shared files store (destroying it would end the app router it made).
        host?.pause()?.stop()
        stopKoin()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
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
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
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
