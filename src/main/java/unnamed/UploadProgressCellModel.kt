package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.alert.UploadProgressAlertCell

/** The upload progress overlay; a tap on the row sends the action its holder reports. */
class UploadProgressCellModel(
    override val model: UploadProgressModel,
    var themeModel: ThemeModel?,
    val columns: String,
    val margin: String,
    val padding: String
) : CellItem() {

    init {
        id = model.id
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        if (holder is UploadProgressAlertCell) {
            holder.applyThemeChange(themeModel)
            holder.updateModel(model)
            holder.clickHandler = { _, action -> clickHandler?.invoke(this, action) }
        }
    }
}
