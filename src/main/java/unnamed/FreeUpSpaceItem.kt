package unnamed

import android.view.View
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.privilix.StringProvider

class FreeUpSpaceItem(override val model: FreeUpSpaceBannerItem,var theme : ThemeModel?,val stringProvider: StringProvider): CellItem()  {
    override val type: String get() = model.id
    override val aspectRatio: Double get() = -1.0
    init {
        id = model.id
    }

    override fun config(view: BaseViewHolder) {
        if(view is FreeUpSpaceBannerCell){
            view.setWidth("1.0", "0.0", "0.0")
            view.applyThemeChange(theme)
            view.getBannerTitle().visibility = View.VISIBLE
            // Default title. It is replaced below when a FREE_UP_SIZE value is present.
            view.getBannerTitle().text = model.text.capitalize()
            val size: String? = model.item.itemAdditionalInformation?.get("FREE_UP_SIZE")
           if (size != null){
                // The capitalized format string must take one string argument, which receives the
                // size.
                var calculatedSize = java.lang.String.format(stringProvider.getString("free_up_space_notify_title").capitalize(),size)
                view.getBannerTitle().text = calculatedSize
            }
            view.getParentLayout().setOnClickListener {
                clickHandler?.let {
                    // Passes the first right action item. If the lists are null or empty, the
                    // template produces the text "null", which the banner's caller takes as a tap
                    // that follows the item's link.
                    it.invoke(this@FreeUpSpaceItem,"${model.actionItems?.rightItems?.firstOrNull()}")
                }
            }
            view.getCancelBanner().setOnClickListener {
                clickHandler?.let {
                    it.invoke(this@FreeUpSpaceItem,"${model.actionItems?.leftItems?.firstOrNull()}")
                }
            }
        }


    }

}
