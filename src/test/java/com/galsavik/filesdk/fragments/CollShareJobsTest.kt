package com.galsavik.filesdk.fragments

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.activity.ManageShareActivity
import com.galsavik.filesdk.native_share.ManageShareViewModel
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.FileListType
import unnamed.ModuleFactoryProvider
import unnamed.ResultCallback
import unnamed.StringProviderModule2
import unnamed.ViewIds

/** Collaborative shares between two accounts of the cloud service's stand-in: the share screen, its view model and the listings. */
@RunWith(RobolectricTestRunner::class)
class CollShareJobsTest {

    private val cloud = LocalCloud(extra = listOf(module { single<StringProviderModule2> { FilesTestKoin.strings() } }))
    private val context get() = cloud.context

    @After
    fun tearDown() {
        FileListType.sharedFilesInFolder.apply { shareKey = null; folderKey = null }
        cloud.stop()
    }

    /** The files screens' listing of [type] (the share [shareKey]'s folder [folderKey]). */
    private fun listed(type: FileListType, shareKey: String? = null, folderKey: String? = null): List<String> {
        type.shareKey = shareKey
        type.folderKey = folderKey
        return (runBlocking { PaginatedManager(context).fetchData(type) } as PaginatedAPIResponse).objects.map { it.objectName!! }
    }

    @Test
    fun aFileSharedFromTheShareScreenIsInTheRecipientsSharedWithMe() {
        val root = cloud.signIn("ann@mail.example").region!!
        val key = cloud.upload("a.jpg", byteArrayOf(7), root).first!!.getString("objectKey")
        val bundle = Bundle().apply { putString("actionName", "manageShare"); putString("kItemID", key); putString("mimeType", "image") }
        val controller = Robolectric.buildActivity(ManageShareActivity::class.java,
            Intent(context, ManageShareActivity::class.java).putExtra("BUNDLE", bundle)).setup()
        val activity = controller.get()

        activity.findViewById<EditText>(ViewIds.ed_user_name).apply { setText("bo@mail.example"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        activity.findViewById<Button>(ViewIds.done_button).performClick()
        until { activity.isFinishing }
        controller.destroy()

        cloud.signIn("bo@mail.example")
        assertEquals(listOf("a.jpg"), listed(FileListType.shareWithMe))
        assertEquals(emptyList<String>(), listed(FileListType.shareWithMeCopy))
    }

    @Test
    fun aFoldersMembersAreListedAndARemovedOneNoLongerSeesIt() {
        val root = cloud.signIn("ann@mail.example").region!!
        val folder = ArrayList<JioFile?>()
        JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())).createFolder(root, "Trip", object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) { folder.add(result) }
            override fun onFault(message: String?) { folder.add(null) }
        })
        until { folder.isNotEmpty() }
        val trip = folder[0]!!.fileKey!!
        cloud.upload("a.jpg", byteArrayOf(7), trip)
        val model = ManageShareViewModel()
        val shared = runBlocking { model.createCollShare(context, "FR", "R", "R", "V", trip,
            arrayListOf(ShareRecipientsRequest("bo@mail.example", "V", operation = "A")), "") }!!
        val shareKey = shared.shareKey!!

        val members = runBlocking { model.getCollShare(context, shareKey, "", trip) }!!.shareRecipients!!.map { it!!.recipientId to it.recipientRole }
        assertEquals(listOf("ann@mail.example" to "O", "bo@mail.example" to "V"), members)

        cloud.signIn("bo@mail.example")
        assertEquals(listOf("Trip"), listed(FileListType.shareWithMeCopy))
        assertEquals(listOf("a.jpg"), listed(FileListType.sharedFilesInFolder, shareKey, trip))

        cloud.signIn("ann@mail.example")
        assertTrue(runBlocking { model.updateCollShare(context, "FR", shareKey, trip, "", "R",
            arrayListOf(ShareRecipientsRequest("bo@mail.example", "R", operation = "R")), "V", "") }!!.errorResponse == null)
        cloud.signIn("bo@mail.example")
        assertEquals(emptyList<String>(), listed(FileListType.shareWithMeCopy))
    }
}
