package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** A thumbnail of the photos' fast-scroll strip (ThemeItem). */
class FastScrollItem(
    override val id: String,
    val text: String,
    val image: String?,
    val validLocalPath: String?,
    val itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_FAST_SCROLL") {

    companion object {
        fun fromItem(item: ItemModel): FastScrollItem =
            FastScrollItem(item.id, item.text, item.image, item.getLocalPath(), item.itemAdditionalInformation)
    }
}
