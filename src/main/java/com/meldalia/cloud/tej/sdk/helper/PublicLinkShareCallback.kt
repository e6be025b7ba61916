/*
 * Finishes a share by public link. On success the returned link goes to
 * FilesHelper.takeActionForShare along with the chosen activity and selected ids, then a
 * share-link analytics event and a file-shared profile event are logged. On failure the waiting
 * dialog is hidden, the error is shown and the same analytics event is logged with the server's
 * error response.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util

class PublicLinkShareCallback internal constructor(
    private val activity: Activity,
    private val helper: FilesHelper,
    private val selectedIds: HashMap<String, String>,
    private val activityInfo: ActivityInfo
) : JioFile.OnPublicLinkListener {

    override fun onGetPublicLinkForFileIds(res: String?) {
        helper.takeActionForShare(activity, selectedIds, activityInfo, res)
        // The analytics log is skipped when the helper has no context.
        helper.mContext?.applicationContext?.let {
            JioAnalyticUtil.logShareLinkEvent(false, res, null, null, selectedIds.size, null, "REPO", it)
        }
        UserAnalyticsProfile.postFileSharedEvent("Repo")
    }

    override fun onFault(e: JioTejException?) {
        WaitingDialog.getInstance()?.hide()
        Util.showShareError(e?.displayError, activity)
        helper.mContext?.applicationContext?.let {
            JioAnalyticUtil.logShareLinkEvent(false, null, null, null, selectedIds.size, e?.serverErrorResponse, "REPO", it)
        }
    }
}
