/*
 * Shows a rounded white card that asks for storage permission, with a heading above two full-width
 * buttons. The primary button passes its click to onPermissionClick and the secondary one to
 * onCancelButtonClick. The popup keeps no state and does not dismiss itself, so the caller decides
 * what each click does.
 */
package com.meldalia.cloud.tej.revampSharing.components

import unnamed.StringRepository
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.privilix.StringProvider
import org.koin.compose.koinInject
import androidx.compose.ui.text.style.TextAlign
import unnamed.JDSButtonAttributes
import unnamed.JdsColors
import unnamed.LocaleFontProvider
import unnamed.SdkModule

@Composable
fun GivePermissionPopup(
    onPermissionClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // All three labels are looked up by key from this provider, which is built from the injected
    // repository for the file module.
    val stringProvider: StringProvider =
        koinInject<StringRepository>().createStringProvider(SdkModule.FILE_MODULE)
    // The clip comes before the background so the white fill follows the 24dp rounded corners, and
    // the padding comes after so the inset stays inside the white area.
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(OBDimens.dp24))
            .background(JdsColors.white)
            .padding(OBDimens.dp24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JioText(
            text = stringProvider.getString("grant_storage_permission"),
            style = LocaleFontProvider.font.headingXs.textStyle,
            color = JdsTheme.colors.primaryGrey100.color,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = modifier.height(OBDimens.dp16))
        // The primary action comes first, directly under the heading, and spans the card's width.
        JDSButton(
                item = JDSButtonAttributes(
                modifier = Modifier.fillMaxWidth(),
                size = JDSButtonSize.Large,
                kind = JDSButtonKind.Primary,
                label = stringProvider.getString("give_permission"),
                onClick = onPermissionClick
            )
        )
        Spacer(modifier = modifier.height(OBDimens.dp16))
        // The secondary "not now" action reports through its own callback, separate from the
        // permission request.
        JDSButton(
            item = JDSButtonAttributes(
                modifier = Modifier
                    .fillMaxWidth(),
                size = JDSButtonSize.Large,
                kind = JDSButtonKind.Secondary,
                label = stringProvider.getString("not_now_btn"),
                onClick = onCancelButtonClick
            )
        )
    }
}
