/*
 * Sends contact de-duplication and merge requests to JioDriveAPI and passes each asynchronous
 * result on to registered hooks. Callers register listeners through setDeDupeAndMergeHook, which
 * keeps at most one hook per concrete class. Each request method delivers its results only to
 * hooks of the matching interface: MergeActionHook for discard, merge and merged-contact results,
 * MergeSuggestionHook for suggestions, and DeDupeSummaryHook for the summary. Results arrive as
 * android.os.Message objects, and each handler type-checks the obj field before passing it on, so
 * an unexpected payload reaches the hooks as null. The merge-contact path takes its contact ids
 * from the shared DeDupeMergeManager duplicate map, not from the request.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.os.Message

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App

import unnamed.ActionCallback
import unnamed.DeDupeMergeManager
import com.vallelia.jio.jiosdk.system.AmContactCallback
import unnamed.GetMergedContactCallback
import unnamed.MergeContactsCallback
import unnamed.MessageListener
import unnamed.MergeSuggestionListener
import unnamed.NoOpSpec
import unnamed.StringListState
import unnamed.TimestampedValue
import unnamed.ContactHolder
import unnamed.DiscardSuggestionRequest

class AMDeDupeAndMergeHelper(){

    /**
     * Receives the results of the discard-all, merge-all, merged-contact preview and merge-contact
     * requests; failures in onGetMergeEvent and onMergeContactEvent reach it through the onFault
     * it inherits from ContactHook.
     */
    interface MergeActionHook : AMContactHelper.ContactHook {
        fun onDiscardAllSuggestionSuccess()
        fun onMergeAllSuggestionSuccess()
        fun onMergeContactSuccess()
        fun onMergedContactReceived(contact: Contact?)
    }

    /**
     * Receives the duplicate groups returned by onMergeSuggestion; the list is null when the
     * response payload is not an ArrayList.
     */
    interface MergeSuggestionHook : AMContactHelper.ContactHook {
        fun onMergeSuggestion(duplicateContacts: ArrayList<DuplicateContactModel>?)
    }

    interface DeDupeSummaryHook :
        AMContactHelper.ContactHook {
        fun onDeDupeSummaryReady()
    }

    /**
     * Every callback walks this whole list and filters by interface, so a hook that implements
     * several hook interfaces receives each matching event.
     */
    private val mHookList = ArrayList<AMContactHelper.ContactHook>()
    /**
     * Holds the last suggestion list; it is assigned inside the hook loop, so it stays unchanged
     * when no MergeSuggestionHook is registered.
     */
    private var duplicateContactsList: ArrayList<DuplicateContactModel>? = null

    private fun getNativeContactId(contact: Contact?): Contact? {
        return contact
    }

    /**
     * Collects the contactId of every entry in DeDupeMergeManager.duplicateContacts and skips null
     * ids; for example, entries with ids a, null and c give [a, c], in the map's value iteration
     * order.
     */
    private fun getContactIds(): ArrayList<String> {
        val contactIds: ArrayList<String> = ArrayList()
        for(dedupeMergeModel: DuplicateContactModel in DeDupeMergeManager.duplicateContacts.values){
            val contactId = dedupeMergeModel.contactId
            if (contactId != null) {
                contactIds.add(contactId)
            }
        }
        return contactIds
    }

    /**
     * Asks the SDK to discard every pending merge suggestion and reports the outcome only to
     * MergeActionHooks.
     */
    fun onDiscardAllSuggestion(entry: DiscardSuggestionRequest?) {
        JioDriveAPI.amDiscardAllMergeSuggestion(App.getContext(), object : AmContactCallback.MessageCallback {

            override fun onSuccess(message: Message?) {
                for (hook in mHookList){
                    if(hook is MergeActionHook){
                        hook.onDiscardAllSuggestionSuccess()
                    }
                }
            }

            override fun onFailure(message: Message?) {
                for (hook in mHookList){
                    if(hook is MergeActionHook){
                        (hook as ActionCallback).onFault(if (message?.obj is JioTejException) message.obj as JioTejException? else null)
                    }
                }
            }
        })
    }

    /**
     * Requests a merged-contact preview built from entry.selected and entry.values; a null entry
     * sends no request and notifies no hook. entry.values is cast to ArrayList, so it must be one
     * at runtime.
     */
    fun onGetMergeEvent(entry: StringListState?) {
        if(entry != null) {
            JioDriveAPI.amGetMergedContact(App.getContext(), entry.selected, entry.values as ArrayList<String>, object : GetMergedContactCallback {
                override fun onFailure(message: Message?) {
                    for (hook in mHookList){
                        if(hook is MergeActionHook){
                            hook.onFault(if (message?.obj is JioTejException) message.obj as JioTejException? else null)
                        }
                    }
                }

                override fun onSuccess(message: Message?) {
                    for (hook in mHookList){
                        if(hook is MergeActionHook){
                            // A success payload that is not a Contact is delivered to the hook as
                            // null.
                            hook.onMergedContactReceived(if (message?.obj is Contact) message.obj as Contact? else null)
                        }
                    }
                }
            })
        }
    }

    fun onMergeAllSuggestion(entry: NoOpSpec?) {
        JioDriveAPI.amMergeAllSuggestion(App.getContext(), object : MessageListener {
            override fun onSuccess(message: Message?) {
                for (hook in mHookList){
                    if(hook is MergeActionHook){
                        (hook as ActionCallback).onFault(if (message?.obj is JioTejException) message.obj as JioTejException? else null)
                    }
                }
            }

            override fun onError(message: Message?) {
                for (hook in mHookList){
                    if(hook is MergeActionHook){
                        hook.onMergeAllSuggestionSuccess()
                    }
                }
            }
        })
    }

    /**
     * Fetches merge suggestions for request.value and hands the resulting duplicate list to each
     * MergeSuggestionHook.
     */
    fun onMergeSuggestion(request: TimestampedValue) {
        JioDriveAPI.amGetMergeSuggestion(App.getContext(), request.value, object : MergeSuggestionListener {
            override fun onFailure(message: Message?) {
                for (hook in mHookList){
                    if(hook is MergeSuggestionHook){
                        (hook as ActionCallback).onFault(if (message?.obj is JioTejException) message.obj as JioTejException? else null)
                    }
                }
            }

            override fun onSuccess(message: Message?) {
                for (hook in mHookList){
                    if(hook is MergeSuggestionHook){
                        // The ArrayList check cannot verify the element type, so the elements are
                        // assumed to be DuplicateContactModel instances.
                        duplicateContactsList = if (message?.obj is ArrayList<*>) message.obj as ArrayList<DuplicateContactModel>? else null
                        hook.onMergeSuggestion(duplicateContactsList)
                    }
                }
            }
        })
    }

    /**
     * Requests the de-duplication summary; its results go only to DeDupeSummaryHooks.
     */
    fun getDeDupeContactSummary(){

        JioDriveAPI.getDeDupeContactSummary(App.getContext(),object :ContactMergeService.MergeSummaryCallback{
            override fun onMergeComplete() {

            }

            override fun onMergeError() {
                for (hook in mHookList){
                    if(hook is DeDupeSummaryHook){
                        hook.onDeDupeSummaryReady()
                    }
                }
            }

            override fun onFault(e: JioTejException?) {
                for (hook in mHookList){
                    if(hook is DeDupeSummaryHook){
                        (hook as ActionCallback).onFault(e)
                    }
                }
            }

        })
    }

    /**
     * Merges every contact id currently in DeDupeMergeManager.duplicateContacts together with the
     * request's contact, then logs the outcome to analytics before notifying MergeActionHooks.
     */
    fun onMergeContactEvent(mergeContactRequest: ContactHolder) {
        val contact = getNativeContactId(mergeContactRequest.contact)
        JioDriveAPI.amMergeContacts(App.getContext(), getContactIds(), contact, object : MergeContactsCallback {
            override fun onFailure(message: Message?) {
                // On failure the exception's code becomes the analytics label, or null when the
                // payload is not a JioTejException; on success the fixed label SUCCESS is logged
                // instead.
                var errCode : JioTejException? = if (message?.obj is JioTejException) message.obj as JioTejException? else null
                var code : String? = errCode?.code
                JioAnalyticUtil.logContactsMergedEvent(code, App.getContext())
                for (hook in mHookList){
                    if(hook is MergeActionHook){
                        hook.onFault(if (message?.obj is JioTejException) message.obj as JioTejException? else null)
                    }
                }
            }

            override fun onSuccess(message: Message?) {
                JioAnalyticUtil.logContactsMergedEvent("SUCCESS", App.getContext())
                for (hook in mHookList){
                    if(hook is MergeActionHook){
                        hook.onMergeContactSuccess()
                    }
                }
            }
        })
    }

    /**
     * Removes by equality; a hook that is not in the list is ignored.
     */
    fun removeHook(hook: AMContactHelper.ContactHook) {
        mHookList.remove(hook)
    }

    /** Replaces any registered hook of the same class with the given one. */
    fun setDeDupeAndMergeHook(hook: AMContactHelper.ContactHook) {
        var recentHook: AMContactHelper.ContactHook? = null
        val recentHookClass: Class<out AMContactHelper.ContactHook> = hook.javaClass
        // Matches on the exact runtime class, not on the interface, so hooks of two different
        // classes that both implement MergeActionHook stay registered side by side.
        recentHook = mHookList.firstOrNull { it.javaClass == recentHookClass }
        if (recentHook != null) {
            mHookList.remove(recentHook)
        }
        // The new hook is appended, so it is notified after every hook registered before it.
        mHookList.add(hook)
    }

    companion object {
        private val TAG = AMDeDupeAndMergeHelper::class.java.simpleName
    }
}
