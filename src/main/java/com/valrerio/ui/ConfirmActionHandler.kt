/*
 * Carries out the action held in the shared action state when the user confirms the dialog, then
 * closes the dialog. A hide request goes to the view model with a result callback, and that result
 * either pages forward or finishes the activity. A remove request returns a Boolean that helps
 * decide whether to finish. Any other action value leaves the dialog and the activity as they are.
 */
package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import com.valrerio.model.SpotLight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SpotlightAction
import unnamed.HidePhotoResult
import androidx.compose.runtime.MutableState

/**
 * Class: ConfirmActionHandler
 *
 * Performs the confirm action and dismisses the dialog when needed.
 */
internal class ConfirmActionHandler(
    private val action: MutableState<SpotlightAction?>,
    private val activity: SpotlightDetailActivity,
    private val context: Context,
    private val spotLights: List<SpotLight>,
    private val pagerState: PagerState,
    private val canScroll: Boolean,
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (action.value == SpotlightAction.HIDE_PHOTO) {
            activity.spotlightViewModel.hidePhoto(context) { result ->
                scope.launch {
                    when (result) {
                        HidePhotoResult.MOVE_TO_NEXT_SPOTLIGHT -> {
                            if (canScroll) {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            } else {
                                activity.finish()
                            }
                        }

                        HidePhotoResult.EXIT -> activity.finish()

                        else -> {}
                    }
                }
            }
        } else if (action.value == SpotlightAction.REMOVE_SPOTLIGHT) {
            val removed = activity.spotlightViewModel.removeSpotlight(context)
            // Finishes when the list is empty, when scrolling is off, or when the item on the last
            // page was removed. For example, with 3 items, page 2 and removed true, it finishes.
            if (spotLights.isEmpty() ||
                (pagerState.currentPage == spotLights.size - 1 && removed) ||
                !canScroll
            ) {
                activity.finish()
            }
        }

        if (action.value == SpotlightAction.HIDE_PHOTO ||
            action.value == SpotlightAction.REMOVE_SPOTLIGHT
        ) {
            showDialog.value = false
            if (spotLights.isEmpty()) {
                activity.finish()
            }
        }
    }
}
