/*
 * Shares plain text from the share sheet: a new ACTION_SEND intent carries the subject and text
 * and is aimed at the picked app when one is given. A share-link analytics event follows unless
 * the selection map is null or holds the shareLink action key.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper

class ShareTextListener internal constructor(
    private val subject: String,
    private val text: String?,
    private val activity: Activity, private val selectedIds: HashMap<String, String>?, private val analyticsContext: Activity
) : ShareSheetHelper.ShareActionListener {

    override fun onActionItemSelected(info: ResolveInfo?) {
        val intent = Intent(Intent.ACTION_SEND)
        val packageName = info?.activityInfo?.packageName
        // Without a package name the intent has no explicit target, and Android resolves it from
        // the text/plain type.
        if (packageName != null) {
            val className = info?.activityInfo?.name ?: ""
            intent.setClassName(packageName, className)
        }
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(intent)
        // Analytics uses the separate analyticsContext activity rather than the one that launched
        // the intent.
        if (selectedIds != null && !selectedIds.containsKey(ActionTypes.shareLink.rawValue)) {
            JioAnalyticUtil.logShareLinkEvent(
                true,
                text,
                null,
                null,
                selectedIds.size,
                null,
                "REPO",
                analyticsContext
            )
        }
    }

    override fun getQRCodeUri(info: ResolveInfo?, qrUri: Bitmap?) {
    }
}
