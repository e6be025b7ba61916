package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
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
import unnamed.ActionDispatcher
import unnamed.AnalyticsManager
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchRepository
import unnamed.RoutingEvent
import unnamed.SdkModule
import unnamed.ShareRepository
import unnamed.UpdateAnimationItemModel
import unnamed.UpdateItemModelsForComponentData
import unnamed.UpdatePFContainerMetaData
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** The private folder: creating a folder in it (nothing in the program makes this use case yet; see the report). */
@RunWith(RobolectricTestRunner::class)
class PrivateFolderUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, """{"list":[]}""") }
    private val sent = mutableListOf<Action>()
    private val dispatcher = recordingActions(sent)
    private val events = mutableListOf<String?>()
    private val asked = mutableListOf<String>()
    private var reply: CreateFolderInPrivateFolderResponse = CreateFolderInPrivateFolderResponse(
        PrivateFolderObject(parentObjectKey = "pf-root", objectKey = "pf-new", objectType = "FR", objectName = "Tax"))

    /** An interface answering each method by name (a suspend method answers at once). */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name]
        } as T

    @Before
    fun setUp() {
        FilesTestKoin.startSdk(module {
            single<PrivateFolderRepository> {
                Proxy.newProxyInstance(PrivateFolderRepository::class.java.classLoader, arrayOf(PrivateFolderRepository::class.java)) { _, _, args ->
                    asked.add(args[0] as String)
                    reply
                } as PrivateFolderRepository
            }
            single<AnalyticsManager> {
                object : AnalyticsManager {
                    override fun logEvent(eventName: String?, attributes: HashMap<String, String>?) {
                        events.add(eventName)
                    }
                }
            }
        })
    }

    @After
    fun tearDown() {
        PFSession.clearSessionData()
        stopKoin()
    }

    private fun create(name: String, shares: ShareRepository = answering()) = runBlocking {
        CreateNewPrivateFolderUseCase(DataRepository, actionDispatcher = dispatcher, routingActionDispatcher = dispatcher,
            paginatedPersistentStore = shares, parentFolderKey = "pf-root", folderName = name, stringProvider = strings,
            currentContainerID = "privatefolder", currentSortType = "", overlayActionDispatcher = dispatcher,
            metaData = hashMapOf(), searchRepository = answering<RecentSearchRepository>()).start()
    }

    private fun alertMessage() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)).let { sent }.filterIsInstance<RoutingEvent>().single().routingModel
        .also { assertEquals(NavigationType.show_alert, it.navigationType) }.itemAdditionalInformation!!["ALERT_MSG_TYPE"]

    @Test
    fun namesTheServerWouldRefuseAndADuplicateAreAlerted() {
        create(".")
        assertEquals("dot_not_allowed", alertMessage())
        sent.clear()
        create("Tax.")
        assertEquals("dot_in_last_not_allowed", alertMessage())
        assertEquals(emptyList<String>(), asked)

        sent.clear()
        reply = CreateFolderInPrivateFolderResponse(errorResponse = ErrorResponse(error = "Object name already exists."))
        create("Tax")
        assertEquals(listOf("Tax"), asked)
        assertEquals("folder_already_exists", alertMessage())
        assertEquals(UpdateAnimationItemModel("createNewFolder", false), sent.filterIsInstance<UpdateAnimationItemModel>().last())
        assertEquals(emptyList<String?>(), events)
    }

    @Test
    fun aFolderCreatedAtThePrivateFolderRootIsListedAndOpened() {
        PFSession.pfKey = "pf-root"
        val fetched = mutableListOf<String?>()
        val shares = object : ShareRepository {
            override suspend fun fetchData(paginatedContentType: FileListType) {
                fetched.add(paginatedContentType.folderKey)
            }
            override suspend fun perfromOperation(paginatedContentType: FileListType, objectIDs: ArrayList<Any>,
                operationType: FileEntry.FileOperation, metadata: HashMap<String, String>): Any? = null
            override suspend fun addShareObjectsToRepo(objectKeys: ArrayList<String>, shareKey: String,
                destinationFolderKey: String): AddShareObjectsToRepoResponse? = null
            override suspend fun deleteUniversalLink(shareKey: String): DeleteUniversalLinkResponse? = null
            override suspend fun createNewFolder(containerID: String, folderName: String, shareKey: String,
                folderKey: String, sortType: String) = null
        }
        create("Tax", shares)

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
