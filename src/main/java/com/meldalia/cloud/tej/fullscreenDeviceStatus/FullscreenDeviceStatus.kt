/*
 * Builds a full-screen Compose screen that shows backup progress above a device-status card,
 * driven by battery broadcasts, a lifecycle holder and a StickyNotificationViewModel.
 * FullscreenDeviceStatusView keeps charging and battery flags in remembered state and has the view
 * model turn them, together with network, auto-lock and backup status, into a
 * FullscreenDeviceStatusState. TopSectionView and BottomSectionView both render that state. Two
 * 5-second timers, reset by taps and by status changes, decide when a FullScreenSaverView fades
 * in. The pager reports reaching its last page through onAutoPlayToggled, which switches the view
 * model's autoPlayPager off and so changes which screen-saver branch applies.
 */
package com.meldalia.cloud.tej.fullscreenDeviceStatus

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.components.stickybackup.CustomJDSProgressBar
import com.brateria.homeui.util.noRippleClickable
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.meldalia.cloud.tej.compose.custom.CustomModifier
import com.meldalia.cloud.tej.compose.extentions.getDimensionsBasedOnRatio
import com.meldalia.cloud.tej.onboarding.components.typography
import com.meldalia.cloud.tej.stickynotification.receiver.RegisterDeviceStatusReceiver
import com.meldalia.cloud.tej.stickynotification.viewmodel.StickyNotificationViewModel
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import unnamed.ColorPalette
import unnamed.FullscreenDeviceStatusState
import unnamed.JDSImageAttributes
import unnamed.JDSIconAttributes
import unnamed.DrawableResourceIds
import unnamed.JDSTextAttributes
import unnamed.LifecycleStateHolder
import unnamed.NotificationType

/**
 * showStatus and autoPlayEnabled act here only as vetoes on the screen saver and as keys that
 * restart its timer. onCloseClicked receives a progress fraction: 0 from the back key, or the
 * value computed in TopSectionView from the close icon.
 */
