package com.galsavik.filesdk.navigation

import android.content.ClipboardManager
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.filesdk.LinkServerTest
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.vallelia.jio.jiosdk.network.implementations.UniversalLink
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rename and a shared link's copy and delete, as the option sheets send them into the files container's ActionHandler. */
@RunWith(RobolectricTestRunner::class)
class LinkActionsTest : LinkServerTest() {

    private fun alert() = activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment

    /** A row of the shared links list, as the list's store builds it. */
    private fun link(shareKey: String, objectKey: String) = PaginatedFilesDataStore.getItemModel(UniversalLink(shareKey,
        "https://127.0.0.1/s/$shareKey", "A", 0, 0, "Trip", objectKey, "image", null, "FE", "public", 1, ""), "sharedLinks")

    @Test
    fun renameOpensTheRenameDialogWithTheFilesName() {
        store(row("file-1", "report.pdf", parent = "root-1", mime = "text"))

        // The option sheet's Rename, for the file the sheet was opened on.
        ui.actionHandler.processAction(ActionTypes.renameFile, ItemModel(id = "file-1"), hashMapOf("kItemID" to "file-1"), null)

        until { alert()?.isResumed == true }
        assertEquals("report", alert()!!.alertEditText.text.toString())
    }

    @Test
    fun renameOfAFileWithItsExtensionTwiceKeepsTheFirstOneInTheName() {
        store(row("file-1", "report.pdf.pdf", parent = "root-1", mime = "text"))

        ui.actionHandler.processAction(ActionTypes.renameFile, ItemModel(id = "file-1"), hashMapOf("kItemID" to "file-1"), null)

        until { alert()?.isResumed == true }
        assertEquals("report.pdf", alert()!!.alertEditText.text.toString())
    }

    @Test
    fun deleteLinkAsksAndOnDeleteTheLinkGoesFromTheServerAndTheList() {
        val trip = link("SK1", "file-1")
        val other = link("SK2", "file-2")
        files.reduxStore.state.pagncontainerDataState["sharedLinks"] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["sharedLinks"] = ComponentDataModel("sharedLinks", items = arrayListOf(trip, other))
        }, false)
        server.enqueue(MockResponse().setBody("{}"))

        ui.actionHandler.processAction(ActionTypes.deleteLink, trip, ui.metaDataFromItemModel(trip), null)
        until { alert()?.isResumed == true }
        assertEquals(0, server.requestCount)
        alert()!!.bottom_button.performClick()

        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT /share/ulinks/SK1/delete", "${sent.method} ${sent.path}")
        until { files.reduxStore.state.pagncontainerDataState["sharedLinks"]!!.dataListModel.allComponentData["sharedLinks"]!!.items.size == 1 }
        assertEquals(listOf("SK2"), files.reduxStore.state.pagncontainerDataState["sharedLinks"]!!.dataListModel
            .allComponentData["sharedLinks"]!!.items.map { it.itemAdditionalInformation!!["shareKey"] })
    }

    @Test
    fun copyLinkPutsTheLinkOnTheClipboard() {
        val trip = link("SK3", "file-3")

        ui.actionHandler.processAction(ActionTypes.copyLink, trip, ui.metaDataFromItemModel(trip), null)

        val clipboard = context.getSystemService(ClipboardManager::class.java)
        until { clipboard.primaryClip != null }
        assertEquals("https://127.0.0.1/s/SK3", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(0, server.requestCount)
    }
}
