package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.UserRight
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsManager
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerView
import unnamed.LoadedMoveScreenData
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchRepository
import unnamed.RepositoryApi
import unnamed.ResultCallback
import unnamed.RoutingEvent
import unnamed.SdkModule
import unnamed.ShareRepository
import unnamed.TeamFolderService
import unnamed.UpdateAnimationItemModel
import unnamed.UpdateItemModelsForComponentData
import unnamed.UpdatePFContainerMetaData
import unnamed.UpdateShareContainerMetaData
import unnamed.UpdateTeamFolderContainerMetadata
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/**
 * Creating a folder: the name rules checked first, a new folder in My Files, inside a share, a team
 * folder or the private folder; and
 * moving files into the private folder, behind its passphrase.
 */
@RunWith(RobolectricTestRunner::class)
class FolderCreationTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val json = """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"invalid_folder_name","languages":{"en":"Invalid name"}},
        {"key":"dot_not_allowed","languages":{"en":"A name can't be a dot"}}]}}]}"""
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, json) }
    private val sent = mutableListOf<Action>()
    private val dispatcher = recordingActions(sent)

    private val fetched = mutableListOf<String?>()
    private val events = mutableListOf<String?>()

    /** The paginated lists: records the folder each fetch is for; a folder created in a share is "new-1". */
    private val shares = object : ShareRepository {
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

    /** An interface answering each method by name through [answer] (null for the rest). */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    @Before
    fun setUp() {
        FilesTestKoin.startSdk(module {
            single<TeamFolderService> {
                answering { name, args ->
                    if (name == "createTeamFolder") CreateTeamFolderResponse(TeamFolderFileObject(
                        parentObjectKey = args[1] as String, objectKey = "tf-new", objectType = "FR",
                        objectName = args[0] as String, tfKey = args[2] as String, userRight = UserRight(canEdit = true)))
                    else null
                }
            }
            single<PrivateFolderRepository> {
                answering { name, args ->
                    if (name == "createFolderInPrivateFolder") CreateFolderInPrivateFolderResponse(PrivateFolderObject(
                        parentObjectKey = args[1] as String, objectKey = "pf-new", objectType = "FR", objectName = args[0] as String))
                    else null
                }
            }
            single<AnalyticsManager> { answering { _, args -> events.add(args[0] as String?) } }
        })
    }

    @After
    fun tearDown() {
        PFSession.clearSessionData()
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

    @Test
    fun aCreatedFolderIsOpenedInPlaceOfTheCurrentOne() {
        val repository = answering<RepositoryApi> { name, args ->
            if (name == "createFolder") {
                @Suppress("UNCHECKED_CAST")
                (args[2] as ResultCallback<JioFile>).onResult(JioFile().apply { fileKey = "f-new"; filePath = "Plans" })
            }
            null
        }
        val actionStore = ActionStore(dispatcher, dispatcher, repository, answering<FilesContainerView>(), strings, dispatcher)
        runBlocking {
            CreateNewFolderNameValidationAndMoveUseCase(dispatcher, dispatcher, repository, "parent-1", "Plans", false,
                null, strings, actionStore, dispatcher, false, answering<ShareRepository>(), HashMap(),
                answering<FileUploaderUseCaseFactory>(), false, "Files").start()
        }

        assertEquals(UpdateAnimationItemModel("createNewFolder", true), sent[0])
        assertEquals(NavigationType.pop, (sent[1] as RoutingEvent).routingModel.navigationType)
        val opened = (sent[2] as RoutingEvent).routingModel
        assertEquals(NavigationType.push, opened.navigationType)
        assertEquals(arrayListOf("f-new"), opened.associatedItemIds)
        assertEquals("f-new", opened.itemAdditionalInformation!!["folderKey"])
        assertEquals("Plans", opened.itemAdditionalInformation!!["screenTitle"])
    }

    @Test
    fun movingIntoThePrivateFolderWithAnExpiredSessionAsksForThePassphrase() {
        val meta = hashMapOf<String, Any?>("kMovedFiles" to arrayListOf("f1", 7, "f2"))
        runBlocking {
            MovePassphraseValidationUseCase(DataRepository, dispatcher, meta, dispatcher, strings,
                answering<RecentSearchRepository>()).start()
        }

        val routing = (sent.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_external_activity, routing.navigationType)
        assertEquals("passphrase_validation", routing.key)
        assertEquals(arrayListOf("f1", "f2"), routing.extras.getStringArrayList("moved_file"))
    }

    @Test
    fun aFolderCreatedInATeamFolderIsAddedToItsParentAndOpened() {
        runBlocking {
            CreateNewTeamFolderUseCase(dispatcher, dispatcher, shares, "tf-parent", "Plans", "tf-1", strings,
                "teamfolder", "", dispatcher, copyMetadata = hashMapOf()).start()
        }

        val added = sent.filterIsInstance<UpdateItemModelsForComponentData>().single()
        assertEquals("tf-parent", added.containerID)
        assertEquals(setOf("tf-new"), added.insertedItems)
        assertEquals("tf-new", added.itemModelDict["Folders"]!!.single().id)
        assertEquals(NavigationType.pop, sent.filterIsInstance<RoutingEvent>().single().routingModel.navigationType)
        assertEquals(listOf("tf-new"), fetched)
        val meta = sent.filterIsInstance<UpdateTeamFolderContainerMetadata>().single()
        assertEquals(listOf("teamfolder", "tf-new", "tf-1", "true", "Plans"),
            listOf(meta.containerID, meta.folderKey, meta.tfKey, meta.editAccess, meta.folderName))
    }

    @Test
    fun aFolderCreatedAtThePrivateFolderRootIsListedAndOpened() {
        PFSession.pfKey = "pf-root"
        runBlocking {
            CreateNewPrivateFolderUseCase(DataRepository, actionDispatcher = dispatcher, routingActionDispatcher = dispatcher,
                paginatedPersistentStore = shares, parentFolderKey = "pf-root", folderName = "Tax", stringProvider = strings,
                currentContainerID = "privatefolder", currentSortType = "", overlayActionDispatcher = dispatcher,
                metaData = hashMapOf(), searchRepository = answering<RecentSearchRepository>()).start()
        }

        assertEquals(1, events.size)
        val added = sent.filterIsInstance<UpdateItemModelsForComponentData>().single()
        assertEquals("privatefolder", added.containerID)
        assertEquals(setOf("pf-new"), added.insertedItems)
        assertEquals(NavigationType.dismissToRoot, sent.filterIsInstance<RoutingEvent>().single().routingModel.navigationType)
        assertEquals(listOf("pf-new"), fetched)
        val meta = sent.filterIsInstance<UpdatePFContainerMetaData>().single()
        assertEquals(listOf("privatefolder", "pf-new", "Tax"), listOf(meta.containerID, meta.folderKey, meta.folderName))
    }
}
