package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coreuisdk.SectionViewCell
import com.galsavik.filesdk.components.alert.UploadProgressAlertCell
import com.galsavik.filesdk.components.banner.BannerCell
import com.galsavik.filesdk.components.footer.FooterCell
import com.galsavik.filesdk.components.list.UploadItemCell
import com.galsavik.filesdk.components.search.SearchOfflineOverlayCell
import com.galsavik.filesdk.components.search.EmptySearchCell
import com.galsavik.filesdk.components.optionmenu.menutopiconbutton.MenuTopIconCell
import com.galsavik.filesdk.components.search.SearchSuggestionCell
import com.galsavik.filesdk.components.search.ClearHistoryCell
import com.galsavik.filesdk.components.griditem.FullScreenDocumentCell
import com.galsavik.filesdk.components.banner.WifiBannerCell
import com.galsavik.filesdk.components.griditem.FullScreenAudioCell
import com.galsavik.filesdk.components.griditem.GridItemCell
import com.galsavik.filesdk.components.list.ListItemCell
import com.galsavik.filesdk.components.list.MultiItemCell
import com.galsavik.filesdk.components.list.MyFilesListCell
import com.galsavik.filesdk.components.list.ListWithSingleButtonCell
import com.galsavik.filesdk.components.sharelinkPasswordScreen.SharelinkPasswordScreenCell
import com.galsavik.filesdk.components.optionmenu.menuheader.MenuHeaderCell
import com.galsavik.filesdk.components.optionmenu.multiselectfootermenu.MultiSelectFooterCell
import com.galsavik.filesdk.components.overlay.AudioControlsOverlayCell
import com.galsavik.filesdk.components.overlay.MiniPlayerOverlayCell

/**
 * The cell-type registry of the component lists: the view type of each cell type (the CellModel's
 * cellType; a CellItem's own type may be its item id), the view holder of each view type, one
 * view pool for the nested lists, and each cell's span in a grid (file and photo cells one
 * column, every other cell the whole row). Each holder is the one the cell's config binds to.
 */
object CellSpanHelper : ComponentFactory {

    private val pool = RecyclerView.RecycledViewPool()

    private val holders: List<Pair<String, (ViewGroup) -> BaseViewHolder>> = listOf(
        "SECTION_VIEW" to { parent -> SectionViewCell(parent, pool) },
        "TYPE_RECYCLER_GRID" to { parent -> GridCardViewHolder(parent, pool, this) },
        "TYPE_HEADER" to { parent -> MenuHeaderViewHolder(parent) },
        "TYPE_LIST_ITEM" to { parent -> ListItemCell(parent) },
        "TYPE_GRID_ITEM" to { parent -> GridItemCell(parent) },
        "TYPE_FILTER_GRID_ITEM" to { parent -> FilterGridViewHolder(parent) },
        "TYPE_FILTER_GRID_ITEM_ALBUM" to { parent -> AlbumMemberViewHolder(parent) },
        "TYPE_MYFILES_LIST_ITEM" to { parent -> MyFilesListCell(parent) },
        "TYPE_MULTI_ITEM" to { parent -> MultiItemCell(parent) },
        "TYPE_MULTI_SELECT_FOOTER" to { parent -> MultiSelectFooterCell(parent) },
        "TYPE_OPTION_MENU_HEADER" to { parent -> MenuHeaderCell(parent) },
        "TYPE_OPTION_FILE_INFO" to { parent -> FileInfoViewHolder(parent) },
        "TYPE_OPTION_MENU_LEFT_ICON_VIEW" to { parent -> MenuLeftIconCell(parent) },
        "TYPE_OPTION_MENU_TOP_ICON_VIEW" to { parent -> MenuTopIconCell(parent) },
        "TYPE_OPTION_MENU_SELECTED_BUTTON_VIEW" to { parent -> SelectedButtonViewHolder(parent) },
        "TYPE_OPTION_SHARE_OPTION_ICON_VIEW" to { parent -> ShareOptionViewHolder(parent) },
        "TYPE_SORT_OPTIONS_HEADER" to { parent -> SortOptionCell(parent) },
        "TYPE_UPLOAD_OPTIONS" to { parent -> UploadOptionCell(parent) },
        "TYPE_SEARCH_RECENT" to { parent -> FileSearchCell(parent) },
        "TYPE_MESSAGE_OVERLAY" to { parent -> MessageOverlayViewHolder(parent) },
        "TYPE_AUDIO_CONTROLS_OVERLAY" to { parent -> AudioControlsOverlayCell(parent) },
        "TYPE__MINI_PLAYER" to { parent -> MiniPlayerOverlayCell(parent) },
        "TYPE_VIDEO_PROGRESS" to { parent -> VideoProgressCell(parent) },
        "TYPE_FULL_SCREEN_VIDEO" to { parent -> FullScreenVideoCell(parent) },
        "TYPE_FULL_SCREEN_AUDIO" to { parent -> FullScreenAudioCell(parent) },
        "TYPE_EMPTY_FULL_SCREEN" to { parent -> EmptyScreenCell(parent) },
        "TYPE_EMPTY_ERROR_SCREEN" to { parent -> ErrorEmptyScreenCell(parent) },
        "TYPE_FREEUP_SPACE_BANNER" to { parent -> FreeUpSpaceBannerCell(parent) },
        "TYPE_WIFI_BANNER" to { parent -> WifiBannerCell(parent) },
        "TYPE_BANNER" to { parent -> BannerCell(parent) },
        "TYPE_FOOTER" to { parent -> FooterCell(parent) },
        "TYPE_EMPTY_SEARCH" to { parent -> EmptySearchCell(parent) },
        "TYPE_SEARCH_OFFLINE_OVERLAY" to { parent -> SearchOfflineOverlayCell(parent) },
        "TYPE_UPLOAD_PROGRESS" to { parent -> UploadProgressAlertCell(parent) },
        "TYPE_UPLOAD_ITEM" to { parent -> UploadItemCell(parent) },
        "TYPE_FAST_SCROLL" to { parent -> FastScrollViewHolder(parent) },
        "TYPE_LIST_WITH_SINGLE_BUTTON" to { parent -> ListWithSingleButtonCell(parent) },
        "TYPE_SHARELINK_PASSWORD_SCREEN" to { parent -> SharelinkPasswordScreenCell(parent) },
        "TYPE_CUSTOM_UPLOAD_ACTION_ALERT" to { parent -> ThemedView(parent) },
        "TYPE_SORT_OPTIONS" to { parent -> com.galsavik.filesdk.components.list.SortOptionCell(parent) },
        "TYPE_SECTION_ITEM" to { parent -> SearchSuggestionCell(parent) },
        "TYPE_CLEAR_HISTORY" to { parent -> ClearHistoryCell(parent) },
        "TYPE_FULL_SCREEN_DOCUMENT" to { parent -> FullScreenDocumentCell(parent) }
    )

    /** The cells that take one column of a grid. */
    private val gridCellTypes = setOf("TYPE_GRID_ITEM", "TYPE_FILTER_GRID_ITEM", "TYPE_FILTER_GRID_ITEM_ALBUM", "TYPE_FAST_SCROLL")

    override fun viewTypeFor(type: String): Int {
        val index = holders.indexOfFirst { it.first == type }
        if (index < 0) throw IllegalArgumentException("No cell for type $type")
        return index
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder =
        holders[viewType].second(parent)

    override fun viewPool(): RecyclerView.RecycledViewPool = pool

    fun getSpanSize(item: CellItem, spanCount: Int): Int =
        if (item.model.cellType in gridCellTypes) 1 else spanCount
}
