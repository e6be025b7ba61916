/*
 * Calls showViews, hides the contact-list spinner and shows a generic try-again toast.
 */
package com.galsavik.filesdk.fragments

import android.view.View

private fun ManageShareFragment.showFailureToast() {
    showViews()
    spinner_getContact_list.visibility=View.GONE
    showCustomToast(stringProvider.getString("something_went_wrong_try_again"), "")
}