@Composable
fun FullscreenDeviceStatusView(
    showStatus : Boolean = false,
    stickyNotificationViewModel: StickyNotificationViewModel,
    onCloseClicked: (Float) -> Unit,
    onCtaClick: () -> Unit,
    clearScreenOn: (NotificationType) -> Unit,
    keepScreenOn: () -> Unit,
    autoPlayEnabled: Boolean
) {

    val context: Context = LocalContext.current
    // These flags start as false and 0 and keep those values until the first receiver callback
    // arrives, so the first deviceState is derived from a charger-off, battery-not-low state.
    var isChargerConnected by remember { mutableStateOf(false) }
    var lowBatteryAlertVal by remember { mutableIntStateOf(0) }
    var isBatteryLow by remember { mutableStateOf(false) }
    var isKeepDeviceCharged by remember { mutableStateOf(false) }
    // Read on every composition, so later changes are picked up here
    val isAutoLockEnabled = stickyNotificationViewModel.isDeviceAutoLockEnabled.value
    // Nullable, and the column and saver below draw nothing from it while it is null.
    var deviceState by remember { mutableStateOf<FullscreenDeviceStatusState?>(null) }

    // Here BackupViewModel is used only to log the charging event.
    val viewModel = koinViewModel<BackupViewModel>()

    val lifeCycleState = koinViewModel<LifecycleStateHolder>()

    // The lifecycle holder's flow becomes Compose state so that the LaunchedEffect below can use
    // its value as a key.
    val lifeCycleState2 by lifeCycleState.state.collectAsState()

    // Keyed on the collected lifecycle value, so this runs once per change of state. On resume it
    // refreshes view-model data and the auto-lock flag that isAutoLockEnabled above reads.
    LaunchedEffect(lifeCycleState2) {
        if (lifeCycleState2 == LifecycleStateHolder.LifecycleState.ON_RESUME) {
            stickyNotificationViewModel.callOnResume()
            stickyNotificationViewModel.isDeviceAutoLockEnabled.value = Util.isAutoLockEnabled(context)
        }
    }

    // A back press closes with progress 0F, whereas the close icon passes the computed fraction.
    BackHandler {
        onCloseClicked(0F)
    }

    // Each callback overwrites all four battery flags. The charging event is logged only when
    // charging starts.
    RegisterDeviceStatusReceiver(context) { isCharging, batLevel, isLowBatEvent, hasLowBattery ->
        val wasCharging = isChargerConnected
        isChargerConnected = isCharging
        lowBatteryAlertVal = batLevel
        // Both checks use the level stored just above. The thresholds themselves live in the view
        // model.
        isBatteryLow = stickyNotificationViewModel.checkIfBatteryLow(lowBatteryAlertVal)
        isKeepDeviceCharged = stickyNotificationViewModel.checkIfKeepDeviceCharged(lowBatteryAlertVal)

        if (isCharging && !wasCharging) {
            viewModel.logHomeScreenEvent(
                context,
                "User_HBS_action_taken",
                hashMapOf("OPTION" to "device_charging")
            )
        }
    }

    // This assignment runs on every composition rather than inside an effect, so each
    // recomposition derives the state again from the current flags. The network flag is negated
    // before it is passed.
    deviceState = stickyNotificationViewModel.fetchDeviceStateFromConditions(
        isChargerConnected,
        isBatteryLow,
        !stickyNotificationViewModel.isNetworkAvailable.value,
        isKeepDeviceCharged,
        isAutoLockEnabled,
        stickyNotificationViewModel.backUpFileStatus.intValue,
        clearScreenOn,
        keepScreenOn
    )

    // The saver flag starts false. lastTapTime starts at first-composition time, so the first
    // countdown runs from when the screen appeared.
    var showDefaultScreenSaver by remember { mutableStateOf(false) }
    var lastTapTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Becomes true only through onAutoPlayToggled, which means the pager has reached its last
    // page.
    var autoPlay  by remember { mutableStateOf(false) }
    val isStatusOrAutoPlay = remember { autoPlayEnabled || showStatus }


    // Keyed on lastTapTime, so each tap cancels the pending wait and starts a new one. Example: a
    // tap at 10,000 ms with no later tap shows the saver at 15,000. A second tap at 13,000 moves
    // that to 18,000.
    LaunchedEffect(lastTapTime, Unit) {
        delay( 5000 )
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - lastTapTime
        if (timeElapsed >= 5000) {
            showDefaultScreenSaver = true
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JdsTheme.colors.primaryBackground.color)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        lastTapTime = System.currentTimeMillis()
                        showDefaultScreenSaver = false
                    }
                )
            },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Copying to a local lets the null check smart-cast, which the delegated var cannot do.
        var myDeviceState = deviceState

        if (myDeviceState != null) {
            // The counts are read at composition time, so a change in any of them recomposes this
            // block and TopSectionView.
            val remaining = stickyNotificationViewModel.totalRemainingFiles.value
            val available = stickyNotificationViewModel.totalAvailableFiles.floatValue
            val uploaded = stickyNotificationViewModel.totalUploadedFiles.floatValue


                TopSectionView(stickyNotificationViewModel,onCtaClick,myDeviceState ,remaining, available, uploaded,onCloseClicked)

            // The argument is true when the pager has sat on its last page for 3 s. In that case
            // autoPlayPager goes false, which reaches BottomSectionView as its autoPlay parameter
            // and breaks the scroll loop there. The state object's own autoplay flag is cleared as
            // well.
            BottomSectionView(myDeviceState, onAutoPlayToggled = { isManuallyStopped ->
                autoPlay = isManuallyStopped
                if (isManuallyStopped) {
                    stickyNotificationViewModel.autoPlayPager.value = false
                    deviceState?.setAutoPlay(false)
                }
            },stickyNotificationViewModel.autoPlayPager.value)
        }

    }

    // Any change in charging, battery, backup status or the autoplay and status flags hides the
    // saver and starts a fresh 5 s countdown. Like the tap timer, this one sets the flag only after
    // 5 s with no tap.
    LaunchedEffect(
        autoPlayEnabled,
        showStatus,
        isChargerConnected,
        isBatteryLow,
        stickyNotificationViewModel.backUpFileStatus.intValue,
        isKeepDeviceCharged
    ) {
        // Hiding first means a status change drops the saver at once, even in the middle of a
        // countdown.
        showDefaultScreenSaver = false
        delay(5000)
        if (System.currentTimeMillis() - lastTapTime >= 5000) {
            showDefaultScreenSaver = true
        }
    }

    // Local copy for the smart cast. The condition picks the branch: pager mode with autoPlayPager
    // on also needs autoPlay. Once autoPlayPager is set false above, the else branch decides until
    // something sets it true again.
    val currentDeviceState = deviceState
    if (currentDeviceState != null && currentDeviceState.isPagerMode && stickyNotificationViewModel.autoPlayPager.value) {
        // All must hold: the timer flag, a network, a backup status other than 0, neither caller
        // flag, and a battery that is not low. Example: pager mode, autoPlayPager true, autoPlay
        // false means no saver even after 5 s idle.
        if (showDefaultScreenSaver && autoPlay && stickyNotificationViewModel.isNetworkAvailable.value &&
            stickyNotificationViewModel.backUpFileStatus.intValue != 0 &&
            !autoPlayEnabled && !showStatus && !isBatteryLow
        ) {
            AnimatedVisibility(
                visible = showDefaultScreenSaver && autoPlay && stickyNotificationViewModel.isNetworkAvailable.value &&
                        (stickyNotificationViewModel.backUpFileStatus.intValue != 0) &&
                        !autoPlayEnabled && !showStatus && !isBatteryLow,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                FullScreenSaverView(
                    stickyNotificationViewModel,
                    stickyNotificationViewModel.stringProvider,
                    stickyNotificationViewModel.backUpFileStatus.intValue,
                    stickyNotificationViewModel.totalRemainingFiles.value,
                    stickyNotificationViewModel.totalAvailableFiles.floatValue,
                    stickyNotificationViewModel.totalUploadedFiles.floatValue)
            }
        }
    } else {
        // The same conditions as the pager branch, except that autoPlay is not required.
        if (showDefaultScreenSaver && stickyNotificationViewModel.isNetworkAvailable.value &&
            stickyNotificationViewModel.backUpFileStatus.intValue != 0 &&
            !autoPlayEnabled && !showStatus && !isBatteryLow
        ) {
            AnimatedVisibility(
                visible = showDefaultScreenSaver && stickyNotificationViewModel.isNetworkAvailable.value &&
                        (stickyNotificationViewModel.backUpFileStatus.intValue != 0) &&
                        !autoPlayEnabled && !showStatus && !isBatteryLow,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                FullScreenSaverView(
                    stickyNotificationViewModel,
                    stickyNotificationViewModel.stringProvider,
                    stickyNotificationViewModel.backUpFileStatus.intValue,
                    stickyNotificationViewModel.totalRemainingFiles.value,
                    stickyNotificationViewModel.totalAvailableFiles.floatValue,
                    stickyNotificationViewModel.totalUploadedFiles.floatValue)
            }
        }
    }
}

