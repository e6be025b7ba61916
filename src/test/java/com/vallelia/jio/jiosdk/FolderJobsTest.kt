package com.vallelia.jio.jiosdk

import android.os.ResultReceiver
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel.UiState
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.TFHttpManagerImpl
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.ListPrivateFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderHttpManagerImpl
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.GetTeamFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.ListTeamFoldersResponse
import com.vallelia.jio.jiosdk.repository.PrivateFolderRepositoryImpl
import com.vallelia.jio.jiosdk.repository.TeamFolderRepositoryImpl
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.FileListType
import unnamed.ModuleFactoryProvider
import unnamed.PrivateFolderApi
import unnamed.PrivateFolderRepository
import unnamed.StringRepository
import unnamed.TeamFolderApi
import unnamed.TeamFolderService

/** Team folders and the private folder through the sdk's own requests against the cloud service's stand-in. */
@RunWith(RobolectricTestRunner::class)
class FolderJobsTest {

    // The sdk module's team and private folder services, as the app's Koin gives them.
    private val cloud = LocalCloud(extra = listOf(module {
        single<TeamFolderApi> { TFHttpManagerImpl() }
        single<TeamFolderService> { TeamFolderRepositoryImpl() }
        single<PrivateFolderApi> { PrivateFolderHttpManagerImpl() }
        single<PrivateFolderRepository> { PrivateFolderRepositoryImpl() }
        single<StringRepository> { FilesTestKoin.strings() }
    }))
    private val context get() = cloud.context
    private val teams get() = GlobalContext.get().get<TeamFolderService>()
    private val login = "ann@mail.example"

    @After
    fun tearDown() {
        PFSession.clearSessionData()
        PFSession.ppfHash = null
        FileListType.filesInTeamFolder.apply { tfKey = null; folderKey = null }
        cloud.stop()
    }

    /** The files screens' listing of [type] (in the team folder [tfKey]'s folder [folderKey]). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> listed(type: FileListType, tfKey: String? = null, folderKey: String? = null): T {
        type.tfKey = tfKey
        type.folderKey = folderKey
        return runBlocking { PaginatedManager(context).fetchData(type) } as T
    }

    /** The team folder [tfKey]'s top folder's names. */
    private fun namesIn(tfKey: String, root: String) =
        listed<GetTeamFolderMetaDataResponse>(FileListType.filesInTeamFolder, tfKey, root).objects!!.map { it.objectName }

    /** A team folder of the signed-in user's; its tfKey and top folder's key. */
    private fun teamFolder(): Pair<String, String> {
        val tfKey = cloud.server.addTeamFolder("Design", login)
        return tfKey to listed<ListTeamFoldersResponse>(FileListType.teamfolder).objects!!.single { it.tfKey == tfKey }.objectKey!!
    }

    @Test
    fun aMemberSeesTheTeamFolderAndAFolderMadeInIt() {
        cloud.signIn(login)
        val (tfKey, root) = teamFolder()

        val made = runBlocking { teams.createTeamFolder("Specs", root, tfKey) }!!

        assertNull(made.errorResponse)
        assertEquals(listOf("Specs"), namesIn(tfKey, root))
    }

    @Test
    fun aTeamFolderObjectIsRenamedThenTrashed() {
        cloud.signIn(login)
        val (tfKey, root) = teamFolder()
        val specs = runBlocking { teams.createTeamFolder("Specs", root, tfKey) }!!.response!!.objectKey!!

        assertNull(runBlocking { teams.renameTeamFolder(tfKey, root, specs, "Plans") }!!.errorResponse)
        assertEquals(listOf("Plans"), namesIn(tfKey, root))
        assertEquals(listOf(specs), runBlocking { teams.deleteTeamFolderObjects(tfKey, arrayListOf(root to specs)) }!!.objects.map { it.objectKey })
        assertEquals(emptyList<String>(), namesIn(tfKey, root))
    }

