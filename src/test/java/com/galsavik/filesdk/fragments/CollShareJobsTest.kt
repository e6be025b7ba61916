package com.galsavik.filesdk.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coreuisdk.fragment.BaseTabContainerFragment
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.native_share.CreateLinkViewModel
import com.galsavik.filesdk.native_share.ManageShareViewModel
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.tapInList
import com.galsavik.filesdk.texts
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.startedFrom
import com.meldalia.cloud.tej.client.app.tapDrawerItem
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.fromItsSheet
import com.meldalia.cloud.tej.client.frag.onServerList
import com.meldalia.cloud.tej.client.frag.online
import com.meldalia.cloud.tej.client.frag.picked
import com.meldalia.cloud.tej.client.frag.tapRow
import com.meldalia.cloud.tej.client.frag.tapUploadRow
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteObjectsResponse
import com.vallelia.jio.jiosdk.network.implementations.ShareHTTPManager
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import jio.cloud.drive.R
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.ModuleFactoryProvider
import unnamed.ResourceIds
import unnamed.ResultCallback
import unnamed.ShareService
import unnamed.ShareOperationsRepository
import unnamed.StringRepository
import unnamed.ViewIds

/** Collaborative shares between two accounts of the cloud service's stand-in: the share screen, its view model and the listings. */
@RunWith(RobolectricTestRunner::class)
class CollShareJobsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    // Not made where the app itself started with its own stand-in (CloudSignedInApp).
    private val cloud by lazy { LocalCloud(extra = listOf(module { single<StringRepository> { FilesTestKoin.strings() } })) }
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        FileListType.sharedFilesInFolder.apply { shareKey = null; folderKey = null }
        opened.forEach { it.pause().stop().destroy() }
        if (context is CloudSignedInApp) CloudSignedInApp.close() else cloud.stop()
    }

    /** The files screens' listing of [type] (the share [shareKey]'s folder [folderKey]). */
    private fun listed(type: FileListType, shareKey: String? = null, folderKey: String? = null): List<String> {
        type.shareKey = shareKey
        type.folderKey = folderKey
        return (runBlocking { PaginatedManager(context).fetchData(type) } as PaginatedAPIResponse).objects.map { it.objectName!! }
    }

    /** A folder [name] made in [parent] as the new-folder screen does; its key. */
    private fun folder(parent: String, name: String): String {
        val folder = ArrayList<JioFile?>()
        JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())).createFolder(parent, name, object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) { folder.add(result) }
            override fun onFault(message: String?) { folder.add(null) }
        })
        until { folder.isNotEmpty() }
        return folder[0]!!.fileKey!!
    }

    /** Shares the folder [key] with [to] as [role] as the share screen does; the share's key. */
    private fun share(model: ManageShareViewModel, key: String, role: String, to: String = "bo@mail.example") = runBlocking { model.createCollShare(context,
        "FR", "R", "R", role, key, arrayListOf(ShareRecipientsRequest(to, role, operation = "A")), "") }!!.shareKey!!

    @Test
    fun aFileSharedFromTheShareScreenIsInTheRecipientsSharedWithMe() {
        val root = cloud.signIn("ann@mail.example").region!!
        val key = cloud.upload("a.jpg", byteArrayOf(7), root).first!!.getString("objectKey")
        val bundle = Bundle().apply { putString("actionName", "manageShare"); putString("kItemID", key); putString("mimeType", "image") }
        val controller = Robolectric.buildActivity(ManageShareActivity::class.java,
            Intent(context, ManageShareActivity::class.java).putExtra("BUNDLE", bundle)).setup()
        val activity = controller.get()

        activity.findViewById<EditText>(ViewIds.ed_user_name).apply { setText("bo@mail.example"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        tap(activity.findViewById<Button>(ViewIds.done_button))
        until { activity.isFinishing }
        controller.destroy()
        assertEquals(listOf("a.jpg"), listed(FileListType.shareByMe))

        cloud.signIn("bo@mail.example")
        assertEquals(listOf("a.jpg"), listed(FileListType.shareWithMe))
        assertEquals(emptyList<String>(), listed(FileListType.shareWithMeCopy))
    }

    @Test
    fun aFoldersMembersAreListedAndARemovedOneNoLongerSeesIt() {
        val root = cloud.signIn("ann@mail.example").region!!
        val trip = folder(root, "Trip")
        cloud.upload("a.jpg", byteArrayOf(7), trip)
        val model = ManageShareViewModel()
        val shareKey = share(model, trip, "V")

        val members = runBlocking { model.getCollShare(context, shareKey, "", trip) }!!.shareRecipients!!.map { it!!.recipientId to it.recipientRole }
        assertEquals(listOf("ann@mail.example" to "O", "bo@mail.example" to "V"), members)

        cloud.signIn("bo@mail.example")
        assertEquals(listOf("Trip"), listed(FileListType.shareWithMeCopy))
        assertEquals(listOf("a.jpg"), listed(FileListType.sharedFilesInFolder, shareKey, trip))
        // A viewer's upload into it is refused.
        assertEquals(403, (cloud.upload("b.jpg", byteArrayOf(8), trip, shareKey).second as JioTejException).statusCode)

        cloud.signIn("ann@mail.example")
        assertTrue(runBlocking { model.updateCollShare(context, "FR", shareKey, trip, "", "R",
            arrayListOf(ShareRecipientsRequest("bo@mail.example", "R", operation = "R")), "V", "") }!!.errorResponse == null)
        cloud.signIn("bo@mail.example")
        assertEquals(emptyList<String>(), listed(FileListType.shareWithMeCopy))
    }

    @Test
    @Config(application = CloudSignedInApp::class)
    fun theSharesPeopleScreenShowsAMemberItsOwnerByLoginIdWhenTheOwnerHasNoName() {
        val trip = folder(LocalCloud.signIn(context, "bo@mail.example", "secret").region!!, "Trip")
        val shareKey = share(ManageShareViewModel(), trip, "V", "ann@mail.example")
        JioUtils.jioUser = LocalCloud.signIn(context, "ann@mail.example", "secret")
        val bundle = Bundle().apply { putString("actionName", "manageShare"); putString("kItemID", trip); putString("shareKey", shareKey) }
        val screen = Robolectric.buildActivity(ManageShareActivity::class.java,
            Intent(context, ManageShareActivity::class.java).putExtra("BUNDLE", bundle)).setup().also { opened += it }
        val form = screen.get().supportFragmentManager.fragments.filterIsInstance<ManageShareFragment>().single()

        until { form.owner_name.text.isNotEmpty() }
        assertEquals("Owned by bo@mail.example" to true, form.owner_name.text.toString() to form.owner_name.isShown)
    }

    @Test
    fun anEditorRenamesTrashesAndCopiesInASharedFolder() {
        val trip = folder(cloud.signIn("ann@mail.example").region!!, "Trip")
        val a = cloud.upload("a.jpg", byteArrayOf(7), trip).first!!.getString("objectKey")
        val shareKey = share(ManageShareViewModel(), trip, "E")
        val root = cloud.signIn("bo@mail.example").region!!
        val b = cloud.upload("b.jpg", byteArrayOf(8), root).first!!.getString("objectKey")
        val share = ShareOperationsRepository(context)
        fun copy(key: String, type: String, dest: String) = runBlocking { share.perfromOperation("", arrayListOf(key), FileEntry.FileOperation.OPERATION_COPY,
            hashMapOf("kCopyType" to type, "shareKey" to shareKey, "destinationObjectKey" to dest)) }

        assertNull(runBlocking { share.renameShareFile(shareKey, trip, a, "c.jpg", null) }!!.errorResponse)
        assertEquals("Plans", runBlocking { share.createFolder("Plans", shareKey, trip) }!!.objectName)
        val into = copy(b, "repoToShare", trip) as CopyStatusResponse
        assertEquals(listOf("C", 1L), listOf(into.status, into.processObjectCount))
        assertEquals(listOf("b.jpg", "Plans", "c.jpg"), listed(FileListType.sharedFilesInFolder, shareKey, trip))
        val trashed = runBlocking { share.perfromOperation("", arrayListOf(hashMapOf("shareKey" to shareKey, "parentObjectKey" to trip, "objectKey" to a)),
            FileEntry.FileOperation.OPERATION_DELETE, hashMapOf()) } as DeleteObjectsResponse
        assertEquals(listOf(a), trashed.objects!!.map { it.objectKey })
        assertEquals(listOf("b.jpg", "Plans"), listed(FileListType.sharedFilesInFolder, shareKey, trip))
        assertEquals(1L, (copy(into.objects!!.single().newObjectKey!!, "shareToRepo", root) as CopyStatusResponse).processObjectCount)
        // Within one's own files.
        assertEquals(listOf("b.jpg"), (copy(b, "repoToRepo", root) as PaginatedAPIResponse).objects.map { it.objectName })
    }

    @Test
    fun aCopyIntoASharedFolderWhoseStatusRequestIsRefusedReturnsTheRefusal() {
        val trip = folder(cloud.signIn("ann@mail.example").region!!, "Trip")
        val shareKey = share(ManageShareViewModel(), trip, "E")
        val b = cloud.upload("b.jpg", byteArrayOf(8), cloud.signIn("bo@mail.example").region!!).first!!.getString("objectKey")
        val share = ShareOperationsRepository(context)
        // The service refuses the copy's status request (here: asked of a share it does not know).
        val service = share.shareManager
        share.shareManager = object : ShareService by service {
            override suspend fun getCopyStatus(shareKey: String, requestId: String) = service.getCopyStatus("gone", requestId)
        }

        val answer = runBlocking { withTimeout(20_000) { share.perfromOperation("", arrayListOf(b), FileEntry.FileOperation.OPERATION_COPY,
            hashMapOf("kCopyType" to "repoToShare", "shareKey" to shareKey, "destinationObjectKey" to trip)) } } as CopyStatusResponse
        assertEquals(404, answer.errorResponse!!.statusCode)
    }

    @Test
    @Config(application = CloudSignedInApp::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFilePickedFromTheUploadButtonOfAFolderSharedForEditingIsInTheSharersFolder() {
        // bo shares his Festival Plans with the phone's user, ann, who may edit it.
        val plans = folder(LocalCloud.signIn(context, "bo@mail.example", "secret").region!!, "Festival Plans")
        LocalCloud.upload(context, "guest-list.txt", byteArrayOf(1), plans)
        val shareKey = share(ManageShareViewModel(), plans, "E", "ann@mail.example")
        JioUtils.jioUser = LocalCloud.signIn(context, "ann@mail.example", "secret")

        // The drawer's Shared files, its Shared with me tab, and the folder's row there.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        tapDrawerItem(main.get(), R.id.my_shared_files)
        val screen = startedFrom(main, opened).get()
        until { screen.fragment.getTopFragment() is BaseTabContainerFragment }
        val tabs = screen.fragment.getTopFragment() as BaseTabContainerFragment
        assertEquals("Shared with me", tabs.tabLayout.getTabAt(1)!!.text)
        tap(tabs.tabLayout.getTabAt(1)!!.view)
        // The pager slides to its page as a phone draws the slide's frames.
        val decor = screen.window.decorView
        until { decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))); tabs.viewpager.scrollX == tabs.viewpager.width }
        val withMe = { tabs.childFragmentManager.fragments.filterIsInstance<SharedFragment>().single { it.key == FileListType.shareWithMe.rawValue } }
        until { "Festival Plans" in withMe().shown() }
        tapRow(withMe(), "Festival Plans")
        until { withMe().getFolderKeys() == (plans to shareKey) && withMe().canEdit() && "guest-list.txt" in withMe().shown() }

        // Its upload button's Device storage, and the file picked there.
        val button = screen.findViewById<View>(ResourceIds.btn_main_floating_add)
        until { button.isShown }
        tapUploadRow(button, screen.fragment.childFragmentManager, ActionTypes.uploadFromDevice)
        until { shadowOf(screen).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_OPEN_DOCUMENT }
        online()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(picked("menu-ideas.txt", 4, 5)))

        until { "menu-ideas.txt" in listed(FileListType.sharedFilesInFolder, shareKey, plans) }
        until { "menu-ideas.txt" in withMe().shown() }
        // Back returns to the share list.
        screen.onBackPressed()
        until { withMe().shown().let { "Festival Plans" in it && "guest-list.txt" !in it } && !screen.isFinishing }
        // bo's own, in his folder.
        LocalCloud.signIn(context, "bo@mail.example", "secret")
        val his = JSONObject(onServerList()).getJSONArray("objects").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        assertEquals(plans, his.single { it.getString("objectName") == "menu-ideas.txt" }.getString("parentObjectKey"))
    }

    @Test
    @Config(application = CloudSignedInApp::class)
    fun aShareTabRowsAddPeopleListsThePersonWithHerRoleAndSavesAChangedRole() {
        // The phone's user, ann, has shared her Festival Plans with bo, who may read it.
        val plans = folder(CloudSignedInApp.signedIn.region!!, "Festival Plans")
        val shareKey = share(ManageShareViewModel(), plans, "V")

        // The drawer's Shared files, its Shared by me tab, the folder's three-dot and Add people.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        tapDrawerItem(main.get(), R.id.my_shared_files)
        val shares = startedFrom(main, opened)
        until { shares.get().fragment.getTopFragment() is BaseTabContainerFragment }
        val byMe = { (shares.get().fragment.getTopFragment() as BaseTabContainerFragment).childFragmentManager.fragments
            .filterIsInstance<SharedFragment>().single { it.key == FileListType.shareByMe.rawValue } }
        until { "Festival Plans" in byMe().shown() }
        fromItsSheet(shares.get().fragment, byMe(), "Festival Plans", ActionTypes.shareAddPeople)

        // The people screen on the share: bo, who may read; his role's sheet gives him Can edit, and Save is the share's on the
        // service, then the screen closes.
        val people = startedFrom(shares, opened, ManageShareActivity::class.java).get()
        val form = people.supportFragmentManager.fragments.filterIsInstance<ManageShareFragment>().single()
        until { texts(form.rc_user_list).let { "bo@mail.example" in it || "Can read" in it } }
        assertTrue("Can read" in texts(form.rc_user_list))
        tapInList(form.rc_user_list) { form.rc_user_list.getChildAt(0)?.findViewById(ViewIds.acces_type_container) }
        val sheet = ShadowDialog.getLatestDialog()
        tap(sheet.findViewById(ViewIds.option1_container))
        tap(form.done_button)
        until { "\"recipientRole\":\"E\"" in onServerList("/nms/collshare/$shareKey/members") }
        assertEquals(listOf("Can edit"), texts(form.rc_user_list).filter { it.startsWith("Can ") })
        until { people.isFinishing }
    }

    @Test
    fun aLinksPasswordIsChangedAndAVisitorSavesItsFile() {
        val key = cloud.upload("a.jpg", byteArrayOf(7), cloud.signIn("ann@mail.example").region!!).first!!.getString("objectKey")
        val model = CreateLinkViewModel()
        val link = runBlocking { model.createUniversalLink(context, arrayListOf(key), "Trip", "L", null, "old123", null) }!!
        val shareKey = link.shareURL!!.substringAfterLast('/')

        assertEquals("old123", runBlocking { model.getShareLinkPassword(context, shareKey) }!!.password)
        assertNull(runBlocking { model.modifyUniversalLink(context, shareKey, "Trip", null, "new456", true, null) }!!.errorResponse)
        assertEquals("new456", runBlocking { model.getShareLinkPassword(context, shareKey) }!!.password)

        val root = cloud.signIn("bo@mail.example").region!!
        val share = ShareOperationsRepository(context)
        assertTrue(runBlocking { share.getShareSession(shareKey, "old123") }!!.errorResponse != null)
        assertTrue(runBlocking { share.getShareSession(shareKey, "new456") }!!.ulinksToken.isNotEmpty())
        assertEquals(1, runBlocking { PaginatedManager(context).addShareObjectsToRepo(arrayListOf(key), shareKey, root) }!!.processed)
    }

    @Test
    fun aFilesCopiedLinkShowsItToAVisitor() {
        val key = cloud.upload("a.jpg", byteArrayOf(7), cloud.signIn("ann@mail.example").region!!).first!!.getString("objectKey")
        val links = ArrayList<String?>()

        // The file's "copy link" action, as DataRepository.getShareUrlLink asks for a file with no link yet.
        JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())).getSharedLink(key, "", null, "P", object : ResultCallback<String> {
            override fun onResult(result: String?) { links.add(result) }
            override fun onFault(message: String?) { links.add(null) }
        })
        until { links.isNotEmpty() }

        val seen = runBlocking { ShareHTTPManager(context).getSharedKeyInformation(links[0]!!.substringAfterLast('/'), null, null, 0, "objectName") }!!
        assertEquals(listOf("a.jpg"), seen.objects!!.map { it.objectName })
    }
}
