package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** A summary row of the search results (ThemedSectionItem): title, subtitle and the item's info. */
class SectionModel(private val item: ItemModel) : CellModel("TYPE_SECTION_ITEM") {

    fun id(): String = item.id

    fun title(): String = item.text

    fun subtitle(): String = item.subtext

    fun description(): String? = item.itemAdditionalInformation?.get("description")

    fun additionalInfo(): Map<String, String>? = item.itemAdditionalInformation

    fun actionItemModel(): ActionItemModel? = item.actionItems

    companion object {
        fun from(item: ItemModel): SectionModel = SectionModel(item)
    }
}
