/*
 * Wraps the shared ToastViewModel instance so callers can create, update, list and dismiss toasts,
 * with severity variants that attach a fixed icon. Each variant builds a copy of the given
 * attributes whose prefix is an IconAttributes holding the drawable id as a decimal string,
 * leaving the caller's object unchanged. Toasts whose title is empty or only whitespace are
 * ignored, except by the error and warning show methods.
 */
package unnamed

import com.galsavik.ds.compose.toast.viewmodal.ToastViewModel

object ToastHelper {
    /**
     * Returns a new id from the view model, for use with the update and dismiss calls below.
     */
    fun createToastId2() = ToastViewModel.getInstance().createToastId()
    fun showSuccessToast(item: JDSToastAttributes) {
        // A title of three spaces trims to empty, so no toast is created.
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance()
                .createToast(item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_success_colored.toString())))
        }
    }

    fun showInfoToast(item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance()
                .createToast(item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_info.toString())))
        }
    }

    /**
     * There is no title check here, so an error toast is created even with a blank title.
     */
    fun showErrorToast(item: JDSToastAttributes) {
        ToastViewModel.getInstance()
            .createToast(item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_error_colored.toString())))
    }

    fun showWarningToast(item: JDSToastAttributes) {
        ToastViewModel.getInstance()
            .createToast(item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_warning_colored.toString())))
    }

    fun showDefaultToast(item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance().createToast(item)
        }
    }

    /**
     * Updates toast id with the attributes as given, without adding an icon.
     */
    fun updateToast2(id: Int, item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance().updateToast(id, item)
        }
    }

    fun updateSuccessToast(id: Int, item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance().updateToast(
                id,
                item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_success_colored.toString()))
            )
        }
    }


    fun updateInfoToast(id: Int, item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance().updateToast(
                id,
                item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_info.toString()))
            )
        }
    }

    fun updateErrorToast(id: Int, item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance().updateToast(
                id,
                item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_error_colored.toString()))
            )
        }
    }

    fun updateWarningToast(id: Int, item: JDSToastAttributes) {
        if(item.title.trim().isNotEmpty()) {
            ToastViewModel.getInstance().updateToast(
                id,
                item.copy(prefix = IconAttributes(ic = DrawableResourceIds.ic_jds_warning_colored.toString()))
            )
        }
    }

    /**
     * onlyActive is passed unchanged to the view model's getToasts.
     */
    fun getToasts2(onlyActive: Boolean) =
        ToastViewModel.getInstance().getToasts(onlyActive)

    fun dismissToastById2(id: Int) = ToastViewModel.getInstance().dismissToastById(id)
    fun dismissAllToasts() = ToastViewModel.getInstance().dismissAllToast()
}
