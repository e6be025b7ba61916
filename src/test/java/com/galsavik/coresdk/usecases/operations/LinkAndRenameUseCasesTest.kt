package com.galsavik.coresdk.usecases.operations

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.google.gson.Gson
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.RenamePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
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
import unnamed.RemoteConfigSource
import unnamed.ShareOperations
import unnamed.StringRepository
import unnamed.TeamFolderService
import unnamed.FilesContainerView
import unnamed.JioFileLookup
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.PrivateFolderRepository
import unnamed.RepositoryApi
import unnamed.ShareRepository
import unnamed.SortOrder
import unnamed.UpdateItemModelsForComponentData
import unnamed.recording
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** Copying a file's link and renaming private-folder and team-folder files. */
@RunWith(RobolectricTestRunner::class)
class LinkAndRenameUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings by lazy { StringProvider(context, "coreSDK", """{"list":[]}""") }
    private val calls = mutableListOf<String>()
    private val actions = mutableListOf<Action>()
    private val overlay = mutableListOf<Action>()

    private val repository = recording<RepositoryApi>(calls) { if (it == "isNetworkConnected") true else null }
    private val privateFolderApi = recording<PrivateFolderRepository>(calls) {
        Gson().fromJson("""{"objects":[{"object":{"objectKey":"file-1","objectName":"b.jpg"}}]}""",
            RenamePrivateFolderObjectResponse::class.java)
    }

    private val teamFolders = recording<TeamFolderService>(calls) { if (it == "renameTeamFolder") RenameTeamFolderResponse() else null }
    private val stringModules = FilesTestKoin.strings { strings }

    @Before
    fun setUp() {
        FilesTestKoin.startSdk(module {
            single<PrivateFolderRepository> { privateFolderApi }
            single<TeamFolderService> { teamFolders }
            single<ShareOperations> { recording<ShareOperations>(calls) }
            single<StringRepository> { stringModules }
            single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
        })
    }

    @After
    fun tearDown() {
        PaginatedRepository.paginateDataStore = null
        stopKoin()
    }

    @Test
    fun anExistingLinkIsCopiedAndTheBannerShowsTheInfoIcon() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val actionStore = ActionStore(recordingActions(actions), recordingActions(actions), repository, recording<FilesContainerView>(calls), strings,
            recordingActions(overlay))

        runBlocking {
            CopyToClipboard(recordingActions(actions), recordingActions(overlay), actionStore, repository, strings, "https://127.0.0.1/s/abc",
                clipboard, "file-1", null, null, "public").start()
        }

        assertEquals("https://127.0.0.1/s/abc", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        val banner = (overlay.single() as LoadedItemModelForOverlayComponent).dataModel
        assertEquals(ItemKind.messageOverlayBanner, banner.kind)
        assertEquals("true", banner.itemAdditionalInformation?.get(AppConstants.SHOW_INFO_ICON_KEY))
        assertTrue(calls.none { it.startsWith("getShareUrlLink") })
    }

    @Test
    fun aRenamedPrivateFolderFileTakesTheServersNameInItsFolder() {
        PaginatedRepository.paginateDataStore = object : JioFileLookup {
            override fun getJioFileFromObjectKey(objectKey: String) = JioFile(objectKey).apply { filePath = "a.jpg" }
            override fun isPrivateFolderObject(objectKey: String) = true
        }

        runBlocking {
            RenamePrivateFolderObjectUseCase(repository, "file-1", "b.jpg", "folder-3", recordingActions(actions), recordingActions(actions),
                strings, recordingActions(overlay), recording<ShareRepository>(calls), null, "").start()
        }

        assertTrue(calls.contains("renamePrivateFolderObjects(folder-3, file-1, b.jpg)"))
        val update = actions.single() as UpdateItemModelsForComponentData
        assertEquals("folder-3", update.containerID)
        assertEquals(setOf("file-1"), update.updatedItems)
        assertEquals(SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD, update.sortType)
        assertTrue(overlay.isEmpty())
    }

    @Test
    fun aTeamFolderRenameIsSentWithItsFolderAndShownInTheList() {
        val file = JioFile("file-1").apply { parentKey = "tf-folder"; filePath = "a.jpg" }
        val lookup = object : JioFileLookup {
            override fun getJioFileFromObjectKey(objectKey: String) = file
            override fun isPrivateFolderObject(objectKey: String) = false
        }
        val item = ItemModel(id = "file-1", text = "a.jpg", itemAdditionalInformation =
            hashMapOf("kParentFolderKey" to "tf-folder", "kSortType" to SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD.name))

        runBlocking {
            RenameFileOnlineUseCase(DataRepository, "file-1", "b.jpg", recordingActions(actions), recordingActions(actions), item, lookup,
                "tf-1", "", false).start()
        }

        assertTrue(calls.contains("renameTeamFolder(tf-1, tf-folder, file-1, b.jpg)"))
        assertEquals("b.jpg", file.filePath)
        val update = actions.single() as UpdateItemModelsForComponentData
        assertEquals("tf-folder", update.containerID)
        assertEquals(listOf("b.jpg"), update.items.map { it.text })
        assertTrue(item.itemAdditionalInformation!!.containsKey(AdditionalInfo.lastUpdatedDate))
    }
}
