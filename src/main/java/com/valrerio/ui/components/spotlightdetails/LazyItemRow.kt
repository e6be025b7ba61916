/*
 * Draws one 60×60 thumbnail tile that belongs to a row of items linked to a horizontal pager. The
 * image comes from getRememberAsyncImagePainter, built from the object's key, its transcode URL
 * with the icon-size suffix, and the view model's retry value. A gray placeholder with a letter
 * stays until the painter reports success. A white border marks the tile whose page the pager is
 * showing. A click, unless the view model reports disabled, runs the caller's callback, scrolls
 * the pager to this page, then notifies the view model.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.valrerio.model.Object
import com.valrerio.ui.theme.SLDimens
import com.valrerio.ui.viewmodel.SpotlightViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import unnamed.ColorPalette
import androidx.compose.ui.text.style.TextAlign
import unnamed.IconTextStyles

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyRowItem(
    horizontalPagerState: PagerState,
    page: Int,
    itemObject: Object,
    model: SpotlightViewModel = koinViewModel(),
    onClick: suspend (page: Int) -> Unit = {},
) {
        // Being a delegated state value, this is read again when the click coroutine runs, so the
        // disabled check uses the value at click time rather than at composition.
        val disabled by model.disabledState.collectAsState()
        val context = LocalContext.current
        // Passed as retryHash so the painter helper gets the view model's current retry value on
        // each recomposition.
        val retryImage by model.retryImage.collectAsState()
        // Only ever set to true, so once any load succeeds the Image is kept and later painter
        // states do not bring the placeholder back.
        var imageLoadedSuccess by remember { mutableStateOf(false) }
        val imagePainter = getRememberAsyncImagePainter(
            itemObject.objectKey,
            "${itemObject.imageTranscodeUrl}${DriveConstants.ThumbnailSize.ICON_URL.value}",
            retryHash = retryImage
        )
        // The effect restarts each time the painter state changes. Loading or error states are
        // ignored and leave the placeholder in place.
        LaunchedEffect(imagePainter.state) {
            if (imagePainter.state is AsyncImagePainter.State.Success) {
                imageLoadedSuccess = true
            }
        }

        // Shared 60×60 base: the padding chain for the Row and the border chain for the Card both
        // extend it without changing it.
        val modifier = remember {
            Modifier
                .width(SLDimens.dp60)
                .height(SLDimens.dp60)
        }
        val modifierPadding = modifier
            .padding(SLDimens.dp5)
        val coroutineScope = rememberCoroutineScope()
        // Highlight the item of the page currently shown by the pager
        val borderColor by remember {
            // Recomposes only when the comparison result flips, not on every page change. For page
            // 2, currentPage going 0→1 keeps Transparent with no update, and 1→2 switches to
            // White.
            derivedStateOf {
                if (horizontalPagerState.currentPage == page) {
                    Color.White
                } else {
                    Color.Transparent
                }
            }
        }
        val modifierBorder = modifier
            .border(
                SLDimens.dp3,
                borderColor,
                RoundedCornerShape(SLDimens.dp8)
            )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifierPadding,
        ) {
            Card(
                modifier = modifierBorder
                    .clickable {
                        // A coroutine is needed because onClick and animateScrollToPage suspend.
                        // Each step waits for the previous one, so the view model is notified only
                        // after the scroll animation ends.
                        coroutineScope.launch {
                            if (disabled.not()) {
                                onClick(page)
                                horizontalPagerState.animateScrollToPage(page)
                                model.onSpotlightObjectRowClicked(context)
                            }
                        }
                    },
                shape = RoundedCornerShape(SLDimens.dp8)
            ) {
                // Until success the Card shows a centered white letter on gray at the same tile
                // size.
                if (imageLoadedSuccess) {
                    Image(
                        painter = imagePainter,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(ColorPalette.gray300),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                            Text(
                                text = "Z",
                                modifier = Modifier.fillMaxWidth(),
                                style = IconTextStyles.textStyle.copy(
                                    color = ColorPalette.white,
                                    fontSize = SLDimens.sp16,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }
                }
            // Gap of 8 after each card, inside the padded Row, separating adjacent tiles.
            Spacer(modifier = Modifier.width(SLDimens.dp8))
        }
}
