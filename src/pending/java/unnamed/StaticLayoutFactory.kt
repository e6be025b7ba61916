/*
 * Builds a StaticLayout from StaticLayoutParams and reports its fallback line spacing.
 */
package unnamed

import android.text.StaticLayout

import androidx.annotation.DoNotInline

internal interface StaticLayoutFactory {
    /**
     * Keeps create() from being inlined into its callers.
     */
    @DoNotInline
    fun create(params: StaticLayoutParams): StaticLayout

    fun isFallbackLineSpacingEnabled(
        layout: StaticLayout,
        useFallbackLineSpacing: Boolean
    ): Boolean
}
