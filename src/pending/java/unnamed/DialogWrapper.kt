/*
 * Adapts a Dialog to ViewHost by forwarding view lookup, window and context to the dialog, and
 * passes its owner activity to the base.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.annotation.IdRes

class DialogWrapper(val dialog: Dialog) : ViewHost(dialog.ownerActivity) {

    override fun findViewById(@IdRes resourceId: Int): View? = dialog.findViewById(resourceId)
    override fun getWindow(): Window? = dialog.window
    override fun getContext(): Context? = dialog.context
}
