/*
 * Draws an indeterminate loading spinner as a Compose ring, with an optional text label to its
 * right or below it. JDSSpinnerProd reads theme colors and the stroke width, runs one infinite
 * transition that yields several angle values, and passes them with the colors to drawSpinner.
 * drawSpinner lays out a fixed-size Canvas and the label. On each frame it combines the angles
 * into start angles and a sweep, then calls drawIndeterminateCircularIndicator. That function
 * paints a background track and then either one arc or, for VIBRANT, three colored arcs.
 */
package com.galsavik.ds.compose.loader.spinner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.text.JDSText
import com.galsavik.ds.compose.themes.JdsTheme
import kotlin.math.abs
import kotlin.math.max
import unnamed.CustomStroke
import unnamed.JdsColor
import unnamed.LocaleFontProvider
import unnamed.MaterialEasing
import jio.cloud.drive.R
/**
 * Public entry point. It resolves colors, stroke and animated values, then picks which label
 * layout drawSpinner receives; every animated value is read here, so this function recomposes as
 * the transition ticks.
 */
@Composable
fun JDSSpinnerProd(
    modifier: Modifier = Modifier,
    appearance: SpinnerAppearance = SpinnerAppearance.NORMAL,
    size: SpinnerSize = SpinnerSize.MEDIUM,
    label: String = "",
    position: SpinnerLabelPosition = SpinnerLabelPosition.RIGHT
) {
    val jdsColors = JdsTheme.colors
    val ringColorNormal = jdsColors.primary50
    // Used only for the INLINE appearance: a grey tone instead of the primary color.
    val ringColorInverse = jdsColors.primaryGrey100
    // Color of the full track circle drawn under the moving arcs in every appearance.
    val backgroundRingColor = jdsColors.primaryGrey20
    // These three raw colors are drawn only for VIBRANT; other appearances use ringColor instead.
    val colorPrimary = jdsColors.primary50.color
    val colorSecondary = jdsColors.secondary50.color
    val colorSparkle = jdsColors.sparkle50.color
    val easing = CubicBezierEasing(.35f, .0f, .5f, 1f)
    // Evaluates to 700 ms, half of the 1400 ms cycle; the keyframe specs below use it to split
    // each cycle into a growing half and a shrinking half.
    val firstHalfDuration = (2 * .5 * 700).toInt()

    val density = LocalDensity.current
    // Stroke width in pixels, from the same dimension resource that drawSpinner later reads as Dp
    // for the track, so arcs and track match; any size other than MEDIUM gets the small radius.
    val strokeWidth = (with(density) {
        if (size == SpinnerSize.MEDIUM) {
            dimensionResource(id = R.dimen.size_radius_medium).toPx()
        } else {
            dimensionResource(id = R.dimen.size_radius_small).toPx()
        }
    })

    // Round caps give the arc rounded ends, which is also why a near-zero sweep still shows as a
    // dot.
    val stroke = CustomStroke(
        Stroke(
            width = strokeWidth, cap = StrokeCap.Round
        )
    )

    // One transition drives every value below, keeping them in phase from frame to frame.
    val transition = rememberInfiniteTransition()

    //Masterclock
    val spinner by transition.animateValue(
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = MaterialEasing.linear)
        ), initialValue = 0, targetValue = 0
    )

    // Both ends are 0f, so this value is 0f on every frame; drawSpinner adds it to the base angle.
    val sweep by transition.animateFloat(
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1400,
                easing = MaterialEasing.linear,
            )
        ), initialValue = 0f, targetValue = 0f
    )

    // Head of the primary arc: it rises from 0 to 360 with the cubic easing during the first 700
    // ms, then holds at 360 until the 1400 ms cycle restarts.
    val endAngle2 by transition.animateFloat(
        animationSpec = infiniteRepeatable(
            animation = androidx.compose.animation.core.keyframes {
                durationMillis =
                    firstHalfDuration + firstHalfDuration
                0f at 0 with easing
                360f at firstHalfDuration
            }), initialValue = 0f, targetValue = 360f
    )

    // Tail of the primary arc: it stays 0 for the first 700 ms, then rises to 360 by 1400 ms; at
    // 700 ms the head is at 360 and the tail at 0, so the arc covers the whole ring.
    val endAngle3 by transition.animateFloat(
        animationSpec = infiniteRepeatable(
            animation = androidx.compose.animation.core.keyframes {
                durationMillis =
                    firstHalfDuration + firstHalfDuration
                0f at firstHalfDuration with easing
                360f at durationMillis
            }), initialValue = 0f, targetValue = 360f
    )

    // Start angle for the secondary VIBRANT arc; its cycle repeats every 700 ms, and both of its
    // keyframes are placed at 700 ms.
    val endAngle4 by transition.animateFloat(
        animationSpec = infiniteRepeatable(
            animation = androidx.compose.animation.core.keyframes {
                durationMillis = firstHalfDuration
                0f at firstHalfDuration with easing
                360f at 700
            }), initialValue = 0f, targetValue = 360f
    )

    // Start angle for the sparkle VIBRANT arc; its cycle is 0.3 × 1400 = 420 ms, and its keyframes
    // are given at 700 ms and 420 ms.
    val endAngle5 by transition.animateFloat(
        animationSpec = infiniteRepeatable(
            animation = androidx.compose.animation.core.keyframes {
                durationMillis = (.3 * 1400).toInt()
                0f at firstHalfDuration with easing
                360f at 420
            }), initialValue = 0f, targetValue = 360f
    )

    // Maps the appearance to the single-arc color: only INLINE/Inline get primaryGrey100, while
    // NORMAL/Normal and every other value, VIBRANT included, resolve to primary50.
    val ringColor = when (appearance) {
        SpinnerAppearance.INLINE, SpinnerAppearance.Inline -> {
            ringColorInverse
        }

        SpinnerAppearance.NORMAL, SpinnerAppearance.Normal -> {
            jdsColors.primary50
        }

        else -> {
            ringColorNormal
        }
    }

    //Position Adjustment
    if (size == SpinnerSize.SMALL) {
        val spinnerLabel =
            if (position == SpinnerLabelPosition.BOTTOM) "" else label

        drawSpinner(
            modifier,
            spinnerLabel,
            SpinnerLabelPosition.RIGHT,
            appearance,
            SpinnerSize.SMALL,
            spinner, endAngle2, endAngle3, endAngle4, endAngle5,
            sweep,
            ringColor,
            stroke,
            backgroundRingColor,
            colorPrimary,
            colorSecondary,
            colorSparkle
        )
    } else {
        // Any non-SMALL size is drawn as MEDIUM, and any position other than BOTTOM falls through
        // to RIGHT.
        if (position == SpinnerLabelPosition.BOTTOM) {
            drawSpinner(
                modifier,
                label,
                SpinnerLabelPosition.BOTTOM,
                appearance,
                SpinnerSize.MEDIUM,
                spinner, endAngle2, endAngle3, endAngle4, endAngle5, sweep,
                ringColor,
                stroke,
                backgroundRingColor,
                colorPrimary,
                colorSecondary,
                colorSparkle
            )
        } else {
           drawSpinner(
                modifier,
                label,
                SpinnerLabelPosition.RIGHT,
                appearance,
                SpinnerSize.MEDIUM,
                spinner, endAngle2, endAngle3, endAngle4, endAngle5, sweep,
                ringColor,
                stroke,
                backgroundRingColor,
                colorPrimary,
                colorSecondary,
                colorSparkle
            )
        }
    }
}

