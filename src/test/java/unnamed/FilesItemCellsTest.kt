package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.components.banner.WifiBannerCell
import com.galsavik.filesdk.components.list.MultiItemCell
import com.galsavik.filesdk.components.list.SortOptionCell
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The files screens' item cells, each bound to the holder CellSpanHelper makes for its cell type. */
@RunWith(RobolectricTestRunner::class)
class FilesItemCellsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val json = """{"list":[{"moduleName":"files","json":{"keys":[
        {"key":"move","languages":{"en":"Move"}},
        {"key":"pending_files","languages":{"en":"files pending"}},
        {"key":"waiting_for_wifi","languages":{"en":"Waiting for Wi-Fi"}},
        {"key":"sort_by_date_created","languages":{"en":"Date created"}},
        {"key":"sort_by_date_taken_for_share","languages":{"en":"Date shared"}},
        {"key":"leave_team_folder_success","languages":{"en":"You left %s"}}]}}]}"""
    private lateinit var strings: StringProvider
    private val parent = FrameLayout(context)

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
            })
        }
        strings = StringProvider(context, "files", json)
    }

    @After
    fun stop() = stopKoin()

    /** The holder the adapters make for a cell: keyed by its model's cell type. */
    private fun holder(cell: CellItem) =
        CellSpanHelper.createViewHolder(CellSpanHelper.viewTypeFor(cell.model.cellType), parent)

    @Test
    fun createFolderFormTakesOnlyAValidNameAndSendsCreateThenCancel() {
        val item = ItemModel(
            id = "createFolder", text = "Create a folder in", subtext = "Photos",
            actionItems = ActionItemModel(null, listOf(ActionTypes.createNewFolder, ActionTypes.cancelCreateNewFolder)),
            itemAdditionalInformation = hashMapOf("kShouldMove" to "true", "kFolderKey" to "photos"),
        )
        val cell = CreateFolderItemView(MultiItemModel.fromItem(item), null, strings)
        val clicks = mutableListOf<String?>()
        cell.clickHandler = { _, action -> clicks.add(action) }
        val view = holder(cell) as MultiItemCell

        cell.config(view)
        // A move shows "and move"; the destination is the folder's own name.
        assertEquals(View.VISIBLE, view.moveCopyText.visibility)
        assertEquals("Move", view.moveCopyText.text.toString())
        assertEquals("Photos", view.textParent.text.toString())
        assertFalse(view.btnCreateFolder.isEnabled)

        view.folderName.setText("Docs.")
        assertFalse(view.btnCreateFolder.isEnabled)
        view.folderName.setText("Docs")
        assertTrue(view.btnCreateFolder.isEnabled)
        assertEquals("Docs", cell.folderName)

        view.btnCreateFolder.performClick()
        // The form turns into the wait row naming the new folder.
        assertEquals("Docs", view.rootView.findViewById<TextView>(ViewIds.text_folder_name).text.toString())
        view.btnCancel.performClick()
        assertEquals(listOf<String?>("createNewFolder", "cancelCreateNewFolder"), clicks)
    }

    @Test
    fun backupBannerShowsTheWaitingForWifiStateAndSendsItsActions() {
        val item = ItemModel(
            id = "wifiBanner", text = "Backup", subtext = "3 files left",
            actionItems = ActionItemModel(null, listOf(ActionTypes.waitingforwifiAction)),
            itemAdditionalInformation = hashMapOf("backupStatus" to "BackupStatusPausedWaitingWifi", "backupCount" to "12"),
        )
        val banner = BackupStatusBanner(WifiBannerModel.fromItemModel(item), null, strings, "1", "0", "0")
        val clicks = mutableListOf<String?>()
        banner.clickHandler = { _, action -> clicks.add(action) }
        val view = holder(banner) as WifiBannerCell

        banner.config(view)
        assertEquals("12 files pending", view.title.text.toString())
        assertEquals("Waiting for Wi-Fi", view.message.text.toString())
        assertEquals(View.VISIBLE, view.settingBtn.visibility)
        assertEquals(View.GONE, view.cancleBackup.visibility)

        view.settingBtn.performClick()
        view.cancleBackup.performClick()
        assertEquals(listOf<String?>("waitingforwifiAction", "cancelWifiBanner"), clicks)
    }

    @Test
    fun freeUpSpaceBannerWithNoActionsSendsNullForItsTapAndItsCancel() {
        val item = ItemModel(id = "freeupspace", text = "free up space", actionItems = ActionItemModel(null, listOf(), listOf()))
        // As the files screens build the banner.
        val banner = FreeUpSpaceItem(FreeUpSpaceBannerItem.fromItem(item), null, strings)
        val clicks = mutableListOf<String?>()
        banner.clickHandler = { _, action -> clicks.add(action) }
        val view = holder(banner) as FreeUpSpaceBannerCell

        banner.config(view)
        view.getParentLayout().performClick()
        view.getCancelBanner().performClick()
        // "null": the screen follows the item's link.
        assertEquals(listOf<String?>("null", "null"), clicks)
    }

    @Test
    fun sortOptionRowNamesTheSortForItsContainerAndSendsTheSelection() {
        fun row(container: String): Pair<SectionHeaderItem, SortOptionCell> {
            val item = ItemModel(
                id = "sortCreated", text = "Created",
                actionItems = ActionItemModel(ActionTypes.sortByCreatedDate.rawValue),
                itemAdditionalInformation = hashMapOf("containerId" to container, "isItemSelected" to "true"),
            )
            val cell = SectionHeaderItem(SortOptionsItem.create(item), null, strings, "0", "0")
            val view = holder(cell) as SortOptionCell
            cell.config(view)
            return cell to view
        }
        val (teamCell, teamRow) = row("teamfolder")
        assertEquals("Date created", teamRow.title.text.toString())
        assertEquals(context.getString(R.string.icon_date_modified), teamRow.icon.iconText.toString())
        assertTrue(teamRow.title.isSelected)
        // Outside team, private and shared-link folders the same sort reads as date taken.
        assertEquals("Date shared", row("allfiles").second.title.text.toString())

        val clicks = mutableListOf<String?>()
        teamCell.clickHandler = { _, action -> clicks.add(action) }
        teamRow.rootView.performClick()
        assertEquals(listOf<String?>("sortByCreatedDate"), clicks)
    }

    @Test
    fun uploadFirstWaitAlertShowsItsProgressAndSendsDismiss() {
        val item = ItemModel(
            id = "downloadAlert", text = "Please wait...", subtext = "Uploading files 03 of 05",
            actionItems = ActionItemModel(null, arrayListOf(ActionTypes.dismissActionIntermediate)),
            itemAdditionalInformation = hashMapOf("kUploadProgress" to "40"),
        )
        val alert = ThemedItem(UploadActionAlertState.fromItemModel(item), null, "1", "0", "0")
        val clicks = mutableListOf<String?>()
        alert.clickHandler = { _, action -> clicks.add(action) }
        val view = holder(alert) as ThemedView

        alert.config(view)
        assertEquals("Please wait...", view.title.text.toString())
        assertEquals("Uploading files 03 of 05", view.subTitle.text.toString())
        assertEquals(40, view.progressBar.progress)
        view.rootView.performClick()
        assertEquals(listOf<String?>("dismissActionIntermediate"), clicks)
    }

    @Test
    fun overlayMessageOfALeftTeamFolderNamesTheFolder() {
        val item = ItemModel(
            id = "overlay", text = "Left",
            itemAdditionalInformation = hashMapOf(
                "OVERLAY_MSG_TYPE" to "leaveTeamFolder", "OVERLAY_MSG_PARAM1" to "Design",
            ),
        )
        val message = MessageOverlayCellModel(OverlayMessage.fromItem(item), null, strings)
        val view = holder(message) as MessageOverlayViewHolder

        message.config(view)
        assertEquals("You left Design", view.textView.text.toString())
        // No associated items: no view button, and the text takes the row.
        assertEquals(View.GONE, view.viewButton.visibility)
        assertEquals(View.GONE, view.infoIcon.visibility)
    }

    @Test
    fun emptyScreenSettingsButtonOpensTheSettingsWhileBackupIsOffForItsMediaType() {
        fun clickOn(screen: String): String? {
            val item = ItemModel(
                id = "empty", text = "Nothing here",
                actionItems = ActionItemModel(null, listOf(ActionTypes.uploadFromGallery)),
                itemAdditionalInformation = hashMapOf("EmptyScreenFilterImage" to screen),
            )
            val cell = EmptyScreenCellModel(EmptyScreenItem.fromItem(item), null, strings, "1", "0", "0")
            var sent: String? = null
            cell.clickHandler = { _, action -> sent = action }
            val view = holder(cell) as EmptyScreenCell
            cell.config(view)
            view.settingButton.performClick()
            return sent
        }
        // No stored settings: photo backup counts as off.
        assertEquals("settingsFromEmptyScreen", clickOn("EmptyScreenPhoto"))
        // A screen of no media type sends the item's own first action.
        assertEquals("uploadFromGallery", clickOn("EmptyScreenFolder"))
    }
}
