/*
 * Renders the two share choices as tappable rows in a full-width column. Each row shows an icon
 * glyph, a 30-unit gap and a label looked up through the given StringProvider. Tapping a row runs
 * that row's action callback and then onDismiss, so the host is asked to close the menu after
 * either choice. The composable keeps no state of its own; BottomShareMenuDialog places it in a
 * bottom card and supplies the callbacks and provider.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.valrerio.ui.theme.SLDimens
import com.valrerio.util.Util
import com.privilix.StringProvider
import unnamed.IconTextStyles
import unnamed.AppFonts

@Composable
internal fun BottomShareMenuContent(
    onShareLinkClick: () -> Unit,
    onDismiss: () -> Unit,
    onSendFilesClick: () -> Unit,
    stringProvider: StringProvider,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SLDimens.dp10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // with(Util) brings Util's noRippleClickable extension into scope for both rows.
        with(Util) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable {
                        // The action runs before onDismiss, so the share choice reaches the caller
                        // before the host is asked to hide the menu.
                        onShareLinkClick()
                        onDismiss()
                    }
                    .padding(SLDimens.dp20),
            ) {
                // The glyph uses IconTextStyles.textStyle, not the label's AppFonts family, so how
                // it looks depends on that style's font.
                Text(
                    text = "\u0237",
                    color = Color.Black,
                    style = IconTextStyles.textStyle,
                )
                Spacer(Modifier.width(SLDimens.dp30))
                // The label is the provider's value for the "shareAsALink" key, shown as returned.
                Text(
                    text = stringProvider.getString("shareAsALink"),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = SLDimens.sp14,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Start,
                    ),
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SLDimens.dp20)
                    .noRippleClickable {
                        // This row follows the same order: the send-files action first, then
                        // onDismiss.
                        onSendFilesClick()
                        onDismiss()
                    },
            ) {
                Text(
                    text = "\u0445",
                    color = Color.Black,
                    style = IconTextStyles.textStyle,
                )
                Spacer(Modifier.width(SLDimens.dp30))
                Text(
                    text = stringProvider.getString("sendFilesDirectly"),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = SLDimens.sp14,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Start,
                    ),
                )
            }
        }
    }
}
