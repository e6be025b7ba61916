/*
 * Iterable progression of unsigned ints. The constructor checks the step and stores last as
 * computed by progressionLastElement from start, end and step. Iteration, emptiness, equality,
 * hashing and text all read the stored first, last and step.
 */
package unnamed

/**
 * A progression of unsigned int values from [first] to [last] with a non-zero [step].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
internal open class UnsignedIntProgression(
    start: InlineClassUnsignedInt,
    endInclusive: InlineClassUnsignedInt,
    step: Int
) : Iterable<InlineClassUnsignedInt> {

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    val first: InlineClassUnsignedInt = start

    val last: InlineClassUnsignedInt = progressionLastElement(start, endInclusive, step)

    val step: Int = step

    final override fun iterator(): Iterator<InlineClassUnsignedInt> =
        IntProgressionIterator(first, last, step)

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    /**
     * Any two empty progressions are equal whatever their bounds, and hashCode returns -1 for
     * every empty one to match.
     */
    override fun equals(other: Any?): Boolean =
        other is UnsignedIntProgression && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last && step == other.step)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (31 * first.toInt() + last.toInt()) + step)

    /**
     * A negative step prints as downTo with its size, so a step of -2 shows as "step 2".
     */
    override fun toString(): String =
        if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    companion object
}
