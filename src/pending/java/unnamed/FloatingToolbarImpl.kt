/*
 * Shows a floating text-selection toolbar for one View through an Android ActionMode.
 * startWithCallbacks stores the rectangle and the copy, paste, cut and select-all handlers in the
 * shared toolbarState, then starts a mode or, if one is already running, invalidates it so it
 * rebuilds from the new state. reset marks the toolbar hidden and finishes the mode, and the
 * lambda given to ActionCallback also clears actionMode, so the next start opens a new mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Build
import android.view.ActionMode
import android.view.View
import androidx.compose.ui.platform.TextToolbarHelperMethods
import androidx.compose.ui.platform.actionmodecallback.FloatingTextActionModeCallback

class FloatingToolbarImpl(private val view: View) : SelectionHandleController {

    override var status: ToolbarStatus = ToolbarStatus.Hidden
        private set

    private var actionMode: ActionMode? = null
    val toolbarState = ActionCallback({
        actionMode = null
    })

    override fun reset() {
        status = ToolbarStatus.Hidden
        actionMode?.finish()
        actionMode = null
    }

    override fun startWithCallbacks(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        toolbarState.rect = rect
        toolbarState.onCopyRequested = onCopyRequested
        toolbarState.onCutRequested = onCutRequested
        toolbarState.onPasteRequested = onPasteRequested
        toolbarState.onSelectAllRequested = onSelectAllRequested
        if (actionMode == null) {
            status = ToolbarStatus.Shown
            // From API 23 a floating-type mode is requested; earlier versions fall back to the
            // plain startActionMode with an adapter callback.
            actionMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                TextToolbarHelperMethods.startActionMode(
                    view,
                    FloatingTextActionModeCallback(toolbarState),
                    ActionMode.TYPE_FLOATING
                )
            } else {
                view.startActionMode(ActionModeCallbackAdapter(toolbarState))
            }
        } else {
            actionMode?.invalidate()
        }
    }


}
