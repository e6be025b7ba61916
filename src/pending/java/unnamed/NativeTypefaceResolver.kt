/*
 * Adds to FontTypeface an Android call that returns a platform Typeface for a given weight, style
 * and synthesis value.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

internal interface NativeTypefaceResolver : FontTypeface {
    /**
     * Android-specific native typeface method
     */
    fun getNativeTypeface(fontWeight: FontWeight, fontStyle: Int, synthesis: Int): Typeface
}
