package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.ActionDispatcher
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.LoadedMoveScreenData
import unnamed.RoutingEvent
import unnamed.SdkModule
import unnamed.ShareRepository
import unnamed.StringLookup
import unnamed.UpdateAnimationItemModel
import unnamed.UpdateShareContainerMetaData
import unnamed.sdkControllers

/** Creating a folder: the name rules checked first, and a new folder inside a share. */
@RunWith(RobolectricTestRunner::class)
class FolderCreationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val json = """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"invalid_folder_name","languages":{"en":"Invalid name"}},
        {"key":"dot_not_allowed","languages":{"en":"A name can't be a dot"}}]}}]}"""
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, json) }
    private val sent = mutableListOf<Action>()
    private val dispatcher = object : ActionDispatcher {
        override fun dispatch(action: Action) {
            sent.add(action)
        }
    }

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        startKoin {
            androidContext(context)
            modules(module {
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
    fun aDotAsFolderNameIsRefusedWithAnAlert() {
        runBlocking { CreateNewFolderNameValidationUseCase(dispatcher, DataRepository, "allfiles", ".", strings).start() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals(UpdateAnimationItemModel("createNewFolder", false), sent[0])
        val alert = (sent[1] as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        val info = alert.itemAdditionalInformation!!
        assertEquals("Invalid name", info["kAlertTitle"])
        assertEquals("A name can't be a dot", info["kAlertMessage"])
        assertEquals(AlertTitleType.invalid_folder_name.rawValue, info["ALERT_TITLE_TYPE"])
        assertEquals(AlertMessageType.dot_not_allowed.rawValue, info["ALERT_MSG_TYPE"])
        assertEquals(2, sent.size)
    }

    @Test
    fun aFolderCreatedInAShareIsOpened() {
        val fetched = mutableListOf<String?>()
        val shares = object : ShareRepository {
            override suspend fun fetchData(paginatedContentType: FileListType) {
                fetched.add(paginatedContentType.folderKey)
            }
            override suspend fun perfromOperation(
                paginatedContentType: FileListType, objectIDs: ArrayList<Any>,
                operationType: FileEntry.FileOperation, metadata: HashMap<String, String>
            ): Any? = null
            override suspend fun addShareObjectsToRepo(
                objectKeys: ArrayList<String>, shareKey: String, destinationFolderKey: String
            ): AddShareObjectsToRepoResponse? = null
            override suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse? = null
            override suspend fun createNewFolder(
                containerID: String, folderName: String, shareKey: String, folderKey: String, sortType: String
            ) = PaginatedFileObject(parentObjectKey = folderKey, objectKey = "new-1", objectName = folderName)
                .apply { this.shareKey = shareKey; errorResponse = null }
        }
        runBlocking {
            CreateNewSharedFolderNameValidation(dispatcher, dispatcher, shares, "parent-1", "Plans", "share-1",
                "shareWithMe", "", dispatcher, false, arrayListOf(), strings, DataRepository).start()
        }

        assertEquals(listOf("new-1"), fetched)
        assertEquals(UpdateAnimationItemModel("createNewFolder", true), sent[0])
        assertEquals(NavigationType.pop, (sent[1] as RoutingEvent).routingModel.navigationType)
        assertEquals("new-1", (sent[2] as LoadedMoveScreenData).containerDataID)
        val meta = sent[3] as UpdateShareContainerMetaData
        assertEquals(listOf("shareWithMe", "new-1", "share-1", "Plans"),
            listOf(meta.containerID, meta.folderKey, meta.shareKey, meta.folderName))
    }
}
