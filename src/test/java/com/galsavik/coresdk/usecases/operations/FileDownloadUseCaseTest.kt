package com.galsavik.coresdk.usecases.operations

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import java.lang.reflect.Proxy
import unnamed.ActionDispatcher
import unnamed.FilesContainerView
import unnamed.RoutingEvent
import unnamed.StringRepository
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class FileDownloadUseCaseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings = FilesTestKoin.strings { StringProvider(context, it, "") }

    @Before
    fun setUp() {
        // No all-files access: downloads first go to the permission screen.
        val appOps = context.getSystemService(AppOpsManager::class.java)
        listOf(Process.myUid(), context.applicationInfo.uid).forEach {
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, it, context.packageName, AppOpsManager.MODE_ERRORED)
        }
        FilesTestKoin.startSdk(module {
            single<StringRepository> { strings }
        })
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
            recordingActions(overlay),
            recordingActions(routing),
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
            recordingActions(routing),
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
        val routingDispatcher = recordingActions(routing)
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
