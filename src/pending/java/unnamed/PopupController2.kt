package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel

/**
 * Keeps no state and looks up PopupViewModel.getInstance() afresh on every call.
 */
object PopupController2  {

    fun addItem(item: JDSSearchResultsAttributes)
    {
        PopupViewModel.getInstance().setBannerItem(item)
    }
    fun dismissAll()
    {
        PopupViewModel.getInstance().clearBannerItems()
    }

}
