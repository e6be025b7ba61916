/*
 * Maps the invite dialog's buttons to StorageFragment.callSubmitInviteAPI. OK submits status "A"
 * and cancel submits "R".
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment

class InviteDialogCallback(private val fragment: StorageFragment) : BackupDialogFragment.DialogActionListener  {

    override fun cancelClicked() {
        fragment.callSubmitInviteAPI("R")
    }

    override fun okClicked() {
        fragment.callSubmitInviteAPI("A")
    }
}
