/*
 * Shows a centred placeholder of a large glyph, optionally with a localized "can't load" caption
 * beneath it. Its strings come from a string provider for the file module, fetched through Koin
 * injection.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.valrerio.ui.theme.SLDimens
import com.privilix.StringProvider
import org.koin.compose.koinInject
import unnamed.AppFonts
import unnamed.ColorPalette
import unnamed.IconTextStyles
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * Draws only when isLoading is true; when it is false the composable emits nothing, whatever
 * showCantLoad is.
 */
@Composable
fun ShowErrorOrLoadingImage(
    modifier: Modifier,
    showCantLoad: Boolean = true,
    isLoading: Boolean
) {
    val sdk = koinInject<StringRepository>()
    // The provider is recreated on every recomposition, as the call is not wrapped in remember.
    val provider: StringProvider = sdk.createStringProvider(SdkModule.FILE_MODULE)
    if (isLoading) {
        // The caller's modifier is extended with fillMaxSize, so the placeholder centres itself
        // within whatever space the parent gives it.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A single fixed character drawn in the icon text style at 60 sp, full width, so it
            // centres horizontally.
            Text(
                style = IconTextStyles.textStyle.copy(
                    color = ColorPalette.GrayText,
                    fontSize = SLDimens.sp60,
                    textAlign = TextAlign.Center
                ),
                text = "Z",
                modifier = Modifier.fillMaxWidth(),
            )

            // The spacer and caption are added together, so hiding the caption also removes the 20
            // dp gap.
            if (showCantLoad) {
                Spacer(
                    modifier = Modifier.height(SLDimens.dp20)
                )
                Text(
                    text = provider.getString("cant_load_image"),
                    style = AppFonts.caption.copy(
                        color = ColorPalette.GrayText,
                        fontSize = SLDimens.sp16,
                        textAlign = TextAlign.Center
                    ),
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
