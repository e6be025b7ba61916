/*
 * A list cell built from a SectionModel. Its id and sectionName come from the model at
 * construction. Bound to a SearchSuggestionCell, it applies the theme, shows title and subtitle,
 * picks an icon from the mime type and sends clicks to clickHandler. Equality and hashing use id,
 * title, subtitle and description.
 */
package unnamed

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.search.SearchSuggestionCell

class ThemedSectionItem(override val model: SectionModel, var theme: ThemeModel?, val columns: String, val margin: String, val padding: String) : CellItem() {

    override val aspectRatio: Double get() = -1.0

    override val type: String get() = model.id()

    init {
        id = model.id()
        // Falls back to an empty name when additionalInfo or its sectionName entry is missing.
        sectionName = model.additionalInfo()?.get("sectionName") ?: ""
    }

    /**
     * Read once at construction, so later changes to the model's additionalInfo are not reflected
     * here.
     */
    val mimeType: String? = model.additionalInfo()?.get(AdditionalInfo.mimeType)
    val count: String? = model.additionalInfo()?.get(AdditionalInfo.count)

    override fun config(view: BaseViewHolder) {
        // Other view holder types are left unchanged.
        if (view is SearchSuggestionCell) {
            view.applyThemeChange(theme)
            view.title.setText(model.title())
            view.subTitle.setText(model.subtitle())
            view.setIconByType(mimeType)
            view.rootView.setOnClickListener { handleClick(this, it) }
            // Calendar and location rows show count in place of the subtitle set above. A null
            // mimeType matches neither category, because null equals a non-null string is false.
            if (mimeType.equals(FileCategory2.CALENDER.rawValue.toString()) || mimeType.equals(FileCategory2.LOCATION.rawValue.toString())) {
                view.subTitle.setText(count)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Theme, columns, margin and padding are left out, so items differing only in styling
        // compare equal. hashCode uses the same four values to stay consistent.
        return other is ThemedSectionItem && id == other.id && model.title() == other.model.title() && model.subtitle() == other.model.subtitle() && model.description() == other.model.description()
    }

    override fun hashCode(): Int = listOf(id, model.title(), model.subtitle(), model.description()).hashCode()

    companion object {
        fun handleClick(item: ThemedSectionItem, view: View) {
            // The row's selection action, as the other cells send theirs. A null actionItemModel or
            // selectionItem passes the text "null".
            item.clickHandler?.invoke(item, "${item.model.actionItemModel()?.selectionItem}")
        }
    }
}
