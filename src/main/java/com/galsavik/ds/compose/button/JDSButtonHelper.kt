/*
 * Supplies two composable helpers for buttons: one draws a looping loading spinner, the other
 * picks background, content and border colours from a button type, a state and whether the button
 * is pressed. AddLoadingBar builds one infinite transition and reads its animated values during
 * composition. It hands those values, a rounded stroke and theme colours to drawSpinner, so the
 * spinner recomposes on each animation frame. JioButtonColors reads press state from the caller's
 * interaction source and recomputes its colours on every press and release. The spinner's main
 * colour comes from a ButtonColors value, such as one returned by JioButtonColors.
 */
package com.galsavik.ds.compose.button

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import com.galsavik.ds.compose.loader.spinner.SpinnerAppearance
import com.galsavik.ds.compose.loader.spinner.drawSpinner
import com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition
import com.galsavik.ds.compose.loader.spinner.SpinnerSize
import com.galsavik.ds.compose.themes.JdsTheme
import unnamed.ColorStateFactory
import unnamed.CustomStroke
import unnamed.ButtonColors
import unnamed.JdsColor
import unnamed.MaterialEasing
import jio.cloud.drive.R
/**
 * Draws the spinner within the given modifier's bounds, with the button's content colour as its
 * main arc colour, so the spinner follows the button's type, state and press colours.
 */
@Composable
public fun AddLoadingBar(modifier: Modifier, z: Boolean, jioButtonColors: ButtonColors) {
    // Applied at each spin's first keyframe, so it shapes the motion from that keyframe to the
    // next one.
    val easing = CubicBezierEasing(0.35f, 0.0f, 0.5f, 1.0f)
    val full_rotation = 1400
    // Half of 1400 ms, held as the Double 700.0; each keyframe use converts it with toInt(),
    // giving 700 ms.
    val half_rotation = full_rotation * .5
    // The dimension resource is converted to pixels with the current density, so the stroke keeps
    // the same physical width across screens; the round cap gives the arcs rounded ends.
    val stroke = with(LocalDensity.current) {
        Stroke(
            width = dimensionResource(R.dimen.size_radius_small).toPx(),
            cap = StrokeCap.Round
        )
    }
    // Grey at half opacity, passed to drawSpinner alongside the brand colours.
    val color = ColorStateFactory.create(JdsTheme.colors.primaryGrey40.color.copy(alpha = 0.5f))

    // Define the infinite transition
    val infiniteTransition = rememberInfiniteTransition()

    // Animation for Color Index
    val colorIndex: State<Int> = infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = 0,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = full_rotation,
                easing = MaterialEasing.linear
            )
        )
    )

    // Animation for ArcSweepAngle
    val arcSweepAngle: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = .0f,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = full_rotation,
                easing = MaterialEasing.linear
            )
        )
    )

    // Animation for First Spin
    val firstSpin: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // 700 + 700 = 1400 ms. The value eases from 0 at 0 ms to 360 at 700 ms, then stays
                // at the 360 target for the rest of the cycle, so this arc turns only in the first
                // half.
                durationMillis = half_rotation.toInt() + half_rotation.toInt()
                0f at 0 with easing
                360f at half_rotation.toInt()

            }
        )
    )

    // Animation for Second Spin
    val secondSpin: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // Also 1400 ms, but mirrored: the value holds at 0 until 700 ms, then eases to 360
                // at 1400 ms, so this arc turns only in the second half while the first spin
                // rests.
                durationMillis = half_rotation.toInt() + half_rotation.toInt()
                0f at half_rotation.toInt() with easing
                360f at durationMillis
            }
        )
    )

    // Animation for Third Spin
    val thirdSpin: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // This cycle lasts 700 ms, half the period of the first two spins, so it repeats
                // twice in each 1400 ms rotation.
                durationMillis = half_rotation.toInt()
                0f at half_rotation.toInt() with easing
                360f at durationMillis
            }
        )
    )

    // Animation for Fourth Spin
    val fourthSpin: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // 1400 × 0.30 = 420 ms, so this spin repeats on its own period, out of step with
                // the 1400 ms and 700 ms spins.
                durationMillis = (full_rotation * 0.30).toInt()
                0f at half_rotation.toInt() with easing
                360f at durationMillis
            }
        )
    )
    // Each .value is read here during composition, so every animation frame recomposes this call
    // with new angles. The label is empty, and the last three colours are the theme's primary,
    // secondary and sparkle tones.
    drawSpinner(
        modifier,
        "",
        SpinnerLabelPosition.RIGHT,
        SpinnerAppearance.NORMAL,
        SpinnerSize.SMALL,
        colorIndex.value,
        firstSpin.value,
        secondSpin.value,
        thirdSpin.value,
        fourthSpin.value,
        arcSweepAngle.value,
        jioButtonColors.contentColor,
        CustomStroke(stroke),
        color,
        JdsTheme.colors.primary50.color,
        JdsTheme.colors.secondary50.color,
        JdsTheme.colors.sparkle50.color
    )
}

