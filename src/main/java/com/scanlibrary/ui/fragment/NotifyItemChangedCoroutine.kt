/*
 * Redraws one page of the fragment's pager, if it has an adapter.
 */
package com.scanlibrary.ui.fragment

class NotifyItemChangedCoroutine(private val fragment: JCEditScanFragment,private val index: Int
) {
    suspend fun execute() {
        fragment.viewPager2.adapter?.notifyItemChanged(index)
    }
}