/**
 * Paints one frame: a track circle, then the arc or arcs, all inset so the stroke stays inside the
 * canvas; strokeWidth must be non-null because the track circle unwraps it.
 */
fun DrawScope.drawIndeterminateCircularIndicator(
    startAngle: Float,
    startAngleColorSecondary: Float,
    startAngleColorSparkle: Float,
    sweep: Float,
    strokeColor: JdsColor,
    stroke: CustomStroke,
    backgroundRingColor: JdsColor,
    strokeWidth: Dp?,
    animateFloat: Animatable<Float, AnimationVector1D>,
    colorPrimary: Color,
    colorSecondary: Color,
    colorSparkle: Color,
    appearance: SpinnerAppearance
) {
    val stroke = stroke.stroke

    // Keeps the sweep at least 0.1 degrees, so the round-capped arc still draws as a dot when head
    // and tail meet, as at the end of each cycle.
    val currentSweep = max(sweep, .1f)
    val fraction = 1f
    val currentStartAngle = startAngle
    val currentStartAngle2 = startAngleColorSecondary
    val currentStartAngle3 = startAngleColorSparkle

    val arcStrokeWidth = stroke.width
    // Equals size.width minus one stroke width; with a 144 px canvas and a 12 px stroke the arc
    // box is 132 px, offset by 6 px, so the stroke's outer edge reaches 0 and 144.
    val arcDimen = size.width - 2 * arcStrokeWidth / 2
    val startAngleOffset = 0f
    // drawCircle centers on the canvas by default, so radius arcDimen / 2 puts the track on the
    // same circle as the arcs' centerline.
    drawCircle(
        backgroundRingColor.color,
        radius = arcDimen / 2,
        style = Stroke(strokeWidth!!.toPx())
    )
    // Draw order matters: sparkle first, then secondary, then primary, so the primary arc lies on
    // top where they overlap; all three share one sweep and differ only in start angle.
    if (appearance == SpinnerAppearance.VIBRANT) {
        drawArc(
            color = colorSparkle,
            startAngle = currentStartAngle3,
            sweepAngle = currentSweep * fraction + startAngleOffset,
            useCenter = false,
            topLeft = Offset(arcStrokeWidth / 2, arcStrokeWidth / 2),
            size = Size(arcDimen, arcDimen),
            style = stroke
        )

        drawArc(
            color = colorSecondary,
            startAngle = currentStartAngle2,
            sweepAngle = currentSweep * fraction + startAngleOffset,
            useCenter = false,
            topLeft = Offset(arcStrokeWidth / 2, arcStrokeWidth / 2),
            size = Size(arcDimen, arcDimen),
            style = stroke
        )

        drawArc(
            color = colorPrimary,
            startAngle = currentStartAngle,
            sweepAngle = currentSweep * fraction + startAngleOffset,
            useCenter = false,
            topLeft = Offset(arcStrokeWidth / 2, arcStrokeWidth / 2),
            size = Size(arcDimen, arcDimen),
            style = stroke
        )
    } else {
        // Non-VIBRANT appearances draw a single arc in the appearance color.
        drawArc(
            color = strokeColor.color,
            startAngle = currentStartAngle,
            sweepAngle = currentSweep * fraction + startAngleOffset,
            useCenter = false,
            topLeft = Offset(arcStrokeWidth / 2, arcStrokeWidth / 2),
            size = Size(arcDimen, arcDimen),
            style = stroke
        )
    }
}

