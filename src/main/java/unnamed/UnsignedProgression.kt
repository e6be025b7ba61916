package unnamed

import kotlin.PublishedApi
import kotlin.SinceKotlin

/**
 * Returns a distance from [a] to [b] with respect to [ring] modular arithmetic.
 */
public fun unsignedDistance(a: UInt, b: UInt, ring: UInt): UInt {
    val aMod = a % ring
    val bMod = b % ring
    // When aMod < bMod this wraps around, and adding ring brings it back: a=1, b=3, ring=4 gives
    // 2.
    val ringDistance = aMod - bMod
    return if (aMod < bMod) ringDistance + ring else ringDistance
}

/**
 * Returns a distance from [a] to [b] with respect to [ring] modular arithmetic.
 */
public fun unsignedDistance(a: ULong, b: ULong, ring: ULong): ULong {
    val aMod = a % ring
    val bMod = b % ring
    val ringDistance = aMod - bMod
    return if (aMod < bMod) ringDistance + ring else ringDistance
}

@PublishedApi
@SinceKotlin("1.3")
internal fun lastUnsignedInt(start: UInt, end: UInt, step: Int): UInt {
    return if (step > 0) {
        // Step is positive
        if (start > end) return end

        // Trims end back onto the step grid: start 1, end 10, step 4 gives 10 - 1 = 9, from the
        // sequence 1, 5, 9.
        end - unsignedDistance(end, start, step.toUInt())
    } else if (step < 0) {
        // Step is negative
        if (start < end) return end

        // For step Int.MIN_VALUE, -step wraps to itself, and toUInt still gives the correct
        // magnitude of 2^31.
        end + unsignedDistance(start, end, (-step).toUInt())
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

@PublishedApi
@SinceKotlin("1.3")
internal fun lastUnsignedLong(start: ULong, end: ULong, step: Long): ULong {
    return if (step > 0) {
        // Step is positive
        if (start > end) return end

        end - unsignedDistance(end, start, step.toULong())
    } else if (step < 0) {
        // Step is negative
        if (start < end) return end

        end + unsignedDistance(start, end, (-step).toULong())
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}
