package com.galsavik.filesdk.fragments

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.util.ParserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.util.ReflectionHelpers
import unnamed.DbController
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.AnalyticsLogger2
import unnamed.AppDatabaseHolder
import unnamed.BoardFileService
import unnamed.CastingRepository
import unnamed.FileActionHandler2
import unnamed.JioFileRepository
import unnamed.PhotoActionHandler
import unnamed.BoardSnackBarActions
import com.valrerio.di.spotlightProviderModule
import unnamed.Priority
import unnamed.RemoteModuleRepository
import unnamed.SdkModule
import unnamed.StringLookup
import unnamed.StringProviderModule2
import unnamed.sdkControllers
import unnamed.useCurrentKoinInCompose

/** The files screens as UIDependencyContainer makes them, over the stores FilesContainer builds. */
@RunWith(RobolectricTestRunner::class)
class FilesScreensTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val holder by lazy { AppDatabaseHolder(context) }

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

    /** The app module's outside services (actions, boards, analytics, casting), which these screens only hold. */
    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    @Before
    fun koin() {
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
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        // A theme synced earlier: with none stored, the theme store falls back to a bundled
        // themes_bulk.json that the build doesn't hold, and the files container never finishes starting.
        runBlocking(Dispatchers.IO) {
            RemoteRoomDBManager(holder).saveOtherModel(RemoteMainModelWrapper(screenName = "jcTheme", json = HashMap<String, Any>())) {}
        }
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        useCurrentKoinInCompose()
        // The sdk binds its background service; Robolectric answers with this component and a plain binder.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, JioBackgroundService::class.java), Binder())
    }

    @After
    fun stop() {
        stopKoin()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }

    /** Runs the main looper until [done] holds; the stores answer from background threads. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun myFilesOpensOnTheStoredScreenDefinitionAndShowsItsCategories() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val myFiles = FilesContainer.getMyFilesFragment()!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, myFiles).commitNow()

        until { myFiles.containerModel?.components?.isNotEmpty() == true && (myFiles.mAdapter?.itemCount ?: 0) > 0 }
        assertEquals("My Files", myFiles.containerModel!!.title)
        assertEquals(listOf("files", "filesList"), myFiles.containerModel!!.components.take(2).map { it.id })
    }

    @Test
    fun thePhotosFilterListsTheStoredPhotos() {
        // A synced photo, stored as the initial sync stores the server's page.
        val photo = """{"objectKey":"P1","objectName":"beach.jpg","parentObjectKey":"ROOT","objectType":"FE",
            "status":"A","sourceFolder":"/sdcard/DCIM","mimeType":"image","sizeInBytes":2048}"""
        GlobalContext.get().get<DbController>(named("DBService"))
            .addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[$photo]}"""), false)!!, true)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val photos = FilesContainer.uiDependencyContainer.makeFragment(RoutingModel(key = "photos")) as FilterFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, photos).commitNow()

        until { photos.containerModel?.components?.any { c -> c.items.orEmpty().any { it.id == "P1" } } == true }
        val listed = photos.containerModel!!.components.flatMap { it.items.orEmpty() }
        assertEquals(1, listed.count { it.id == "P1" })
    }
}
