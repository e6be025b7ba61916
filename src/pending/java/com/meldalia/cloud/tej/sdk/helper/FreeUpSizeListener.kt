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
            // The total is the sum of five status fields, e.g. 100 + 200 + 0 + 50 + 25 = 375; e()
            // is also what FreeUpProgressListener stores as the freed size.
            helper.totalFreeupSpaceSize = it.b() + it.f() + it.d() + it.h() + it.e()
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
