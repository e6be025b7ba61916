/*
 * Forwards the chat intent of a tagged JioItemViewEntry to the fragment's listener after logging
 * it. Clicks without a listener, on another entry type or with no chat intent are ignored.
 */
package com.meldalia.cloud.tej.amiko.contactdetail

import android.util.Log
import android.view.View

import jio.cloud.drive.log.JioLog

internal class PrimaryIntentClickListener (
    private val fragment: ContactDetailFragment
) : View.OnClickListener {

    @Override
    override fun onClick(v: View) {
        if (fragment.listener == null) return
        // The view tag must be a ListEntry, or the cast throws.
        val entry = v.tag as ContactDetailFragment.ListEntry
        if (entry !is ContactDetailFragment.JioItemViewEntry) return
        val intent = entry.chatIntent ?: return
        JioLog.writeLog(ContactDetailFragment.TAG, "onClick intent received $intent", Log.DEBUG)
        fragment.listener?.onIntentSelected(intent)
    }
}
