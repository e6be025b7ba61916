/*
 * Open DialogFragment base that holds an optional ResultReceiver handed in by the caller through
 * setResultReceiver.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.os.ResultReceiver
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

@StabilityInferred(parameters = 0)
open class ResultReceiverFragment : DialogFragment()  {
    var mResultReceiver: ResultReceiver? = null

    override fun onDestroy() {
        // The receiver is cleared before super.onDestroy, so a destroyed fragment no longer keeps
        // a reference to it.
        mResultReceiver = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun setResultReceiver(resultReceiver: ResultReceiver?) {
        mResultReceiver = resultReceiver
    }



}
