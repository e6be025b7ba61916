package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CreateTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.DeleteTeamFolderObjectResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.LeaveTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.RenameTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.UserRight
import com.vallelia.jio.jiosdk.repository.DataRepository
import java.lang.reflect.Proxy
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
import unnamed.ContentUseCaseFactory
import unnamed.FileListType
import unnamed.FilesContainerDelegateProvider
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.SdkModule
import unnamed.TeamFolderService
import unnamed.UpdateItemModelsForComponentData
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** Team folders: leaving one. */
@RunWith(RobolectricTestRunner::class)
class TeamFolderUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val json = """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"leave_team_folder_success","languages":{"en":"You left %s"}}]}}]}"""
    private val strings by lazy { StringProvider(context, SdkModule.CORE_SDK_MODULE.moduleName, json) }
    private val sent = mutableListOf<Action>()
    private val dispatcher = recordingActions(sent)
    private val calls = mutableListOf<String>()
    private val teamFolders = object : TeamFolderService {
        override suspend fun createTeamFolder(folderName: String, parentKey: String, tfKey: String) =
            CreateTeamFolderResponse(TeamFolderFileObject(parentObjectKey = parentKey, objectKey = "tf-new",
                objectType = "FR", objectName = folderName, tfKey = tfKey, userRight = UserRight(canEdit = true)))
        override suspend fun leaveTeamFolder(objectKey: String, tfKey: String): LeaveTeamFolderResponse {
            calls.add("leave $objectKey $tfKey")
            return LeaveTeamFolderResponse(isSuccess = true)
        }
        override suspend fun renameTeamFolder(tfKey: String, parentObjectKey: String, objectKey: String?, objectName: String?): RenameTeamFolderResponse? = null
        override suspend fun copy(paginatedContentType: FileListType, objectIDs: ArrayList<Any>, metadata: HashMap<String, String>): Any? = null
        override suspend fun deleteTeamFolderObjects(tfKey: String, objects: ArrayList<Pair<String, String>>): DeleteTeamFolderObjectResponse? = null
    }

    /** An interface whose calls are only recorded by name (the screens' side is not under test). */
    private inline fun <reified T> recorder(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls.add(method.name)
            answers.toMap()[method.name]
        } as T

    @Before
    fun setUp() {
        FilesTestKoin.startSdk(module {
            single<TeamFolderService> { teamFolders }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun leavingATeamFolderRemovesItFromTheListAndSyncs() {
        val meta = mapOf(AdditionalInfo.objectKey to "tf-9", AdditionalInfo.tfKey to "key-9",
            AdditionalInfo.objectName to "Team docs")
        val screens = recorder<FilesContainerDelegateProvider>("getCurrentTeamFolderObjectKey" to "tf-inner")
        runBlocking {
            LeaveTeamFolderUseCase(DataRepository, dispatcher, strings, meta, dispatcher, null, screens,
                recorder<ContentUseCaseFactory>()).start()
        }

        assertEquals("leave tf-9 key-9", calls.first())
        val overlay = (sent[0] as LoadedItemModelForOverlayComponent).dataModel
        assertEquals("You left Team docs", overlay.text)
        assertEquals(OverlayMessageType.leaveTeamFolder.rawValue, overlay.itemAdditionalInformation!!["OVERLAY_MSG_TYPE"])
        val removed = sent[1] as UpdateItemModelsForComponentData
        assertEquals("teamfolder", removed.containerID)
        assertEquals(setOf("tf-9"), removed.deletedItems)
        assertTrue("performTeamFolderSync" in calls)
    }
}
