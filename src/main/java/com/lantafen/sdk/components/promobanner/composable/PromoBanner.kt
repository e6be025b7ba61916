/*
 * Shows a promotional card image inside a full-screen dialog over the hosting activity. It takes
 * card data and actions from an injected view model and deep-link handling from an injected
 * navigator. Two view-model flows drive it: the card UI state supplies the image URL, card code
 * and action URL, and the dismissal flag leads to opening the action URL and finishing the
 * activity. Local load state switches between the loader, the error view and the close button.
 * Back press, an outside tap, a tap on the card area and the close button all run the same
 * dismissCard lambda.
 */
package com.lantafen.sdk.components.promobanner.composable

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.lantafen.sdk.components.theme.Dimens
import com.lantafen.sdk.utils.collectAsStateWithLifecycle
import com.lantafen.sdk.utils.noRippleClickable
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.CardType
import unnamed.PromoBannerViewModel
import unnamed.SyncManager

@Composable
fun PromoBanner(
    viewModel: PromoBannerViewModel = koinViewModel()
) {
    val navigator: SyncManager = koinInject()
    val context = LocalContext.current
    val cardUIState by viewModel.cardUIState.collectAsStateWithLifecycle()
    val shouldDismiss by viewModel.shouldDismiss.collectAsStateWithLifecycle()
    // Set only by the AsyncImage callbacks; while true, the loader is shown and the close button
    // is hidden.
    var isLoaderShowing by remember { mutableStateOf(false) }
    // Stays null until the first request ends, then becomes true on success or false on error, so
    // the error view never appears before a load has been tried.
    var isImageLoaded by remember { mutableStateOf<Boolean?>(null) }

    // Logs and notifies first, then calls dismiss and setDismissed(true), and only then finishes
    // the activity; setDismissed(true) pairs with the isDismissed() check in the dismissal effect,
    // and nothing is finished when the context is not an Activity.
    val dismissCard = {
        viewModel.logUserClicked(context)
        viewModel.notifyCardViewed(cardUIState.cardCode)
        viewModel.dismiss()
        viewModel.setDismissed(true)
        (context as? Activity)?.finish()
    }

    // Hand the card's action to the navigator and close the screen when a dismissal is requested
    LaunchedEffect(shouldDismiss) {
        // The effect also runs on first composition with the flag false, so both conditions guard
        // against acting without a real request.
        if (shouldDismiss && !viewModel.isDismissed()) {
            viewModel.dismiss()
            // A null activity is passed when the context is not an Activity.
            navigator.openDeeplink(context as? Activity, cardUIState.actionUrl)
            (context as? Activity)?.finish()
        }
        // Runs on every run of the effect, whether or not the branch above was taken, including
        // the first composition.
        viewModel.resetState()
        viewModel.setDismissed(false)
    }

    // Keyed on cardUIState, so the fetch runs once on entry and runs again whenever the state
    // changes to a value not equal to the previous one.
    LaunchedEffect(cardUIState) {
        viewModel.fetchDataModel(CardType.FULLSCREEN_IMAGE)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(Dimens.dp0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // usePlatformDefaultWidth is false so that the card's width fraction applies to the whole
        // window instead of the platform's dialog width.
        Dialog(
            onDismissRequest = { dismissCard() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // The card takes 90% of the dialog's width and 95% of its height.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(0.95f),
                shape = MaterialTheme.shapes.large,
                backgroundColor = MaterialTheme.colors.primaryVariant,
                elevation = Dimens.dp0
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.primaryVariant),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Shows the loader while loading, the error view after a failed load, and
                    // nothing after a success; it is drawn beneath the image box that follows.
                    when {
                        (isLoaderShowing) -> CloudLoader()
                        (!isLoaderShowing && isImageLoaded == false) -> {
                            ImageLoadError()
                        }
                    }
                    // A tap anywhere in the card area outside the image dismisses the card.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .noRippleClickable {
                                dismissCard()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            AsyncImage(
                                model = cardUIState.staticImgUrl,
                                contentDescription = "",
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .fillMaxWidth()
                                    .noRippleClickable {
                                        // A tap on the image only logs and notifies after a
                                        // successful load and does not dismiss the card.
                                        if (!isLoaderShowing && isImageLoaded == true) {
                                            viewModel.logUserClicked(context)
                                            viewModel.notifyCardViewed(cardUIState.cardCode)
                                        }
                                    },
                                onLoading = {
                                    isLoaderShowing = true
                                },
                                onSuccess = {
                                    isLoaderShowing = false
                                    isImageLoaded = true
                                },
                                onError = {
                                    isLoaderShowing = false
                                    isImageLoaded = false
                                },
                                contentScale = ContentScale.Fit
                            )
                            // Shown before loading starts and after either outcome, but hidden
                            // while the image is loading.
                            if (!isLoaderShowing) {
                                PromoBannerCloseButton(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .align(Alignment.TopEnd),
                                    onCloseClicked = {
                                        dismissCard()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
