/*
 * Resets one scan page to its model's default scan type and redraws it, with the pager refresh
 * switched to the main thread.
 */
package com.scanlibrary.ui.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ScanModel

class ToggleFilterCoroutine(
    private val scanModel: ScanModel,
    private val fragment: JCEditScanFragment,
    private val index: Int
) {
    suspend fun execute() {
        scanModel.setScanType(scanModel.getDefaultScanType())

        // The page refresh has to run on the main thread
        withContext(Dispatchers.Main) {
            NotifyItemChangedCoroutine(fragment, index).execute()
        }
    }

    /**
     * Nested notifier that the call above resolves to within this class; it skips the refresh when
     * the pager has no adapter.
     */
    class NotifyItemChangedCoroutine(
        private val fragment: JCEditScanFragment,
        private val index: Int
    ) {
        suspend fun execute() {
            fragment.viewPager2.adapter?.notifyItemChanged(index)
        }
    }
}
