/*
 * Closes the progress dialog and shows the generic try-again toast with an empty second argument.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.filesdk.utils.NativeShareUtil

private fun ManageShareFragment.collshareFailureToast() {
    NativeShareUtil.dismissDialog()
    showCustomToast(stringProvider.getString("something_went_wrong_try_again"), "")
}
