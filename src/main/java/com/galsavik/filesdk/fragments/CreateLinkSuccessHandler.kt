package com.galsavik.filesdk.fragments

/**
 * Handles a successfully created share link: copies it or opens the share options.
 */
class CreateLinkSuccessHandler(private val fragment: CreateLinkFragment, private val shouldExit: Boolean) {

    fun handle() {
        try {
            com.galsavik.filesdk.utils.NativeShareUtil.dismissDialog()
            // Handling ends here when no shareURL was returned.
            fragment.shareURL = fragment.createUniversalLinkResponse?.shareURL?.toString() ?: return
            fragment.ed_user_name.isEnabled = false
            fragment.existingIsPasswordEnable = false
            fragment.isSaveData = true
            fragment.existingName = fragment.ed_user_name.text.toString()
            
            // shouldExit copies the link; otherwise the share options open.
            if (shouldExit) {
                fragment.copiedText(fragment.shareURL)
            } else {
                fragment.openShareOptions(fragment.shareURL, 1)
            }
            // Modify-link values are set only when deviceType is "Y".
            if (fragment.userInfo?.deviceType == "Y") {
                fragment.setValuesForModifyLink()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
