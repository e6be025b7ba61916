package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** The upload progress row (UploadProgressAlertCell): title, subtitle and percent done. */
class UploadProgressModel(
    override val id: String,
    val title: String?,
    val subTitle: String,
    val progress: Int
) : CellModel("TYPE_UPLOAD_PROGRESS") {

    companion object {
        fun create(item: ItemModel): UploadProgressModel = UploadProgressModel(
            item.id, item.text, item.subtext,
            item.itemAdditionalInformation?.get("kUploadProgress")?.toDoubleOrNull()?.toInt() ?: 0
        )
    }
}
