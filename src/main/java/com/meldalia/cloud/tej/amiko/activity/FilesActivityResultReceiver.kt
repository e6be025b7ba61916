/*
 * For result code 202 whose bundle holds a parcelable array under picker_result, puts that array
 * into a new Intent under the same key; other codes are ignored.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class FilesActivityResultReceiver(handler: Handler?) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        if (resultCode == 202) {
            if(resultData?.getParcelableArray("picker_result") != null){
                val resultIntent = Intent()
                resultIntent.putExtra(
                    "picker_result",
                    resultData?.getParcelableArray("picker_result")
                )
            }
        }
    }
}
