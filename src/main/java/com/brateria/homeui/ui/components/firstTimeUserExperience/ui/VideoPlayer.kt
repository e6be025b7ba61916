/*
 * Shows a rounded 16:9 video area that begins as a thumbnail and, once tapped, swaps to a Media3
 * PlayerView with a custom overlay. State comes from VideoPlayerViewModel flows (showThumbnail,
 * customControlsVisibility, isPlaying, playbackState) collected as Compose state, so every change
 * recomposes the matching branch, while the composables only forward taps to the model. Tapping
 * the thumbnail hides it, starts playback and reports false through onVisibilityChanged. In player
 * mode a tap on the surface toggles the overlay, and a DisposableEffect tells the model when the
 * player enters and leaves composition.
 */
package com.brateria.homeui.ui.components.firstTimeUserExperience.ui

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.draw.clip
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import com.brateria.homeui.ui.theme.HSDimens
import org.koin.androidx.compose.koinViewModel
import unnamed.AppTypography
import unnamed.CloseIcon
import unnamed.HomeColors

/**
 * The caller's modifier gets the rounded clip and the 16:9 ratio, and both branches share that
 * shape.
 */
@Composable
fun VideoPlayer(
    videoUrl: String,
    thumbnailUrl: String,
    viewModel: VideoPlayerViewModel  = koinViewModel(),
    onVisibilityChanged: (Boolean) -> Unit = {},
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
) {
    val showThumbnail by viewModel.showThumbnail.collectAsState()
    // The clip is applied before aspectRatio, so the sized content is rounded; a caller-supplied
    // size is applied first and then constrained by the ratio.
    val finalModifier = modifier
        .clip(RoundedCornerShape(HSDimens.dp24))
        .aspectRatio(16f / 9f)

    // The order inside onClick matters for the model: the thumbnail is hidden first, then playback
    // starts, then the caller hears false.
    if (showThumbnail) {
        Thumbnail(
            url = thumbnailUrl,
            modifier = finalModifier,
            onClick = {
                viewModel.hideThumbnail()
                viewModel.handlePlay()
                onVisibilityChanged(false)
            }
        )
    } else {

        val context = LocalContext.current

        // This call runs on every recomposition of this branch. AndroidView's factory below reads
        // it only once, when the PlayerView is built, so a different instance returned later would
        // not reach the view.
        val player = viewModel.getPlayer(context, videoUrl)

        val customControlsVisibility by viewModel.customControlsVisibility.collectAsState()
        val isPlaying by viewModel.isPlaying.collectAsState()
        val playbackState by viewModel.playbackState.collectAsState()

        // This reads a lambda property off the model once, and the clickable below invokes it.
        val toggleCustomControlsVisibility = viewModel.toggleCustomControlsVisibility

        // Keyed on Unit, this runs once each time the else branch enters composition. onDispose
        // fires when the branch leaves, for example when showThumbnail turns true again, as well
        // as when VideoPlayer itself leaves.
        DisposableEffect(Unit) {

            viewModel.handlePlayerEnteredComposition()

            onDispose {
                viewModel.handlePlayerExitedComposition(false);
            }
        }

        Box(
            modifier = finalModifier
                .clickable {
                    toggleCustomControlsVisibility()
                }.fillMaxWidth()
        ) {
            // There is no update lambda, so the player and layout settings hold only from factory
            // time.
            AndroidView(factory = { ctx ->
                PlayerView(ctx).apply {
                    useController = false // prevent auto show
                    this.player = player
                    // MATCH_PARENT makes the view fill the Box, which is already bounded by the
                    // 16:9 modifier.
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            })

            // This is declared after the AndroidView, so the Box draws it on top of the video.
            PlayerControls(
                isVisible = customControlsVisibility,
                isPlaying = isPlaying,
                onReplayClick = viewModel.onReplayClick,
                onPauseToggle = {
                    viewModel.playPauseToggle(onVisibilityChanged)
                },
                playbackState = playbackState,
                onClose = onClose,
            )
        }
    }
}

@Preview
@Composable
fun VideoPlayerPreview(){
    // The view model is built directly instead of through Koin, and empty URLs are passed.
    val videoPlayerViewModel = VideoPlayerViewModel()
    VideoPlayer(
        videoUrl = "",
        thumbnailUrl = "",
        viewModel = videoPlayerViewModel
    )
}

/**
 * The overlay has a translucent scrim, an optional close icon in the top-end corner, and one
 * centered control chosen by playbackState.
 */
@Composable
private fun PlayerControls(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    isPlaying: Boolean,
    onReplayClick: ()->Unit,
    onPauseToggle: () -> Unit,
    playbackState: Int,
    onClose: (() -> Unit)? = null,
) {
    // This is keyed on isVisible, so it always holds the current parameter value.
    val visible = remember(isVisible) { isVisible }
    AnimatedVisibility(
        modifier = modifier.fillMaxSize(),
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
             Modifier
                .background(HomeColors.color17.copy(alpha = 0.6f))
        ) {
            // The outer 16dp padding comes before clickable and the inner 4dp after it. The tap
            // area therefore covers the icon plus 4dp, but not the outer margin.
            if (onClose != null) {
                CloseIcon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(HSDimens.dp16)
                        .clickable { onClose() }
                        .padding(HSDimens.dp4),
                    color = HomeColors.color1,
                )
            }
            val isPlayingValue = remember(isPlaying) { isPlaying }
            val playbackStateValue = remember(playbackState) { playbackState }
            Box (
                modifier = modifier
                    .align(Alignment.Center)
                    .wrapContentSize()
            ) {
                // IDLE, READY and ENDED show a tappable glyph. Any other state shows the spinner,
                // for example STATE_BUFFERING.
                when (playbackStateValue) {
                    Player.STATE_IDLE, Player.STATE_READY, Player.STATE_ENDED -> {
                        val textStyle = AppTypography.iconMedium.copy(
                            color = HomeColors.color1,
                            fontSize = HSDimens.sp40
                        )

                        val finalModifier = Modifier
                            .clip(CircleShape)

                        // While playing, the tap only toggles. When not playing, the ENDED case is
                        // split off in the click handler below.
                        if (isPlayingValue) {
                            Text ("\u0251", style = textStyle, modifier = finalModifier.clickable { onPauseToggle() })
                        } else {
                            Text (
                                "\u0250",
                                style = textStyle,
                                modifier = finalModifier.clickable {
                                    // When a video finishes, isPlaying is false and the state is
                                    // ENDED, so the tap calls onReplayClick instead of
                                    // onPauseToggle.
                                    if (playbackStateValue == Player.STATE_ENDED) {
                                        onReplayClick()
                                    } else {
                                        onPauseToggle()
                                    }
                                }
                            )
                        }
                    }
                    else -> CircularProgressIndicator (
                        modifier = modifier
                            .clip(CircleShape)
                            .size(HSDimens.dp40),
                        color = HomeColors.color3,
                        trackColor = HomeColors.color20,
                        strokeCap = StrokeCap.Round
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PlayerControlPreview() {
    // An idle player shows the play glyph.
    PlayerControls(
        isVisible = true,
        isPlaying = false,
        onReplayClick = {},
        onPauseToggle = {},
        playbackState = Player.STATE_IDLE,
    )
}

/**
 * The image and the centered glyph both call the same onClick, so either one leaves thumbnail
 * mode.
 */
@Composable
private fun Thumbnail(
    url: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // FillBounds stretches the image to the box and may distort it if the source is not 16:9.
        AsyncImage (
            model = url,
            contentDescription = "Video Thumbnail",
            modifier = Modifier
                .clickable { onClick() }
                .background(HomeColors.color17),
            contentScale = ContentScale.FillBounds
        )

        // The 0.5-alpha scrim fills the whole box. wrapContentSize then centers the glyph, so the
        // circle clip and clickable cover only the glyph's own area.
        Text(
            text = "\u0250",
            modifier = Modifier
                .background(HomeColors.color17.copy(alpha = 0.5f))
                .fillMaxSize()
                .wrapContentSize()
                .clip(CircleShape)
                .clickable {
                    // Hide thumbnail and start player
                    onClick()
                },
            style = AppTypography.iconMedium.copy(
                color = HomeColors.color1,
                fontSize = HSDimens.sp40,
            )
        )
    }
}

/**
 * The empty url gives the image no source to load, so the preview mostly shows the scrim and
 * glyph.
 */
@Preview
@Composable
fun ThumbnailPreview(){
    Thumbnail(
        url = "",
        onClick = {}
    )
}
