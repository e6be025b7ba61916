/*
 * Forwards a tagged DetailViewEntry's tertiary intent to the fragment's listener. Clicks without a
 * listener, on another entry type or with a null intent do nothing.
 */
package com.meldalia.cloud.tej.amiko.contactdetail

import android.view.View

internal class TertiaryIntentClickListener(
    private val fragment: ContactDetailFragment
) : View.OnClickListener {

    @Override
    override fun onClick(v: View) {
        if (fragment.listener == null) return
        val entry = v.tag as ContactDetailFragment.ListEntry
        if (entry !is ContactDetailFragment.DetailViewEntry) return
        val intent = entry.tertiaryIntent ?: return
        fragment.listener?.onIntentSelected(intent)
    }
}
