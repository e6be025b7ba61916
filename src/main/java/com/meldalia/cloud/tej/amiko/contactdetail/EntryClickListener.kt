package com.meldalia.cloud.tej.amiko.contactdetail

import android.view.View

/**
 * Lets the tagged ListEntry handle the click itself with the fragment's listener.
 */
internal class EntryClickListener(
    private val fragment: ContactDetailFragment
) : View.OnClickListener {

    @Override
    override fun onClick(view: View) {
        if (fragment.listener == null) return
        // The view tag must be a ListEntry, or the cast throws.
        val entry = view.tag as ContactDetailFragment.ListEntry
        entry.click(view, fragment.listener)
    }
}
