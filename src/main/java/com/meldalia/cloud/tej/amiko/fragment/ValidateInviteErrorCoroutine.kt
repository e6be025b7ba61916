/*
 * Maps the error code of the fragment's validate-invite result to one response for the user: a
 * toast, the verify-account dialog or the account-mismatch dialog. A null or unmatched code falls
 * through to the generic retry toast.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.meldalia.cloud.tej.common.Util

class ValidateInviteErrorCoroutine(
    private val fragment: StorageFragment
) {

    fun execute() {
        // requireActivity throws if the fragment is not attached, so this must run while it is.
        if (fragment.mValidateInviteResult.errorResponse?.code == "SCLN0166") { // invitation
            // no longer valid
            Util.showCustomToastBlueBaner(
                fragment.requireActivity(), fragment.stringProvider
                    .getString("family_share_invitation_no_longer_valid")
            )
        } else if (fragment.mValidateInviteResult.errorResponse?.code == "SCLN0170") { // non verified user
            fragment.showVerifyAccountDialog()
        } else if (fragment.mValidateInviteResult.errorResponse?.code == "SCLN0172") {
            // SCLN0172 and SCLN0171 both lead to the same account-mismatch dialog.
            fragment.showAccountMismatchedDialog()
        } else if (fragment.mValidateInviteResult.errorResponse?.code == "SCLN0171") {
            fragment.showAccountMismatchedDialog()
        } else {
            // something went wrong
            Util.showCustomToastBlueBaner(
                fragment.requireActivity(), fragment.stringProvider
                    .getString("something_went_wrong_try_again")
            )
        }
    }
}
