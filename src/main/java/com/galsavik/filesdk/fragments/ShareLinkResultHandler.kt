/*
 * Reacts to saving a share link. One error code turns the input condition red; otherwise it flags
 * the links list for refresh, marks data saved and opens share options.
 */
package com.galsavik.filesdk.fragments

import android.graphics.Color

/**
 * Handles the result of saving a shared link.
 */
class ShareLinkResultHandler(private val fragment: CreateLinkFragment) {

    fun handle() {
        if (fragment.createUniversalLinkResponse?.errorResponse?.code == "SSOM0136") {
            com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
            fragment.input_condition.setTextColor(Color.RED)
        } else {
            com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
            SharedLinksListFragment.setRefreshData(true)
            fragment.isSaveData = true
            try {
                // The password field is cleared only when protection is off.
                if (!fragment.isPasswordEnable) {
                    fragment.ed_password.setText("")
                }
                fragment.openShareOptions(fragment.shareURL, 1)
            } catch (_: Exception) {
            }
        }
    }
}
