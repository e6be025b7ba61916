/*
 * Shows an onboarding slideshow whose pages come from OnboardingViewModel, with a skip link at the
 * top, a swipeable pager, an "n/total" label and a Next button. Pages are requested once on first
 * composition, and nothing is drawn until the list is non-empty. Next asks the view model to
 * advance its currentPage, and an effect keyed on that value animates the pager one page forward.
 * On the last page, Next does what the skip link does: it stores the intro-complete flag, pops
 * this screen and opens the login route.
 */
package com.meldalia.cloud.tej.onboarding.components

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.jdscomponent.customJDSButton.CustomJDSButton
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import org.koin.androidx.compose.koinViewModel
import unnamed.Routes
import unnamed.BooleanStateHolder
import unnamed.LocaleFontProvider
import androidx.navigation.NavHostController
import unnamed.OnboardingViewModel

@Composable
fun IntroSliderUi(
    navController: NavHostController = rememberNavController(),
    booleanStateHolder: BooleanStateHolder? = null
) {
    val viewModel: OnboardingViewModel = koinViewModel()
    val onboardingPages = viewModel.onboardingPages.collectAsState()
    val currentPage = viewModel.currentPage.collectAsState()


    val context = LocalContext.current
    LaunchedEffect(Unit) {
        viewModel.loadOnboardingPages()
    }

    // Runs once on entry to set the holder's visible and expanded states to false; with no holder
    // passed, the apply block is skipped.
    LaunchedEffect(Unit) {
        booleanStateHolder?.apply {
            getVisibleState().value = false
            getExpandedState().value = false
        }
    }

    if (onboardingPages.value.isNotEmpty()) {
        // The page count is a lambda, so the pager reads the current list size each time rather
        // than a copy taken when it was first remembered.
        val pagerState = rememberPagerState(pageCount = {
            onboardingPages.value.size
        })

        // Scroll to the next page when currentPage changes
        LaunchedEffect(currentPage.value) {
            // A currentPage of -1 never scrolls, and the pager moves one step from its own current
            // page, not to the index the view model holds. The effect restarts only when
            // currentPage changes to a different value, and canScrollForward stops it at the last
            // page.
            if (currentPage.value != -1 && pagerState.canScrollForward) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }

        val pageLabel = remember {
            mutableStateOf("")
        }
        // snapshotFlow emits whenever the pager settles on a new page, whether from a swipe or the
        // animated scroll. For example, page index 2 of 5 pages gives "3/5".
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { newPage ->
                pageLabel.value = "${newPage + 1}/${onboardingPages.value.size}"
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            JioText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = OBDimens.dp24, vertical = OBDimens.dp12)
                    .noRippleClickable {
                        // Skip path: the flag is written before navigating, then this screen is
                        // popped so back from login does not return to the intro.
                        LoginPrefManager.getInstance(context)
                            ?.putBoolean("IS_APP_INTRO_COMPLETE", true)
                        navController.popBackStack()
                        navController.navigate(Routes.Login.route)
                    },
                text = viewModel.skipLabel,
                style = LocaleFontProvider.font.bodySLink.textStyle,
                color = JdsTheme.colors.primary60.color,
            )

            // weight(1f) gives the pager all the height left between the skip link and the bottom
            // row.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) { page ->
                IntroSliderItem(onboardingPages.value[page])
            }

            Row(
                modifier = Modifier
                    .padding(horizontal = OBDimens.dp24, vertical = 0.dp)
                    .padding(top = OBDimens.dp3, bottom = OBDimens.dp24),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {


                // weight(1f) lets the label take the spare row width, pushing the button to the
                // end.
                JioText(
                    modifier = Modifier.weight(1f),
                    text = pageLabel.value,
                    style = LocaleFontProvider.font.bodyS.textStyle,
                    color = JdsTheme.colors.primaryGrey100.color
                )
                val text = viewModel.nextLabel
                val btnText = text
                CustomJDSButton(
                    modifier = Modifier
                        .wrapContentSize()
                        .height(OBDimens.dp40),
                    size = JDSActionButtonSize.Medium,
                    text = btnText,
                    kind = JDSActionButtonKind.Primary,
                    onClick = {
                        // Logged once per Next click. The context must be an Activity or the
                        // cast throws.
                        viewModel.logOnBoardScreenEvent(
                            context as Activity, "User_Tutorial_Next_Clicked ", hashMapOf(
                                DriveConstants.screenName to "Tutorial Screen${pagerState.currentPage + 1}"
                            )
                        )
                        if (pagerState.canScrollForward) {
                            // The pager is not scrolled here; the change to currentPage triggers
                            // the effect above, which performs the animated scroll.
                            viewModel.nextPage()
                        } else {
                            // Same finish steps as the skip link, so both exits leave the flag set
                            // and land on the login route.
                            LoginPrefManager.getInstance(context)
                                ?.putBoolean("IS_APP_INTRO_COMPLETE", true)
                            navController.popBackStack()
                            navController.navigate(Routes.Login.route)
                        }
                    },
                )
            }

        }
    }
}
