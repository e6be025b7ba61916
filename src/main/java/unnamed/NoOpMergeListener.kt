/*
 * Implements ContactMergeService with empty bodies, so every merge, discard, lookup, summary and
 * logout call returns at once and changes nothing.
 */
package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService

/**
 * Default No-Op class
 */
class NoOpMergeListener : ContactMergeService {
    /**
     * No method here ever sends to a ResultReceiver or calls a MergeSummaryCallback.
     */
    override fun loadMergeSuggestion(receiver: ResultReceiver?, suggestionType: Long) {

    }

    override fun mergeAllSuggestion(receiver: ResultReceiver?) {
    }

    override fun discardAllSuggestion(receiver: ResultReceiver?) {

    }

    /**
     * guid and typeOfMerge are ignored, so null, empty and filled lists all behave the same.
     */
    override fun getMergedContact(
        receiver: ResultReceiver?,
        guid: ArrayList<String>?,
        typeOfMerge: String?
    ) {

    }

    override fun loadDeDupeAndMergeContactSummary(deDupeAndMergeCallback: ContactMergeService.MergeSummaryCallback) {

    }

    /**
     * merge_id is ignored, so zero or an unknown id has the same effect as any other value.
     */
    override fun discardMergeSummary(
        merge_id: Long,
        deDupeAndMergeCallback: ContactMergeService.MergeSummaryCallback
    ) {

    }

    override fun mergeContactSuggestion(
        receiver: ResultReceiver?,
        guid: ArrayList<String>?,
        contact: Contact?
    ) {
    }

    /**
     * No state is held, so repeated calls give the same empty result.
     */
    override fun clearDataOnLogout() {
    }
}
