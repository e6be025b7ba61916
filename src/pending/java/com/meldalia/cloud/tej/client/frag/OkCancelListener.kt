package com.meldalia.cloud.tej.client.frag

import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment

internal class OkCancelListener(private val otp: FragmentFetchOTP) : BackupDialogFragment.DialogActionListener {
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
