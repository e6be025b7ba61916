/*
 * Draws a labelled horizontal progress bar in Compose: an optional row with a text label and a
 * value label, then either an animated indeterminate bar or a determinate bar filled to a given
 * fraction. CustomJDSProgressBar lays out the label row and picks one of the two private indicator
 * composables through showLinear. Both indicators paint on a Canvas whose height is the stroke
 * width, first drawing a full-width background track and then one or more round-capped segments
 * over it. Segment positions are passed as fractions of the canvas width and mirrored for
 * right-to-left layouts by the DrawScope helpers.
 */
package com.brateria.homeui.ui.components.stickybackup

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.loader.progressBar.LabelPosition
import com.galsavik.ds.compose.themes.JdsTheme
import unnamed.AppThemeHolder
import unnamed.JDSTextAttributes
import jio.cloud.drive.R

/**
 * Public entry point; progress only affects the determinate bar, while state only affects the
 * colour of the indeterminate bar, which ignores indicatorColor.
 */
@Composable
fun CustomJDSProgressBar(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    label: String = "",
    showLinear:Boolean = false,
    labelPosition: LabelPosition = LabelPosition.STRETCH,
    valueLabel: String = "",
    state:ComponentState = ComponentState.None,
    roundedHeight: Dp = 4.dp,
    labelColor: Color = JdsTheme.colors.white.color,
    indicatorColor: Color = JdsTheme.colors.primary50.color,
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The whole label row is skipped when both texts are empty, so no header space is taken.
        if (label.isNotEmpty() || valueLabel.isNotEmpty()) {
            BoxWithConstraints() {
                // The label may take at most 70% of the available width when a value label is shown
                val maxwidth = (with(LocalDensity.current) { maxWidth.toPx() } * 0.7).toInt()
                // End padding keeps a gap between the label and the value label placed after it.
                var textModifier = Modifier
                    .padding(
                        end = dimensionResource(
                            R.dimen.size_spacing_m
                        )
                    )
                // The width cap applies only when a value label exists; a lone label may use the
                // full row width.
                if (valueLabel.isNotEmpty()) {
                    textModifier = textModifier.widthIn(max = with(LocalDensity.current) {
                        maxwidth.toDp()
                    })
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = if (labelPosition == LabelPosition.STRETCH) Arrangement.SpaceBetween else Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    JDSText(
                        JDSTextAttributes(
                            modifier = textModifier,
                            appearance = JDSTextAppearance.BodyS, color = JDSTextColor.PrimaryGrey100,
                            text = label
                        )
                    )
                    JDSText(
                        JDSTextAttributes(
                            appearance = JDSTextAppearance.BodySBold, color = JDSTextColor.Primary60,
                            text = valueLabel
                        )
                    )
                }
            }
        }
        // Uses the same condition as the label row so the gap only appears when there is a header
        // above the bar.
        if (label.isNotEmpty() || valueLabel.isNotEmpty()) Spacer(
            Modifier.height(
                dimensionResource(R.dimen.size_spacing_xs)
            )
        )
        // showLinear selects the indeterminate animation; otherwise the bar is filled to progress.
        if(showLinear) {
            CustomLinearProgressIndicator(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                indicatorColor = getLabelColorFromThemes(state)
            )
        }else{
            // Horizontal padding equals roundedHeight, which insets the bar from the column edges.
            LinearRoundedProgressIndicator(
                progress,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = roundedHeight),
                indicatorColor,
                labelColor,
            )
        }

    }
}

/**
 * Indeterminate indicator: two segments sweep across the track, each defined by a head and a tail
 * fraction that animate from 0 to 1 at different times within one shared 1800 ms cycle.
 */
@Composable
private fun CustomLinearProgressIndicator(
    modifier: Modifier = Modifier,
    indicatorColor: Color = JdsTheme.colors.primary50.color,
    backgroundColor: Color = JdsTheme.colors.primaryGrey40.color
) {
    val strokeWidth = dimensionResource(R.dimen.size_spacing_xs)
    val width = 240.dp
    val easing = CubicBezierEasing(0.2f, 0f, 0.8f, 1f)
    val firstLineTailEasing = CubicBezierEasing(0.4f, 0f, 1f, 1f)
    val secondLineHeadEasing = CubicBezierEasing(0.0f, 0f, 0.65f, 1f)
    val secondLineTailEasing = CubicBezierEasing(0.1f, 0f, 0.45f, 1f)
    // One infinite transition drives all four values, so they stay in phase with each other on
    // every repeat.
    val infiniteTransition = rememberInfiniteTransition()
    // The first head moves from 0 to 1 between 0 and 750 ms, then holds at 1 for the rest of the
    // cycle.
    val firstLineHead = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1800
                0f at 0 with easing
                1f at 750
            }
        )
    )
    // The first tail waits at 0 until 333 ms and reaches 1 at 1183 ms, so the first segment grows,
    // shrinks and vanishes once head and tail both equal 1.
    val firstLineTail = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1800
                0f at 333 with firstLineTailEasing
                1f at 333 + 850
            }
        )
    )
    // The second head runs from 1000 to 1567 ms, so the second segment starts as the first one is
    // fading out.
    val secondLineHead = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1800
                0f at 1000 with secondLineHeadEasing
                1f at 1000 + 567
            }
        )
    )
    // The second tail runs from 1267 ms to the cycle end at 1800, closing the second segment just
    // as the cycle restarts.
    val secondLineTail = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1800
                0f at 1267 with secondLineTailEasing
                1f at 1267 + 533
            }
        )
    )

    Canvas(
        modifier
            .progressSemantics()
            .size(width, strokeWidth)
            .focusable()
    ) {
        // The stroke thickness is read back from the measured canvas height rather than the
        // dimension resource.
        val strokeWidth1 = size.height
        drawLinearIndicatorBackground(backgroundColor, strokeWidth1)
        // Start Drawing
        if (firstLineHead.value - firstLineTail.value > 0) {
            drawLinearIndicator(
                firstLineHead.value,
                firstLineTail.value,
                indicatorColor,
                strokeWidth1
            )
        }

        if (secondLineHead.value - secondLineTail.value > 0) {
            drawLinearIndicator(
                secondLineHead.value,
                secondLineTail.value,
                indicatorColor,
                strokeWidth1
            )
        }
    }
}

