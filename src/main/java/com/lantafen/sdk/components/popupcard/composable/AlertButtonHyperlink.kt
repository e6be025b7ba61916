/*
 * Renders the alert-with-hyperlink popup card from the view model's UI state, which is collected
 * with lifecycle awareness. An effect asks the view model to load the ALERT_BUTTON_HYPERLINK card,
 * and the resulting state fields feed PopupDialog. Closing logs a cancellation, reports the card
 * as viewed and finishes the host activity. A call to action logs a click and reports the action
 * by its name with the card code.
 */
package com.lantafen.sdk.components.popupcard.composable

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lantafen.sdk.components.popupcard.viewmodel.AlertButtonHyperlinkViewModel
import com.lantafen.sdk.components.theme.Dimens
import com.lantafen.sdk.utils.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import unnamed.CardType

@Composable
fun AlertButtonHyperlink(
    model: AlertButtonHyperlinkViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState = model.cardUIState.collectAsStateWithLifecycle()

    // The key is the whole state value, so the fetch runs on first composition and again each time
    // a state arrives that is not equal to the previous one.
    LaunchedEffect(uiState.value) {
        model.fetchDataModel(CardType.ALERT_BUTTON_HYPERLINK)
    }

    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(Dimens.dp0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Arguments are positional: title, description, action items, links, then closeability.
        PopupDialog(
            uiState.value.title,
            uiState.value.description,
            uiState.value.actionItems,
            uiState.value.hyperlinkList,
            uiState.value.userClosable,
            onCloseClicked = {
                model.logUserCancelled(context)
                model.notifyCardViewed(uiState.value.cardCode)
                if (context is Activity) {
                    // The host is finished only when the composition's context is an Activity. In
                    // any other host, closing still logs and reports but leaves the screen in
                    // place.
                    context.finish()
                }
            },
            onCTAClicked = {
                model.logUserClicked(context)
                model.notifyUserActionTaken(it.name, uiState.value.cardCode)
            },
            dismissDialog = {
                if (context is Activity) {
                    // Unlike onCloseClicked, this path finishes without logging or notifying
                    // anything.
                    context.finish()
                }
            },
            model = model
        )
    }

}
