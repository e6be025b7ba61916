/*
 * Tracks a free-up-space run: each status's progress is stored on the helper and passed to the
 * transfer listener, and start, finish and error are forwarded unchanged.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import unnamed.CategoryListener

class FreeUpProgressListener internal constructor(
    private val listener: FilesHelper.FileTransferListener?,
    private val helper: FilesHelper
) : CategoryListener {
    override fun onStart() {
        listener?.onStart()
    }

    override fun onProgress(status: UnifiedViewStatus?) {
        status?.let {
            helper.freedUpSize = it.progress
            listener?.onProgress(helper.freedUpSize)
        }
    }

    override fun onFinish() {
        listener?.onComplete()
        // The finish event is logged only when the stored progress equals the total
        // FreeUpSizeListener computed, for example 350 of 350.
        if (helper.freedUpSize == helper.totalFreeupSpaceSize) {
            JioAnalyticUtil.logFreeupSpaceFinished(helper.mContext)
        }
    }

    override fun onError(message: String?) {
        listener?.onError(message)
    }
}
