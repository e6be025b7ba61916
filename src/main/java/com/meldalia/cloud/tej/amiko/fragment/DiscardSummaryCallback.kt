/*
 * Receives the result of JioDriveAPI.discardMergeSummary for MergeListFragment. On completion it
 * marks the fragment as restarting, resets DeDupeMergeManager and requests a fresh de-dupe
 * summary; faults go to the fragment's showError.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.DeDupeMergeManager

class DiscardSummaryCallback(private val fragment: MergeListFragment) :
    ContactMergeService.MergeSummaryCallback {

    override fun onMergeComplete() {
        fragment.isFromRestart = true
        DeDupeMergeManager.reset()
        SdkWrapper.getInstance()?.deDupeMergeHelper?.getDeDupeContactSummary()
    }

    override fun onMergeError() {}

    override fun onFault(e: JioTejException?) {
        fragment.showError(e)
    }
}
