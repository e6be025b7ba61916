/*
 * Retry click action usable as a plain () -> Unit: it resets the view-model timer, bumps the retry
 * counter passed to both painters as retryHash, then calls retryBottomLazyRow.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.runtime.MutableState
import com.valrerio.ui.viewmodel.SpotlightViewModel
import unnamed.LogUtils

class RetryClickHandler(
    private val viewModel: SpotlightViewModel,
    private val retryCount: MutableState<Int>
):()->Unit{
    override fun invoke() {
        LogUtils.debug("ShowRetry", "OnClick called")
        viewModel.resetTimer()
        retryCount.value = retryCount.value + 1
        viewModel.retryBottomLazyRow()
    }
}
