package com.galsavik.coresdk.usecases.operations

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import java.io.File
import kotlinx.coroutines.runBlocking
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
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import java.lang.reflect.Proxy
import unnamed.sdkControllers
import unnamed.ActionDispatcher
import unnamed.FilesContainerView
import unnamed.Priority
import unnamed.RoutingEvent
import unnamed.StringLookup
import unnamed.SdkModule
import unnamed.StringProviderModule2

@RunWith(RobolectricTestRunner::class)
class FileDownloadUseCaseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings = object : StringProviderModule2 {
        override val priority = Priority.HIGH
        override fun setLanguage(language: String) {}
        override fun createStringProvider(stringModules: SdkModule) = StringProvider(context, stringModules.moduleName, "")
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {}
        override fun showUI() {}
    }

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        // No all-files access: downloads first go to the permission screen.
        val appOps = context.getSystemService(AppOpsManager::class.java)
        listOf(Process.myUid(), context.applicationInfo.uid).forEach {
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, it, context.packageName, AppOpsManager.MODE_ERRORED)
        }
        startKoin {
            androidContext(context)
            modules(module {
                single<StringProviderModule2> { strings }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                sdkControllers()
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withoutStorageAccessTheDownloadGoesToThePermissionScreen() {
        val overlay = mutableListOf<Action>()
        val routing = mutableListOf<Action>()
        val useCase = FileDownloadUseCase(DataRepository, arrayListOf("f-1", "f-2"),
            object : ActionDispatcher { override fun dispatch(action: Action) { overlay.add(action) } },
            object : ActionDispatcher { override fun dispatch(action: Action) { routing.add(action) } },
            "myFiles")

        runBlocking { useCase.start() }

        val model = (routing.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_external_activity, model.navigationType)
        assertEquals("download", model.key)
        assertEquals(arrayListOf("f-1", "f-2"), model.extras.getStringArrayList("files_list"))
        assertEquals("myFiles", model.extras.getString("source"))
        assertTrue(overlay.isEmpty())
    }

    @Test
    fun withoutStorageAccessADownloadFromLinksGoesToThePermissionScreen() {
        val routing = mutableListOf<Action>()
        val overlay = object : ActionDispatcher { override fun dispatch(action: Action) { throw AssertionError("no banner") } }
        val useCase = FileDownloadFromUrlUseCase(DataRepository, arrayListOf("https://files/1"), arrayListOf("a.pdf"), overlay,
            object : ActionDispatcher { override fun dispatch(action: Action) { routing.add(action) } },
            "sharedLinks", StringProvider(context, "coreSDK", ""), true)

        runBlocking { useCase.start() }

        val model = (routing.single() as RoutingEvent).routingModel
        assertEquals("download", model.key)
        assertEquals(arrayListOf("https://files/1"), model.extras.getStringArrayList("download_urls_list"))
        assertEquals(arrayListOf("a.pdf"), model.extras.getStringArrayList("files_name_list"))
        assertEquals("true", model.extras.getString(AdditionalInfo.isPrivateFolderObject))
    }
    @Test
    fun withoutStorageAccessMarkingOfflineGoesToThePermissionScreen() {
        val routing = mutableListOf<Action>()
        val routingDispatcher = object : ActionDispatcher { override fun dispatch(action: Action) { routing.add(action) } }
        val overlay = object : ActionDispatcher { override fun dispatch(action: Action) { throw AssertionError("no banner") } }
        val strings = StringProvider(context, "coreSDK", "")
        // The files list the action store refreshes is not reached on this path.
        val filesList = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FilesContainerView::class.java)) { _, _, _ -> null } as FilesContainerView
        val actionStore = ActionStore(overlay, routingDispatcher, DataRepository, filesList, strings, overlay)

        runBlocking { FileOfflineUseCase(routingDispatcher, overlay, actionStore, DataRepository, arrayListOf("f-1"), true, strings, "myFiles").start() }

        val model = (routing.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_external_activity, model.navigationType)
        assertEquals("mark_offline", model.key)
        assertEquals(arrayListOf("f-1"), model.extras.getStringArrayList("files_list"))
        assertEquals("myFiles", model.extras.getString("source"))
    }
}
