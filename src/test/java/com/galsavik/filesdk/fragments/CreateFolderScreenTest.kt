package com.galsavik.filesdk.fragments

import android.content.Context
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.R
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DbController
import unnamed.JioSdkModule
import unnamed.MessageKey
import unnamed.ModuleFactoryProvider
import unnamed.ModuleProvider
import unnamed.RemoteConfigSource
import unnamed.ResultCallback
import unnamed.ShareApi
import unnamed.ShareOperations
import unnamed.ShareOperationsRepository
import com.galsavik.filesdk.until
import com.galsavik.filesdk.texts
import com.galsavik.filesdk.HostActivity
import com.galsavik.filesdk.local

/** The new-folder screen's Create and Cancel, as UIDependencyContainer makes the screen (ActionHandler's create branches). */
@RunWith(RobolectricTestRunner::class)
class CreateFolderScreenTest {

    /** The server's answers: each folder made ("parent/name") is "F9"; each move ("to target"). */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The share server ("method path body"): a folder made in a share is "SF9"; anything else answers empty. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add("${request.method} ${request.path} ${request.body.readUtf8()}")
                return MockResponse().setBody(if (request.path!!.startsWith("/nms/collshare/"))
                    """{"objectKey":"SF9","objectName":"Docs","parentObjectKey":"F1","shareKey":"SK1","objectType":"FR"}""" else "{}")
            }
        }
        start()
    }

    @Before
    fun koin() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        FilesTestKoin.start(module {
            single<JioController>(named("RepoService")) {
                object : JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())) {
                    override fun createFolder(basePath: String, folderName: String, resultReceiver: ResultCallback<JioFile>) {
                        requests.add("$basePath/$folderName")
                        resultReceiver.onResult(JioFile().apply { fileKey = "F9"; filePath = folderName })
                    }

                    override fun moveFileToFolder2(todoIndexId: Long, todoPath: String, callback: ResultReceiver) {
                        requests.add("to $todoPath")
                    }
                }
            }
            single<ShareApi> {
                local<ShareApi>(server)
            }
            single<ShareOperations> { ShareOperationsRepository(context) }
            // The sync that follows adding a share's files reads the sdk's remote config.
            single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
        })
        // The sdk's request runner, as the app's start-up registers it.
        ModuleProvider.register(JioSdkModule())
        GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject(
            """{"objects":[{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true},
            {"objectKey":"A1","objectName":"a.jpg","parentObjectKey":"ROOT","objectType":"FE","status":"A","mimeType":"image","sizeInBytes":10}]}"""),
            false)!!, true)
    }

    @After
    fun stop() {
        FilesTestKoin.stop()
        server.shutdown()
    }

    /** The screen on folder F1 ([info] as the opening screen gives it), once its form shows; the form's cell. */
    private fun open(info: HashMap<String, Any?>? = null): View {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val create = FilesContainer.uiDependencyContainer.makeFragment(
            RoutingModel(key = "createNewFolder", associatedItemIds = arrayListOf("F1"), itemAdditionalInformation = info))
            as CreateFolderFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, create).commitNow()
        until { create.recyclerView.childCount > 0 && "Trips" in texts(create.recyclerView) }
        return create.recyclerView
    }

    private fun View.create(name: String) {
        findViewById<EditText>(R.id.folder_name).setText(name)
        findViewById<View>(R.id.btn_create_folder).performClick()
    }

    private val routing get() = FilesContainer.dependencyContainer.reduxRoutingStore.state.routingModelState.routingModel

    @Test
    fun createMakesTheFolderInTheScreensFolderAndOpensIt() {
        open().create("Docs")

        until { routing.navigationType == NavigationType.push && routing.associatedItemIds == listOf("F9") }
        assertEquals(listOf("F1/Docs"), requests)
        assertEquals("Docs", routing.itemAdditionalInformation!!["screenTitle"])
    }

    @Test
    fun aNameEndingInADotIsRefusedWithItsAlertAndNoRequest() {
        open().create("Docs.")

        until { routing.itemAdditionalInformation?.get("ALERT_MSG_TYPE") == MessageKey.dot_in_last_not_allowed.rawValue }
        assertEquals(NavigationType.show_alert, routing.navigationType)
        assertEquals(emptyList<String>(), requests)
    }

    @Test
    fun aFolderMadeToMoveFilesIntoTakesThem() {
        open(hashMapOf("kShouldMove" to true, "kFolderKey" to "F1", "kObjectIDs" to arrayListOf("A1"))).create("Docs")

        until { requests.size == 2 }
        assertEquals(listOf("F1/Docs", "to F9"), requests)
    }

    @Test
    fun aFolderInAShareIsMadeInTheShare() {
        open(hashMapOf("shareKey" to "SK1", "kContainerID" to "shareWithMe", "kSortType" to "SORT_FOR_SHARE_ROOT_LEVEL_SMD",
            "kFolderName" to "Trips")).create("Docs")

        until { synchronized(requests) { requests.any { it.startsWith("POST /nms/collshare/SK1/folder/F1 ") } } }
        assertTrue(requests.first { it.startsWith("POST /nms/collshare/") }.contains("Docs"))
    }

    @Test
    fun aFolderMadeToAddAShareToTakesTheSharesFiles() {
        // The move screen adding a share's files to My Files, as its new-folder button opens this screen (kFolderName
        // only names the folder on the form).
        open(hashMapOf("kFolderKey" to "F1", "kObjectIDs" to arrayListOf("S1"), "shareKey" to "SK1", "addToBrateRia" to "true",
            "kFolderName" to "Trips")).create("Docs")

        until { synchronized(requests) { requests.size == 2 } }
        assertEquals("F1/Docs", requests[0])
        assertTrue(requests[1], requests[1].startsWith("POST /share/ulinks/add ") && "SK1" in requests[1] && "F9" in requests[1] && "S1" in requests[1])
    }

    @Test
    fun cancelClosesTheScreen() {
        open().findViewById<View>(R.id.btn_cancel).performClick()

        until { routing.navigationType == NavigationType.dismiss }
    }
}
