/*
 * Draws a top overlay on a photo screen with a close glyph and two single-line texts for the
 * photo's date and location. The class holds the activity and two string states, and Content reads
 * both values while composing, so changes to either recompose the texts. Tapping the glyph
 * finishes the activity. Content extends AnimatedVisibilityScope, so it can only be called from
 * inside an animated visibility block.
 */
package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.valrerio.ui.theme.SLDimens
import com.valrerio.util.Util.noRippleClickable

import unnamed.IconTextStyles
import unnamed.TextStyles

class PhotoInfoContent(
    private val activity: SpotlightDetailActivity,
    private val photoDateState: State<String>,
    private val photoLocationState: State<String>,
) {

    /**
     * Reads the states at composition time rather than in the constructor, so each recomposition
     * shows the current date and location.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Brings dp20, dp40, dp16, dp48 and dp10 into scope so the sizes below can name them
        // directly.
        with(SLDimens) {
            // Children stack from the top-start corner in order, so the gradient is drawn under
            // the column.
            Box(modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The strip covers the top 12% of the screen and shades from transparent toward
                // black going down. Because startY is -100 px, the transparent stop sits above the
                // box, so the strip's top edge is already slightly tinted.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.12f)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, Color.Black),
                                startY = -100.0f
                            )
                        )
                )
                // Side padding is 20 dp and top padding is 40 dp, and children are centred
                // horizontally.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopStart)
                        .padding(
                            start = dp20,
                            top = dp40,
                            end = dp20
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Together with the 40 dp top padding, the header starts 56 dp below the
                    // screen top.
                    Spacer(modifier = Modifier.height(height = dp16))
                    // The close glyph and the text row share this box and overlap; the row is
                    // drawn after the glyph, so it lies on top.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // A 48 by 48 dp tap target centred in the box that finishes the activity
                        // without a ripple. The glyph's text is centred within that square.
                        Text(
                            modifier = Modifier
                                .width(dp48)
                                .height(dp48)
                                .noRippleClickable { activity.finish() }
                                .align(alignment = Alignment.Center),
                            text = "\u0276",
                            style = IconTextStyles.instance.getTextStyle().copy(textAlign = TextAlign.Center)
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // CenterHorizontally places each text in the middle of the width;
                            // TextAlign.Start only affects lines within a text's own bounds.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.width(width = dp10))
                                // The bold white date stays on one line and is cut with an
                                // ellipsis when wider than the column.
                                Text(
                                    text = photoDateState.value,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyles.instance.getTextStyle()
                                )

                                // Adds a 10 dp vertical gap between the date and the location.
                                Spacer(modifier = Modifier.height(height = dp10))

                                // Styled like the date but at 70% opacity, so the location reads
                                // dimmer.
                                Text(
                                    modifier = Modifier.alpha(0.7f),
                                    text = photoLocationState.value,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyles.instance.getTextStyle()
                                )
                            }

                        }
                    }

                }

            }
        }
    }

}
