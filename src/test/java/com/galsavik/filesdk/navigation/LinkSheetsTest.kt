package com.galsavik.filesdk.navigation

import android.app.AppOpsManager
import android.os.Process
import android.view.View
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.filesdk.LinkServerTest
import com.galsavik.filesdk.bound
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.sheetCells
import com.galsavik.filesdk.sheetRowView
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.until
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.network.implementations.SharedFileObject
import com.vallelia.jio.jiosdk.network.implementations.UniversalLink
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.FileInfoViewHolder
import unnamed.ShareOptionIconModel

/** The sheets of a shared link's row, of a file in a link's screen and of a file's details, opened from the row's action. */
@RunWith(RobolectricTestRunner::class)
class LinkSheetsTest : LinkServerTest() {

    /** A file of the link SK1's screen, as the link's store builds it, held in the link's list. */
    private fun linkedFile() = PaginatedFilesDataStore.getItemModel(Gson().fromJson("""{"objectKey":"F1","objectName":"report.pdf",
        "objectType":"FE","mimeType":"application","sizeInBytes":10,"createdDate":1,"lastUpdatedDate":1}""", SharedFileObject::class.java),
        "Files", "sharedLink", "SK1", "", "SK1", false, "Trip").also {
        files.reduxStore.state.pagncontainerDataState["sharedLink"] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(it))
        }, false)
    }

    private fun sheetRows() = sheetCells(activity)

    /** A row's holder as the sheet's list binds it. */
    private fun bind(row: CellItem) = ComponentAdapter(arrayListOf(row), CellSpanHelper).bound(0)

    /** Taps [row] where the sheet shows it: its view in the sheet's window, as a finger does. */
    private fun tapRow(row: CellItem) {
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<OptionMenuFragment>().last()
        var shown: View? = null
        until { shown = sheetRowView(sheet.requireDialog().window!!.decorView) { it == row }; shown != null }
        tap(shown!!)
    }

    @Test
    fun aLinksSheetHasCopyManageAndDeleteAndDeleteAsksToDeleteThatLink() {
        val trip = PaginatedFilesDataStore.getItemModel(UniversalLink("SK1", "https://127.0.0.1/s/SK1", "A", 0, 0, "Trip", "file-1",
            "image", null, "FE", "public", 1, ""), "sharedLinks")
        server.enqueue(MockResponse().setBody("{}"))

        // The row's three-dot, as the list's cell sends it.
        ui.processOnClick(ActionTypes.sharedLinkOptions.rawValue, trip)
        val rows = sheetRows()
        assertEquals(listOf("copyLink", "manageLink", "deleteLink"), rows.map { (it.model as ShareOptionIconModel).actionItems?.selectionItem })

        tapRow(rows[2])
        until { (activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment)?.isResumed == true }
        tap((activity.supportFragmentManager.findFragmentByTag("dialog") as UIAlertFragment).bottom_button)
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT /share/ulinks/SK1/delete", "${sent.method} ${sent.path}")
    }

    @Test
    fun aLinkedFilesSheetDownloadsThatFile() {
        // No all-files access: the download first asks for it, with the files.
        val appOps = context.getSystemService(AppOpsManager::class.java)
        listOf(Process.myUid(), context.applicationInfo.uid).forEach {
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, it, context.packageName, AppOpsManager.MODE_ERRORED)
        }
        ui.processOnClick(ActionTypes.sharedLinkScreenOptions.rawValue, linkedFile())
        val rows = sheetRows()
        assertEquals(listOf("download"), rows.map { (it.model as ShareOptionIconModel).actionItems?.selectionItem })

        tapRow(rows.single())
        val routed = { files.reduxRoutingStore.state.routingModelState.routingModel }
        until { routed().key == "download" }
        assertEquals(listOf("F1"), routed().associatedItemIds)
    }

    @Test
    fun aFilesInfoSheetShowsTheFile() {
        // The option sheet header's info button, with the sheet's file.
        ui.processOnClick(ActionTypes.fileInfo.rawValue, linkedFile())

        val holder = bind(sheetRows().single()) as FileInfoViewHolder
        assertEquals("report.pdf", holder.title.text.toString())
    }
}