/**
 * Type and state default to PRIMARY and Normal, but an explicit null skips every branch. Being
 * composable, this must be called from composition, and the returned colours change whenever the
 * press state does.
 */
@Composable
public fun JioButtonColors(
    interactionSource: InteractionSource,
    type: ButtonType? = ButtonType.PRIMARY,
    state: ButtonState? = ButtonState.Normal
): ButtonColors {
    // Driven by the interaction source's press events; a press or a release recomposes the caller,
    // so the pressed branches below are taken only while the button is held.
    val isPressed by interactionSource.collectIsPressedAsState()
    // These stay null when type or state is null or matches no branch; the returned colours are
    // then transparent, as in the date-picker header button. Colour names follow the button's
    // token table (StyleTokenTableB, ButtonStyles3): matte = primaryGrey40, destructive =
    // feedbackError80, positive = feedbackSuccess80, their disabled forms the 20 tones.
    var bg: JdsColor? = null
    var content: JdsColor? = null
    // Only the SECONDARY branch sets a non-null border, and unlike the other two colours it has no
    // transparent fallback when returned.
    var border: JdsColor? = null

    when (type) {
        // Filled button. Normal darkens from primary50 to primary60 when pressed. Destructive and
        // Positive swap their 20 and 80 tones between background and content: Destructive shows
        // error20 behind error80 content at rest and error80 behind error20 content while pressed.
        ButtonType.PRIMARY -> {

            when (state) {
                ButtonState.Normal -> {
                    bg = if (isPressed) JdsTheme.colors.primary60 else JdsTheme.colors.primary50
                    content = if (isPressed) JdsTheme.colors.primary30 else JdsTheme.colors.primaryInverse
                }
                ButtonState.Destructive -> {
                    bg = if (isPressed) JdsTheme.colors.feedbackError80 else JdsTheme.colors.feedbackError20
                    content = if (isPressed) JdsTheme.colors.feedbackError20 else JdsTheme.colors.feedbackError80
                }

                ButtonState.Positive -> {
                    bg = if (isPressed) JdsTheme.colors.feedbackSuccess80 else JdsTheme.colors.feedbackSuccess20
                    content = if (isPressed) JdsTheme.colors.feedbackSuccess20 else JdsTheme.colors.feedbackSuccess80
                }
                else -> {}
            }
            // Cleared explicitly, so a PRIMARY button never returns a border colour.
            border = null
        }
        // Outlined button: the background is transparent at rest and takes the light 20 tone while
        // pressed. The content colour never changes with press, and the border turns from
        // primaryGrey40 to that content colour when pressed.
        ButtonType.SECONDARY -> {
            when (state) {
                ButtonState.Normal -> {
                    bg = if (isPressed) JdsTheme.colors.primary20 else JdsTheme.colors.transparent
                    content = JdsTheme.colors.primary60
                    border = if (isPressed) JdsTheme.colors.primary60 else JdsTheme.colors.primaryGrey40

                }
                ButtonState.Destructive ->
                {
                    bg = if (isPressed) JdsTheme.colors.feedbackError20 else JdsTheme.colors.transparent
                    content = JdsTheme.colors.feedbackError80
                    border = if (isPressed) JdsTheme.colors.feedbackError80 else JdsTheme.colors.primaryGrey40
                }
                ButtonState.Positive ->
                {
                    bg = if (isPressed) JdsTheme.colors.feedbackSuccess20 else JdsTheme.colors.transparent
                    content = JdsTheme.colors.feedbackSuccess80
                    border = if (isPressed) JdsTheme.colors.feedbackSuccess80 else JdsTheme.colors.primaryGrey40
                }
                else -> {}
            }
        }
        // No border and a transparent background at rest. Normal only tints the background
        // primary30 on press, while Destructive and Positive fill with the 80 tone and flip the
        // content to the 20 tone while pressed.
        ButtonType.TERTIARY -> {
            when (state) {
                ButtonState.Normal -> {
                    bg = if (isPressed) JdsTheme.colors.primary30 else JdsTheme.colors.transparent
                    content = JdsTheme.colors.primary60
                }
                ButtonState.Destructive -> {
                    bg = if (isPressed) JdsTheme.colors.feedbackError80 else JdsTheme.colors.transparent
                    content = if (isPressed) JdsTheme.colors.feedbackError20 else JdsTheme.colors.feedbackError80
                }
                ButtonState.Positive -> {
                    bg = if (isPressed) JdsTheme.colors.feedbackSuccess80 else JdsTheme.colors.transparent
                    content = if (isPressed) JdsTheme.colors.feedbackSuccess20 else JdsTheme.colors.feedbackSuccess80
                }
                else -> {}
            }
            border = null

        }
        else -> {}
    }
    // The border is passed through unchanged, so a null border stays null here.
    return ButtonColors(
        backgroundColor = bg ?: JdsTheme.colors.transparent,
        contentColor = content ?: JdsTheme.colors.transparent,
        borderColor = border
    )
}
