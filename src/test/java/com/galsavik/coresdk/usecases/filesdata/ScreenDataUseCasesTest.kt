package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.system.JioFile
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import unnamed.FileUploader
import unnamed.FilesContainerView
import unnamed.LoadedAudioIntermediateFilesContainerData
import unnamed.LoadedFilesContainerData
import unnamed.LoadedFilesContainerState
import unnamed.LoadedRecentFilesItemModel
import unnamed.RepositoryApi
import unnamed.ShareRepository
import unnamed.recordingActions

/** The data screens FilesDependencyContainer loads: upload options, the audio player's list, recent files. */
@RunWith(RobolectricTestRunner::class)
class ScreenDataUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val actions = mutableListOf<Action>()
    private val overlay = mutableListOf<Action>()
    private val calls = mutableListOf<String>()
    private inline fun <reified T> recording(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls.add("${method.name}(${args.orEmpty().joinToString()})")
            answer(method.name, args ?: arrayOf())
        } as T

    private fun uploadOptions(loadData: Boolean, info: HashMap<String, Any>) = runBlocking {
        LoadOptionsScreenDataUseCase(recordingActions(actions), recording(), "fileUploadOptions", Store(ContainerModelReducer::mainReducer, AppState()),
            recording<FilesContainerView>(), recording<ShareRepository>(), recording<FileUploader>(), loadData, info, context).start()
    }

    @Test
    fun uploadOptionsOfferEverySourceForTheFolderTheyWereOpenedIn() {
        uploadOptions(true, hashMapOf("kUploadFolder" to "folder-7", "kFilterKey" to "allfiles", "shareKey" to "share-1"))

        val data = (actions.single() as LoadedFilesContainerState).dataListModel.allComponentData
        assertEquals(setOf("uploadOptionsPrimary", "recentGallery"), data.keys)
        val options = data["uploadOptionsPrimary"]!!.items
        assertEquals(listOf(ActionTypes.uploadFromGallery, ActionTypes.uploadFromCamera, ActionTypes.uploadFromCameraVideo,
            ActionTypes.uploadFromDevice, ActionTypes.scanYourDocument, ActionTypes.uploadCreateFolder).map { it.rawValue },
            options.map { it.actionItems!!.selectionItem })
        assertTrue(options.all { it.itemAdditionalInformation == hashMapOf("kUploadFolder" to "folder-7", "kFilterKey" to "allfiles", "shareKey" to "share-1") })

        actions.clear()
        uploadOptions(false, hashMapOf("kUploadFolder" to "folder-7", "kFilterKey" to "allfiles"))
        assertTrue(actions.isEmpty())
    }

    private fun recent(id: String, mime: String, folder: Boolean) =
        ItemModel(id = id, itemAdditionalInformation = hashMapOf("mimeType" to mime, "isFolder" to folder.toString()))

    @Test
    fun aSongOpenedFromRecentFilesPlaysAlongTheOtherRecentSongsOnly() {
        val state = AppState().apply {
            dataState["recentfilesResults"] = ComponentDataModelState(ComponentDataModel(id = "recentfilesResults",
                items = arrayListOf(recent("song-1", "audio", false), recent("photo-1", "image", false),
                    recent("music-folder", "audio", true), recent("song-2", "audio", false))))
        }

        runBlocking {
            LoadIntermediateFilesContainerDataUseCase(AppConstants.AUDIO_INTERMEDIATE_SCREEN, AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                "song-2", "recentfiles", "recentfiles", recordingActions(actions), recordingActions(overlay),
                Store(ContainerModelReducer::mainReducer, state)).start()
        }

        val playlist = overlay.single() as LoadedAudioIntermediateFilesContainerData
        assertEquals(listOf("song-1", "song-2"), playlist.items.map { it.id })
        assertEquals("song-2", playlist.itemID)
        assertEquals(LoadedFilesContainerData(AppConstants.AUDIO_INTERMEDIATE_SCREEN, AppConstants.AUDIO_INTERMEDIATE_SCREEN,
            "song-2", "recentfiles", "recentfiles", false), actions.single())
    }

    @Test
    fun openedFilesJoinRecentFilesExceptUnknownCompressedAndCloudTypeTwoOnes() {
        val files = mapOf(
            "doc-1" to JioFile("doc-1"),
            "zip-1" to JioFile("zip-1").apply { isCompressed = true },
            "cloud-1" to JioFile("cloud-1").apply { brateRiaFileType = 2 })
        val repository = recording<RepositoryApi> { name, args ->
            when (name) {
                "getJioFileFromObjectKey" -> files[args[0]]
                "fetchRecentFiles" -> arrayListOf(JioFile("doc-1").apply { fileName = "notes.txt" })
                "getMContext" -> context
                else -> null
            }
        }

        runBlocking { UpdateRecentFilesUseCase(repository, context, arrayListOf("doc-1", "zip-1", "gone-1", "cloud-1"), recordingActions(actions)).start() }
        assertEquals("insertDataRecentFiles([doc-1])", calls.last())
        assertTrue(actions.isEmpty())

        runBlocking { UpdateRecentFilesUseCase(repository, context, arrayListOf(), recordingActions(actions)).start() }
        val loaded = actions.single() as LoadedRecentFilesItemModel
        assertEquals("recentfiles", loaded.id)
        assertEquals(listOf("doc-1"), loaded.ItemModels.map { it.id })
    }
}
