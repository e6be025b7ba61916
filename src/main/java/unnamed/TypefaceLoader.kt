package unnamed

import android.content.Context
import android.graphics.Typeface

/**
 * The typeface of the AM text views and buttons, from their "typeface" style (integer resources
 * helvetica_book and helvetica_bold): the bold style gets the bold sans-serif face, every other
 * style the regular one.
 */
object TypefaceLoader {
    private const val BOLD = 2

    @JvmStatic
    fun getTypeface(context: Context, style: Int): Typeface =
        Typeface.create(Typeface.SANS_SERIF, if (style == BOLD) Typeface.BOLD else Typeface.NORMAL)
}
