/*
 * Applies a filter to one scan page and redraws it: the model and the fragment's current filter
 * are set on the caller's context, then the pager refresh moves to the main thread.
 */
package com.scanlibrary.ui.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ScanModel
import com.scanlibrary.model.FilterType

class ApplyFilterCoroutine(
    private val scanModel: ScanModel,
    private val scanType: FilterType,
    private val fragment: JCEditScanFragment,
    private val index: Int
) {
    suspend fun execute() {
        scanModel.setScanType(scanType)
        fragment.filterType = scanType

        // The page refresh has to run on the main thread
        withContext(Dispatchers.Main) {
            NotifyItemChangedCoroutine(fragment, index).execute()
        }
    }

    /**
     * Inside this class, this nested notifier is the one the call above uses.
     */
    class NotifyItemChangedCoroutine(private val fragment: JCEditScanFragment,private val index: Int
    ) {
        suspend fun execute() {
            fragment.viewPager2.adapter?.notifyItemChanged(index)
        }
    }
}
