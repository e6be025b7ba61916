/*
 * Non-cancelable modal spinner dialog wrapped in a DialogFragment. Showing first removes any
 * fragment already registered under this class's canonical name, then shows normally. Both
 * dismissal calls print and swallow exceptions instead of propagating them. The dialog itself is
 * an indeterminate ProgressDialog built in onCreateDialog.
 */
package unnamed

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class ProgressDialogFragment : DialogFragment() {

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The lookup uses the canonical class name rather than the tag argument, so a previous
            // instance is only removed when callers show it with that name as the tag.
            val fragment = manager.findFragmentByTag(ProgressDialogFragment::class.java.canonicalName)
            fragment?.let {
                manager.beginTransaction().remove(it).commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back-press and outside-touch cancellation are disabled, so only dismiss calls close the
        // dialog.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressDialog = ProgressDialog(activity, theme)
        progressDialog.setMessage("Please wait..")
        progressDialog.isIndeterminate = true
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        progressDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return progressDialog
    }

}
