package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel

/** The row of a file being uploaded; its holder binds the model and reports the row's actions. */
class UploadCellModel(override val model: UploadModel, var themeModel: ThemeModel?) : CellItem() {

    init {
        id = model.id
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        holder.updateModel(model)
    }
}
