/*
 * Closes the progress dialog, then toasts the server's error text for one specific code, or a
 * generic message for any other code.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.filesdk.utils.NativeShareUtil

private fun ManageShareFragment.shareResponseErrorToast() {
    NativeShareUtil.dismissDialog()
    if (collShareResponse?.errorResponse!!.code == "NMSAD0002") {
        showCustomToast(collShareResponse?.errorResponse?.error, "")
    } else {
        showCustomToast(stringProvider.getString("something_went_wrong_try_again"), "")
    }
}
