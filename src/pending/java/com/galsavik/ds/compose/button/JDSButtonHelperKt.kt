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
import unnamed.JdsButtonColors
import unnamed.JdsColor
import unnamed.MaterialEasing
import jio.cloud.drive.R
/**
 * All spin values come from one infinite transition so they share a clock, and the small spinner
 * is redrawn with their current values on each frame.
 */
@Composable
public fun AddLoadingBar(modifier: Modifier, z: Boolean, jioButtonColors: JdsButtonColors) {
    val easing = CubicBezierEasing(0.35f, 0.0f, 0.5f, 1.0f)
    val full_rotation = 1400
    // 1400 * .5 yields a Double (700.0), so every keyframe time below converts it with toInt().
    val half_rotation = full_rotation * .5
    // The dimension resource is in dp, and Stroke takes pixels, so the width is converted inside
    // the current density.
    val stroke = with(LocalDensity.current) {
        Stroke(
            width = dimensionResource(R.dimen.size_radius_small).toPx(),
            cap = StrokeCap.Round
        )
    }
    // The track behind the moving arc is the matte colour at half opacity.
    val color = ColorStateFactory.fromColor(JdsTheme.colors.matte().color().copy(alpha = 0.5f))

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
                easing = MaterialEasing.spinEasing()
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
                easing = MaterialEasing.spinEasing()
            )
        )
    )

    // Animation for First Spin
    val firstSpin: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 360.0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // 700 + 700 = 1400 ms, so this cycle lasts as long as one full_rotation tween. The
                // arc turns 0 to 360 in the first 700 ms and then holds at 360 until the cycle
                // restarts.
                durationMillis = half_rotation.toInt() + half_rotation.toInt()
                // The easing attached to a keyframe shapes the segment that starts there, here 0
                // ms to 700 ms.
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
                durationMillis = half_rotation.toInt() + half_rotation.toInt()
                // This one mirrors the first spin. It stays at 0 for the first 700 ms, then turns
                // to 360 by 1400 ms, so the two spins take turns within each cycle.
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
                durationMillis = (full_rotation * 0.30).toInt()
                0f at half_rotation.toInt() with easing
                360f at durationMillis
            }
        )
    )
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
        JdsTheme.colors.labelSurface().color(),
        JdsTheme.colors.labelTextColor(),
        JdsTheme.colors.labelAccent().color()
    )
}

/**
 * This maps button type, button state and pressed status to container, content and border colours.
 * It defaults to PRIMARY with Normal.
 */
@Composable
public fun JioButtonColors(
    interactionSource: InteractionSource,
    type: ButtonType? = ButtonType.PRIMARY,
    state: ButtonState? = ButtonState.Normal
): JdsButtonColors {
    // This is read through a State delegate, so a press or a release recomposes and the colours
    // swap.
    val isPressed by interactionSource.collectIsPressedAsState()
    // These stay null when type or state is null or matches no branch, and the returned colours
    // then hold nulls.
    var bg: JdsColor? = null
    var content: JdsColor? = null
    var border: JdsColor? = null

    when (type) {
        ButtonType.PRIMARY -> {

            when (state) {
                ButtonState.Normal -> {
                    bg = if (isPressed) JdsTheme.colors.inverseBaseMatte() else JdsTheme.colors.disabledInversePrimary()
                    content = if (isPressed) JdsTheme.colors.pressedPrimary() else JdsTheme.colors.onPrimary()
                }
                ButtonState.Destructive -> {
                    // When pressed, the Destructive and Positive primaries swap their background
                    // and content colour pair.
                    bg = if (isPressed) JdsTheme.colors.destructive() else JdsTheme.colors.disabledDest()
                    content = if (isPressed) JdsTheme.colors.disabledDest() else JdsTheme.colors.destructive()
                }

                ButtonState.Positive -> {
                    bg = if (isPressed) JdsTheme.colors.positive() else JdsTheme.colors.disabledPositive()
                    content = if (isPressed) JdsTheme.colors.disabledPositive() else JdsTheme.colors.positive()
                }
                else -> {}
            }
            // Primary and tertiary buttons never have a border. Only SECONDARY sets one.
            border = null
        }
        ButtonType.SECONDARY -> {
            when (state) {
                ButtonState.Normal -> {
                    bg = if (isPressed) JdsTheme.colors.primary() else JdsTheme.colors.disabledBaseMatte()
                    // On secondary buttons only the background and border react to a press. The
                    // content colour is fixed.
                    content = JdsTheme.colors.inverseBaseMatte()
                    border = if (isPressed) JdsTheme.colors.inverseBaseMatte() else JdsTheme.colors.matte()

                }
                ButtonState.Destructive ->
                {
                    bg = if (isPressed) JdsTheme.colors.disabledDest() else JdsTheme.colors.disabledBaseMatte()
                    content = JdsTheme.colors.destructive()
                    border = if (isPressed) JdsTheme.colors.destructive() else JdsTheme.colors.matte()
                }
                ButtonState.Positive ->
                {
                    bg = if (isPressed) JdsTheme.colors.disabledPositive() else JdsTheme.colors.disabledBaseMatte()
                    content = JdsTheme.colors.positive()
                    border = if (isPressed) JdsTheme.colors.positive() else JdsTheme.colors.matte()
                }
                else -> {}
            }
        }
        ButtonType.TERTIARY -> {
            when (state) {
                ButtonState.Normal -> {
                    bg = if (isPressed) JdsTheme.colors.pressedPrimary() else JdsTheme.colors.disabledBaseMatte()
                    content = JdsTheme.colors.inverseBaseMatte()
                }
                ButtonState.Destructive -> {
                    bg = if (isPressed) JdsTheme.colors.destructive() else JdsTheme.colors.disabledBaseMatte()
                    content = if (isPressed) JdsTheme.colors.disabledDest() else JdsTheme.colors.destructive()
                }
                ButtonState.Positive -> {
                    bg = if (isPressed) JdsTheme.colors.positive() else JdsTheme.colors.disabledBaseMatte()
                    content = if (isPressed) JdsTheme.colors.disabledPositive() else JdsTheme.colors.positive()
                }
                else -> {}
            }
            border = null

        }
        else -> {}
    }
    return JdsButtonColors(
        containerColor = bg,
        contentColor = content,
        borderColor = border
    )
}