/**
 * Determinate indicator: fills the track from the start edge up to the clamped progress fraction.
 */
@Composable
private fun LinearRoundedProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    indicatorColor: Color = JdsTheme.colors.primary50.color,
    backgroundColor: Color = JdsTheme.colors.primaryGrey40.color
) {
    val strokeWidth = dimensionResource(R.dimen.size_spacing_xs)
    val width = dimensionResource(R.dimen.size_spacing_m)
    // Values above 1 become 1, values within 0..1 pass through, and anything else, including
    // negatives and NaN, becomes 0; for example 1.5 gives 1, 0.4 stays 0.4 and -0.3 gives 0.
    val clampedProgress = when {
        progress > 1f -> 1f
        isInRange(0f, 1f, progress) -> progress
        else -> 0f
    }
    Canvas(
        modifier
            .progressSemantics(clampedProgress)
            .size(width, strokeWidth)
            .focusable()
    ) {
        val strokeWidth1 = size.height
        drawRoundedLinearIndicatorBackground(backgroundColor, strokeWidth1)
        // Nothing is drawn over the track at zero progress, so no round-cap dot appears at the
        // start edge.
        if (clampedProgress != 0f)
            drawRoundedLinearIndicator(0f, clampedProgress, indicatorColor, strokeWidth1)
    }
}

/**
 * Preview wraps an empty body in the theme built from the app's current colours.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun DemoJDSProgressBar() {
    JdsTheme(AppThemeHolder.getInstance(LocalContext.current).currentColors) {

    }
}

/**
 * Accepts bounds in either order; for example start 1 and end 0 still reports 0.5 as in range, and
 * both bounds count as inside.
 */
private fun isInRange(start: Float, end: Float, value: Float): Boolean {
    return if (end >= start) start <= value && value <= end else end <= value && value <= start
}

/**
 * Draws one horizontal line through the vertical centre between two width fractions; in RTL the
 * fractions are mirrored, so start 0.2 and end 0.6 on a 100 px canvas give x from 40 to 80 instead
 * of 20 to 60.
 */
private fun DrawScope.drawLinearIndicator(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float
) {
    val width = size.width
    val yOffset = size.height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width

    drawLine(
        color,
        Offset(barStart, yOffset),
        Offset(barEnd, yOffset),
        strokeWidth,
        StrokeCap.Round
    )
}

/**
 * The background is the same line spanning fractions 0 to 1, i.e. the whole canvas width.
 */
private fun DrawScope.drawLinearIndicatorBackground(
    color: Color,
    strokeWidth: Float
) = drawLinearIndicator(0f, 1f, color, strokeWidth)

/**
 * Uses the same geometry and RTL mirroring as drawLinearIndicator, with round caps that extend
 * half the stroke width past each end.
 */
private fun DrawScope.drawRoundedLinearIndicator(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float
) {
    val width = size.width
    val yOffset = size.height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width

    drawLine(
        color,
        Offset(barStart, yOffset),
        Offset(barEnd, yOffset),
        strokeWidth,
        StrokeCap.Round
    )
}

/**
 * Full-width track for the determinate bar, drawn before the filled part so the fill sits on top.
 */
private fun DrawScope.drawRoundedLinearIndicatorBackground(
    color: Color,
    strokeWidth: Float
) = drawRoundedLinearIndicator(0f, 1f, color, strokeWidth)

/**
 * Maps a component state to a theme colour for the indeterminate bar; any state other than the
 * four listed falls back to the success colour.
 */
@Composable
private fun getLabelColorFromThemes(state: ComponentState): Color {
    return when (state) {
        ComponentState.None -> JdsTheme.colors.primary50.color
        ComponentState.Warning -> JdsTheme.colors.feedbackWarning50.color
        ComponentState.Error -> JdsTheme.colors.feedbackError50.color
        ComponentState.Success -> JdsTheme.colors.feedbackSuccess50.color
        else -> JdsTheme.colors.feedbackSuccess50.color
    }
}
