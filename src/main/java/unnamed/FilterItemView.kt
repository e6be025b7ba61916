/*
 * Binds one filter entry of a files list to a MyFilesListCell. The constructor stores the filter
 * model, theme, margin, padding and string provider, and derives mimeType, id and sectionName from
 * the model. config later fills the cell's title, subtext and icon, and attaches a click listener.
 * getTitleForFilter maps fixed filter ids to localized strings, and it supplies both the displayed
 * title and the analytics screen name. The type and model properties both read through to the
 * stored filter model.
 */
package unnamed

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.galsavik.filesdk.components.list.MyFilesListCell
import com.privilix.StringProvider

/**
 * FilterItem UI Class which holds the model for showing a filter in UI
 */
class FilterItemView : CellItem {
    var multiSelectModeActive: Boolean
    val mimeType: String?
    override val aspectRatio: Double
        get() = -1.0
    private val filterModel: MyFilesListItem
    var themeModel: ThemeModel?
    private val margin: String
    private val padding: String
    override val type: String
        get() = filterModel.type
    override val model: CellModel
        get() = filterModel
    private val stringProvider: StringProvider

    /**
     * binds ui related things to filterItem
     */
    override fun config(view: BaseViewHolder) {
        // Any other kind of holder is left untouched, so config has no effect on it.
        if (view is MyFilesListCell) {
            val title = getTitleForFilter(filterModel.id)
            // getTitleForFilter returns "" for ids outside its fixed list, so those filters fall
            // back to the model's own text.
            if (!title.isNullOrEmpty())
                view.title.text = title
            else
                view.title.text = filterModel.text

            // the content description for item
            view.parentLayout.contentDescription = view.title.text
            // For example, a subtext of 12 is shown as " (12)".
            view.subText.text = " (" + filterModel.subtext + ")"

            view.applyIconText(filterModel.id)

            // These three filters hide the bracketed subtext, and every other filter shows it.
            if (filterModel.item.isMyFileShareFilter() || filterModel.item.isTeamFolderFilter() || filterModel.item.isPrivateFolderFilter()) {
                view.subText.visibility = View.GONE
            } else
                view.subText.visibility = View.VISIBLE

            view.parentLayout.setOnClickListener {
                // handle click actions related filter item
                if (filterModel.item.isMyFileShareFilter()) {
                    // The share filter sends the shareTabbed action name instead of selectionItem,
                    // and it logs a fixed screen name.
                    clickHandler?.invoke(
                        this,
                        ActionTypes.shareTabbed.toString()
                    )
                    JioAnalyticUtil.logScreenViewed(null, "Shared Files", null)

                } else {
                    // selectionItem may be null through the safe calls. The analytics name comes
                    // from the same id, so an unknown id logs "".
                    clickHandler?.invoke(
                        this,
                        filterModel.actionItems?.selectionItem
                    )
                    JioAnalyticUtil.logScreenViewed(
                        null,
                        getTitleForFilter(filterModel.actionItems?.selectionItem),
                        null
                    )
                }
            }
        }
    }
    /**
     * fetch title to be paired in filterItem
     */
    fun getTitleForFilter(filterType: String?): String {
        // Matching is exact and case-sensitive, and a null filterType matches no branch, so it
        // yields "".
        return when {
            filterType.equals("othersfiles_fixed") -> {
                stringProvider.getString(
                    "filter_documents"
                )
            }
            filterType.equals("offlinefiles_fixed") -> {
                stringProvider.getString("filter_offline_files")
            }
            filterType.equals("favouritefiles_fixed") -> {
                stringProvider.getString("filter_favourite_files")
            }
            filterType.equals("myScans_fixed") -> {
                stringProvider.getString("filter_myscans_files")
            }
            filterType.equals("sharefiles_fixed") -> {
                stringProvider.getString(
                    "filter_sharing_files"
                )
            }
            filterType.equals("teamFolder_fixed") -> {
                stringProvider.getString(
                    "team_folder_title"
                )
            }
            filterType.equals("privateFolder_fixed") -> {
                stringProvider.getString(
                    "private_folder_title"
                )
            }
            else -> ""
        }
    }
    /**
     * class constructor that initializes the stringprovider and theme model along with margin and padding
     */
    constructor(
        filterModel: MyFilesListItem,
        themeModel: ThemeModel?,
        margin: String,
        padding: String,
        stringProvider: StringProvider,
        multiSelectModeActive: Boolean = false
    ) {
        this.filterModel = filterModel
        this.themeModel = themeModel
        this.margin = margin
        this.padding = padding
        this.multiSelectModeActive = multiSelectModeActive
        this.stringProvider = stringProvider
        val additionalInfoDetails = this.filterModel.itemAdditionalInformation

        mimeType = additionalInfoDetails?.get(AdditionalInfo.mimeType)

        // id comes from the model's type, not from filterModel.id, which config uses for the title
        // and icon.
        id = filterModel.type
        // sectionName becomes "" when the additional information is absent or has no sectionName
        // entry.
        sectionName = this.filterModel.itemAdditionalInformation?.get("sectionName")
            ?: ""

    }
}
