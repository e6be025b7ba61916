/*
 * Finishes a successful share by syncing data, showing a result toast, closing the host activity
 * and logging an analytics event.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.R
import com.galsavik.filesdk.utils.NativeShareUtil
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

private fun ManageShareFragment.shareLinkPostProcess(shareRecipientList: ArrayList<ShareRecipientsRequest>) {
    NativeShareUtil.dismissDialog()
    // An empty tfKey triggers a general delta sync; otherwise only the team folder's metadata is
    // synced, using objectKey and sortType.
    if (tfKey.length == 0) {
        JioDriveAPI.triggerDeltaSync(requireContext())
    } else {
        FilesContainer.uiDependencyContainer.dependencyProvider.performTeamFolderMetaDataSync(objectKey, tfKey, sortType)
    }
    // If even one recipient has operation "R", the permission-updated toast is shown, even when
    // other recipients were added.
    if (shareRecipientList.any { it.operation == "R" }) {
        showCustomToast(stringProvider.getString("PERMISSION_UPDATED_SUCCESS"), resources.getString(R.string.icon_filled_circle))
    } else {
        showCustomToast(stringProvider.getString("PEOPLE_ADDED_SUCCES"), resources.getString(R.string.icon_share_grid_list))
    }
    activity?.finish()
    JioAnalyticUtil.logNativeShareClickEvent(
        "User_Addpeople_Privateshare",
        requireActivity()
    )
}
