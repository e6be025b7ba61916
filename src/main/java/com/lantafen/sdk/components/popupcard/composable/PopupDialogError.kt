/*
 * Renders an error as a single Text: a leading glyph in the card's small display style, then the
 * message in the theme's body2 style, both in the theme error color. For the preview, errorMsg
 * values come from ConnectivityMessages.
 */
package com.lantafen.sdk.components.popupcard.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.lantafen.sdk.components.theme.Dimens
import unnamed.ConnectivityMessages
import com.lantafen.sdk.components.theme.CardTypography.DisplayTextStyles

@Composable
@Preview
fun PopupDialogError(
    @PreviewParameter(ConnectivityMessages::class) errorMsg: String
) {
    // Each part takes only its span style. The text color is set once on the Text, so both parts
    // share it. The trailing space in the first append separates the glyph from the message.
    val annotatedString = buildAnnotatedString {
        withStyle(style = DisplayTextStyles.smallStyle.toSpanStyle()) {
            append("\u0252 ")
        }
        withStyle(style = MaterialTheme.typography.body2.toSpanStyle()) {
            append(errorMsg)
        }
    }

    Text(
        text = annotatedString,
        modifier = Modifier.padding(start = Dimens.dp32, end = Dimens.dp32, bottom = Dimens.dp10),
        color = MaterialTheme.colors.error
    )
}
