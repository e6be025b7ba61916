package com.valrerio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.valrerio.model.SpotLight
import com.valrerio.ui.components.spotlightdetails.AllCaughtUpUI
import com.valrerio.ui.components.spotlightdetails.BottomLazyRow
import com.valrerio.ui.components.spotlightdetails.HorizontalPagerWithIndicators
import com.valrerio.ui.components.spotlightdetails.ShowRetry
import com.valrerio.ui.theme.SLDimens

/**
 * One page of the spotlight detail pager: the spotlight's photos in a horizontal pager with its
 * name and action icons, and the thumbnail row below. The end page (ALL_CAUGHT_UP) shows
 * AllCaughtUpUI instead. isPhotoLoading follows the view model's loading state. No icon of this
 * page removes a spotlight yet, so onDeleteIconClick is not called here.
 */
@Composable
fun ShowSpotlightMediaDetails(
    spotLight: SpotLight,
    activity: SpotlightDetailActivity,
    verticalPagerState: PagerState,
    page: Int,
    onHideShareIcon: () -> Unit,
    onHideOtherIcon: () -> Unit,
    onDeleteIconClick: () -> Unit,
    isPhotoLoading: (Boolean) -> Unit,
    onFinishActivity: () -> Unit,
) {
    if (spotLight.spotLightKey == "ALL_CAUGHT_UP") {
        AllCaughtUpUI(onFinishActivity)
        return
    }
    val context = LocalContext.current
    val viewModel = activity.spotlightViewModel
    val images = spotLight.objects ?: listOf()
    val horizontalPagerState = rememberPagerState(0, 0f) { images.size }
    val thumbListState = rememberLazyListState()
    val favIcon by viewModel.favIconState.collectAsState()
    val isDisabled by viewModel.disabledState.collectAsState()
    val isLoading by viewModel.loadingState.collectAsState()
    LaunchedEffect(isLoading) { isPhotoLoading(isLoading) }

    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        HorizontalPagerWithIndicators(
            Modifier.fillMaxSize(),
            spotLight.spotLightName,
            images,
            horizontalPagerState,
            true,
            favIcon,
            activity.getStringProvider(),
            viewModel,
            verticalPagerState,
            page,
            // "m" is the not-yet-favourite glyph, so a tap on it marks the photo as favourite.
            onFavIconClick = { if (!isDisabled) viewModel.markAsFav(context, it == "m") },
            onBoardIconClick = { if (!isDisabled) viewModel.addToBoard(activity) },
            onShareIconClick = { if (!isDisabled) onHideShareIcon() },
            onThreeDotClick = { if (!isDisabled) onHideOtherIcon() }
        )
        BottomLazyRow(
            context,
            Modifier.fillMaxWidth().align(Alignment.BottomStart).padding(bottom = SLDimens.dp100),
            thumbListState,
            images,
            horizontalPagerState,
            true,
            isDisabled,
            NoOpIntSuspendLambda()
        )
    }
}

/**
 * Shown on every page while the view model's disabled state is set (it starts set): the message,
 * and a retry that clears it so the photo page composes. The photo page locks again while its
 * first photo loads, so the screen returns here (README: spotlight detail page, open).
 */
@Composable
fun DisabledDetailComposable(activity: SpotlightDetailActivity, message: String) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        ShowRetry(
            errorMsg = message,
            retryBtnText = activity.getStringProvider().getString("retry_text"),
            onRetry = {
                activity.spotlightViewModel.setDisabledState(false)
                activity.spotlightViewModel.retryBottomLazyRow()
            }
        )
    }
}
