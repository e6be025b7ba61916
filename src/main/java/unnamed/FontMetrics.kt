/*
 * Line height is descent minus ascent, e.g. 5 − (−20) = 25.
 */
package unnamed

import android.graphics.Paint

val Paint.FontMetricsInt.lineHeight: Int
    get() = descent - ascent
