/*
 * Renders one page of a vertical spotlight pager: either the caught-up screen, or a white box
 * holding a horizontal photo pager, a bottom thumbnail row and two fading text overlays. All
 * shared UI state comes from the caller as State and MutableState holders, plus two maps keyed by
 * spotlight key. Invoke makes sure both maps hold entries for the page's spotlight, then hands the
 * same holders to separate effect and action objects.
 */
package com.valrerio.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel
import com.valrerio.ui.components.spotlightdetails.AllCaughtUpUI
import com.valrerio.ui.components.spotlightdetails.BottomLazyRow
import com.valrerio.ui.components.spotlightdetails.HorizontalPagerWithIndicators
import com.valrerio.ui.theme.SLDimens

/**
 * Both maps are owned by the caller and mutated here. An entry is added the first time a spotlight
 * key is seen and reused after that.
 */
internal class PagerPageContent(
    private val spotlightListState: State<SpotlightListModel>,
    private val activity: SpotlightDetailActivity,
    private val items: List<SpotLight>,
    private val lstLazyThumbListState: MutableMap<String, LazyListState>,
    private val lstHorizontalPagerState: MutableMap<String, PagerState>,
    private val verticalPagerState: PagerState,
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
    private val favIconState: State<String>,
    private val disabledState: State<Boolean>,
    private val dialogeType: MutableState<SpotlightAction>,
    private val showConfirmationDialog: MutableState<Boolean>,
    private val showShareMenuDialog: MutableState<Boolean>,
    private val showBottomMenuDialog: MutableState<Boolean>,
    private val onActivityPause: State<Boolean>,
    private val isLongPressedState: MutableState<Boolean>, 
    private val progressAnimation: State<Float>,
    private val photoDateState: State<String>,
    private val photoLocationState: State<String>
) {
    /**
     * page indexes both spotlightListState's spotLights and items, so it must be valid for both
     * lists.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // This sentinel key marks an end-of-list page. It shows only the caught-up screen, and
        // none of the state below is touched.
        if (spotlightListState.value.spotLights[page].spotLightKey == "ALL_CAUGHT_UP")
        {
            AllCaughtUpUI(FinishActivityAction(activity))
        }
        else {
            Box(modifier = Modifier.fillMaxSize()) {

                // Each page can have its own LazyRow.
                val light = items.get(page)
                val pagerState = verticalPagerState
                val imageState = activity.spotlightViewModel.imageState.collectAsState()
                val tittleVisibility = activity.spotlightViewModel.tittleVisibility.collectAsState()
                // The effect restarts, cancelling its previous run, whenever the collected image
                // state value changes.
                LaunchedEffect(imageState.value, ImageStateEffect(light, page, pagerState, imageState, activity))

                // The LazyListState is created only when the key is missing, so a spotlight that
                // is visited again gets back its earlier thumbnail scroll position.
                if (!lstLazyThumbListState.containsKey(light.spotLightKey)) {
                    lstLazyThumbListState.put(light.spotLightKey, LazyListState())
                }
                val lazyListState = lstLazyThumbListState.get(light.spotLightKey)

                // The pager starts on page 0 with no offset, and PageCountProvider, built from
                // this spotlight, supplies its page count.
                if (!lstHorizontalPagerState.containsKey(light.spotLightKey)) {
                    lstHorizontalPagerState.put(
                        light.spotLightKey,
                        rememberPagerState(0, 0.0f, PageCountProvider(light))
                    )
                }
                val horizontalPagerState = lstHorizontalPagerState.get(light.spotLightKey)

                LaunchedEffect(lazyListState, ThumbListEffect(lazyListState, activity, context))
                // The effect is keyed on the pager state object, so the disposer gets the map and
                // spotlight and its cleanup runs when this page leaves composition or the state
                // object is replaced.
                DisposableEffect(horizontalPagerState, HorizontalPagerStateDisposer(lstHorizontalPagerState, light))
                // The effect is keyed on the state object, not on the current page, so swiping
                // within one pager does not restart it.
                LaunchedEffect(
                    horizontalPagerState,
                    HorizontalPageChangeEffect(horizontalPagerState, page, activity, context, spotlightListState)
                )

                Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
                    // The Unit key installs the gesture handler once; it keeps the holders it was
                    // given instead of being rebuilt on each recomposition.
                    val pagerModifier = Modifier
                        .fillMaxSize()
                        .pointerInput(
                            Unit,
                            PageTapGestures(
                                disabledState, activity, isLongPressedState, progressAnimation, context, visibleState
                            )
                        )
                    // A spotlight with null objects yields an empty list, so both the pager and
                    // the thumbnail row get zero items.
                    val items1 = light.objects ?: listOf()
                    val stringProvider = activity.stringProvider
                    val spotlightViewModel = activity.spotlightViewModel

                    HorizontalPagerWithIndicators(
                        pagerModifier,
                        light.spotLightName,
                        items1,
                        horizontalPagerState!!,
                        visibleState.value,
                        favIconState.value,
                        stringProvider,
                        spotlightViewModel,
                        pagerState,
                        page,
                        FavoriteClickAction(disabledState, activity, context, favIconState),
                        remember(disabledState, dialogeType, showConfirmationDialog) {
                            // Because it is remembered with these keys, the same action instance
                            // is reused across recompositions until one of these holders changes.
                            ConfirmationDialogAction(disabledState, dialogeType, showConfirmationDialog)
                        },
                        remember(disabledState, showShareMenuDialog) {
                            ShareMenuAction(disabledState, showShareMenuDialog)
                        },
                        BottomMenuAction(disabledState, showBottomMenuDialog, activity, context)
                    )

                    // The key is the OR of three dialog flags and the pause flag, so the effect
                    // restarts only when that combined value flips. Opening a second dialog while
                    // one is already shown keeps the key true, so it does not restart.
                    LaunchedEffect(
                        showConfirmationDialog.value || showShareMenuDialog.value ||
                            showBottomMenuDialog.value || onActivityPause.value,
                        DialogPauseEffect(
                            activity,
                            showConfirmationDialog,
                            showShareMenuDialog,
                            showBottomMenuDialog,
                            onActivityPause,
                            progressAnimation
                        )
                    )

                    // Map.get returns a nullable value, so the row is skipped when no state is
                    // stored for the key.
                    if (lazyListState != null) {
                        BottomLazyRow(
                            context,
                            Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomStart)
                                .padding(bottom = SLDimens.Dp100),
                            lazyListState,
                            items1,
                            horizontalPagerState,
                            visibleState.value,
                            disabledState.value,
                            NoOpIntSuspendLambda()
                        )
                    }

                    // The overlay fades in from 40% opacity and fades out over 500 ms whenever the
                    // visible flag toggles.
                    AnimatedVisibility(
                        visibleState.value,
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(500))
                    ) {
                        PhotoDetailsTextLambda(activity, photoDateState, photoLocationState)(this)
                    }

                    // The name overlay follows the view model's title visibility flow rather than
                    // visibleState, so the two overlays can show and hide independently.
                    AnimatedVisibility(
                        tittleVisibility.value,
                        enter = fadeIn(initialAlpha = 0.4f),
                        exit = fadeOut(animationSpec = tween(500))
                    ) {
                        SpotlightNameTextLambda(light)(this)
                    }
                }
            }
        }
    }
}
