/*
 * Forwards a tagged JioItemViewEntry's join intent to the fragment's listener. It writes a debug
 * log line for each outcome: no listener, wrong entry type, missing intent, or the intent sent.
 */
package com.meldalia.cloud.tej.amiko.contactdetail

import android.content.Intent
import android.util.Log
import android.view.View

import jio.cloud.drive.log.JioLog

class LoggingIntentClickListener(private val fragment: ContactDetailFragment) : View.OnClickListener {
    @Override
    override fun onClick(v: View) {
        if (fragment.listener == null) {
            JioLog.writeLog(ContactDetailFragment.TAG, "onClick mListener null ", Log.DEBUG)
            return
        }
        // The tag is cast to ViewEntry, so a tag of any other type throws before the entry type
        // check.
        val entry = v.tag as ContactDetailFragment.ViewEntry
        if (entry !is ContactDetailFragment.JioItemViewEntry) {
            JioLog.writeLog(ContactDetailFragment.TAG, "onClick instance not found || entry null", Log.DEBUG)
            return
        }
        val intent: Intent? = entry.joinIntent
        if (intent == null) {
            JioLog.writeLog(ContactDetailFragment.TAG, "onClick intent null ", Log.DEBUG)
            return
        }
        JioLog.writeLog(ContactDetailFragment.TAG, "onClick intent received $intent", Log.DEBUG)
        fragment.listener?.onIntentSelected(intent)
    }
}
