package unnamed

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes

/**
 * Abstracts the host calls a component needs: find views by id, read the theme, resources and
 * styled attributes, and reach the parent ViewGroup and Context. Any implementing host can supply
 * them.
 */
interface ViewLookup {
    fun findViewById(@IdRes id: Int): View?
    fun getTheme(): Resources.Theme
    fun getParentView(): ViewGroup
    fun getResources(): Resources
    fun obtainStyledAttributes(
        @StyleRes set: Int,
        @StyleableRes attrs: IntArray?
    ): TypedArray

    fun getContext(): Context?
}
