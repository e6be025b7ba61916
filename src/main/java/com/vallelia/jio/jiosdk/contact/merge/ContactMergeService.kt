package com.vallelia.jio.jiosdk.contact.merge

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.Contact
import unnamed.ActionCallback
import unnamed.SdkEventCallback

/**
 * Loads and discards the de-dupe summary, merges contacts into a master contact
 * and loads, merges or discards merge suggestions.
 */
 interface ContactMergeService : SdkEventCallback {

    /**
     * Reports through MergeSummaryCallback, while the suggestion methods below take a nullable
     * ResultReceiver.
     */
    fun loadDeDupeAndMergeContactSummary(callback: MergeSummaryCallback)

    fun discardMergeSummary(summaryID: Long, callback: MergeSummaryCallback)

    fun loadMergeSuggestion(resultReceiver: ResultReceiver?, contactId: Long)

    fun discardAllSuggestion(resultReceiver: ResultReceiver?)

    fun mergeAllSuggestion(resultReceiver: ResultReceiver?)

    fun mergeContactSuggestion(resultReceiver: ResultReceiver?, contactIdList: ArrayList<String>?, masterContact: Contact?)

    fun getMergedContact(resultReceiver: ResultReceiver?, mergecontactList: ArrayList<String>?,vcard: String?)
    /**
     * Adds merge completion and merge failure signals on top of ActionCallback.
     */
    interface MergeSummaryCallback : ActionCallback {
        fun onMergeComplete()
        fun onMergeError()
    }
}
