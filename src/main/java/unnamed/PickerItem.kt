package unnamed

import android.content.Intent
import android.content.pm.ResolveInfo

/**
 * One tile of the storage picker grid (StorageViewModel, StoragePickerGridAdapter): its category and the
 * number of files in it; Cloud and Native tiles also carry the app that serves them and the intent
 * that starts it.
 */
class PickerItem(val category: StorageCategory, val count: Int) {
    var resolveInfo: ResolveInfo? = null
    var intent: Intent? = null
}
