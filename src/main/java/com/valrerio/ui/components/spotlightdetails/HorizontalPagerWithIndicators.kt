/*
 * Renders a horizontally swipeable image pager whose page content follows one shared image state
 * from SpotlightViewModel, with an optional fading overlay of action glyphs on top. Each page
 * builds a small icon painter and a full-size painter from the item's transcode URL, and a
 * LaunchedEffect hands the full painter to ImageStateEffect, which writes loading, error, success
 * and disabled states back into the view model. Those flows are collected here: the disabled state
 * switches off user swiping, and the image state picks what every page draws. Retrying goes
 * through RetryClickHandler, which bumps a per-page counter fed into both painters.
 */
package com.valrerio.ui.components.spotlightdetails

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.valrerio.model.Object
import com.valrerio.ui.theme.SLDimens
import com.valrerio.ui.viewmodel.SpotlightViewModel
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import unnamed.IconTextStyles
import unnamed.ImageState
import unnamed.LegacyImageTransformation
import unnamed.ColorPalette

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPagerWithIndicators(
    modifier: Modifier = Modifier,
    spotlightName: String = "",
    // List of images to display in the pager
    images: List<Object>,
    // State to control the pager's behavior and current item
    pagerState: PagerState,
    showOverlay: Boolean,
    favIcon: String,
    stringProvider: StringProvider,
    spotlightViewModel: SpotlightViewModel,
    verticlePagerState: PagerState,
    verticlePagerStateCurrentItem: Int,
    onFavIconClick: suspend (String) -> Unit,
    onBoardIconClick: suspend () -> Unit,
    onShareIconClick: () -> Unit = { },
    onThreeDotClick: () -> Unit = { },
) {

    // Remembered scope for launching the suspend favourite and board callbacks from click
    // handlers; it is cancelled when this composable leaves composition, and any callback still
    // running is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    // disabledState is unwrapped with by, while timerState and imageState are kept as State
    // objects so ImageStateEffect can read their latest value when it runs.
    val disabledState by spotlightViewModel.disabledState.collectAsState()
    val timerState = spotlightViewModel.timerState.collectAsState()
    val imageState = spotlightViewModel.imageState.collectAsState()

    // Wrapping everything in a Box
    Box(modifier = Modifier.fillMaxSize()) {
        // The HorizontalPager to display the images
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            userScrollEnabled = !disabledState,
            key = { index -> images[index].objectKey }  // Use a unique identifier for proper state handling
        ) { page ->

            var retryCount = remember { mutableStateOf(0) }

            // load icon size image
            val iconPainter = getRememberAsyncImagePainter(
                images[page].objectKey,
                images[page].imageTranscodeUrl + DriveConstants.ThumbnailSize.ICON_URL.value,
                false,
                transformations = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) listOf(LegacyImageTransformation(
                    LocalContext.current
                )) else emptyList(),
                retryHash = retryCount.value,
            )

            // load full size for main image
            val fullImagePainter = getRememberAsyncImagePainter(
                images[page].objectKey,
                images[page].imageTranscodeUrl + DriveConstants.ThumbnailSize.WEB_URL.value,
                false,
                retryHash = retryCount.value,
            )

            // Restarts whenever either pager starts or stops scrolling, the full painter's load
            // state changes or the timer status changes, so ImageStateEffect re-evaluates on each
            // such transition. Every composed page launches one, but the effect acts only for the
            // current page. The painters above take retryCount.value as retryHash, so a retry
            // click changes that argument for both, and the icon painter gets
            // LegacyImageTransformation only below Android 12 (API 31).
            LaunchedEffect(
                pagerState.isScrollInProgress,
                verticlePagerState.isScrollInProgress,
                fullImagePainter.state,
                timerState.value,
            ) {
                ImageStateEffect(
                    page,
                    pagerState,
                    imageState,
                    fullImagePainter,
                    spotlightViewModel,
                    verticlePagerStateCurrentItem,
                    verticlePagerState,
                    timerState,
                ).invoke()
            }

            // imageState is one value for the whole pager, not one per page, so all composed pages
            // take the same branch below.
            Box(modifier = modifier.background(ColorPalette.gray300)) {

                when (imageState.value) {
                    // NONE and LOADING still draw the images, so whatever the painters already
                    // hold stays visible while the state settles; any other value, including null,
                    // falls to the empty else branch and leaves only the grey background.
                    ImageState.SUCCESS, ImageState.NONE, ImageState.LOADING -> {
                        HorizontalPagerItem(
                            modifier = modifier,
                            painterStateCenterImage = fullImagePainter,
                            painterStateBlurImage = iconPainter,
                            contentDescription = spotlightName + "_" + images[page].objectName
                        )
                        // The loading indicator appears only once horizontal scrolling has
                        // stopped; only page 0 gets the loading_spotlight text, and other pages
                        // pass an empty label.
                        if (imageState.value == ImageState.LOADING && !pagerState.isScrollInProgress) {
                            ShowLoading(if (page == 0) stringProvider.getString("loading_spotlight") else "")
                        }
                    }

                    ImageState.ERROR -> {
                        // Only page 0 offers a retry; its message is could_not_load_spotlight when
                        // a network connection is reported and internet_not_connected otherwise,
                        // both looked up through stringProvider.
                        if (page == 0) {
                            // Display retry for the first image
                            ShowRetry(
                                stringProvider.getString(
                                    if (NetworkHelper.isNetworkConnected(
                                            context = LocalContext.current
                                        )
                                    )
                                        "could_not_load_spotlight"
                                    else
                                        "internet_not_connected"
                                ),
                                stringProvider.getString("retry_text"),
                                RetryClickHandler(spotlightViewModel, retryCount)
                            )
                        } else {
                            // Later pages show the can't-load image with isLoading set instead of
                            // a retry button.
                            ShowErrorOrLoadingImage(
                                modifier = modifier.fillMaxSize(),
                                showCantLoad = true,
                                isLoading = true
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        // The overlay fades in starting from 40% opacity and fades out over 500 ms; it is drawn on
        // top of the pager without hiding it.
        AnimatedVisibility(
            visible = showOverlay,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(500)),
        ) {

            Box(
                modifier = Modifier.fillMaxSize()
            ) {

                // The dark gradient fills the lowest fifth of the height and runs from transparent
                // at y 0 to black at 650 px within this box. A box shorter than 650 px therefore
                // never reaches full black: a 400 px tall box ends about 400/650 ≈ 62% of the way
                // to black.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .fillMaxHeight(0.2f) // Make sure to limit the height of the gradient
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(Color.Transparent, Color.Black),
                                startY = 0f,
                                endY = 650f,
                            )
                        ),
                )

                // Action glyphs sit right-aligned at vertical centre, raised by the 50 dp bottom
                // padding. Each Text is clickable before its 15 dp side and 10 dp vertical padding
                // is applied, so the padding counts as part of the tap area.
                Row(
                    modifier = Modifier
                        .padding(
                            end = SLDimens.dp15,
                            bottom = SLDimens.dp50
                        )
                        .fillMaxWidth()
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "\u0506",
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    coroutineScope.launch {
                                        // onBoardIconClick is a suspend function, so it has to run
                                        // inside coroutineScope rather than directly in the click
                                        // lambda.
                                        onBoardIconClick()
                                    }
                                }
                            )
                            .padding(
                                start = SLDimens.dp15,
                                top = SLDimens.dp10,
                                end = SLDimens.dp15,
                                bottom = SLDimens.dp10
                            ),
                        style = IconTextStyles.textStyle
                    )

                    Text(
                        text = favIcon,
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    coroutineScope.launch {
                                        // Passes the favIcon value this button currently shows
                                        // back to the callback.
                                        onFavIconClick(favIcon)
                                    }
                                }
                            )
                            .padding(
                                start = SLDimens.dp15,
                                top = SLDimens.dp10,
                                end = SLDimens.dp15,
                                bottom = SLDimens.dp10
                            ),
                        style = IconTextStyles.textStyle
                    )

                    // The share and three-dot callbacks are plain functions, so they go straight
                    // to clickable; both default to no-ops.
                    Text(
                        text = "\u0443",
                        modifier = Modifier
                            .clickable(onClick = onShareIconClick)
                            .padding(
                                start = SLDimens.dp15,
                                top = SLDimens.dp10,
                                end = SLDimens.dp15,
                                bottom = SLDimens.dp10
                            ),
                        style = IconTextStyles.textStyle
                    )

                    Text(
                        text = "U",
                        modifier = Modifier
                            .clickable(onClick = onThreeDotClick)
                            .padding(
                                start = SLDimens.dp15,
                                top = SLDimens.dp10,
                                end = SLDimens.dp15,
                                bottom = SLDimens.dp10
                            ),
                        style = IconTextStyles.textStyle
                    )
                }
            }
        }
    }
}
