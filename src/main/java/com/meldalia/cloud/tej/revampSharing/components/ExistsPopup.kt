/*
 * Shows a confirmation dialog saying a file already exists, with Cancel and Create buttons.
 * ExistPopup owns the behaviour and CreatePopupSkelton only draws the content, with its localized
 * text coming from a StringRepository resolved through Koin. Dismissing the dialog or pressing
 * Cancel launches the sheet's hide on LogSharing.scope and then sets the shared isReplacePopupShow
 * flag to false. Create only forwards to the caller's callback.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.vallelia.jio.jiosdk.util.LogSharing
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import kotlinx.coroutines.launch
import org.koin.compose.LocalKoinScope
import androidx.compose.ui.window.DialogProperties
import unnamed.JDSButtonAttributes
import unnamed.JdsColors
import unnamed.LocaleFontProvider
import androidx.compose.runtime.MutableState
import unnamed.SdkModule
import unnamed.StringRepository
import androidx.compose.ui.draw.clip

/**
 * Stateless layout: it passes both callbacks straight to the buttons and never reads or changes
 * the popup flag.
 */
@Composable
private fun CreatePopupSkelton(
    onCreate: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    val koinScope = LocalKoinScope.current
    // Keyed on koinScope, so the repository lookup repeats only when the scope changes; the string
    // provider on the next line is still rebuilt on every recomposition.
    val stringProviderModule = remember(koinScope) {
        koinScope.get<StringRepository>()
    }
    val stringProvider = stringProviderModule.createStringProvider(SdkModule.AUTH_MODULE)
    val dimen = OBDimens

    // Clipping comes before the background so the white fill follows the rounded corners, and
    // padding comes last so the text and buttons sit inside the fill.
    Column(
        Modifier.clip(RoundedCornerShape(dimen.dp24)).background(JdsColors.white)
            .padding(dimen.dp24), verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        JioText(
            text = stringProvider.getString("file_already_exists_message"),
            style = LocaleFontProvider.font.bodyM.textStyle,
            color = JdsTheme.colors.primaryGrey100.color
        )
        Spacer(modifier.height(dimen.dp12))
        // The caller's modifier is applied to the spacer and this row, not to the outer column.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons have weight 1f, so they split the width left after the 8dp spacer
            // equally, with Cancel on the left.
            JDSButton(
                item = JDSButtonAttributes(
                    size = JDSButtonSize.Medium,
                    kind = JDSButtonKind.Secondary,
                    label = stringProvider.getString("cancel_new"),
                    onClick = onCancel,
                    modifier = Modifier.weight(1f)
                )
            )
            Spacer(Modifier.width(dimen.dp8))
            JDSButton(
                item = JDSButtonAttributes(
                    size = JDSButtonSize.Medium,
                    kind = JDSButtonKind.Primary,
                    label = stringProvider.getString("create"),
                    onClick = onCreate,
                    modifier = Modifier.weight(1f)
                )
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExistPopup(
    sheetState: SheetState,
    isReplacePopupShow: MutableState<Boolean>,
    onReplaceButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs the sheet's suspend call, then clears the popup flag once it completes.
    val onCancel: () -> Unit = {
        LogSharing.scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // invokeOnCompletion runs whether hide finishes, is cancelled or throws, so the flag
            // is cleared in each of those cases.
            isReplacePopupShow.value = false
        }

    }
    // A back press or an outside tap under the default DialogProperties goes through the same
    // onCancel as the Cancel button.
    Dialog(
        onDismissRequest = onCancel,
        DialogProperties()
    ) {
        // onReplaceButtonClick is passed unchanged as onCreate, so Create neither hides the sheet
        // nor clears the flag. The second lambda repeats the hide-then-clear steps of onCancel.
        CreatePopupSkelton(
            onReplaceButtonClick,
            {
                LogSharing.scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    isReplacePopupShow.value = false
                }
            }
        )
    }
}
