/*
 * Applies an invite accept status to a StorageFragment. Only status "A" marks it accepted,
 * refreshes the user quota and shows the family share container.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.view.View

class FamilyShareAcceptCoroutine(
    private val acceptStatus: String,
    private val fragment: StorageFragment
) {

    fun execute() {
        if (acceptStatus == "A") {
            fragment.isAccept = true
            fragment.getUserQuota()
            fragment.mFamilyShareContainer.visibility = View.VISIBLE
        }
    }
}
