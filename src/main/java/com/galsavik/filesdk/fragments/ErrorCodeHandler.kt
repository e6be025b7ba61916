/*
 * Checks the error code in the fragment's createUniversalLinkResponse. One code dismisses the
 * dialog and turns the input condition text red, another dismisses it and shows an enterprise
 * error toast, and any other code goes to the fragment's general failure handling.
 */
package com.galsavik.filesdk.fragments

import android.graphics.Color

/**
 * Handles the error codes returned when creating a universal link.
 */
class ErrorCodeHandler(private val fragment: CreateLinkFragment) {

    fun handle() {
        if (fragment.createUniversalLinkResponse?.errorResponse?.code == "SSOM0136") {
            com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
            fragment.input_condition.setTextColor(Color.RED)
        } else if (fragment.createUniversalLinkResponse?.errorResponse?.code.equals("SSOM0141")) {
            com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
            fragment.showCustomToast(fragment.stringProvider.getString("public_share_enterprise_error"), "")
        } else {
            // A null response or null code also ends up here.
            fragment.handleApiFailure()
        }
    }
}