/**
 * Draws the close icon, the header title, the body text, the remaining count, a progress bar, the
 * footer and the CTA, all from state. It also computes the progress fraction that the close icon
 * reports.
 */
@Composable
private fun TopSectionView(
    model: StickyNotificationViewModel,
    onCtaClick: () -> Unit,
    state: FullscreenDeviceStatusState,
    remaining: Int,
    available: Float,
    uploaded: Float,
    onCloseClicked: (Float) -> Unit,
) {

    // The header fields are read from state once per composition.
    var title = state.headerTitle
    var headerSubtitle = state.headerSubtitle
    var headerColor = state.headerColor
    val bodyText = state.bodyText
    val countLabel = state.countLabel
    val footerText = state.footerText
    val ctaText = state.ctaText

    // A new state object is created only when one of these keys changes; otherwise the remembered
    // fraction is kept.
    val progress by remember(
        model.totalAvailableFiles.floatValue + model.totalRemainingFiles.value,
        uploaded,
        model.backUpFileStatus.value
    ) {
        // The guard tests remaining + uploaded, truncated to Int, the same sum the division below
        // uses. Example: 30 uploaded and 70 remaining gives 0.3.
        if ((model.totalRemainingFiles.value + model.totalUploadedFiles.floatValue).toInt() == 0) {
            mutableFloatStateOf(0F)
        } else {
            mutableFloatStateOf(model.totalUploadedFiles.floatValue / (model.totalRemainingFiles.value + model.totalUploadedFiles.floatValue))
        }
    }

    Column (
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ){
            // A click passes the current progress to onCloseClicked, for example 0.3 in the
            // guard's example, with the click options set in CustomModifier.onCustomClick.
            JDSIcon(
                item = JDSIconAttributes(
                    modifier = with(CustomModifier) {
                        Modifier.onCustomClick(
                            enabled = true,
                            showRipple = false,
                            debounce = true,
                            onClick = {
                                onCloseClicked(progress)
                            }
                        )
                    }.padding(start = 0.dp, top = 30.dp, end = 30.dp, bottom = 40.dp),
                    size = JDSIconSize.Medium,
                    color = JDSIconColor.White,
                    ic = DrawableResourceIds.ic_jds_close_remove.toString()
                )
            )
        }

        Column (
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // beautify is called only for a non-empty headerSubtitle, so it never searches for an
            // empty string. Otherwise the title becomes a plain AnnotatedString with no styling.
            val annotatedT : AnnotatedString =
                if(headerSubtitle.length > 0) title.beautify(headerSubtitle,headerColor)
                else {
                    val uBuilder = AnnotatedString.Builder()
                    uBuilder.append(title)
                    uBuilder.toAnnotatedString()
                }
            Text(
                text = annotatedT,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = Color.White,
                style = typography.headingXs.textStyle
            )
            JDSText(
                item = JDSTextAttributes(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                    appearance = JDSTextAppearance.BodyXxs,
                    color = JDSTextColor.White,
                    text = bodyText
                )
            )
            // Example: remaining 70 gives "70 " followed by countLabel.
            JDSText(
                item = JDSTextAttributes(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                    appearance = JDSTextAppearance.BodySBold,
                    color = JDSTextColor.White,
                    text = "$remaining $countLabel"
                )
            )
            // The bar gets the same fraction that is sent on close, 0 when remaining plus uploaded
            // truncates to 0.
            CustomJDSProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 24.dp),
                progress = progress,
                indicatorColor = JdsTheme.colors.primary50.color
            )
            JDSText(
                item = JDSTextAttributes(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                    appearance = JDSTextAppearance.BodyXxs,
                    color = JDSTextColor.White,
                    text = footerText
                )
            )
            // Only the CTA text is clickable, with no ripple, and it just calls onCtaClick.
            JDSText(
                item = JDSTextAttributes(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .padding(horizontal = 24.dp)
                        .noRippleClickable {
                            onCtaClick()
                        },
                    appearance = JDSTextAppearance.BodySBold,
                    color = JDSTextColor.Primary60,
                    text = ctaText
                )
            )
        }
    }

}


