/*
 * Shows a full-screen black panel with a red glyph, a header line and a sub-text line, then a
 * close button, all stacked in one column. The three labels are looked up by key from a string
 * provider for SdkModule.FILE_MODULE, obtained through Koin. The caller's onClose is handed
 * unchanged to GradientButton. The default no-op onClose lets the @Preview render the composable
 * without arguments.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.valrerio.ui.theme.SLDimens

import org.koin.compose.koinInject

import unnamed.ColorPalette
import unnamed.IconTextStyles
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.AppFonts

@Composable
@Preview
fun AllCaughtUpUI(
    onClose: () -> Unit = {}
) {
    // The repository is resolved from the Koin container, so a StringRepository binding has to
    // exist when this composes; every getString call below reads one key from this provider.
    val stringProvider = koinInject<StringRepository>().createStringProvider(SdkModule.FILE_MODULE)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.black)
    ) {
        // fillMaxSize followed by wrapContentSize(CenterStart) shrinks the column to its content
        // and places it vertically centred at the start edge, so each child's CenterHorizontally
        // alignment centres it against the widest child rather than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.CenterStart)
        ) {
            // A one-character glyph drawn with IconTextStyles.textStyle; the fontSize and color
            // passed here take precedence over that style's own values.
            Text(
                text = "O",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                color = Color.Red,
                fontSize = SLDimens.sp64,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = IconTextStyles.textStyle
            )
            Spacer(modifier = Modifier.height(SLDimens.dp15))
            // The explicit color, fontWeight and textAlign arguments override the matching fields
            // of style, so the line renders red, bold and start-aligned; only fontSize and
            // fontFamily come from the TextStyle. maxLines = 1 with Ellipsis truncates a long
            // translation instead of wrapping it.
            Text(
                text = stringProvider.getString("all_caught_up_header"),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                color = Color.Red,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = SLDimens.sp20,
                    fontWeight = FontWeight.ExtraLight,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(SLDimens.dp10))
            // Same override rules as the header, at 16sp from the style.
            Text(
                text = stringProvider.getString("all_caught_up_sub_text"),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                color = Color.Red,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = SLDimens.sp16,
                    fontWeight = FontWeight.ExtraLight,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(SLDimens.dp47))
            // Passes the localized close label and the caller's onClose unchanged.
            GradientButton(
                stringProvider.getString("close"),
                onClose
            )
        }
    }
}
