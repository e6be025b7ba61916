/*
 * Shows a titled waiting dialog as a fragment under a fixed tag, with one shared instance handed
 * out by getInstance. Before showing, show() dismisses the shared instance if it is visible and
 * removes any fragment already registered under that tag. The title is stored first and is applied
 * in onViewCreated. While the device is connected, the dialog blocks the back key, and touching
 * outside it never cancels it.
 */
package com.meldalia.cloud.tej.client.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.meldalia.cloud.tej.common.Util
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmStatic
import unnamed.ThemeIds
import unnamed.WaitingDialogBinding

class WaitingDialog : DialogFragment() {

    var binding: WaitingDialogBinding? = null
    private var mTitle: String? = null

    /**
     * Any exception thrown by dismiss is logged instead of being passed to the caller.
     */
    fun hide() {
        try {
            dismiss()
        } catch (ex: Exception) {
            JioLog.writeLog("WaitingDialog", ex.message, Log.ERROR)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ThemeIds.DialogTheme)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            // The back key is consumed only while connected. Without a connection, or for any
            // other key, false lets normal handling proceed, so back can close the dialog.
            this.setOnKeyListener { _, keyCode, _ ->
                if (Util.isConnected(requireActivity().applicationContext)) {
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        return@setOnKeyListener true
                    } else {
                        return@setOnKeyListener false
                    }
                } else {
                    return@setOnKeyListener false
                }
            }
        }

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = WaitingDialogBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared so the destroyed fragment no longer holds the inflated views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.textTitle?.setText(mTitle)

    }

    fun show(activity: AppCompatActivity?, mTitle: String?) {
        this.mTitle = mTitle
        // The shared instance is dismissed first when visible, so this same fragment can be shown
        // again.
        if (mDialog != null && mDialog!!.isVisible) {
            mDialog?.dismiss()
        }
        try {
            // Removing a fragment left under the tag keeps two waiting dialogs from stacking. If
            // the activity is null, every step is skipped.
            val prev = activity?.supportFragmentManager?.findFragmentByTag(WAITING_DIALOG)
            if (prev != null) {
                activity?.supportFragmentManager?.beginTransaction()?.remove(prev)?.commit()
                JioLog.writeLog("WaitingDialog", "Yay!! Waiting dialog found and removed", Log.ERROR)
            }
            activity?.supportFragmentManager?.let {
                show(it, WAITING_DIALOG)
            }
        } catch (e: Exception) {
            JioLog.writeLog("WaitingDialog", e.message, Log.ERROR)
        }
    }

    companion object {

        private const val WAITING_DIALOG = "waiting_dialog"

        /**
         * This single instance is shared by all callers and is created lazily on the first
         * getInstance call.
         */
        private var mDialog: WaitingDialog? = null

        @JvmStatic
        fun getInstance(): WaitingDialog? {
                if (null == mDialog) {
                    mDialog = WaitingDialog()
                }
                return mDialog
        }

    }

}
