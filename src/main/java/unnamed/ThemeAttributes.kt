/*
 * Resolves theme attributes to resource IDs, such as the selectable item background.
 */
package unnamed

import android.content.res.Resources
import android.util.TypedValue

internal object ThemeAttributes {
  fun resolveAttrResourceId(theme: Resources.Theme, attrId: Int): Int {
    return with(TypedValue()) {
      // Passing true follows attribute references so resourceId names the final resource.
      theme.resolveAttribute(attrId, this, true)
      resourceId
    }
  }

  fun selectableBackgroundResId(theme: Resources.Theme): Int {
    return resolveAttrResourceId(theme, android.R.attr.selectableItemBackground)
  }
}
