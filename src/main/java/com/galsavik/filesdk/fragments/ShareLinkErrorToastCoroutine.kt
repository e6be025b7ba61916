/*
 * Toasts the server's own error text for one specific error code, and a generic message otherwise.
 */
package com.galsavik.filesdk.fragments

private fun ManageShareFragment.shareLinkErrorToast() {
    if (collShareResponse?.errorResponse!!.code == "NMSAD0002") {
        showCustomToast(collShareResponse?.errorResponse?.error, "")
    } else {
        showCustomToast(stringProvider.getString("something_went_wrong_try_again"), "")
    }
}
