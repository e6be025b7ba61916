/*
 * Extends BaseIcon with an Android Drawable getter that may return null.
 */
package unnamed

import android.graphics.drawable.Drawable

interface IconDrawable : BaseIcon {
    fun getDrawable(): Drawable?
}
