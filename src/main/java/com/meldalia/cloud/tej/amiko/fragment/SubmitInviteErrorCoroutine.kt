/*
 * Passes the error code of the fragment's last submit-invite result to handeleErrorMessage.
 * Nothing happens if the result, its error or its code is null.
 */
package com.meldalia.cloud.tej.amiko.fragment

class SubmitInviteErrorCoroutine(
    private val fragment: StorageFragment
) {

    fun execute() {
        if (fragment.mSubmitInviteResult?.errorResponse?.code != null) {
            fragment.mSubmitInviteResult?.errorResponse?.code?.let {
                fragment.handeleErrorMessage(
                    it
                )
            }
        }
    }
}
