/*
 * After a successful invite validation, this stores the submit code on the fragment, blanks the
 * saved "inviteCode" preference and shows the invitation dialog, whose buttons go to
 * InviteDialogCallback.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.meldalia.cloud.tej.common.Util

class ValidateInviteSuccessCoroutine(
    private val fragment: StorageFragment
) {

    fun execute() {
        // toString turns a null result or code into the text "null", which is then stored.
        fragment.setInviteSubmitCode(fragment.mValidateInviteResult?.inviteSubmitCode.toString())
        val loginPrefManager: LoginPrefManager? = fragment.activity?.let { LoginPrefManager.getInstance(it) }
        loginPrefManager?.putString("inviteCode", "")
        Util.showFamilyShareInvitationDialog(fragment.requireActivity(), fragment.userName, fragment.mValidateInviteResult?.ownerFirstName.toString(),
            fragment.mValidateInviteResult?.familyQuota.toString(), InviteDialogCallback(fragment)
        )
    }
}
