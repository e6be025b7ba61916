/*
 * Adjusts a timeout for accessibility needs. On API 29 and above it asks the system for its
 * recommended value for the given content kinds. On older versions it removes the timeout only
 * when the content has controls and touch exploration is on.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

import androidx.compose.ui.platform.Api29Impl

internal class RecommendedTimeoutProvider(
    context: Context
) : TimeoutPolicy {

    /**
     * Fetched once when the provider is built and reused by every call.
     */
    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun adjustTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long {
        // Timeouts that don't fit in an Int are returned unchanged
        if (originalTimeoutMillis >= Int.MAX_VALUE.toLong()) {
            return originalTimeoutMillis
        }

        // Content flags: 1 = icons, 2 = text, 4 = controls
        var flags = 0
        if (containsIcons) {
            flags = flags or 1
        }
        if (containsText) {
            flags = flags or 2
        }
        if (containsControls) {
            flags = flags or
                4
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The early return above keeps positive timeouts below Int.MAX_VALUE, so toInt does
            // not wrap them.
            val timeout = Api29Impl.getRecommendedTimeoutMillis(
                accessibilityManager,
                originalTimeoutMillis.toInt(),
                flags
            )
            if (timeout != Int.MAX_VALUE) {
                timeout.toLong()
            } else {
                // Int.MAX_VALUE stands for no timeout
                Long.MAX_VALUE
            }
        } else if (containsControls && accessibilityManager.isTouchExplorationEnabled) {
            // For example, a 4000 ms timeout with controls becomes unlimited while touch
            // exploration is on, and stays 4000 without controls.
            Long.MAX_VALUE
        } else {
            originalTimeoutMillis
        }
    }

    companion object
}
