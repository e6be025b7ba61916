/*
 * After share settings are saved, this dismisses the share dialog, starts a sync, shows a toast,
 * logs an analytics event and empties removeuserlist.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.utils.NativeShareUtil
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import unnamed.ResourceStrings
import unnamed.StringResourceIds2

internal fun ManageShareFragment.runShareSync() {
    NativeShareUtil.dismissDialog()
    // An empty tfKey triggers a delta sync of the drive; otherwise a metadata sync runs for
    // objectKey inside that team folder.
    if (tfKey.isEmpty()) {
        JioDriveAPI.triggerDeltaSync(requireContext())
    } else {
        FilesContainer.uiDependencyContainer.dependencyProvider.performTeamFolderMetaDataSync(
            objectKey,
            tfKey,
            sortType
        )
    }
    // True when userlist is at least as long as originalUserlist. For example, an original of 3
    // and a current size of 3 gives 3 > 2 and the "people added" toast, while 2 gives
    // permission-updated.
    if (userlist.size>(originalUserlist.size-1)) {
        showCustomToast(stringProvider.getString("PEOPLE_ADDED_SUCCES"), resources.getString(ResourceStrings.icon_share_grid_list))
        JioAnalyticUtil.logNativeShareClickEvent("User_PrivateShare_Saved", requireActivity())
    }
    else{
        showCustomToast(stringProvider.getString("PERMISSION_UPDATED_SUCCESS"), resources.getString(StringResourceIds2.icon_filled_circle))
        JioAnalyticUtil.logNativeShareClickEvent("User_Share_Permissionchanged", requireActivity())
    }

    removeuserlist.clear()
}
