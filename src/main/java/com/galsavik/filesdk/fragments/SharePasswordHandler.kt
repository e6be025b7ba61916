package com.galsavik.filesdk.fragments

/**
 * Stores the password of an existing share link and passes it on with its protection state.
 */
class SharePasswordHandler(private val fragment: CreateLinkFragment) {

    fun handle() {
        com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
        val password = fragment.getShareLinkPasswordResponse?.password
        // A null password leaves the existing one unchanged, and is passed on as empty below.
        if (password != null) {
            fragment.existingPassword = password
        }
        fragment.checkForManageShareLinkData(password ?: "", fragment.getShareLinkPasswordResponse?.isPassProtected)
    }
}
