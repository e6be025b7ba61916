package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.banner.BannerCell
import com.privilix.StringProvider

/** A banner over the files list (the "no network" overlay): its text on the themed strip. */
class BannerCellModel(
    override val model: BannerModel,
    var themeModel: ThemeModel?,
    private val stringProvider: StringProvider
) : CellItem() {

    init {
        id = model.type
    }

    override val type: String get() = model.type

    override val aspectRatio: Double get() = -1.0

    override fun config(holder: BaseViewHolder) {
        if (holder is BannerCell) {
            holder.applyThemeChange(themeModel)
            holder.text.text = model.text
        }
    }
}
