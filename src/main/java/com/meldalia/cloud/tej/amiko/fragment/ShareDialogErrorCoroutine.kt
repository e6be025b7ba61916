/*
 * Handles a share failure by dismissing the NativeShareUtil dialog and then, if the fragment still
 * has an activity, showing a retry toast.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.galsavik.filesdk.utils.NativeShareUtil
import com.meldalia.cloud.tej.common.Util

class ShareDialogErrorCoroutine(
    private val fragment: StorageFragment
) {

    fun execute() {
        NativeShareUtil.dismissDialog()
        try {

            // The activity is null once the fragment is detached, and then no toast is shown.
            // Exceptions from the toast are caught and dropped.
            fragment.activity?.let {
                Util.showCustomToastBlueBaner(
                    it, fragment.stringProvider
                        .getString("something_went_wrong_try_again")
                )
            }
        } catch (e: Exception) {

        }
    }
}
