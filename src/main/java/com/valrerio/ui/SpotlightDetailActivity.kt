/*
 * Shows spotlights from SpotlightViewModel as a full-screen vertical pager, keeping the screen on
 * and the system bars hidden. onCreate looks the requested key up in local data first: when it is
 * found ShowUI is composed at once, otherwise a fetch is started and ShowFetchSpotlightUI waits
 * for its result before composing ShowUI. Inside ShowUI a progress animation and several dialog
 * and pause flags call back into the view model, and a changing completion counter moves the pager
 * to the next page when switching is allowed. Lifecycle callbacks forward pause and resume to the
 * view model, and finish reports RESULT_OK when the view model marks the spotlights as changed.
 */
package com.valrerio.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.valrerio.ui.components.spotlightdetails.BottomMenuDialog
import com.valrerio.ui.components.spotlightdetails.BottomShareMenuDialog
import com.valrerio.ui.components.spotlightdetails.ConfirmationBottomDialog
import com.valrerio.ui.components.spotlightdetails.showOverlayMsg
import com.valrerio.ui.viewmodel.SpotlightViewModel
import com.valrerio.util.Util.collectAsStateWithLifecycle
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.SpotlightAction
import unnamed.MediaResult

class SpotlightDetailActivity : ComponentActivity() {
    /**
     * Set through setShareDialogVisibility. While true, onResume does not clear the paused state,
     * so progress stays paused when returning from a share screen.
     */
    private var isShareDialogOpen = false

    val spotlightViewModel: SpotlightViewModel by viewModel()

    private val stringRepository: StringRepository by inject()

