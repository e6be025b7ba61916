/*
 * Binds a sort-options header model to a SortOptionCell. config sets the localized sort label and
 * icon visibility, an optional back button with a folder name, and either enables or dims the left
 * sort area and the right layout icon. Three string flags taken from the model's additional
 * information decide what is enabled. Clicks forward action names to clickHandler only while
 * multi-select mode is off.
 */
package unnamed

import android.view.View

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.privilix.StringProvider

class SortOptionItem(
    override val model: SortOptionHeaderModel,
    var themeModel: ThemeModel?,
    private val stringProvider: StringProvider,
    val margin: String,
    val padding: String
) : CellItem() {
    /**
     * Each flag holds the raw map value, or "false" when the key is absent. Only the exact string
     * "true" changes behaviour, and the values are read once at construction.
     */
    private var leftDisabled: String
    private var rightDisabled: String
    private var backHeaderEnabled: String

    init {
        leftDisabled =
            model.itemAdditionalInformation?.get(AppConstants.DISABLE_SORT_TYPE_KEY) ?: "false"
        rightDisabled =
            model.itemAdditionalInformation?.get(AppConstants.DISABLE_GRID_LIST_LAYOUT_KEY) ?: "false"
        backHeaderEnabled =
            model.itemAdditionalInformation?.get(AdditionalInfo.isBackHeaderEnable) ?: "false"
    }

    override val aspectRatio: Double get() {
        return -1.0
    }

    override val type: String get() = model.type

    fun getItemModel(): SortOptionHeaderModel = model

    /**
     * Sends the string form of the first left action, or null when the list is missing or empty.
     * Multi-select mode is checked at click time, not at bind time.
     */
    private fun onLeftClick(item: SortOptionItem, view: View) {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            item.clickHandler?.invoke(
                item,
                item.model.actionItems?.leftItems?.getOrNull(0)?.toString()
            )
        }
    }

    /**
     * Reports the fixed backFromMove raw value rather than an action from the model.
     */
    private fun onBackClick(item: SortOptionItem, view: View) {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            item.clickHandler?.invoke(
                item,
                ActionTypes.backFromMove.rawValue
            )
        }
    }

    /**
     * Besides reporting the first right action, casts holder to SortOptionCell to refresh its
     * view-mode icon. config only passes a SortOptionCell here, so the cast holds.
     */
    private fun onRightClick(item: SortOptionItem, holder: BaseViewHolder, v: View) {
        if (!MultiSelectItemsList.isMultiSelectModeEnabled) {
            item.clickHandler?.invoke(
                item,
                item.model.actionItems?.rightItems?.getOrNull(0)?.toString()
            )

            (holder as SortOptionCell).updateViewModeIcon(item.model.actionItems?.rightItems?.getOrNull(0)?.rawValue)
        }
    }

    /**
     * Checks run in order and the first match wins. Example: "SORT_FOR_SHARE_ROOT_LEVEL_SCD" gives
     * sort_by_date_uploaded_for_share when paginated with a non-empty kFolderKey and shareKey,
     * sort_by_date_created in a teamfolder or privatefolder, and sort_by_date_taken_for_share
     * otherwise.
     */
    fun getSortLabel(sortType: String): String {
        val additionalInfo = model.itemAdditionalInformation
        if (sortType == "SORT_FOR_SHARE_ROOT_LEVEL_SCD" &&
            additionalInfo?.containsKey(AdditionalInfo.isPaginated) == true &&
            additionalInfo[AdditionalInfo.isPaginated] == "true" &&
            additionalInfo["kFolderKey"]?.isNotEmpty() == true &&
            additionalInfo["shareKey"]?.isNotEmpty() == true
        ) {
            return stringProvider.getString("sort_by_date_uploaded_for_share")
        }

        // For shared links only two types are relabelled, and the rest fall through. Example:
        // SORT_BY_DATE_CREATED gives sort_by_date_created here but sort_by_date_taken outside a
        // shared link.
        if (additionalInfo?.get(AdditionalInfo.isSharedLink) == "true" || additionalInfo?.get("containerId") == AppConstants.SHARED_LINK_KEY) {
            if (sortType == "SORT_BY_DATE_CREATED") return stringProvider.getString("sort_by_date_created")
            else if(sortType == "SORT_BY_OBJECT_NAME") return stringProvider.getString("sort_by_az")
        }

        if ((additionalInfo?.get("containerId") == "teamfolder" || additionalInfo?.get("containerId") == "privatefolder")
            && sortType == "SORT_FOR_SHARE_ROOT_LEVEL_SCD"
        ) return stringProvider.getString("sort_by_date_created")

        // Unknown types fall back to sort_by_date_uploaded. This includes the empty string that
        // config passes when kSortType is missing.
        return when (sortType) {
            "SORT_BY_DATE_MODIFIED" -> stringProvider.getString("sort_by_date_uploaded")
            "SORT_BY_NAME" -> stringProvider.getString("sort_by_az")
            "SORT_BY_DATE_CREATED" -> stringProvider.getString("sort_by_date_taken")
            "SORT_BY_OBJECT_NAME" -> stringProvider.getString("sort_by_az_for_share")
                "SORT_FOR_SHARE_ROOT_LEVEL_SMD" -> stringProvider.getString("sort_by_date_uploaded_for_share")
                "SORT_FOR_SHARE_ROOT_LEVEL_SCD" -> stringProvider.getString("sort_by_date_taken_for_share")
                "SORT_FOR_SHARE_INNER_FOLDER_LMD" -> stringProvider.getString("sort_by_date_uploaded_for_share")
            else -> stringProvider.getString("sort_by_date_uploaded")
        }
    }

    override fun config(view: BaseViewHolder) {
        // Other holder types are left untouched.
        if (view is SortOptionCell) {
            view.applyThemeChange(themeModel)
            view.iconList.visibility = View.VISIBLE

            // The title is set only when additional information exists; otherwise the cell keeps
            // its previous text.
            model.itemAdditionalInformation?.also {
                view.title.text = getSortLabel(it["kSortType"] ?: "")
            }

            val rightConfig = model.actionItems?.rightItems?.firstOrNull()?.rawValue
            val containerId = model.itemAdditionalInformation?.get("containerId")

            // The shared-links container passes its constant in place of kFolderKey. Either value
            // goes to updateIconVisibility with the first right action's raw value, which may be
            // null.
            if (containerId == AppConstants.SHARED_LINKS_KEY) {
                view.updateIconVisibility(AppConstants.SHARED_LINKS_KEY, rightConfig)
            } else {
                view.updateIconVisibility(model.itemAdditionalInformation?.get("kFolderKey"),
                    rightConfig)
            }

            // When enabled, the area is shown at full opacity with a click listener. When
            // disabled, it is dimmed to half opacity and no new listener is attached.
            if (leftDisabled != "true"){
                view.containerLayout.isEnabled = true
                view.containerLayout.alpha = 1f
                view.containerLayout.setOnClickListener {
                    onLeftClick(this, it)
                }
            }else{
                view.containerLayout.isEnabled = false
                view.containerLayout.alpha = 0.5f
            }

            if (backHeaderEnabled == "true") {
                view.backButtonIcon.visibility = View.VISIBLE
                view.folderName.visibility = View.VISIBLE

                view.folderName.text =  model.itemAdditionalInformation?.get("kFolderName") ?: ""

                view.backButtonIcon.setOnClickListener {
                    onBackClick(this, it)
                }
            } else {
                view.backButtonIcon.hideViewGone()
                view.folderName.hideViewGone()
            }

            if(rightDisabled != "true") {
                view.iconList.isEnabled = true
                view.iconList.alpha = 1f
                view.iconList.setOnClickListener {
                    onRightClick(this, view, it)
                }
            }else{
                view.iconList.isEnabled = false
                view.iconList.alpha = 0.5f
            }

        }
    }

    /**
     * Two items are equal when the model text, kSortType and action items all match; theme, margin
     * and padding are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SortOptionItem) {
            if (this.model.text == other.model.text && this.model.itemAdditionalInformation?.get("kSortType") == other.model.itemAdditionalInformation?.get(
                    "kSortType"
                ) && this.model.actionItems == other.model.actionItems
            ) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Hashes the same three values that equals compares, with nulls counting as 0, so equal items
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = model.text?.hashCode() ?: 0
        result = 31 * result + (model.itemAdditionalInformation?.get("kSortType")?.hashCode() ?: 0)
        result = 31 * result + (model.actionItems?.hashCode() ?: 0)
        return result
    }

}
