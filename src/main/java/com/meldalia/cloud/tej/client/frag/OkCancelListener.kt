/*
 * Dialog action listener that works through the FragmentFetchOTP it was given to launch Facebook.
 */
package com.meldalia.cloud.tej.client.frag

import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment

internal class OkCancelListener(private val otp: FragmentFetchOTP) : BackupDialogFragment.DialogActionListener {
    /**
     * OK opens Facebook (getFacebookIntent); cancel does nothing.
     */
    override fun okClicked() {
        // otp.activity is null while the fragment is detached, and getFacebookIntent receives it
        // as-is.
        val intent = FragmentFetchOTP.getFacebookIntent(otp.activity)
        otp.startActivity(intent)
    }

    override fun cancelClicked() {
    }
}