    /**
     * Built while the activity object is being constructed, reading the injected repository at
     * that moment. The composables use it directly, and others reach it through getStringProvider.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * First page of the pager. tryToGetSpotlightFromLocal sets it to the found index when
     * switching is allowed, and to 0 otherwise.
     */
    var initialPosition: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display from sleeping while spotlights advance on their own timer with no
        // touch input.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A missing extra becomes an empty key, which is looked up like any other key.
        val selectedSpotlightKey = intent.getStringExtra("selected_spotlight_key") ?: ""
        // Defaults to false, which locks the pager to one spotlight and turns off auto-advance to
        // the next page.
        val allowSpotlightSwitching = intent.getBooleanExtra("allow_spotlight_switching", false)
        // Runs before setContent so that initialPosition already holds its value when
        // rememberPagerState reads it on the first composition.
        val spotlightIndex = tryToGetSpotlightFromLocal(selectedSpotlightKey, allowSpotlightSwitch = allowSpotlightSwitching)
        setContent {
            // -1 means the key was not found locally or the lookup threw; in that case
            // getSpotlight has been started and the fetch screen waits for it.
            if (spotlightIndex > -1) {
                ShowUI(allowSpotlightSwitching)
            } else {
                ShowFetchSpotlightUI(allowSpotlightSwitching, selectedSpotlightKey)
            }
        }
        // Called again from onActivityResult, because the bars can reappear while another screen
        // is in front.
        hideStatusAndNavBar()
    }

    /**
     * Draws the window edge to edge and hides the status and navigation bars. On API 30 and later
     * it uses the insets controller, lets content reach into short-edge cutouts and brings the
     * bars back briefly on a swipe. On older versions it uses the fullscreen flag plus
     * immersive-sticky and hide-navigation visibility flags.
     */
    fun hideStatusAndNavBar() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = WindowCompat.getInsetsController(window, decorView)
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * Check in local database of spotlights to load single or more spotlight.
     * Here spotlightIndex is used to  initialize the initial page(spotlight) in the pager.
     */
    private fun tryToGetSpotlightFromLocal(
        spotlightKey: String,
        initiateApiCall: Boolean = true,
        allowSpotlightSwitch : Boolean
    ): Int {
        // Starts at -1 so that a lookup that throws is treated the same as a key that was not
        // found.
        var spotlightIndex = -1
        try {
            spotlightIndex = spotlightViewModel.getSpotlightIndexAsync(spotlightKey)
        } catch (ex: Exception){
            ex.printStackTrace()
        }

        if (spotlightIndex > -1) {
            // With switching on, the whole list is fetched with allowSorting = false and
            // addAllCaughtUpScreen = true, and the pager opens at the found index.
            if(allowSpotlightSwitch){
                initialPosition = spotlightIndex
                spotlightViewModel.fetchSpotlightData(allowSorting = false, addAllCaughtUpScreen = true)
            }else{
                // Without switching, only the data for this key is requested, so the single page
                // sits at index 0.
                initialPosition = 0
                spotlightViewModel.fetchSpotlightData(spotlightKey)
            }
        } else if (initiateApiCall) {
            spotlightViewModel.getSpotlight(context = this, spotlightKey)
        }
        return spotlightIndex
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ShowUI(allowSpotlightSwitching: Boolean) {
        val context = LocalContext.current
        val isDisabled by spotlightViewModel.disabledState.collectAsState()

        val isLoading by spotlightViewModel.loadingState.collectAsState()
        val spotlightListState by spotlightViewModel.spotlightListState.collectAsStateWithLifecycle()
        val activity = LocalContext.current as Activity
        spotlightListState.spotLights.toMutableStateList().size
        val spotList = spotlightListState.spotLights
        val overlayToastVisibility by
            spotlightViewModel.overlayToastVisibility.collectAsStateWithLifecycle()
        val overlayToastMsg by
            spotlightViewModel.overlayToastMsg.collectAsStateWithLifecycle()
        val isPaused by spotlightViewModel.pauseState.collectAsState()
        val isProgressCompleted by
            spotlightViewModel.progressState.collectAsState()
        val isActivityPaused by
            spotlightViewModel.onActivityPause.collectAsState()
        val progressValue by
            spotlightViewModel.progressValue.collectAsState()
        val progressDuration by
            spotlightViewModel.progressAnimDuration.collectAsState()
        val scope = rememberCoroutineScope()
        if(spotList.isNotEmpty()) {
            val pagerState =
                rememberPagerState(
                    initialPage = initialPosition,
                    pageCount = { spotList.size }
                )
            // Animates linearly to progressValue over progressDuration milliseconds. For example,
            // a target of 1f with a duration of 5000 reaches 1f after 5 s. The finished listener
            // then reports completion, and only when the animation ended exactly at 1f.
            val progress by animateFloatAsState(
                targetValue = progressValue,
                animationSpec = tween(progressDuration, easing = LinearEasing)
            ) {
                if (it == 1f) {
                    JioLog.d("finishedListener", "Called!")
                    spotlightViewModel.isProgressCompleted()
                }
            }
            var isDialogOpen by remember { mutableStateOf(false) }
            var deleteConfirm by remember { mutableStateOf(false) }
            var shareActionSheetState by remember { mutableStateOf(false) }
            var actionType by remember { mutableStateOf(SpotlightAction.HIDE_PHOTO) }
            val pageStateMap = remember { LinkedHashMap<Int, Boolean>() }
            val pageMediaMap = remember { LinkedHashMap<Int, Boolean>() }
            val photoLocation by spotlightViewModel.photoLocationState.collectAsState()
            val photoDate by spotlightViewModel.photoDateState.collectAsState()
            val favIcon by spotlightViewModel.favIconState.collectAsState()
            var isActivityForeground by remember { mutableStateOf(false) }

            // rememberPagerState uses initialPage only when it is first created. This effect
            // scrolls again whenever the value of initialPosition read during composition changes.
            LaunchedEffect(initialPosition) {
                pagerState.scrollToPage(initialPosition)
            }

            // Starts true, so a black cover hides the pager until ShowSpotlightMediaDetails
            // reports through isPhotoLoading that the photo has loaded.
            var showLoader by remember { mutableStateOf(true) }

            Box(modifier = Modifier.fillMaxSize()) {
                VerticalPager(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = pagerState,
                    userScrollEnabled = allowSpotlightSwitching && !isDisabled,
                    key = { page -> spotList[page].hashCode() },
                ) { page ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        val spotLight = spotList[page]
                        // The page stays composed while locked (only its first photo's load
                        // unlocks it); the locked form lies over it.
                        ShowSpotlightMediaDetails(
                            spotLight,
                            this@SpotlightDetailActivity,
                            pagerState,
                            page,
                            onHideShareIcon = {
                                shareActionSheetState = true
                            },
                            onHideOtherIcon = {
                                isDialogOpen = true
                            },
                            onDeleteIconClick = {
                                deleteConfirm = true
                            },
                            isPhotoLoading = { showLoader = it },
                            onFinishActivity = {
                            }
                        )
                        // Drawn after the media in the same Box, so the unavailable message covers
                        // the page.
                        if (isDisabled) {
                            DisabledDetailComposable(
                                this@SpotlightDetailActivity,
                                stringProvider.getString("temporarily_unavailable_spotlight"),

                            )
                        }
                    }
                }

                // Placed after the pager so the toast draws above every page. The effect further
                // down hides it again.
                showOverlayMsg(overlayToastMsg, overlayToastVisibility)

                // The cover appears at 0.4 alpha and fades to the pager over 500 ms once
                // showLoader turns false.
                AnimatedVisibility(
                    visible = showLoader,
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(500)),
                    content = {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black)
                        )
                    }
                )
                // The callbacks are positional. The first closes the menu and adds to a board. The
                // second and third both pick HIDE_PHOTO and open the confirmation. The last closes
                // the menu.
                BottomMenuDialog(
                    isDialogOpen,
                    {
                        isDialogOpen = false
                        spotlightViewModel.addToBoard(activity)
                    },
                    {
                        actionType = SpotlightAction.HIDE_PHOTO
                        deleteConfirm = true
                    },
                    {
                        actionType = SpotlightAction.HIDE_PHOTO
                        deleteConfirm = true
                    },
                    { isDialogOpen = false }
                )
                // Both share actions pause progress. The pause is cleared later by onResume,
                // unless setShareDialogVisibility has marked a share dialog as open.
                BottomShareMenuDialog(
                    visible = shareActionSheetState,
                    onShareLinkClick = {
                        spotlightViewModel.shareLink(this@SpotlightDetailActivity)
                        spotlightViewModel.setPausedState(true)
                    },
                    onSendFilesClick = {
                        spotlightViewModel.sendFileDirectly(this@SpotlightDetailActivity)
                        spotlightViewModel.setPausedState(true)
                    },
                    onDismiss = { shareActionSheetState = false }
                )
                // The delete icon opens this dialog without changing actionType, so the dialog
                // uses whatever actionType was last chosen.
                ConfirmationBottomDialog(
                    isVisible = deleteConfirm,
                    dialogeType = actionType,
                    onPositiveClick = {
                        if (actionType == SpotlightAction.HIDE_PHOTO) spotlightViewModel.hidePhoto(context)
                        else spotlightViewModel.removeSpotlight(context)
                    },
                    onNegativeClick = { deleteConfirm = false }
                )
            }


            // Reruns whenever any of these flags changes, and reports progress completion only
            // when all of them are clear. A null isLoading counts as not loading.
            LaunchedEffect(
                isPaused,
                isDialogOpen,
                deleteConfirm,
                shareActionSheetState,
                isDisabled,
                isLoading
            ) {
                if (!isPaused && !isDialogOpen && !deleteConfirm && !shareActionSheetState && !isDisabled && isLoading != true) {
                    spotlightViewModel.isProgressCompleted()
                }
            }

            // On every page change, progress is reset before it is started, so the new page's
            // timer counts from zero.
            LaunchedEffect(pagerState.currentPage) {
                spotlightViewModel.resetProgress()
                spotlightViewModel.startProgress()
            }

            // Hide the overlay toast again five seconds after it was shown
            LaunchedEffect(overlayToastVisibility) {
                // Each change of visibility cancels the previous run. Hiding the toast by hand
                // therefore drops the pending five-second delay.
                if (overlayToastVisibility) {
                    delay(5000)
                    spotlightViewModel.showOverlayToast(isShowToast = false)
                }
            }

            // isProgressCompleted acts as a counter, so each new positive value reruns the effect.
            // With three pages and switching on, page 0 or page 1 animates forward over 1000 ms,
            // and that page change then restarts progress. On page 2 canScrollForward is false, so
            // the else branch logs and resets progress.
            LaunchedEffect(isProgressCompleted) {
                if (isProgressCompleted > 0) {
                    when {
                        allowSpotlightSwitching && pagerState.canScrollForward -> {
                            pagerState.animateScrollToPage(
                                pagerState.currentPage + 1,
                                animationSpec = tween(1000)
                            )
                        }

                        // A running scroll already changes the page, and the page-change effect
                        // restarts progress, so nothing is done here.
                        pagerState.isScrollInProgress -> {

                        }

                        else -> {
                            JioLog.e(
                                "LaunchedEffect",
                                "Page out of bound: ${pagerState.currentPage}"
                            )
                            spotlightViewModel.resetProgress()
                        }
                    }
                }
            }
        }else{
            // A lastSyncDate of -1 keeps the activity open while the list is empty. Any other
            // value closes it, and finish then reports the result.
            if(spotlightListState.lastSyncDate != -1L){
                finish()
            }
        }
    }

    @Composable
    fun ShowFetchSpotlightUI(allowSpotlightSwitching: Boolean, spotlightKey : String) {
        // A plain local, reset to -1 on every recomposition, so it holds only this pass's lookup.
        var spotlightIndex = -1
        val spotlightSyncState = spotlightViewModel.getSpotlightResult.collectAsStateWithLifecycle().value
        // Passed to the content as showErrorView: true shows the error view, false hides it.
        val spotlightSyncLoader = remember { mutableStateOf(false) }
        var detailScreenVisible  by remember { mutableStateOf(true) }
        val errorMsg = remember { mutableStateOf("") }

        when(spotlightSyncState){
            is MediaResult.Done -> {
                // Runs on each recomposition while the result is Done, and each run repeats the
                // local lookup and its fetchSpotlightData call.
                spotlightIndex = tryToGetSpotlightFromLocal(spotlightKey, initiateApiCall = false, allowSpotlightSwitching)
                if(spotlightIndex > -1){
                    detailScreenVisible = false
                    spotlightSyncLoader.value = false
                    ShowUI(allowSpotlightSwitching)
                }else{
                    detailScreenVisible = true
                    spotlightSyncLoader.value = true
                    errorMsg.value = stringProvider.getString("something_went_wrong_try_again")
                }
            }

            is MediaResult.Failure -> {
                detailScreenVisible = true
                spotlightSyncLoader.value = true
                errorMsg.value = spotlightSyncState.error
            }

            is MediaResult.Idle -> {
                detailScreenVisible = true
                spotlightSyncLoader.value = false
            }

            else -> {  }
        }
        // The fetch screen fades in over 500 ms and fades out once a successful lookup clears
        // detailScreenVisible. Its content lambda is invoked with the AnimatedVisibility scope as
        // receiver.
        AnimatedVisibility(
            visible = detailScreenVisible,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(),
            content = {
                ShowFetchSpotlightUIContent(
                    showErrorView = spotlightSyncLoader,
                    activity = this@SpotlightDetailActivity,
                    errorMsg = errorMsg,
                    spotlightKey = spotlightKey
                ).invoke(this)
            }
        )
    }

    /**
     * Handles only RESULT_OK results. It hides the bars again, then reads add_repo_to_board. A
     * value matching source_board_error, ignoring case, shows an error popup and stops there. Any
     * other non-empty value is shown as a board toast, together with jio_board_object_id.
     * Exceptions are printed and dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {
                hideStatusAndNavBar()
                if (data != null) {
                    val afterDuplicateFolder: String? =
                        data.getStringExtra("add_repo_to_board")
                    val content: ViewGroup =
                        this.findViewById<View>(android.R.id.content) as ViewGroup
                    // The first child of the content frame is the root view created by setContent,
                    // and it hosts the board toast.
                    val parent: ViewGroup = content.getChildAt(0) as ViewGroup
                    if (!TextUtils.isEmpty(afterDuplicateFolder)) {
                        if (afterDuplicateFolder.equals(
                                getString(R.string.source_board_error),
                                ignoreCase = true
                            )
                        ) {
                            spotlightViewModel.showErrorPopup(
                                this@SpotlightDetailActivity,
                                getString(R.string.source_board_error)
                            )
                            return
                        }

                        spotlightViewModel.showBoardToastResult(
                            this@SpotlightDetailActivity,
                            parent,
                            afterDuplicateFolder ?: "",
                            data.getStringExtra("jio_board_object_id") ?: ""
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pausing the activity also pauses the spotlight progress.
     */
    override fun onPause() {
        super.onPause()
        this.handleOnPause()
    }

    override fun onResume() {
        super.onResume()
        // While a share dialog is marked open, resume leaves the paused state set.
        if (!isShareDialogOpen) {
            this.handleOnResume()
        }
    }

    /**
     * Sets RESULT_OK only when the view model flagged a change, then clears the flag, so the
     * caller can tell whether to refresh.
     */
    override fun finish() {
        if (spotlightViewModel.isSpotlightChanged) {
            setResult(Activity.RESULT_OK)
            spotlightViewModel.isSpotlightChanged = false
        }
        super.finish()
    }

    fun handleOnPause() {
        spotlightViewModel.setPausedState(true)
    }

    fun handleOnResume() {
        spotlightViewModel.setPausedState(false)
    }

    fun getStringProvider() = stringProvider

    /**
     * Call this before the activity is resumed again for the flag to affect onResume.
     */
    fun setShareDialogVisibility(isShareDialogOpen: Boolean) {
        this.isShareDialogOpen = isShareDialogOpen
    }
}
