/*
 * Turns a recent-search model into a list cell. It reads the search type and MIME types from the
 * model's additional-information map and binds the title, file type and click actions onto a
 * FileSearchCell. Taps are reported through clickHandler as action-name strings, and equality uses
 * only id, text and image.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel

class RecentSearchItem(
    override val model: RecentSearchModel,
    var themeModel: ThemeModel?,
    private val columns: String,
    private val margin: String,
    private val padding: String,
) : CellItem() {
    /**
     * Each of these three is null when the model has no additional-information map or the key is
     * absent.
     */
    val searchType = model.itemAdditionalInformation?.get(AdditionalInfo.recentSearchType)
    val mimeType = model.itemAdditionalInformation?.get(AdditionalInfo.mimeType)
    val subMimeType = model.itemAdditionalInformation?.get(AdditionalInfo.subMimeType)

    init {
        id = model.type
        // Falls back to an empty string when the map or the key is missing.
        sectionName = model.itemAdditionalInformation?.get("sectionName") ?: ""
    }

    override val type: String
        get() = model.type
    override val aspectRatio: Double
        get() = -1.0

    fun getFileType(mimeType: String?, subMimeType: String?): FileType {
        return FileUtil2.resolveFileType(mimeType, subMimeType)
    }

    override fun config(view: BaseViewHolder) {
        val mime = mimeType
        val subMime = subMimeType
        val fileTypeDraw = getFileType(mime, subMime)

        // Any other holder type is left unbound.
        if (view is FileSearchCell) {
            view.title.text = model.text
            view.bindItem(searchType, fileTypeDraw)

            // The cross icon reports clearSingleSearch whatever the search type.
            view.getSearchCrossIcon().setOnClickListener {
                clickHandler?.invoke(this, ActionTypes.clearSingleSearch.toString())
            }

            // The action sent for a tap depends on the kind of recent search
            view.rootView.setOnClickListener {
                // searchType is compared with each category's rawValue as a string. A null
                // searchType matches none of them and reaches the final branch.
                if (searchType == FileCategory2.LOCATION.rawValue.toString() || searchType == FileCategory2.CALENDER.rawValue.toString()) {
                    clickHandler?.invoke(this, ActionTypes.summaryItemSelection.toString())
                } else if (searchType == FileCategory2.FOLDER.rawValue.toString()) {
                    clickHandler?.invoke(this, model.actionItems?.selectionItem.toString())
                } else {
                    clickHandler?.invoke(this, ActionTypes.intermediate.toString())
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is RecentSearchItem) {
            return (id == other.id && model.text == other.model.text &&
                    model.image == other.model.image)
        }

        return false
    }

    /**
     * Hashes the same three values that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        return listOf(id, model.text, model.image).hashCode()
    }
}
