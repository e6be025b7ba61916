/*
 * Shows a modal dialog card with a header, caller-supplied content and two stacked full-width
 * buttons. The primary button runs the caller's action and can be disabled. The secondary button
 * and any dialog dismissal share one hide routine that animates the sheet state away and then
 * clears the visibility flag. Both the sheet state and that flag come from the caller.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.vallelia.jio.jiosdk.util.LogSharing
import com.meldalia.cloud.tej.jdscomponent.text.JioText

import kotlinx.coroutines.launch

import unnamed.JDSButtonAttributes
import unnamed.JdsColors
import unnamed.LocaleFontProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopupCard(
    header: String,
    primaryButtonText: String,
    secondaryButtonClick: String,
    onPrimaryButtonClick: () -> Unit,
    contentItems: @Composable () -> Unit,
    sheetState: SheetState,
    disabled: Boolean = false,
    isVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // Hides the sheet, then marks the popup as no longer visible
    val hideSheet: () -> Unit = remember(sheetState, isVisible) {
        {
            // SheetState.hide suspends, so it runs in a launched coroutine. invokeOnCompletion
            // sets the flag once the job ends, whether hide finished, was cancelled or threw.
            LogSharing.coroutineScope().launch {
                sheetState.hide()
            }.invokeOnCompletion { isVisible.value = false }
        }
    }
    // A back press or outside tap goes to onDismissRequest, which calls the same hideSheet as the
    // secondary button, so both paths end with isVisible set to false.
    Dialog(
        onDismissRequest = hideSheet,
        properties = DialogProperties()
    ) {
        // Clipping comes before the background so the snow fill stays inside the 24dp rounded
        // corners. In the other order the corners would be painted square.
        Column(modifier = Modifier
            .clip(shape = RoundedCornerShape(OBDimens.dp24))
            .background(JdsColors.snow)) {
            Column(modifier = Modifier.padding(OBDimens.dp24)) {
                JioText(
                    text = header,
                    style = LocaleFontProvider.font.styleGroup().textStyle(),
                    color = JdsTheme.colors.textColor.color()
                )

                // The caller's modifier is chained onto each spacer and the button column, not
                // onto the outer card.
                Spacer(modifier = modifier.height(OBDimens.dp16))
                contentItems()
                Spacer(modifier = modifier.height(OBDimens.dp24))
                Column(modifier = modifier.fillMaxWidth()) {
                    // The disabled flag applies only to this button. Its click does not call
                    // hideSheet.
                    JDSButton(
                        item = JDSButtonAttributes(
                            kind = JDSButtonKind.Primary,
                            size = JDSButtonSize.Large,
                            modifier = Modifier.fillMaxWidth(),
                            disabled = disabled,
                            label = primaryButtonText,
                            onClick = onPrimaryButtonClick
                        )
                    )
                    Spacer(modifier = modifier.height(OBDimens.dp16))
                    // The string secondaryButtonClick is used as this button's label text. Its
                    // click always runs hideSheet.
                    JDSButton(
                        item = JDSButtonAttributes(
                            kind = JDSButtonKind.Secondary,
                            size = JDSButtonSize.Large,
                            modifier = Modifier.fillMaxWidth(),
                            label = secondaryButtonClick,
                            onClick =  hideSheet
                        )
                    )
                }
            }
        }
    }
}
