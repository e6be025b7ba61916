/*
 * Shows a three-slide onboarding tutorial in a horizontal pager, with a Skip link above it and a
 * page counter and Next/Done button below it. The pager state is the single source of truth: an
 * effect keyed on its current page rewrites the counter and the button label. Next scrolls one
 * page forward. On the last page the button calls onFinish and then replaces this screen with the
 * login destination. Skip does the same replacement but does not call onFinish.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.util.noRippleClickable
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.compose.extentions.getDimensionsBasedOnRatio
import com.meldalia.cloud.tej.compose.utils.setImageFromIconUrl
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCLoginScreenDestination
import com.meldalia.cloud.tej.jdscomponent.image.JioImageNew
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import jio.cloud.drive.R
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.JDSButtonAttributes
import unnamed.LocaleFontProvider
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import unnamed.OnboardingItem
import unnamed.ThemeViewModel
import unnamed.RootViewModel

@RootNavGraph(start = true)
@Composable
fun JCTutorialScreen(
    rootViewModel: RootViewModel,
    uiStateViewModel: ThemeViewModel,
    navigator: DestinationsNavigator,
    onFinish: () -> Unit = {}
) {

    // The slides are remembered so they keep their identity across recompositions. Because the
    // list is snapshot state, the pager's pageCount lambda reads its current size, which is three
    // here.
    val onboardingItemsList = remember {
        mutableStateListOf(
            OnboardingItem(
                text = "Store your",
                highlightText = "Memories",
                subText = "Get easy access to store and replay all your memories in one place.",
                image = "slider_one.png"
            ),
            OnboardingItem(
                text = "Share and ",
                highlightText = "Collaborate",
                subText = "Turn your albums into shared memories with your loved ones.",
                image = "slider_two.png"
            ),
            OnboardingItem(
                text = "Secure like ",
                highlightText = "No other",
                subText = "Get easy access to store and replay all your memories in one place.",
                image = "slider_three.jpg"
            ),
        )
    }

    // The value shown comes from the effect below, which overwrites this initial value as soon as
    // the first composition runs.
    var buttonText by remember { mutableStateOf("next") }
    val coroutineScope = rememberCoroutineScope()
    // Page count is a lambda, so the pager re-reads the list size whenever it needs it instead of
    // capturing a fixed number.
    val pagerState = rememberPagerState(pageCount = { onboardingItemsList.size })
    val screenWidth =
        LocalConfiguration.current.screenWidthDp.toFloat()
    // Computed once from the width seen at first composition and restored, not recomputed, when
    // state is saved. The Pair's first and second values become the image width and height in dp.
    val itemDimension = rememberSaveable {
        getDimensionsBasedOnRatio(
            398f,
            469f,
            360f,
            screenWidth
        )
    }
    // Holds the 1-based page number as an Int. It stays 0 only until the effect below first runs.
    var pageIndicatorText by remember {
        mutableStateOf(0)
    }



    // Keeps the page counter and the button label in sync with the visible page.
    LaunchedEffect(pagerState.currentPage) {
        // Converts the zero-based page to a 1-based label. For example, currentPage 0 gives "1/3"
        // and currentPage 2 gives "3/3".
        pageIndicatorText = pagerState.currentPage + 1
        // With three slides lastIndex is 2, so only page 2 shows "Done" and pages 0 and 1 show
        // "Next".
        buttonText = if (pagerState.currentPage == onboardingItemsList.lastIndex)
            "Done" else "Next"
    }




    // The pager and both control rows are overlaid in one Box with 24dp side padding. Each row is
    // positioned with align rather than stacked.
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {

        // The 77dp top padding clears the 64dp-high Skip row, and the 64dp bottom padding leaves
        // room for the counter and button row. PageSize.Fill makes each slide take the full pager
        // width.
        HorizontalPager(
            state = pagerState, modifier = Modifier.padding(top = 77.dp, bottom = 64.dp),
            contentPadding = PaddingValues(0.dp),
            pageSize = PageSize.Fill
        ) { page ->
            val itemImageRefer =
                setImageFromIconUrl(
                    App.instance!!,
                    onboardingItemsList[page].image, null
                )

            // Each slide stacks its lead text, its highlighted words, its description and its
            // image from top to bottom, aligned to the start edge.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                JioText(
                    modifier = Modifier,
                    text = onboardingItemsList[page].text,
                    style = LocaleFontProvider.font.headingM.textStyle,
                    color = JdsTheme.colors.primaryGrey100.color
                )


                // Uses the same heading style as the lead text but the sparkle colour, so the
                // highlighted words stand out on their own line.
                JioText(
                    modifier = Modifier,
                    text = onboardingItemsList[page].highlightText,
                    style = LocaleFontProvider.font.headingM.textStyle,
                    color = JdsTheme.colors.sparkle50.color
                )

                JioText(
                    modifier = Modifier,
                    text = onboardingItemsList[page].subText,
                    style = LocaleFontProvider.font.bodyM.textStyle,
                    color = JdsTheme.colors.primaryGrey80.color
                )

                // The image box is sized from itemDimension, and the Fit scale keeps the whole
                // picture visible inside it.
                JioImageNew(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.size_spacing_m))
                        .width(itemDimension.first.dp)
                        .height(itemDimension.second.dp),
                    model = (itemImageRefer as String) ?: "",
                    scale = JDSImageContentScale.Fit
                )
            }

        }

        // A full-width 64dp row pinned to the top, with its content aligned to the end, places
        // Skip at the top right.
        Box(
            modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(64.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            JioText(
                modifier = Modifier.noRippleClickable {
                    AppLogger.debug("JCTutorialScreen", "JCTutorialScreen noRippleClickable")
                    // Popping before navigating removes the tutorial from the back stack, so
                    // pressing Back from login does not return here.
                    navigator.popBackStack()
                    navigator.navigate(JCLoginScreenDestination())
                },
                text = "Skip",
                style = LocaleFontProvider.font.bodyS.textStyle,
                color = JdsTheme.colors.primary60.color
            )
        }

        Box(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(
                bottom = 24.dp
            )
        ) {
            // Reads the remembered counter, which is already 1-based, and the list size to build
            // text such as "2/3".
            JioText(
                modifier = Modifier.align(Alignment.CenterStart),
                text = "$pageIndicatorText/${onboardingItemsList.size}",
                style = LocaleFontProvider.font.bodyS.textStyle,
                color = JdsTheme.colors.primary60.color
            )

            JDSButton(
                JDSButtonAttributes(
                    modifier = Modifier.align(Alignment.CenterEnd).noRippleClickable {
                        // A coroutine is needed because animateScrollToPage suspends until the
                        // scroll animation ends.
                        coroutineScope.launch {
                            // The decision uses the pager's live current page at click time, not
                            // the label text.
                            if (pagerState.currentPage == onboardingItemsList.lastIndex) {
                                // onFinish runs before the back-stack change; by default it does
                                // nothing.
                                onFinish()
                                navigator.popBackStack()
                                navigator.navigate(
                                    JCLoginScreenDestination()
                                )
                            } else {
                                pagerState.animateScrollToPage(
                                    pagerState.currentPage + 1
                                )
                            }
                        }
                    },
                    size = JDSButtonSize.Medium,
                    kind = JDSButtonKind.Primary,
                    label = buttonText
                )
            )
        }

    }
}
