/*
 * Builds the one-line TextView that shows file names in the recent-file strip. Long names are cut
 * in the middle. The color, 16sp size and typeface match the single-line factory, but without its
 * extra line spacing. The caller sets the text in AndroidView's update block.
 */
package com.brateria.homeui.ui.components.recentScreen.ui

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import unnamed.FontIds2
import unnamed.HomeColors

class TruncatedTextViewFactory private constructor():(Context) -> TextView{
    override fun invoke(context: Context): TextView {
        var textView = TextView(context)
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        textView.setTextColor(HomeColors.color6.toArgb())
        textView.textSize = 16f
        textView.typeface = ResourcesCompat.getFont(context, FontIds2.jiotype_light)


        return textView
    }
    companion object {
        /**
         * This instance is shared by every AndroidView that uses the factory, so it holds no state
         * of its own.
         */
        val instance = TruncatedTextViewFactory()
    }
}
