/*
 * Shows a horizontal row of spotlight image cards with a bold header below it, driven by list
 * state from a Koin-injected view model. When the composable first enters composition it asks the
 * view model to fetch data. Each time horizontal scrolling stops, it reports a swipe to the view
 * model along with the current context. The whole block fades in only while the list is non-empty,
 * and the result launcher is handed through to every card.
 */
package com.valrerio.ui

import android.content.Intent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.vallelia.jio.jiosdk.util.DriveConstants
import com.valrerio.ui.components.spotlightlist.SPImageCards
import com.valrerio.ui.theme.SLDimens
import com.valrerio.ui.viewmodel.SpotlightViewModel

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import unnamed.AppFonts
import unnamed.ColorPalette
import unnamed.SdkModule
import unnamed.StringRepository
import androidx.activity.result.ActivityResultLauncher

@Composable
fun ShowSpotlightCardsUI(resultLauncher: ActivityResultLauncher<Intent>) {
    //----------- View Model
    val spotlightViewModel: SpotlightViewModel = koinViewModel()
    // Collecting the flow as Compose state makes the visibility check and the row recompose
    // whenever the view model publishes a new list.
    val spotlightData = spotlightViewModel.spotlightListState.collectAsState()
    val context = LocalContext.current
    // Header text is looked up through a string provider scoped to the file module.
    val provider = koinInject<StringRepository>().createStringProvider(SdkModule.FILE_MODULE)

    //----------- fetch spotlight data on entry
    LaunchedEffect(key1 = true){
        // The constant key means this fetch runs once per entry into composition, not on every
        // recomposition.
        spotlightViewModel.fetchSpotlightData(true)
    }

    //----------- track if user swipes or not
    val listState = rememberLazyListState()

    //----------- notify the view model once a horizontal swipe has stopped
    LaunchedEffect(listState.isScrollInProgress) {
        // The effect restarts whenever the scroll flag flips, and snapshotFlow emits the current
        // value on start. At first composition the flag is false, so onSpotlightSwipe fires once
        // even before any swipe.
        snapshotFlow { listState.isScrollInProgress }
            .collect {
                if (!listState.isScrollInProgress) {
                    spotlightViewModel.onSpotlightSwipe(context)
                }
            }
    }
    // While the list is empty, nothing is drawn, not even the header. It fades in over 500 ms and
    // fades out with the default timing.
    AnimatedVisibility(visible = spotlightData.value.spotLights.isNotEmpty(),
        enter = fadeIn(
            animationSpec = tween(durationMillis = 500)
        ), exit= fadeOut()) {
      Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
          LazyRow(modifier = Modifier
              .padding(
                  start = SLDimens.dp2
              )
              .fillMaxWidth(),
              state = listState
          ) {
              itemsIndexed(spotlightData.value.spotLights) { index, spotLightItem ->
                  if(spotLightItem.spotLightKey != "ALL_CAUGHT_UP") {
                      SPImageCards(
                          imageUrl = spotLightItem.thumbnailUrl + DriveConstants.ThumbnailSize.THUMBNAIL_URL.value,
                          memoryName = spotLightItem.spotLightName,
                          spotlightKey = spotLightItem.spotLightKey,
                          isSeen = spotLightItem.isSeen,
                          resultLauncher = resultLauncher
                      )
                  }
              }
          }

          Text(
              text = provider.getString("spotlight_header"),
              modifier = Modifier
                  .padding(start = SLDimens.dp12, bottom = SLDimens.dp22)
                  .align(Alignment.CenterHorizontally),
              color = ColorPalette.gray900,
              fontSize = SLDimens.sp14,
              fontWeight = FontWeight.Bold,
              fontFamily = AppFonts.fontFamily,
              textAlign = TextAlign.Start,
              maxLines = 1
          )
        }
    }
}
