/*
 * Renders one fixed-size spotlight card that opens the detail screen when tapped. The card stacks
 * three layers in one clickable Box: the remote image (or a placeholder character if it hasn't
 * loaded), a dark gradient along the bottom, and the memory name drawn over that gradient. A tap
 * launches SpotlightDetailActivity through the caller's launcher with the spotlight key, so the
 * caller handles the activity result, and then tells the view model. Spotlights already seen are
 * drawn at reduced opacity.
 */
package com.valrerio.ui.components.spotlightlist

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImagePainter
import com.valrerio.ui.SpotlightDetailActivity
import com.valrerio.ui.components.spotlightdetails.getRememberAsyncImagePainter
import com.valrerio.ui.theme.SLDimens
import com.valrerio.ui.viewmodel.SpotlightViewModel
import org.koin.androidx.compose.koinViewModel
import unnamed.ColorPalette
import unnamed.IconTextStyles
import unnamed.ColorPaletteTextStyles

/**
 * The model parameter defaults to the Koin-provided SpotlightViewModel, so callers pass it only to
 * override it.
 */
@Composable
fun SPImageCards(
    imageUrl: String,
    memoryName: String,
    spotlightKey: String,
    isSeen: Boolean,
    model: SpotlightViewModel = koinViewModel(),
    resultLauncher: ActivityResultLauncher<Intent>
) {
    // The context is read here during composition because the click lambda below is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    // The painter's load state is checked on each composition, so the card swaps the placeholder
    // for the image once loading reaches Success.
    val painterState: AsyncImagePainter = getRememberAsyncImagePainter(fileUrl = imageUrl)
    // Width and height are fixed from SLDimens, so every card in a row takes the same space
    // whatever the image or title length.
    Card(
        modifier = Modifier
            .padding(SLDimens.dp8)
            .width(SLDimens.dp140)
            .height(SLDimens.dp250)
            .shadow(
                elevation = SLDimens.dp4,
                shape = RoundedCornerShape(SLDimens.dp10),
                ambientColor = ColorPalette.black,
            )
    ) {
        // Box children draw in declaration order, so the image is at the bottom, the gradient
        // above it and the text on top; the clickable covers the whole card.
        Box(
            modifier = Modifier
                .clickable {
                    // Launch the detail Activity
                    resultLauncher.launch(
                        Intent(context, SpotlightDetailActivity::class.java)
                            .putExtra("selected_spotlight_key", spotlightKey)
                            .putExtra("allow_spotlight_switching", true)
                    )
                    // The view model is called after the launch request and receives only the
                    // context, not the spotlight key.
                    model.onSpotlightClicked(context)

                }
        ) {
            // Background image
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.gray300)
                    .alpha(if (isSeen) 0.6f else 1.0f)
            ) {
                // Only the Success state shows the image; loading, error and empty states all fall
                // back to the placeholder. The 0.6 alpha for seen cards applies to both branches,
                // over the gray background.
                if (painterState.state.painter != null && painterState.state is AsyncImagePainter.State.Success) {
                    val image = painterState.state.painter!!
                    Image(
                        painter = image,
                        contentDescription = memoryName,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                    )
                } else {
                    // The placeholder is a single character drawn in the icon text style, centered
                    // across the full width.
                    Text(
                        text = "Z",
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        style = IconTextStyles.textStyle.copy(
                            color = ColorPalette.gray700,
                            fontSize = SLDimens.sp24,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }

            // Gradient overlay at the bottom
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .fillMaxHeight(0.25f)
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0f to Color.Transparent,
                                0.6f to Color.Black
                            ),
                            startY = 0f,
                            endY = 220f
                        )
                    )
            )

            // Text content
            Box(
                modifier = Modifier
                    .padding(horizontal = SLDimens.dp12)
                    .fillMaxSize(),
                contentAlignment = Alignment.BottomStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is white and depends on the gradient for contrast; that gradient
                    // reaches black at 0.6 of an endY of 220 pixels, about 132 pixels, so how far
                    // it reaches varies with screen density. Titles longer than two lines are cut
                    // with an ellipsis.
                    Text(
                        text = memoryName,
                        style = ColorPaletteTextStyles.titleStyle(),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The spacer keeps the title a fixed gap above the card's bottom edge, because
                    // the Column sits at the bottom of its Box.
                    Spacer(modifier = Modifier.fillMaxWidth().height(SLDimens.dp12))
                }
            }

        }
    }
}
