/*
 * Works out how much space could be freed: each status update stores the summed category sizes as
 * the helper's totalFreeupSpaceSize, which FreeUpProgressListener later compares its progress
 * against, and reports that sum to the transfer listener.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import unnamed.CategoryListener

class FreeUpSizeListener internal constructor(
    private val listener: FilesHelper.FileTransferListener?,
    private val helper: FilesHelper
) : CategoryListener {
    override fun onStart() {
        listener?.onStart()
    }

    override fun onProgress(status: UnifiedViewStatus?) {
        status?.let {
            // The total is the sum of the four category sizes, e.g. 100 + 200 + 0 + 50 = 350.
            helper.totalFreeupSpaceSize = it.imagesSize + it.audioSize + it.videoSize + it.documentSize
            listener?.onProgress(helper.totalFreeupSpaceSize)
        }
    }

    override fun onFinish() {
        listener?.onComplete()
    }

    override fun onError(message: String?) {
        listener?.onError(message)
    }
}