/**
 * Shows either one card or a pager, chosen by state.isPagerMode. autoPlay is the caller's
 * autoPlayPager value and controls the scroll loop.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BottomSectionView(
    state: FullscreenDeviceStatusState,
    onAutoPlayToggled: (Boolean) -> Unit,
    autoPlay: Boolean
) {

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val title = state.title
    val titleColor = state.titleColor
    val subtitle = state.subtitle
    val imageResId = state.imageResId

    // The image is square, 155 by 155 passed to the ratio helper. Like the card size below, it is
    // remembered without keys, so it keeps the screen width from first composition.
    val dp1 = 155f

    // Image size
    val height = remember { getDimensionsBasedOnRatio(dp1, dp1, 360f, screenWidthDp.toFloat()) }
    // Card size
    val widthCallBackup = remember {
        // The card size is fixed from 328 by 310 against the 360 reference and is applied only to
        // pager pages.
        getDimensionsBasedOnRatio(328f, 310f, 360f, screenWidthDp.toFloat())
    }

    if (state.isPagerMode) {
        // A null pagerItems becomes an empty list, giving pageCount 0 and no pages.
        val pagerItems = state.pagerItems ?: emptyList()
        val pagerState = rememberPagerState(pageCount = { pagerItems.size })

        // The key never changes, so this starts once. The autoPlay read inside the loop is the
        // latest parameter value, so a later change to false stops the loop.
        val currentAutoPlay by rememberUpdatedState(autoPlay)
        LaunchedEffect(true){
            // This autoPlay is the value at effect start; if it is false, the loop never runs.
            // Each pass scrolls one page forward, then waits 3 s while currentAutoPlay stays true.
            if(autoPlay) {
                delay(3000)
                while (true){
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    if(currentAutoPlay){
                        delay(3000)
                    }else{
                        break
                    }
                }
            }
        }

        // Each page change restarts this effect. After 3 s on one page it reports whether that
        // page is the last. Example: with 4 pages, page 3 sends true and stops autoplay upstream,
        // while page 1 sends false.
        LaunchedEffect(pagerState.currentPage) {
            delay(3000)
            onAutoPlayToggled(pagerState.currentPage == (pagerState.pageCount - 1))
        }

        // page always lies between 0 and pagerItems.size - 1, so indexing pagerItems with it stays
        // in range.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            pageContent = { page ->
                // Page content composable
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .size(
                            width = (widthCallBackup.first).dp,
                            height = (widthCallBackup.second).dp
                        )
                        .background(ColorPalette.blue800, RoundedCornerShape(30.dp)),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally


                ) {
                    // With minLines and maxLines both 2, every title takes two lines, so cards
                    // line up whatever the text length.
                    JDSText(
                        item = JDSTextAttributes(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 17.dp)
                                .padding(horizontal = 16.dp),
                            appearance = JDSTextAppearance.HeadingXs,
                            color = pagerItems[page].titleColor,
                            textAlign = JDSTextTextAlign.Center,
                            text = pagerItems[page].title,
                            maxLines = 2,
                            minLines = 2
                        )
                    )
                    JDSText(
                        item = JDSTextAttributes(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp)
                                .padding(horizontal = 16.dp),
                            appearance = JDSTextAppearance.BodyXs,
                            color = JDSTextColor.PrimaryInverse,
                            textAlign = JDSTextTextAlign.Center,
                            text = pagerItems[page].subtitle,
                            maxLines = 2,
                            minLines = 2
                        )
                    )
                    // The image uses the remembered square size; its source is the item's imageUrl
                    // as a string.
                    JDSImage(
                        item = JDSImageAttributes(
                            modifier = Modifier.size(
                                width = (height.first).dp,
                                height = (height.second).dp
                            ),
                            src = pagerItems[page].imageUrl.toString()
                        )
                    )
                }
            }
        )

    } else {
        // The single card has no fixed size; it wraps its content with 16 dp gaps and reads title,
        // subtitle and image straight from state.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(ColorPalette.blue800, RoundedCornerShape(30.dp)),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            JDSText(
                item = JDSTextAttributes(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp
                        ),
                    appearance = JDSTextAppearance.HeadingXs,
                    color = titleColor,
                    textAlign = JDSTextTextAlign.Center,
                    text = title,
                    maxLines = 2,
                    minLines = 2
                )
            )
            JDSText(
                item = JDSTextAttributes(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp
                        )
                        .padding(horizontal = 16.dp),
                    appearance = JDSTextAppearance.BodyXs,
                    color = JDSTextColor.PrimaryInverse,
                    textAlign = JDSTextTextAlign.Center,
                    text = subtitle,
                    maxLines = 2,
                    minLines = 2
                )
            )
            // The image source is imageResId converted to a string.
            JDSImage(
                item = JDSImageAttributes(
                    modifier = Modifier.size(
                        width = (height.first).dp,
                        height = (height.second).dp
                    ),
                    src = imageResId.toString()
                )
            )
        }
    }

}
/**
 * Finds searchText case-insensitively and puts the match on its own line. The span runs from start
 * to end + 1 because the inserted "\n" shifts the match one place right, so the colour covers the
 * newline and the match. Example: "Back up now" with "up" gives start 5, end 7 and the text "Back
 * \nup now", styled 5..8. Text after the match is appended unstyled.
 */
fun String.beautify(
    searchText: String,
    coloredHeaderColor: JDSTextColor,
): AnnotatedString {
    val uBuilder = AnnotatedString.Builder()
    // The search ignores case and starts at index 0, so only the first occurrence is split onto a
    // new line.
    val start = this.indexOf(searchText, 0, true)
    val end = start + searchText.length
    if (start > -1) {
        val normalText = this.substring(0, start)
        // The match is cut from this, so the output keeps the title's own casing rather than
        // searchText's.
        val coloredBreedText = this.substring(start, end)
        uBuilder.append("$normalText\n$coloredBreedText${this.substring(end)}")
        // Offsets refer to the new text, whose "\n" sits at start.
        uBuilder.addStyle(SpanStyle(color = Color.White),  start, end + 1)
    } else {
        // With no match the title is appended unchanged: no newline and no style.
        uBuilder.append(this)
    }
    return uBuilder.toAnnotatedString()
}
