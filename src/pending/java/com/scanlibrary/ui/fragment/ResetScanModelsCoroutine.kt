/*
 * Rewrites each scan model's filter type with its own value, refreshing the whole pager per model,
 * then hides the filter options.
 */
package com.scanlibrary.ui.fragment

class ResetScanModelsCoroutine(private val fragment: JCEditScanFragment) {
    suspend fun execute() {
        val scanModels = fragment.scannerVM.getScanModelList()

        for (static in scanModels) {
            static.setFilterType(static.getFilterType())
            fragment.viewPager2.adapter?.notifyDataSetChanged()
        }

        fragment.hideFilterOption()
    }
}
