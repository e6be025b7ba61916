/*
 * Shows a short "something went wrong" snackbar on the current activity for any error it receives,
 * with no check of the error's type. When there is no current activity, the message string is
 * null.
 */
package com.meldalia.cloud.tej.reactNativeModules

import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.common.Util

import unnamed.StringResourceIds2

object DismissErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Util.showCustomSnackBar(RCTSuggestedBoardsCard.activity, RCTSuggestedBoardsCard.activity
            ?.getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_SHORT)
    }
}
