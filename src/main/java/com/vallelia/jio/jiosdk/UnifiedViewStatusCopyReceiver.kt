/*
 * Maps copy-progress result codes onto category listener events: 3001 is start, 3002 is progress
 * with the parcelled status, 3003 is finish and 3004 is error with a code string.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import unnamed.CategoryListener

class UnifiedViewStatusCopyReceiver(val listener: CategoryListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let {
            // Codes outside 3001 to 3004 are ignored. A null bundle still sends progress or error,
            // with a null argument.
            when (resultCode) {
                3002 -> it.onProgress(resultData?.getParcelable<UnifiedViewStatus>("status"))
                3003 -> it.onFinish()
                3004 -> it.onError(resultData?.getString("code"))
                3001 -> {
                    it.onStart()
                }
            }
        }
    }
}
