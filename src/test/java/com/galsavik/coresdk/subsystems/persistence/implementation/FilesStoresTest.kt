package com.galsavik.coresdk.subsystems.persistence.implementation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel
import com.vallelia.jio.jiosdk.database.room.entity.RemoteMainModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import unnamed.FileCountsListener
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerView
import unnamed.LoadedFilesDataPersistedState
import unnamed.RemoteModuleRepository
import unnamed.RepositoryApi
import unnamed.Result
import unnamed.ShareDataSource
import unnamed.ShareRepository
import unnamed.SharedFilesSortTask
import unnamed.StringLookup
import unnamed.UpdateItemModelsForComponentData
import unnamed.sdkControllers
import unnamed.recording
import unnamed.recordingActions

/** The files stores: My Files tiles, paginated file lookups, the stored screen definitions and the shared list patches. */
@RunWith(RobolectricTestRunner::class)
class FilesStoresTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = Store<AppState>(ContainerModelReducer::mainReducer, AppState())
    private val calls = mutableListOf<String>()
    private val actions = mutableListOf<Action>()
    private val dispatcher = recordingActions(actions)
    private val strings by lazy { StringProvider(context, "coreSDK", """{"list":[]}""") }

    /** Keeps modules the way the room store does: a saved container module is read back from its stored row. */
    private val rooms = object : RemoteModuleRepository {
        val stored = HashMap<String, RemoteMainModel>()
        override fun <T : RemoteMainModelWrapper> saveOtherModel(model: T, completionBlock: (Result<RemoteMainModel>) -> Unit) {
            val row = RemoteMainModel(model)
            stored[row.id] = row
            completionBlock(Result.Success(row))
        }
        override suspend fun <T : List<RemoteMainModelWrapper>> saveModule(allModules: T): List<RemoteMainModelWrapper> =
            allModules.map { RemoteMainModelWrapper(RemoteContainerMainModel(it)) }
        override fun clearRemoteContainerMainTable() {}
        override fun clearRemoteMainTable() {}
        override fun readOtherModule(primaryKey: String, completionBlock: (Result<RemoteMainModel>) -> Unit) =
            completionBlock(stored[primaryKey]?.let { Result.Success(it) } ?: Result.Failure(Exception()))
        override suspend fun readAllContainerModules(): List<RemoteMainModelWrapper> = emptyList()
        override suspend fun readOtherSyncModule(primaryKey: String): Result<RemoteMainModel> = Result.Failure(Exception())
    }

    private val definitions = Util.getAllContainerModel("""
        {"modules": [
          {"moduleName": "files", "screenName": "myfiles",
           "json": {"id": "myfiles", "title": "My Files", "components": [{"id": "files", "index": 0, "kind": "grid"}]}},
          {"moduleName": "files", "screenName": "filesAccessories",
           "json": {"optionsHeaderSection": {"photosOptions": {}}}}
        ]}""")

    private fun <T> answer(into: MutableList<T>) = object : ContainerCallback<T> {
        override fun onResult(data: T) {
            into.add(data)
        }
        override fun onFault(error: JioTejException?) {
            throw AssertionError("fault")
        }
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(context)
            modules(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                sdkControllers()
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun myFilesTilesComeFromTheFixedFolderCounts() {
        val counts = PublishSubject.create<ArrayList<JioFile>>()
        val countsCache = recording<FileCountsListener>(calls) { if (it == "getFilesCountObservable") counts else null }
        val repository = recording<RepositoryApi>(calls) {
            when (it) {
                "getCountsCache" -> countsCache
                "getMContext" -> context
                else -> null
            }
        }
        FilesDataStore(dispatcher, dispatcher, repository, strings, store, recording<ShareDataSource>(calls))

        counts.onNext(arrayListOf(
            JioFile("photosfiles_fixed").apply { filePath = "Photos"; folderChildCount = 3 },
            JioFile("offlinefiles_fixed").apply { filePath = "Offline"; folderChildCount = 1 }
        ))

        val tiles = actions.filterIsInstance<LoadedFilesDataPersistedState>()
        assertEquals(listOf("files", "filesList"), tiles.map { it.id })
        val photos = tiles[0].dataModel.items.single()
        assertEquals("Photos", photos.text)
        assertEquals("3", photos.subtext)
        assertEquals("offlinefiles_fixed", tiles[1].dataModel.items.single().id)
    }

    @Test
    fun aLoadedSharedFileIsFoundByItsKey() {
        val shared = recording<ShareDataSource>(calls)
        val paginated = PaginatedFilesDataStore(dispatcher, dispatcher, shared, strings, store, recording<FilesContainerView>(calls))
        store.state.pagncontainerDataState["shareWithMe"] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(ItemModel(id = "obj-1", text = "song.mp3",
                itemAdditionalInformation = hashMapOf(AdditionalInfo.mimeType to "audio", AppConstants.MEDIA_STREAMING_URL_KEY to "https://127.0.0.1/play",
                    AdditionalInfo.isPrivateFolderObject to "true"))))
        }, false)

        val file = paginated.getJioFileFromObjectKey("obj-1")!!
        assertEquals("song.mp3", file.filePath)
        assertEquals("https://127.0.0.1/play", file.playBackUrl)
        assertTrue(paginated.isPrivateFolderObject("obj-1"))
        assertEquals(null, paginated.getJioFileFromObjectKey("other"))
        assertTrue(calls.any { it.startsWith("setPaginatedDataStoreListener") })
    }

    @Test
    fun savedScreenDefinitionsComeBackAsContainersAndOptionSections() = runBlocking {
        val containers = mutableListOf<ContainerListModel>()
        FilesContainerModelPersistentStore(context, rooms).saveModule(definitions.module, answer(containers))
        assertEquals("My Files", containers.single().allContainers["myfiles"]!!.title)

        val options = FilesOptionDataPersistentStore(rooms)
        options.buildOptionSection(definitions.optionSection, answer(mutableListOf()))
        val read = mutableListOf<OptionSectionModel>()
        options.loadOptionSection(answer(read), context)
        assertTrue(read.single().optionsHeaderSection?.photosOptions != null)
    }

    @Test
    fun aRenameInASharedListPatchesItsItem() = runBlocking {
        val item = ItemModel(id = "obj-1", text = "old.txt")
        val factory = recording<FileUploaderUseCaseFactory>(calls) { if (it == "getItemModelFromObjectKey") item else null }
        val info = JSONObject().put(AppConstants.OPERATION_TYPE_KEY, AppConstants.FILE_INFO_KEY).put(AppConstants.OBJECT_KEY, "obj-1")
            .put(AppConstants.ADDITIONAL_INFO_KEY, JSONObject().put("fileName", "new.txt"))

        SharedFilesSortTask(dispatcher, info, recording<ShareRepository>(calls), factory, AppConstants.SHARE_WITH_ME_KEY).start()

        val update = actions.filterIsInstance<UpdateItemModelsForComponentData>().single()
        assertEquals(AppConstants.SHARE_WITH_ME_KEY, update.containerID)
        assertEquals(setOf("obj-1"), update.updatedItems)
        assertEquals("new.txt", update.items.single().text)
    }
}