/**
 * Lays out the Canvas and label and turns the animated values into per-arc start angles on each
 * frame; callers must pass SMALL or MEDIUM, because only those branches set strokeWidth.
 */
@Composable
fun drawSpinner(
    modifier: Modifier = Modifier,
    label: String? = "Title",
    labelPosition: SpinnerLabelPosition,
    appearance: SpinnerAppearance,
    size: SpinnerSize,
    caliber: Int,
    currentAngle2: Float,
    currentAngle3: Float,
    currentAngle4: Float,
    currentAngle5: Float,
    currentSweepAngle: Float,
    strokeColor: JdsColor,
    stroke: CustomStroke,
    backgroundRingColor: JdsColor,
    colorPrimary: Color,
    colorSecondary: Color,
    colorSparkle: Color
) {
    // Assigned during composition in the size branch below, then captured by the Canvas draw
    // lambda.
    var strokeWidth: Dp? = null
    val failSpinner = remember { Animatable(0f) }
    // Keyed on the remembered Animatable, so it runs once while this call stays in composition;
    // with a 0 ms tween the value jumps straight to 30.
    LaunchedEffect(failSpinner) {
        failSpinner.animateTo(
            targetValue = 30f, animationSpec = tween(
                durationMillis = 0, easing = MaterialEasing.standard
            )
        )
    }
    // The caller's modifier and the test tag go on the outer Column, which centers the bottom
    // label under the spinner row.
    Column(
        modifier.testTag("JDSSpinner"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // MEDIUM is a 48 dp canvas and SMALL a 24 dp one; progressSemantics exposes the canvas
            // to accessibility services as a progress indicator.
            val canvasModifier = if (size == SpinnerSize.MEDIUM) {
                strokeWidth = dimensionResource(R.dimen.size_radius_medium)
                Modifier
                    .progressSemantics()
                    .size(48.dp)
                    .focusable()
            } else if (size == SpinnerSize.SMALL) {
                strokeWidth = dimensionResource(R.dimen.size_radius_small)
                Modifier
                    .progressSemantics()
                    .size(24.dp)
                    .focusable()
            } else {
                Modifier
                    .progressSemantics()
                    .size(48.dp)
                    .focusable()
            }

            Canvas(canvasModifier) {
                // Multiplication binds before %, so an integer caliber such as 3 gives 1080 % 360
                // = 0.
                val rotation = 360f * caliber % 360f
                // The primary arc's length is the gap between head and tail: it grows from 0 to
                // 360 in the first half of the cycle and shrinks back to 0 in the second.
                val sweep =
                    abs(currentAngle2 - currentAngle3)
                // Shared offset added to every arc's start angle
                val baseAngle = rotation - 90f + currentSweepAngle

                // The -90 in baseAngle moves 0° from drawArc's 3 o'clock to 12 o'clock; with
                // rotation 0 and sweep 0, each start angle is its animated value minus 90.
                drawIndeterminateCircularIndicator(
                    startAngle = currentAngle3 + baseAngle,
                    currentAngle4 + baseAngle,
                    baseAngle + currentAngle5,
                    sweep,
                    strokeColor,
                    stroke,
                    backgroundRingColor,
                    strokeWidth,
                    failSpinner,
                    colorPrimary,
                    colorSecondary,
                    colorSparkle,
                    appearance
                )
            }
            //Show Label For Right Position
            if (labelPosition == SpinnerLabelPosition.RIGHT && !label.isNullOrEmpty()) {
                // Small spinners get the smaller start gap and bodyS text; MEDIUM gets base
                // spacing and bodyM.
                JDSText(modifier = Modifier.padding(start = dimensionResource(id = if (size == SpinnerSize.SMALL) R.dimen.size_spacing_s else R.dimen.size_spacing_base)),
                    text = label,
                    style = if (size == SpinnerSize.MEDIUM) LocaleFontProvider.font.bodyM else LocaleFontProvider.font.bodyS,
                    color = JdsTheme.colors.primaryGrey100
                )
            }
        }
        //Show Label For Bottom Position
        if (labelPosition == SpinnerLabelPosition.BOTTOM && !label.isNullOrEmpty()) {
            // Bottom labels reach here only for non-SMALL sizes, so they always use bodyM and the
            // base top spacing.
            JDSText(
                modifier = Modifier.padding(
                    top = dimensionResource(
                        id = R.dimen.size_spacing_base
                    )
                ),
                text = label,
                style = LocaleFontProvider.font.bodyM,
                color = JdsTheme.colors.primaryGrey100,
            )
        }
    }
}
