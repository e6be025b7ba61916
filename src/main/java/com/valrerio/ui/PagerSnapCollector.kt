package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.valrerio.model.SpotlightListModel
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageState

/**
 * Collects emitted page indices, logs the pager's current page with the selected spotlight name,
 * and updates the ViewModel state (image state, current selected photo, loading, timer, progress, fav icon).
 */
class PagerSnapCollector(
    private val state: PagerState?,
    private val index: Int,
    private val activity: SpotlightDetailActivity,
    private val context: Context,
    private val spotlightList: State<SpotlightListModel>
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        val page = state?.currentPage
        // index must be a valid position in spotLights, or this throws before any state is
        // updated.
        val name = spotlightList.value
            .spotLights[index]
            .spotLightName

        // Logs the pager's current page, read again here, not the emitted value.
        JioLog.d("horizontalPagerState", "Snap with $page :: $name")

        activity.spotlightViewModel.setImageState(ImageState.NONE)
        // A null emission, which happens only when the pager state is null, selects photo 0.
        activity.spotlightViewModel.setCurrentSelectedPhoto(context, value ?: 0)
        activity.spotlightViewModel.setLoadingState(true)
        activity.spotlightViewModel.resetTimer()
        activity.spotlightViewModel.resetProgress()
        activity.spotlightViewModel.setFavIcon()
    }
}
