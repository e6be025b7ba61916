/*
 * Named cubic-Bezier easing curves for Compose animation, each built from control points x1, y1,
 * x2, y2 and exposed through value.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

enum class EaseCurve(val value: Easing) {
    SLOW_EASE(CubicBezierEasing(0.35f, 0f, 0.5f, 1f)),
    RAPID_EASE(CubicBezierEasing(0.35f, 0f, 0.5f, 1f)),
    QUICK_EASE(CubicBezierEasing(0.35f, 0f, 0.25f, 1f)),
    /**
     * A control-point y of 1.3 makes the curve overshoot the end value before settling back.
     */
    JOYFUL_EASE(CubicBezierEasing(0.35f, 1.3f, 0.3f, 1f)),
    ENTRANCE_EASE(CubicBezierEasing(0f, 0f, 0.1f, 1f)),
    EXIT_EASE(CubicBezierEasing(0.35f, 0f, 0.8f, 1f)),
    JOYFUL_ENTRANCE_EASE(CubicBezierEasing(0.15f, 1.3f, 0.3f, 1f)),
    JOYFUL_EXIT_EASE(CubicBezierEasing(0.7f, -0.1f, 0.6f, 0.1f));
}
