/*
 * Shows a white rounded card with a title above a scrollable list of strings, and reports which
 * row was tapped by its position. DevicesListPopup builds the card and hands each string and its
 * index to ItemRow, which draws one tappable row and passes that index back through the
 * onItemClick callback.
 */
package com.meldalia.cloud.tej.casting.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.meldalia.cloud.tej.casting.components.theme.CADimens
import unnamed.DefaultColorPalette
import unnamed.TextStyles
import unnamed.Title

@Composable
fun DevicesListPopup(
    title: String,
    itemList: List<String>,
    onItemClick: (Int) -> Unit,
) {

    Box(modifier =
    Modifier
        .fillMaxWidth()
        .background(
            Color.White,
            RoundedCornerShape(CADimens.dp24)
        )) {

        Column(
            modifier = Modifier.padding(CADimens.dp24),
            horizontalAlignment = Alignment.Start
        ) {
            Title(title)
            LazyColumn(modifier = Modifier.padding(vertical = CADimens.dp16)) {
                // Each string becomes its own lazy item, and its list position is the index the
                // callback receives. For example, tapping "Item 3" in the preview sends 2.
                // Duplicate strings still get distinct indices, and an empty list shows only the
                // title.
                itemList.forEachIndexed { index, device ->
                    item {
                        ItemRow(device, index, onItemClick)
                    }
                }
            }
        }

    }
}

@Composable
fun ItemRow(
    item: String,
    index: Int,
    onItemClick: (Int) -> Unit
) {
    // The clickable modifier comes before the padding, so the tap area also covers the row's
    // vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick(index) }
            .padding(vertical = CADimens.dp5),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed leading glyph in orange, drawn with the icon text style.
        Text(
            text = "д", modifier = Modifier.padding(CADimens.dp5),
            color = DefaultColorPalette.orange,
            style = TextStyles.iconStyle
        )
        Spacer(modifier =  Modifier.width(CADimens.dp12))
        Text(text = item, style = TextStyles.mediumStyle)
    }
}

@Composable
@Preview
fun PreviewLazyListWithImageViewAndTextView() {
    // The preview passes four sample names and a click handler that does nothing.
    DevicesListPopup("Cast to", listOf("Item 1", "Item 2", "Item 3", "Item 4"),
        {})
}
