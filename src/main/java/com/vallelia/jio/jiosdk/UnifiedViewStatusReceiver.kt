/*
 * Translates unified-view status codes into category listener calls, using the same mapping as
 * UnifiedViewStatusCopyReceiver: start, progress, finish and error for 3001 through 3004.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import unnamed.CategoryListener

class UnifiedViewStatusReceiver(val listener: CategoryListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let {
            // Other codes produce no call, and so does any result with a null listener. A missing
            // status or code reaches the listener as null.
            when (resultCode) {
                3002 -> it.onProgress(resultData?.getParcelable<UnifiedViewStatus>("status"))
                3003 -> it.onFinish()
                3004 -> it.onError(resultData?.getString("code"))

                3001 ->{
                    it.onStart()
                }
            }
        }
    }
}
