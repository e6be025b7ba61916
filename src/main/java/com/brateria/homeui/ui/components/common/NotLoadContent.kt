/*
 * Draws a full-width rounded card with an emoji at the top and two centered lines of body text
 * beneath it, as in the preview's load-failure message. The card has no fixed height, so its size
 * follows the content and padding.
 */
package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brateria.homeui.ui.theme.HSDimens

import unnamed.AppTypography
import unnamed.HomeColors

@Composable
fun NotLoadContent(text1: String, text2: String, emoji: String) {
    val dimens = HSDimens
    // The rounded shape only shapes the background and does not clip children. The height adds up
    // from the top down: 47 dp padding, the emoji, 20 dp, both text lines, then 21 dp at the
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = HomeColors.color13,
                shape = RoundedCornerShape(dimens.dp24)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Emoji at the top
        Text(
            text = emoji,
            modifier = Modifier.padding(top = dimens.dp47),
            style = AppTypography.displayLarge,
        )
        // The nested column spaces the two lines as one block, so the padding sits between the
        // block and the emoji and between the block and the card's bottom edge.
        Column(
            modifier = Modifier.padding(
                top = dimens.dp20,  // Space between emoji and text
                bottom = dimens.dp21
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // text1 always renders above text2, with the same style.
            Text(
                text = text1,
                style = AppTypography.bodyLarge
            )
            Text(
                text = text2,
                style = AppTypography.bodyLarge
            )
        }
    }
}

@Composable
@Preview
fun NotLoadContentPreview() {
    // The emoji is passed by position after the named arguments, which Kotlin accepts because it
    // is already the third parameter.
    NotLoadContent(text1 = "could not load content", text2="tap to retry", "emoji sa")
}
