/*
 * Builds a one-line TextView for use as an AndroidView factory. Long text is cut in the middle,
 * and the view uses a fixed color, 16sp text and a resource font. Line spacing is padded up from
 * that size toward 24sp. The shared instance is handed to AndroidView directly because the class
 * is itself a (Context) -> TextView.
 */
package com.brateria.homeui.ui.components.recentScreen.ui

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import unnamed.FontIds2
import unnamed.HomeColors

class SingleLineTextViewFactory private constructor():(Context) -> TextView{
    override fun invoke(context: Context): TextView {
        var textView = TextView(context)
        textView.maxLines = 1
        // Middle ellipsis keeps both the start and the end of over-long text visible.
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        textView.setTextColor(HomeColors.color6.toArgb())
        // This must be set before the spacing call below, which subtracts the current size.
        textView.textSize = 16f
        // textSize reads back in pixels, so 24sp is converted to pixels too; the extra spacing is
        // 24 − 16 = 8sp at any scaled density.
        textView.setLineSpacing(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, context.resources.displayMetrics) - textView.textSize,
            1f
        )
        // The font resource is resolved for each new view, using that view's context.
        textView.typeface = ResourcesCompat.getFont(context, FontIds2.jiotype_light)


        return textView
    }
    companion object {
        val instance = SingleLineTextViewFactory()
    }
}
