/*
 * Writes a downloaded invoice body to disk as "<orderRefNo>.pdf" through
 * Util.writeResponseBodyToDisk and passes the returned Pair to the ResultCallback.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.util.Util
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.ResultCallback
import kotlinx.coroutines.GlobalScope

internal class DownloadInvoiceResultHandler(
  private val manager: JioHTTPManager,
  private val orderRefNo: String,
  private val callback: ResultCallback<Pair<Boolean, String>>
) {

  suspend operator fun invoke(data: ResponseBody?) {
    // invoke returns at once; the write and the callback run later on the main dispatcher in
    // GlobalScope, not tied to the caller.
    GlobalScope.launch(
      AppDispatchers.main,
    ) {
      val responseData = data?.let { Util.writeResponseBodyToDisk(manager.context, "$orderRefNo.pdf", it) }
      // With null data, or a null write result, the callback is never called.
      responseData?.let { callback.onResult(it) }
    }

  }
}
