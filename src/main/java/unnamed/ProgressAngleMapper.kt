package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * The constructor is private, so instances come only from create().
 */
@StabilityInferred(parameters = 0)
class ProgressAngleMapper private constructor() {
    
    /** Maps progress (0-100) to sweep degrees (0-360). */
    fun toAngle(item: AvatarV2ProgressRingAttributes): Number {
        // Step 1: Extract progress value with null-safety (null treated as 0)
        val progress = (item.progress ?: 0)
        
        // Step 2: Clamp progress to valid range [0, 100] - values >100 capped to 100, <0 floored to 0
        val clampedProgress = progress.coerceIn(0, 100)
        
        // Step 3: Calculate angle as progress percentage * (360/100) = degrees for circular arc
        // This produces sweep angle where 0% = 0°, 50% = 180°, 100% = 360°
        return clampedProgress * (360f / 100f)
    }
    
    /** Determines whether the progress ring should animate transitions. */
    fun isAnimating(item: AvatarV2ProgressRingAttributes): Boolean {
        // Returns false for every item; the argument is not read.
        return false
    }
    
    companion object {
        fun create(): ProgressAngleMapper {
            return ProgressAngleMapper()
        }
    }
}
