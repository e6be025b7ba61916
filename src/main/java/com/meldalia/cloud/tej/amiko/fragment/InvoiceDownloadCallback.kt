/*
 * Handles the result of an invoice download, given as a success flag and a string. It closes the
 * progress dialog first. On success it opens the invoice viewer with the returned string; on
 * failure it shows an error toast. Either way it logs an analytics event.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.common.Util
import unnamed.FileUtil2
import android.os.Handler
import android.os.Looper
import unnamed.ResultCallback

class InvoiceDownloadCallback(val fragment: OrderHistoryFragment) : ResultCallback<Pair<Boolean,String>> {

    /** A failed request takes the failure path of onResult. */
    override fun onFault(message: String?) {
        onResult(Pair(false, message ?: ""))
    }

    override fun onResult(result: Pair<Boolean, String>?){
        // A null result is treated as a failure with an empty string.
        val t = result ?: Pair(false, "")

        FileUtil2.dismissDialog()

        if (t.first){
            fragment.openDownloadInvoiceFragment(t.second)
            JioAnalyticUtil.logBuystorageClickEvent(
                fragment.requireActivity(),
                "User_Invoice_DownloadClick",
                "SUCCESS"
            )
        }else{
            // The toast is posted to the main looper so it appears on the UI thread, whichever
            // thread delivers the result.
            Handler(Looper.getMainLooper()).post {
               showErrorToast(fragment)
            }
            // Failure logging is skipped when the fragment has no context. The success branch
            // instead uses requireActivity.
            fragment.context?.let { context ->
                JioAnalyticUtil.logBuystorageClickEvent(
                    context, "User_Invoice_DownloadClick",
                    fragment.stringProvider.getString("something_went_wrong_try_again")
                )
            }
        }
    }

    companion object
    {
        fun showErrorToast(fragment: OrderHistoryFragment)
        {
            Util.showCustomToastBlueBaner(
                fragment.getActivity(),
                fragment.stringProvider.getString("something_went_wrong_try_again")
            )
        }
    }

}
