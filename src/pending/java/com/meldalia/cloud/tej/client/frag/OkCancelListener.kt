package com.meldalia.cloud.tej.client.frag

import unnamed.DialogActionListener

internal class OkCancelListener(private val otp: FragmentFetchOTP) : DialogActionListener {
    /**
     * OK starts the intent from createIntent; cancel does nothing.
     */
    override fun okClicked() {
        val intent = FragmentFetchOTP.createIntent(otp.activity)
        otp.startActivity(intent)
    }

    override fun cancelClicked() {
    }
}
