/*
 * Fills one sort-option row in a SortOptionCell. It applies the theme and selected state, sets a
 * title and an icon chosen from the model's selection action, and forwards row clicks to the click
 * handler. The section name, the selection flag and the container id are read from the model's
 * additional-information map, and the container id decides which localized sort labels are shown.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.list.SortOptionCell
import com.privilix.StringProvider

class SectionHeaderItem(
    override val model: SortOptionsItem,  //this is the row item to be used
    var themeModel:ThemeModel?,
    private val stringProvider:StringProvider,
    private val margin:String,
    private val padding:String
    ) : CellItem() {

    init {
        id = model.id
        // If the map or the key is missing, the section name falls back to an empty string.
        sectionName = model.itemAdditionalInformation?.get("sectionName") ?: ""
    }


    override fun config(viewHolder: BaseViewHolder) {
        if (viewHolder is SortOptionCell) {

            viewHolder.applyThemeChange(themeModel)
            val isItemSelected = model.itemAdditionalInformation?.get("isItemSelected")
            viewHolder.applySelected(isItemSelected)
            // The model text is set first and stays as the title when the model has no selection
            // action.
            viewHolder.title.setText(model.text)
            model.actionItems?.selectionItem?.let {
                viewHolder.title.setText(getTitle(viewHolder.rootView.context, it, model.text))
                viewHolder.icon.setIconText(getIconText(viewHolder.container.context, it, ""))
            }
            // The handler is read when the click happens, so a handler assigned after binding
            // still receives this item and the selection action.
            viewHolder.rootView.setOnClickListener {
                val clickHandler = clickHandler
                clickHandler?.invoke(this, model.actionItems?.selectionItem)
            }
        }
    }

    override val type: String get() {
        return model.id
    }

    fun getItemModel(): SortOptionsItem {
        return model
    }

    override val aspectRatio: Double get() {
        return -1.0
    }

    /**
     * Shared-link containers give created-date and object-name sorts their own labels, while team
     * and private folders override only the created-date label. Everything else falls through to
     * the general chain, where created date maps to the for-share label; for example, a
     * created-date sort in any other container shows sort_by_date_taken_for_share.
     */
    private fun getTitle(context: Context, sortByText: String, defaultTitle: String): String? {
        val properties = model.itemAdditionalInformation
        val containerId: String? = properties?.get("containerId")
            if (containerId == AppConstants.SHARED_LINKS_KEY  || containerId  == AppConstants.SHARED_LINK_KEY) {
                if (sortByText == ActionTypes.sortByCreatedDate.rawValue) return stringProvider.getString(
                    "sort_by_date_created") else if (sortByText == ActionTypes.sortByObjectName.rawValue) return  stringProvider.getString("sort_by_az")
        }
        else if(containerId == "teamfolder"|| containerId == "privatefolder" ){
         if(sortByText == ActionTypes.sortByCreatedDate.rawValue) return stringProvider.getString("sort_by_date_created")
        }
        // A sort key that matches nothing returns defaultTitle, which the caller supplies as the
        // model text.
        if (sortByText == ActionTypes.sortByDateTaken.rawValue) return stringProvider.getString("sort_by_date_taken")
        else if (sortByText == ActionTypes.sortByDateUploaded.rawValue) return stringProvider.getString("sort_by_date_uploaded")
        else if (sortByText == ActionTypes.sortByAtoZ.rawValue ) return stringProvider.getString("sort_by_az")
        else if (sortByText == ActionTypes.sortByCreatedDate.rawValue ) return stringProvider.getString("sort_by_date_taken_for_share")
        else if (sortByText == ActionTypes.sortByLastModifiedDate.rawValue ) return stringProvider.getString("sort_by_date_uploaded_for_share")
        else if (sortByText == ActionTypes.sortByObjectName.rawValue ) return stringProvider.getString("sort_by_az_for_share")
        else return defaultTitle
    }

    /**
     * Maps each sort action to an icon string resource, pairing date taken with created date, date
     * uploaded with last modified, and A to Z with object name. A null or unknown action returns
     * the given default.
     */
    fun getIconText(context: Context, actionType: String?, default:String):String{
        return when{
            actionType == ActionTypes.sortByDateTaken.rawValue -> context.getString(R.string.icon_date_modified)
            actionType == ActionTypes.sortByDateUploaded.rawValue -> context.getString(R.string.icon_date_uploaded)
            actionType == ActionTypes.sortByAtoZ.rawValue -> context.getString(R.string.icon_a_to_z)
            actionType == ActionTypes.sortByCreatedDate.rawValue -> context.getString(R.string.icon_date_modified)
            actionType == ActionTypes.sortByLastModifiedDate.rawValue -> context.getString(R.string.icon_date_uploaded)
            actionType == ActionTypes.sortByObjectName.rawValue  -> context.getString(R.string.icon_a_to_z)
            else -> default
        }
    }
}