    @Test
    fun aFileIsCopiedIntoATeamFolderAndFromItIntoMyFiles() {
        val myRoot = cloud.signIn(login).region!!
        val (tfKey, root) = teamFolder()
        val key = cloud.upload("a.jpg", byteArrayOf(7), myRoot).first!!.getString("objectKey")

        val inTeam = runBlocking { teams.copy(FileListType.teamfolderCopy, arrayListOf(key),
            hashMapOf("kCopyType" to "repoTotf", "desttfKey" to tfKey, "destinationObjectKey" to root)) } as CopyTeamFolderResponse
        val back = runBlocking { teams.copy(FileListType.teamfolderCopy, arrayListOf(inTeam.objects.single().objectKey!!),
            hashMapOf("kCopyType" to "tfToRepo", "srctfKey" to tfKey, "destinationObjectKey" to myRoot)) } as CopyTeamFolderResponse

        assertEquals(listOf("a.jpg"), namesIn(tfKey, root))
        val copy = CallRequestHelper.executeForJson(CallRequest("JIO_SDK_MODULE", "get_metadata_for_object_key_service",
            DataSourceType.NETWORK, hashMapOf("objectKey" to back.objects.single().objectKey!!)), "")!!
        assertEquals(listOf("a.jpg", myRoot, "1"), listOf(copy.getString("objectName"), copy.getString("parentObjectKey"), copy.getString("sizeInBytes")))
    }

    @Test
    fun aMemberWhoLeavesNoLongerHasTheTeamFolder() {
        cloud.signIn(login)
        val (tfKey, root) = teamFolder()

        assertTrue(runBlocking { teams.leaveTeamFolder(root, tfKey) }!!.isSuccess)

        assertEquals(0, listed<ListTeamFoldersResponse>(FileListType.teamfolder).objects!!.size)
    }

    /** The private folder's screens' view model, with the states it posts. */
    private class Screen(val model: PrivateFolderViewModel = PrivateFolderViewModel(GlobalContext.get().get())) {
        val states = ArrayList<UiState>().also { states -> model.privateFolderStates.observeForever { states.add(it) } }

        /** The state the view model posts after [action]. */
        @Suppress("UNCHECKED_CAST")
        fun <T : UiState> posted(action: PrivateFolderViewModel.() -> Unit): T {
            val before = states.size
            model.action()
            until { states.size > before }
            return states[before] as T
        }
    }

    /** Sets the private folder up as its set-up screens do: the one-time password sent, read and given back with [password]. */
    private fun setUp(screen: Screen, password: String): Boolean {
        val sent = screen.posted<UiState.SendOtpResult> { handleSendOtp(context) }.result
        val otp = cloud.server.sentPrivateFolderOtp(login)
        return screen.posted<UiState.PfActionResult> { enablePrivateFolder(context, sent.requestId, otp, enteredPassword = password) }.result.status
    }

    @Test
    fun thePrivateFolderIsSetUpWithTheSentOneTimePasswordAndOpensWithItsPassword() {
        cloud.signIn(login)
        val screen = Screen()

        assertTrue(setUp(screen, "1234"))
        PFSession.clearSessionData()

        assertFalse(screen.posted<UiState.ValidatePasswordResult> { validatePassword(context, "4321") }.result.status)
        assertTrue(screen.posted<UiState.ValidatePasswordResult> { validatePassword(context, "1234") }.result.status)
    }

    @Test
    fun aFileMovedIntoThePrivateFolderIsListedThere() {
        val root = cloud.signIn(login).region!!
        assertTrue(setUp(Screen(), "1234"))
        val controller = JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
        val key = cloud.upload("a.jpg", byteArrayOf(7), root).first!!.getString("objectKey")
        controller.startSync(null, false, ResultReceiver(null))
        until { controller.getFileById(key) != null }

        val moved = runBlocking { GlobalContext.get().get<PrivateFolderRepository>().moveFilesToFolder(arrayListOf(controller.getFileById(key)!!), PFSession.pfKey!!) }!!

        assertNull(moved.errorResponse)
        assertEquals(listOf("a.jpg"), listed<ListPrivateFolderMetaDataResponse>(FileListType.privatefolder).objects!!.map { it.objectName })
    }
}
