/*
 * Success consumer for the fragment's generic result subjects. For request id 6005 it shows the
 * cover picture success snackbar; any other id shows nothing.
 */
package com.meldalia.cloud.tej.board.common

import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.common.Util

import io.reactivex.functions.Consumer
import unnamed.StringResourceIds2

/**
 * Keeps the fragment so its activity and resources can be reached when a result arrives.
 */
class UploadResultConsumer(
    private val requestId: Int,
    private val fragment: BoardFileFagment
) : Consumer<Int> {

    override fun accept(boardPublicLink: Int?) {
        // Only the cover picture request reports success here
        if (requestId == 6005) {
            Util.showCustomSnackBar(
                fragment.activity,
                fragment.resources.getString(StringResourceIds2.cover_pic_upload_successful),
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
