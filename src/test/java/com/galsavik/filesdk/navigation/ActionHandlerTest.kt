package com.galsavik.filesdk.navigation

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.ThemeDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.CopyFragment
import com.galsavik.filesdk.fragments.MoveFragment
import com.google.gson.JsonParser
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.MovePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.repository.DataRepository
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.io.File
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.AnalyticsManager
import unnamed.AppDatabaseHolder
import unnamed.BoardFileService
import unnamed.CastingRepository
import unnamed.DbController
import unnamed.FileListType
import unnamed.Priority
import unnamed.PrivateFolderRepository
import unnamed.RemoteConfigSource
import unnamed.SdkModule
import unnamed.StringLookup
import unnamed.StringRepository
import unnamed.TeamFolderService
import unnamed.sdkControllers

/** The copy and move screens' actions, carried out by ActionHandler over the files container's use cases. */
@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var holder: AppDatabaseHolder
    private lateinit var files: FilesDependencyContainer
    private val teamFolderCopies = mutableListOf<String>()

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /** The team folder server: records each copy and answers that the one file was copied. */
    private val teamFolders = object : TeamFolderService by idle<TeamFolderService>() {
        override suspend fun copy(paginatedContentType: FileListType, objectIDs: ArrayList<Any>, metadata: HashMap<String, String>): Any? {
            teamFolderCopies.add("$objectIDs ${metadata.toSortedMap()}")
            return CopyTeamFolderResponse(arrayListOf(TeamFolderFileObject(parentObjectKey = "tf-folder-3", objectKey = "copy-1")))
        }
    }

    /** The private folder server: records each move and answers that the file was moved. */
    private val pfMoves = mutableListOf<String>()
    private val privateFolder = object : PrivateFolderRepository by idle<PrivateFolderRepository>() {
        override suspend fun moveFilesToFolder(jioFiles: ArrayList<JioFile>, parentFolderKey: String): MovePrivateFolderObjectResponse? {
            pfMoves.add("${jioFiles.map { it.fileKey }} $parentFolderKey")
            return MovePrivateFolderObjectResponse(JsonParser.parseString(
                """{"objects":[{"object":{"objectKey":"pf-1","objectName":"diary.txt"}}]}""").asJsonObject)
        }
    }

    private val strings = object : StringRepository {
        override val priority = Priority.HIGH
        override fun setLanguage(language: String) {}
        override fun createStringProvider(stringModules: SdkModule) =
            StringProvider(context, stringModules.moduleName, """{"list":[]}""")
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {}
        override fun showUI() {}
    }

    @Before
    fun container() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        startKoin {
            androidContext(context)
            modules(module {
                single<StringLookup> { SDKStringProviderImpl() }
                single<StringRepository> { strings }
                single<TeamFolderService> { teamFolders }
                single<PrivateFolderRepository> { privateFolder }
                single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
                sdkControllers()
            })
        }
        // The sdk binds its background service; Robolectric answers with this component and a plain binder.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, JioBackgroundService::class.java), Binder())
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        holder = AppDatabaseHolder(context)
        val rooms = RemoteRoomDBManager(holder)
        files = FilesDependencyContainer(context, StringProvider(context, "coreSDK", """{"list":[]}"""),
            ThemeDependencyContainer(rooms), false, idle<BoardFileService>(), rooms)
    }

    @After
    fun stop() {
        // The move's counts refresh (CountsCache on GlobalScope) finishes before the database closes.
        FilesTestKoin.awaitBackgroundWork()
        // The files store this test's container made would hear later tests' syncs (as FilesTestKoin.stop).
        ReflectionHelpers.getStaticField<HashSet<*>?>(DataRepository::class.java, "syncListners")?.clear()
        holder.database.close()
        stopKoin()
    }

    /** The screens' side of the files container, which the screens take their action handler from. */
    private fun ui() = UIDependencyContainer(files, files, files.themeDependencyContainer,
        idle<AnalyticsManager>(), StringProvider(context, "filesdk", """{"list":[]}"""), idle<CastingRepository>())

    /** Runs the main looper until [done] holds; the use cases run on background threads. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun routed() = files.reduxRoutingStore.state.routingModelState.routingModel

    @Test
    fun copyHereInATeamFolderCopiesTheChosenFileThereOnTheServer() {
        val copy = CopyFragment.newInstance("teamfolderCopy", "allfiles").apply {
            routingModel = RoutingModel(associatedItemIds = arrayListOf("file-1"))
            containerModel = ContainerModel("teamfolderCopy", metaData = hashMapOf("kFolderKey" to "tf-folder-3"))
            currentTFKey = "tf-7"
            mActionHandler = ui().actionHandler
        }

        copy.copyHereSelected()

        until { routed().navigationType == NavigationType.dismissToShare }
        assertEquals(listOf("[file-1] {destinationObjectKey=tf-folder-3, desttfKey=tf-7, kCopyType=repoTotf}"),
            teamFolderCopies)
    }

    @Test
    fun moveHereMovesTheChosenFileIntoTheFolderShown() {
        val file = """{"objectKey":"file-1","objectName":"notes.txt","parentObjectKey":"root-1","objectType":"FE",
            "status":"A","mimeType":"text","sizeInBytes":10}"""
        GlobalContext.get().get<DbController>(named("DBService"))
            .addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[$file]}"""), false)!!, true)
        val ui = ui()
        val move = (ui.makeFragment(RoutingModel(key = "moveRootScreen", associatedItemIds = arrayListOf("file-1"))) as MoveFragment).apply {
            containerModel = ContainerModel("moveRootScreen", metaData = hashMapOf("kFolderKey" to "folder-9"))
            mActionHandler = ui.actionHandler
        }

        move.moveHereSelected()

        until { routed().navigationType == NavigationType.dismissToRoot }
        assertEquals("folder-9", DataRepository.fetchJioFilesForFileIds(arrayListOf("file-1")).single()?.parentKey)
    }

    @Test
    fun moveHereInThePrivateFolderMovesTheFileToTheFolderShownOnTheServer() {
        // The private folder's listing, as the move screen loaded it.
        files.reduxStore.state.pagncontainerDataState["privatefolderMove"] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(ItemModel(id = "pf-1", text = "diary.txt",
                itemAdditionalInformation = hashMapOf("kParentFolderKey" to "pf-root", AdditionalInfo.isPrivateFolderObject to "true"))))
        }, false)

        // What MoveOnlineFragment's move button sends from the folder "pf-folder-2".
        ui().actionHandler.processAction(ActionTypes.performMoveOperationForPF, null,
            hashMapOf("kFolderKey" to "pf-folder-2", "kObjectIDs" to arrayListOf("pf-1"), "kSortType" to "nameSort"), null)

        until { routed().navigationType == NavigationType.dismissToRoot }
        assertEquals(listOf("[pf-1] pf-folder-2"), pfMoves)
    }
}
