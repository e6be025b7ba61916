/*
 * Draws a full-width header bar with a back-arrow button followed by a title. The bar has no state
 * of its own: the caller provides the title text and decides what happens on back.
 */
package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.AppTypography
import unnamed.HomeColors

@Composable
fun TopBar(
    headerText: String,
    onBackPressed: () -> Unit,
    ) {
    // Children sit from the start edge and are centred vertically, so the arrow lines up with the
    // title.
    Row(
        Modifier
            .fillMaxWidth()
            .background(HomeColors.color3),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The lambda defers the call, so onBackPressed runs only when the button is tapped.
        IconButton(
            onClick = { onBackPressed() },
            modifier = Modifier.padding(start = HSDimens.dp12)
        ) {
            // A null content description leaves the arrow without a spoken label.
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
        // The 24 dp top and bottom padding mostly sets the bar's height, and the explicit font
        // size and weight override those from headlineSmall.
        Text(
            text = headerText,
            style = AppTypography.headlineSmall,
            modifier = Modifier.padding(
                top = HSDimens.dp24, bottom = HSDimens.dp24
            ),
            fontSize = HSDimens.sp16, fontWeight = FontWeight(500))
    }

}
