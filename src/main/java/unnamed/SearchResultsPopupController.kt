package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel

/**
 * Keeps no state and looks up PopupViewModel.getOrCreateInstance() afresh on every call.
 */
object SearchResultsPopupController  {

    fun addItem(item: JDSSearchResultsAttributes)
    {
        PopupViewModel.getOrCreateInstance().setBannerItem(item)
    }
    fun dismissAll()
    {
        PopupViewModel.getOrCreateInstance().clearBannerItems()
    }

}
