/*
 * Handles a failed suggested-file load by showing a long snackbar with the generic error text on
 * the activity, without inspecting the throwable.
 */
package com.meldalia.cloud.tej.board.suggestions

import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.common.Util

import unnamed.StringResourceIds2
import io.reactivex.functions.Consumer

class ErrorConsumer(private val activity: CreateSuggestedBoardActivity,
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Util.showCustomSnackBar(activity,
                activity.getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_LONG)
    }
}
