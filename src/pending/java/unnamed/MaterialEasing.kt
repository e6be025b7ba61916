/*
 * Defines shared easing instances: three cubic Bézier curves, plus a linear one that returns its
 * input fraction unchanged. The inline lowercase getters hand back these same instances without
 * allocating new ones.
 */
package unnamed

val STANDARD: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
val DECELERATE: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)
val ACCELERATE: Easing = CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f)
val LINEAR: Easing = object : Easing {
    override fun transform(fraction: Float): Float = fraction
}

inline val standard: Easing
    get() = STANDARD

inline val accelerate: Easing
    get() = ACCELERATE

inline val decelerate: Easing
    get() = DECELERATE

inline val linear: Easing
    get() = LINEAR
