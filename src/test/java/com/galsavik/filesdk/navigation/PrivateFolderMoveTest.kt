package com.galsavik.filesdk.navigation

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.activity.ComponentActivity
import com.galsavik.filesdk.container
import com.galsavik.filesdk.fragments.MoveOnlineFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.MovePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchStore
import unnamed.RemoteConfigSource

/** The option sheet's private-folder moves, as it sends them into the files container's ActionHandler. */
@RunWith(RobolectricTestRunner::class)
class PrivateFolderMoveTest {

    private val ui get() = FilesContainer.uiDependencyContainer
    private val moves: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The private folder server: records each move and answers that the files were moved. */
    private val privateFolder = object : PrivateFolderRepository by FilesTestKoin.idle<PrivateFolderRepository>() {
        override suspend fun moveFilesToFolder(jioFiles: ArrayList<JioFile>, parentFolderKey: String): MovePrivateFolderObjectResponse? {
            moves.add("${jioFiles.map { it.fileKey }} $parentFolderKey")
            return MovePrivateFolderObjectResponse(JsonParser.parseString(
                """{"objects":[{"object":{"objectKey":"${jioFiles[0].fileKey}","objectName":"diary.txt"}}]}""").asJsonObject)
        }
    }

    @Before
    fun setUp() {
        FilesTestKoin.start(module {
            single<PrivateFolderRepository> { privateFolder }
            // What a finished move asks after the server call: the recent searches it clears, the sync's log switch.
            single<RecentSearchStore> { FilesTestKoin.idle() }
            single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
        })
        // An open private folder session.
        PFSession.pfKey = "pf-root"
        PFSession.timeStamp = System.currentTimeMillis()
    }

    @After
    fun tearDown() {
        PFSession.clearSessionData()
        JioUtils.jioUser = null
        FilesTestKoin.stop()
    }

    /** A file of the private folder's listing, as the private folder screen loaded it. */
    private fun listed(id: String): ItemModel {
        val item = ItemModel(id = id, text = "diary.txt", relationShipId = "privatefolder.privatefolder.Files",
            itemAdditionalInformation = hashMapOf("kParentFolderKey" to "pf-root", AdditionalInfo.isPrivateFolderObject to "true"))
        FilesContainer.dependencyContainer.reduxStore.state.pagncontainerDataState["privatefolder"] =
            ComponentDataListModelState(ComponentDataListModel().apply {
                allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(item))
            }, false)
        return item
    }

    @Test
    fun moveToPrivateFolderAsksAndContinueMovesTheFileIntoIt() {
        store(row("f1", "notes.txt"))
        val (_, files) = container()
        val file = ItemModel(id = "f1")

        ui.actionHandler.processAction(ActionTypes.moveToPrivateFolder, file, ui.metaDataFromItemModel(file), null)
        until { (files.childFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment)?.isResumed == true }
        val dialog = files.childFragmentManager.findFragmentByTag("dialog") as UIAlertFragment
        assertEquals(listOf<String>(), moves)
        // "Don't show this again", then Continue.
        dialog.dont_show_chkbox.performClick()
        dialog.top_button.performClick()

        until { moves.isNotEmpty() }
        assertEquals(listOf("[f1] pf-root"), moves)
        assertFalse(PFSession.showMoveToPrivateFolderDialog)
    }

    @Test
    fun moveOutOfThePrivateFolderMovesTheFileToTheCloudRoot() {
        JioUtils.jioUser = JioUser().apply { region = "root-1" }
        val file = listed("pf-1")

        ui.actionHandler.processAction(ActionTypes.moveOutFromPrivateFolder, file, ui.metaDataFromItemModel(file), null)

        until { moves.isNotEmpty() }
        assertEquals(listOf("[pf-1] root-1"), moves)
    }

    @Test
    fun moveWithinThePrivateFolderOpensItsMoveScreenForTheFile() {
        val (activity, _) = container()
        val file = listed("pf-1")

        ui.actionHandler.processAction(ActionTypes.moveWithinPf, file, ui.metaDataFromItemModel(file), null)
        until { shadowOf(activity).peekNextStartedActivity() != null }

        val screen = Robolectric.buildActivity(ComponentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        until { screen.getTopFragment() is MoveOnlineFragment }
        assertEquals(listOf("pf-1"), (screen.getTopFragment() as MoveOnlineFragment).objectIds)
    }
}
