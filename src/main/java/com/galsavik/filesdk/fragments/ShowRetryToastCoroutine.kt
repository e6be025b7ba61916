/*
 * Calls showViews, hides the contact-list spinner and shows the generic try-again toast.
 */
package com.galsavik.filesdk.fragments

import android.view.View

private fun ManageShareFragment.showRetryToast() {
    showViews()
    spinner_getContact_list.visibility=View.GONE
    showCustomToast(stringProvider.getString("something_went_wrong_try_again"), "")
}
