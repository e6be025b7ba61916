package com.galsavik.filesdk.navigation

import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.routeInto
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.DeletePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.ObjectKey
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DbController
import unnamed.PrivateFolderApi
import unnamed.RecentSearchStore
import unnamed.TeamFolderApi
import unnamed.TeamFolderService

/** Deleting files and leaving a team folder, as the option sheets and their alerts send them into ActionHandler. */
@RunWith(RobolectricTestRunner::class)
class DeleteActionsTest {

    private val calls = mutableListOf<String>()
    private lateinit var activity: FragmentActivity
    private val ui get() = FilesContainer.uiDependencyContainer
    private val files get() = FilesContainer.dependencyContainer

    @Before
    fun setUp() {
        // The private and team folder servers: they record each request and answer that it was done.
        FilesTestKoin.start(module {
            single<PrivateFolderApi> { object : PrivateFolderApi by FilesTestKoin.idle<PrivateFolderApi>() {
                override suspend fun deletePrivateFolderObjects(objects: List<String>) =
                    DeletePrivateFolderObjectResponse(true).also { calls.add("delete $objects") }
            } }
            single<TeamFolderService> { object : TeamFolderService by FilesTestKoin.idle<TeamFolderService>() {
                override suspend fun leaveTeamFolder(objectKey: String, tfKey: String) =
                    LeaveTeamFolderResponse(true).also { calls.add("leave $objectKey $tfKey") }
                override suspend fun deleteTeamFolderObjects(tfKey: String, objects: ArrayList<Pair<String, String>>) =
                    DeleteTeamFolderObjectResponse(ArrayList(objects.map { ObjectKey(it.second) })).also { calls.add("delete $tfKey $objects") }
            } }
            // The team folder list's reload after leaving gets no page.
            single<TeamFolderApi> { FilesTestKoin.idle() }
            // The recent searches a deleted file is cleared from.
            single<RecentSearchStore> { FilesTestKoin.idle() }
        })
        activity = Robolectric.buildActivity(com.galsavik.filesdk.HostActivity::class.java).setup().get()
        // The visible files screen, which shows the dialogs the router hands it.
        routeInto(activity)
    }

    @After
    fun tearDown() = FilesTestKoin.stop()

    private fun alert() = activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment

    /** The ids the paginated list [key] holds, as its store keeps them. */
    private fun listed(key: String) = files.reduxStore.state.pagncontainerDataState[key]!!.dataListModel.allComponentData
        .values.flatMap { it.items }.map { it.id }

    private fun list(key: String, vararg items: ItemModel) {
        files.reduxStore.state.pagncontainerDataState[key] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(*items))
        }, false)
    }

    @Test
    fun deleteInAFolderAsksThenTheRepositoryDeletesTheFile() {
        store("""{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""",
            row("D1", "a.jpg", "F1"), row("D2", "b.jpg", "F1"))
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("F1"))) as FolderFragment
        until { folder.shown().containsAll(listOf("a.jpg", "b.jpg")) }
        val file = files.getItemModelFromObjectKey("D1")!!
        val db = GlobalContext.get().get<DbController>(named("DBService"))
        fun active() = db.getActiveFilesByKeys(arrayListOf("D1", "D2")).map { it.fileKey }

        // The option sheet's Delete for a.jpg, then the alert's Delete.
        ui.actionHandler.processAction(ActionTypes.delete, file, ui.metaDataFromItemModel(file), folder)
        until { alert()?.isResumed == true }
        assertEquals(listOf("D1", "D2"), active())
        alert()!!.bottom_button.performClick()

        // The repository marks it deleted for the next sync; the list follows the server's delta sync.
        until { active() == listOf("D2") }
    }
    @Test
    fun deleteConfirmedInThePrivateFolderGoesToItsServerAndFromItsList() {
        fun pf(key: String) = PaginatedFilesDataStore.getItemModel(PrivateFolderObject(parentObjectKey = "pf-root",
            objectKey = key, objectType = "FE", objectName = "$key.jpg"), "Files", "privatefolder", "privatefolder")
        list("privatefolder", pf("P1"), pf("P2"))

        // The delete alert's Delete, with the files the alert was asked for.
        ui.actionHandler.processAction(ActionTypes.onDeleteValidated, null, hashMapOf("kDeletedFiles" to arrayListOf("P1")), null)

        until { listed("privatefolder") == listOf("P2") }
        assertEquals(listOf("delete [P1]"), calls)
    }

    @Test
    fun deleteConfirmedInATeamFolderGoesToItsServerAndFromTheFoldersList() {
        fun obj(key: String) = PaginatedFilesDataStore.getItemModel(TeamFolderFileObject(parentObjectKey = "TF-A", objectKey = key,
            objectType = "FE", objectName = "$key.jpg", tfKey = "TF1"), "Files", "teamfolder", "TF-A")
        list("TF-A", obj("E1"), obj("E2"))

        ui.actionHandler.processAction(ActionTypes.onDeleteValidated, null, hashMapOf("kDeletedFiles" to arrayListOf("E1")), null)

        // The folder's list is the paginated one its screen shows.
        until { listed("TF-A") == listOf("E2") }
        assertEquals(listOf("delete TF1 [(TF-A, E1)]"), calls)
    }

    @Test
    fun leavingATeamFolderTellsItsServerAndTakesItFromTheList() {
        fun tf(key: String) = PaginatedFilesDataStore.getItemModel(TeamFolderObject(objectKey = key, tfKey = "TF-$key",
            tfName = key), "Folders", "teamfolder", "teamfolder")
        list("teamfolder", tf("T1"), tf("T2"))

        // The option sheet's Leave for T1 asks first; the alert's Leave (LeaveTeamFolderCallback) sends its keys.
        val folder = files.getItemModelFromObjectKey("T1")!!
        ui.actionHandler.processAction(ActionTypes.leaveTeamFolder, folder, ui.metaDataFromItemModel(folder), null)
        until { alert()?.isResumed == true }
        assertEquals(listOf<String>(), calls)
        alert()!!.top_button.performClick()

        // The list's reload goes to the team folder server PaginatedRepository (an object) got from the first
        // test that used it, so only T1's leaving is checked here.
        until { calls.isNotEmpty() && "T1" !in listed("teamfolder") }
        assertEquals(listOf("leave T1 TF-T1"), calls)
    }
}
