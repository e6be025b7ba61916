/*
 * Shows the home feed as a scrolling list of cards held by a view model and injected through Koin,
 * with a retry prompt when the list is empty. HomeScreen starts the data fetch once, watches the
 * card list and an error flag, and passes view-model functions down as references.
 * HomeScreenContent reads shared visibility, scrolling and overlay state from an injected
 * HomeScreenEvents object. It uses that state to drive video playback and to size the list's top
 * and bottom padding.
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.TapToRetry
import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import com.brateria.homeui.ui.homeScreen.viewModel.HomeScreenViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.StatusIconConfig
import com.privilix.StringProvider
import android.content.Context
import kotlin.reflect.KFunction3
import kotlin.reflect.KFunction1
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.HomeColors
import unnamed.HeadersViewModel
import unnamed.HomeScreenEvents

/**
 * Entry composable. Both view models come from Koin unless the caller supplies them, so previews
 * or tests can pass their own model.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun HomeScreen(
    model: HomeScreenViewModel = koinViewModel(),
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp
    val screenWidthDp = configuration.screenWidthDp
    // Written on every recomposition into a shared object, so any reader of StatusIconConfig sees
    // the scale for the latest width. Integer subtraction happens before float division: 376 dp
    // gives 360 / 360 = 1.0, and 412 dp gives 396 / 360 = 1.1.
    StatusIconConfig.iconScale = (screenWidthDp - 16) / 360f
    val homeCardList: State<List<HomeCard>> = model.homeCardList.collectAsState()
    val isNegativeScreenVisible = model.isNegativeScreenVisible.collectAsState()
    val stringProviderHomeScreen = model.stringProviderHomeScreen
    val headersViewModel: HeadersViewModel = koinViewModel<HeadersViewModel>()

    // The key never changes, so the fetch runs when the screen first enters composition and not on
    // recompositions. It runs again only if the composable leaves composition and comes back.
    LaunchedEffect(true) {
        model.fetchHomeUiData()
    }
    Scaffold(modifier = Modifier.padding(bottom = HSDimens.dp56)) {
        // With no cards, the screen stays blank unless the view model has raised the
        // negative-screen flag. The retry prompt then calls the same fetch again.
        if (homeCardList.value.isEmpty()) {
            // Height is a quarter of the screen, so an 800 dp screen gives 200.0.
            if (isNegativeScreenVisible.value) TapToRetry(
                (screenHeightDp * .25),
                model::fetchHomeUiData
            )
        } else {
            // Function references keep the content composable independent of the view model type.
            // The caller's modifier goes to the inner LazyColumn, not to the Scaffold.
            HomeScreenContent(
                homeCardList = homeCardList.value,
                removeCardAt = model::removeCardAt,
                onButtonClick = model::onButtonClick,
                logHomeScreenEvent = model::logHomeScreenEvent,
                stringProviderHomeScreen = stringProviderHomeScreen,
                calculateBottomPadding = model::calculateBottomPadding,
                calculateTopPadding = model::calculateTopPadding,
                modifier = modifier
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeScreenContent(
    homeCardList: List<HomeCard>,
    removeCardAt: KFunction1<Int, Unit>,
    onButtonClick: KFunction1<String, Unit>,
    logHomeScreenEvent: KFunction3<Context, String, HashMap<String, String>, Unit>,
    stringProviderHomeScreen: StringProvider,
    calculateBottomPadding: KFunction1<Int, Int>,
    calculateTopPadding: KFunction1<Boolean, Dp>,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val context = LocalContext.current
    val scrollState = rememberLazyListState()
    val eventsViewModel = koinInject<HomeScreenEvents>()
    val isPromotionalStorageContainerVisible =
        eventsViewModel.isPromotionalStorageContainerVisible.collectAsState()
    val overlayCountForUploadAndMusicPlayer =
        eventsViewModel.overlayCountForUploadAndMusicPlayer.collectAsState()
    val isScreenVisible = eventsViewModel.isScreenVisible.collectAsState()
    val shouldPauseGetStartedCardFlow = eventsViewModel.shouldPauseGetStartedCardExternally
    // This flow is collected with an explicit initial value, so the Get Started card is treated as
    // not paused until the first emission.
    val shouldPauseGetStartedCardExternally = shouldPauseGetStartedCardFlow.collectAsState(initial = false)
    val isLazyListScrolling = eventsViewModel.isLazyListScrolling.collectAsState()

    val videoPlayerViewModel: VideoPlayerViewModel = koinViewModel()

    // Manage video playback when home screen visibility changes
    if (eventsViewModel.isHomeScreenVisible.collectAsState().value) {

        // Forward parent screen visibility changes to the video player
        if (!isLazyListScrolling.value) {
            // Composed only while the list is at rest. When scrolling starts this effect leaves
            // composition and is cancelled. While it stays, each change of visibility restarts it
            // with the new value.
            LaunchedEffect(isScreenVisible.value) {
                videoPlayerViewModel.handleParentScreenVisibilityChange(isScreenVisible.value)
            }
        }

        // Keyed on Unit, so a single collector lives for as long as the home screen is visible and
        // is cancelled when visibility drops. distinctUntilChanged drops back-to-back repeats of
        // the same event before they reach the collector.
        LaunchedEffect(Unit) {
            eventsViewModel.videoPlayerEvents.distinctUntilChanged().collect(PauseWhenVisibleCollector(videoPlayerViewModel))
        }
    }

    // Refreshing is fixed at false and the callback is empty, so the pullRefresh modifier below
    // only tracks the drag and starts no reload.
    val pullRefreshState = rememberPullRefreshState(false, onRefresh = {})
    ConstraintLayout {
        // The guidelines sit 6.6% in from each edge, matching the horizontal item padding below: a
        // 360 dp wide screen gives about 23.76 dp.
        val startGuideline = createGuidelineFromStart(0.066f)
        val endGuideline = createGuidelineFromEnd(0.066f)
        val (cardRef) = createRefs()
        // One modifier instance is built here and handed to every card, so all cards share the
        // same padding and constraints.
        val itemModifier = Modifier
            .padding(horizontal = (screenWidthDp * 0.066f).dp, vertical = HSDimens.dp12)
            .fillMaxWidth()
            .constrainAs(cardRef) {
                start.linkTo(startGuideline)
                end.linkTo(endGuideline)
            }

        // Top padding grows or shrinks with the promotional storage container's visibility. Bottom
        // padding comes from an Int count of overlays that the view model turns into an Int, which
        // is then used as dp.
        LazyColumn(
            modifier = modifier
                .background(HomeColors.color1)
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            state = scrollState,
            contentPadding = PaddingValues(
                start = 0.dp,
                top = calculateTopPadding.invoke(isPromotionalStorageContainerVisible.value),
                end = 0.dp,
                bottom = calculateBottomPadding.invoke(overlayCountForUploadAndMusicPlayer.value).dp
            ),
            reverseLayout = false,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // LazyColumnCardsContent returns a function over the list scope. Invoking it with this
            // adds the card items to this LazyColumn.
            LazyColumnCardsContent(
                homeCardList = homeCardList,
                context = context,
                logHomeScreenEvent = logHomeScreenEvent,
                commonModifier = itemModifier,
                removeCardAt = removeCardAt,
                stringProviderHomeScreen = stringProviderHomeScreen,
                onButtonClick = onButtonClick,
                shouldPauseGetStartedCardExternally = shouldPauseGetStartedCardExternally
            )(this)
        }
    }
}
