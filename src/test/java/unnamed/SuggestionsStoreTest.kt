package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.usecases.operations.DeleteFilesFromSuggestionsUseCase
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import java.io.File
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
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import com.galsavik.filesdk.FilesTestKoin

/** The suggestions list in the files store: removing suggested files, resetting the list, the message overlay. */
@RunWith(RobolectricTestRunner::class)
class SuggestionsStoreTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = Store<AppState>(ContainerModelReducer::mainReducer, AppState())
    private val dispatcher = object : ActionDispatcher {
        override fun dispatch(action: Action) = store.dispatch(action)
    }
    private val strings = FilesTestKoin.strings { StringProvider(context, it, "") }

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        startKoin {
            androidContext(context)
            modules(module {
                single<StringRepository> { strings }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                sdkControllers()
            })
        }
        val section = ComponentDataModel("today", items = arrayListOf(ItemModel("a"), ItemModel("b")))
        dispatcher.dispatch(LoadedFilesContainerState("suggestions", ComponentDataListModel(linkedMapOf("today" to section))))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun suggestedIds() =
        store.state.containerDataState["suggestions"]?.dataListModel?.allComponentData?.get("today")?.items?.map { it.id }

    @Test
    fun deletingASuggestionRemovesItFromTheList() {
        runBlocking {
            DeleteFilesFromSuggestionsUseCase(dispatcher, DataRepository, arrayListOf<Any>("a"), dispatcher).start()
        }
        assertEquals(listOf("b"), suggestedIds())
    }

    @Test
    fun leavingSuggestionsDropsTheLoadedList() {
        val view = object : FilesContainerView {
            override fun loadFilesData(key: String, apiKey: String, showOffline: Boolean, isSearch: Boolean, showProgress: Boolean, defaultSort: String) {}
            override suspend fun readFolderData(folderKey: String) {}
            override fun resetFilesContainerData(key: String, clearOrInsert: Boolean) {}
            override fun fetchFilesBySection(key: String, apiKey: String, itemId: String, isFromData: Boolean) {}
            override fun loadIntermediateFiles(key: String, apiKey: String, files: List<com.vallelia.jio.jiosdk.system.JioFile>, isSearch: Boolean) {}
            override fun setSortOption(actionType: com.galsavik.coresdk.subsystems.state.model.ActionTypes, sortKey: String?) {}
            override fun itemsUpdated(jioFileObj: com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject) {}
            override suspend fun readDataModel(key: String): ComponentDataModel? = null
            override fun getEmptyScreenComponentDataModel(folderKey: String?) = ComponentDataModel()
        }
        assertEquals(listOf("a", "b"), suggestedIds())
        runBlocking { FilesResetTask(view, "suggestions", dispatcher, directionActionReset).start() }
        assertNull(suggestedIds())
    }

    @Test
    fun dismissingTheMessageOverlayEmptiesIt() {
        val overlay = Store<OverlayContainerState>(ContainerModelReducer::overlayReducer, OverlayContainerState())
        val overlayDispatcher = object : ActionDispatcher {
            override fun dispatch(action: Action) = overlay.dispatch(action)
        }
        overlayDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", ItemModel("messageOverlay", "Uploading")))
        assertEquals("Uploading", overlay.state.dataState["messageOverlay"]!!.dataModel.items.single().text)

        runBlocking { MessageOverlayStarter(overlayDispatcher).start() }
        assertTrue(overlay.state.dataState["messageOverlay"]!!.dataModel.items.isEmpty())
    }
}
