package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.griditem.FullScreenAudioCell

/**
 * An audio file on the full-screen (intermediate) pager: its title and cover, or the default
 * audio art. A tap sends the item's id, a long press starts selection.
 */
class FullScreenAudioCellModel(
    override val model: FullScreenAudioItem,
    var themeModel: ThemeModel?,
    val columns: String,
    val margin: String,
    val padding: String
) : CellItem() {

    init {
        id = model.item.id
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        if (holder is FullScreenAudioCell) {
            holder.applyThemeChange(themeModel)
            holder.audioTitle.text = model.text
            val localPath = model.item.getLocalPath()
            if (localPath != null) holder.setLocalAudioImage(localPath, model.image ?: "") else holder.setDefaultAudioImage()
            holder.rootView.setOnClickListener { clickHandler?.invoke(this, model.item.id) }
            holder.rootView.setOnLongClickListener { longClickHandler?.invoke(model.item.id); true }
        }
    }
}
