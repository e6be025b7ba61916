/*
 * Shows a card with a video player above a tag-and-subtitle footer, but only once a
 * display-condition check allows it. On first composition it tells the external event handler that
 * the video and get-started cards are visible, then asks Util to verify the condition under a
 * fixed shared-preference key. The view model's buffering-or-playing flow is mirrored to the
 * handler, and the playingWhenVisible flag is passed to the view model each time it changes.
 */
package com.brateria.homeui.ui.components.firstTimeUserExperience.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import com.brateria.homeui.data.homeScreenData.DisplayCondition
import com.brateria.homeui.data.homeScreenData.TagData
import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util
import unnamed.HomeScreenEvents
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * Displays the video card component.
 */
@Composable
fun VideoCard(
    videoUrl: String,
    thumbnailUrl: String,
    viewModel: VideoPlayerViewModel = koinViewModel(),
    homeUIExternalEventsHandler: HomeScreenEvents,
    playingWhenVisible: Boolean = false,
    executeWhenUserTogglesPlayBack: (Boolean) -> Unit = {},
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    tagData: TagData? = null,
    subTitle: AnnotatedString? = null,
    displayCondition: DisplayCondition?,

    onTagClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
) {
    // The Android context is read here because the display-condition check needs it.
    val context = LocalContext.current
    val isBufferingOrPlaying by viewModel.isBufferingOrPlaying.collectAsState()
    // Starts false, so nothing is drawn until the check inside the first effect has finished.
    var showCardState by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once per entry into composition and does not run again if
    // displayCondition changes. Both visibility flags are reported true before the check, even
    // when the check then keeps the card hidden.
    LaunchedEffect(Unit) {
        homeUIExternalEventsHandler.setVideoCardVisible(true)
        homeUIExternalEventsHandler.setGetStartedCardVisible(true)
        showCardState = Util.verifyDisplayCondition(displayCondition, context, "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_GETSTARTED_CARD")
    }
    // Runs again on every change of playingWhenVisible, so outside callers can play or pause
    // without touching the player.
    LaunchedEffect(playingWhenVisible) { viewModel.externallyPlayPauseWhenVisible(playingWhenVisible) }
    // Each new value from the view model's flow is passed on to the handler.
    LaunchedEffect(isBufferingOrPlaying) { homeUIExternalEventsHandler.setBufferingOrPlaying(isBufferingOrPlaying) }
    if (showCardState) {
        // With clip set to true, the shadow's rounded shape also clips the column's background to
        // the corners.
        Card(
            modifier = modifier
                .wrapContentHeight()
                .shadow(elevation = HomeShapeTokens.spacing8,
                    shape = RoundedCornerShape(HSDimens.dp24),
                    clip = true
                )
        ) {
            Column(modifier = Modifier.background(HomeColors.color1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                VideoPlayer(videoUrl, thumbnailUrl, viewModel, executeWhenUserTogglesPlayBack, onClose = onClose)
                VideoCardFooter(data = tagData, string = subTitle, function = onTagClick)
            }
        }
    }
}


/**
 * Uses empty URLs and a null condition. The handler comes from koinInject, so the preview needs a
 * running Koin context.
 */
@Preview(showBackground = true)
@Composable
fun VideoCardPreview() {
    VideoCard(
        videoUrl = "",
        thumbnailUrl = "",
        viewModel = VideoPlayerViewModel(),
        homeUIExternalEventsHandler = koinInject(),
        displayCondition = null,
        onTagClick = {}
    )
}
