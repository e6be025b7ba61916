/*
 * Animates a value of type T by turning it into a vector V and asking a vector animation spec for
 * values and velocities at a play time. Construction converts the start value, copies the start
 * velocity, and then computes the target value, duration and end velocity once, in declaration
 * order. Queries use the spec until isFinishedAt reports completion, then return the cached
 * results.
 */
package unnamed

/**
 * 基于向量化动画规格 [animationSpec] 的动画实现。构造时通过 [typeConverter] 将 [initialValue]
 * 转换为 [V] 类型的向量，并一次性计算时长、目标值和结束时的速度向量。
 *
 * @param T: 要进行动画处理的类型。例如，Dp、Int、Offset、Color。
 * @param V: [T] 的向量表示。
 *
 * @property initialValue: 动画的初始值
 * @property initialVelocityVector: 构造时复制的初始速度向量
 * @property durationNanos: 该值直接从 [animationSpec] 提取，并在开始时一次计算
 * @property targetVelocityVector: 动画结束时的速度向量，各分量被限制在 ±durationScale 范围内
 * @property typeConverter: 一个 TypeConverter，它将给定的 [T] 类型转换为类型 [V]，反之亦然
 */
class VectorizedAnimation<T, V : AnimationVector2>(
    val animationSpec: VectorAnimationSpec2<V>,
    override val typeConverter: TypeConverter<T, V>,
    val initialValue: T,
    initialVelocityVector: V
) : Animation2<T, V> {

    override val isInfinite: Boolean = false

    /**
     * Declared first because every later initializer and every query reads it.
     */
    val initialValueVector: V = typeConverter.convertTo.invoke(initialValue)

    /**
     * Inside the property initializers below, this name refers to the constructor parameter, which
     * shadows this property there, while the methods read this copy.
     */
    val initialVelocityVector: V = initialVelocityVector.copy()

    override val targetValue: T =
        typeConverter.convertFrom.invoke(
            animationSpec.getTargetValue(
                initialValueVector,
                initialVelocityVector
            )
        )

    override val durationNanos: Long =
        animationSpec.getDurationNanos(
            initialValueVector,
            initialVelocityVector
        )

    /**
     * This is the velocity at the full duration, copied before init clamps it in place.
     */
    val targetVelocityVector: V =
        (
            animationSpec.getVelocityFromNanos(
                durationNanos,
                initialValueVector,
                initialVelocityVector
            )
        ).copy()

    init {
        for (i in 0 until targetVelocityVector.size) {
            // Each component is clamped to plus or minus durationScale, so with durationScale 1.0
            // a component of 2.5 becomes 1.0 and -3.0 becomes -1.0.
            targetVelocityVector[i] = targetVelocityVector[i].coerceIn(
                -animationSpec.durationScale, animationSpec.durationScale
            )
        }
    }

    /**
     * [animationSpec] 可以向量化的情况下的便捷构造。
     */
    constructor(
        animationSpec: Vectorizable<T>,
        typeConverter: TypeConverter<T, V>,
        initialValue: T,
        initialVelocityVector: V
    ) :
            this(
                animationSpec.vectorize(typeConverter),
                typeConverter,
                initialValue,
                initialVelocityVector
            )

    /**
     * [animationSpec] 可以向量化的情况下的便捷构造，初始速度以 [T] 给出。
     */
    constructor(
        animationSpec: Vectorizable<T>,
        typeConverter: TypeConverter<T, V>,
        initialValue: T,
        initialVelocity: T
    ) :
            this(
                animationSpec.vectorize(typeConverter),
                typeConverter,
                initialValue,
                typeConverter.convertTo.invoke(initialVelocity)
            )

    override fun getVelocityVectorAt(playTimeNanos: Long): V =
        if (isFinishedAt(playTimeNanos))
            /**
             * After completion this returns the clamped end velocity instead of asking the spec.
             */
            targetVelocityVector
        else
            animationSpec.getVelocityFromNanos(playTimeNanos, initialValueVector, initialVelocityVector)

    override fun isFinishedAt(playTimeNanos: Long): Boolean =
        AnimationUtils2.isFinished(this, playTimeNanos)

    override fun getValueAt(playTimeNanos: Long): T =
        if (isFinishedAt(playTimeNanos))
            /**
             * After completion this returns the precomputed target exactly, not a value derived
             * again from the spec.
             */
            targetValue
        else
            typeConverter.convertFrom.invoke(
                animationSpec.getValueFromNanos(
                    playTimeNanos,
                    initialValueVector,
                    initialVelocityVector
                )
            )
}
