/*
 * Shows a non-cancelable confirmation dialog that logs out either the current device or a remote
 * device. onCreateView styles the window and captures the application context, and onViewCreated
 * reads the arguments that choose the mode, sets the texts and wires both buttons. OK closes the
 * dialog and branches. The current device goes straight to Utils.logoutUser. A remote device needs
 * connectivity, then calls JioDriveAPI.remoteDeviceLogout behind a waiting dialog. On success, the
 * device is removed from the local record and the host activity is told to refresh its list.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.frag.MyDevicesFragment
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.Util
import unnamed.DialogLogoutBinding
import unnamed.NetworkUtils3
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.SimpleJioTejListener
import unnamed.StringRepository

class LogoutDialogFragment : ResultReceiverFragment() {

    var binding: DialogLogoutBinding? = null
    private var mContext: Context? = null
    private var isCurrentDevice = false
    private var mRemoteDeviceKey: String? = ""
    /**
     * Holds the host activity, cast in onViewCreated; it is only notified after a remote logout
     * succeeds and the database removal reports code 1.
     */
    private var myDevicesDataChanged: MyDevicesFragment.UpdateListener? = null
    private var mAppName: String? = ""

    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Process the cancel click
     */
    fun onCancelClicked(view: View?) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window setup below applies only when the fragment is shown as a dialog; with no
        // dialog, every dialog?. call is skipped.
        binding = DialogLogoutBinding.inflate(inflater, container, false)
        val dialog = dialog
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setDimAmount(0.6f)
        // Back presses and outside touches are both ignored, so only the Cancel and OK buttons
        // close the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // The application context is used later for the connectivity check and the database
        // removal. If onOkButton runs while it is still null, the remote branch falls to the
        // no-connectivity snackbar.
        mContext = requireActivity().applicationContext
        return binding?.root
    }

    /**
     * Process the ok button click
     */
    fun onOkButton(view: View?) {
        dismiss()
        // The activity is read into a local right after dismiss(), and that reference is what the
        // logout calls and every snackbar receive.
        val activity: Activity? = activity
        // The current-device path skips the connectivity check entirely; only the remote path
        // requires a live connection.
        if (isCurrentDevice) {
            currentDeviceLogout(activity)
        } else {
            if (mContext != null && NetworkUtils3.isConnectedNow(mContext!!)) {
                remoteDeviceLogout(activity)
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must implement MyDevicesFragment.UpdateListener or be null; any other
        // activity makes this cast throw ClassCastException.
        myDevicesDataChanged = activity as MyDevicesFragment.UpdateListener?
        isCurrentDevice = requireArguments().getBoolean("is_current_device")
        binding?.title?.visibility = View.VISIBLE
        binding?.title?.text = stringProvider.getString("remote_device")
        binding?.description?.text = stringProvider.getString("remote_device_desc")
        binding?.cancel?.text = stringProvider.getString("dialog_cancel")
        binding?.ok?.text = stringProvider.getString("dialog_ok")
        if (!isCurrentDevice) {
            // The key and app name are read only in remote mode, so in current-device mode they
            // keep their empty-string defaults.
            binding?.description?.text = stringProvider.getString("remote_device_desc")
            mRemoteDeviceKey = requireArguments().getString("remote_device_key");
            mAppName = requireArguments().getString("appName");
        } else {
            binding?.description?.text = stringProvider.getString("current_device_desc")
        }
        binding?.cancel?.setOnClickListener { v -> onCancelClicked(v) }
        binding?.ok?.setOnClickListener { v -> onOkButton(v) }
    }

    private fun currentDeviceLogout(activity: Activity?) {
        Utils.logoutUser(activity, true, false)
    }

    private fun remoteDeviceLogout(activity: Activity?) {
        // The waiting dialog appears only for an AppCompatActivity host, but the logout request
        // below is sent either way.
        if (getActivity() is AppCompatActivity) {
            val appCompatActivity = getActivity() as AppCompatActivity?
            if (appCompatActivity != null) {
                WaitingDialog.getInstance()?.show(
                    appCompatActivity, stringProvider.getString("logging_out"))
            }
        }
        JioDriveAPI.remoteDeviceLogout(
            activity,
            "N",
            true,
            mRemoteDeviceKey,
            mAppName,
            object : SimpleJioTejListener() {
                // Both callbacks dismiss the waiting dialog before doing anything else, so it
                // never stays on screen after the request finishes.
                override fun onFault(jioTejException: JioTejException?) {
                    super.onFault(jioTejException)
                    WaitingDialog.getInstance()?.dismiss()
                    // The if inside let yields Unit rather than null, so the elvis fallback runs
                    // only when the exception itself is null. With an exception, status 2325 shows
                    // its own snackbar and other codes show the generic server error.
                    jioTejException?.let {
                        val errorCode = jioTejException.statusCode
                        JioAnalyticUtil.logLogoutEvent(
                            this@LogoutDialogFragment.context,
                            "MY_DEVICES",
                            jioTejException.error,
                            "REMOTE",
                            "BACKGROUND"
                        )
                        if (2325 == errorCode) {
                            Util.showCustomSnackBar(activity, stringProvider.getString("already_logged_out"), Snackbar.LENGTH_LONG)
                        } else {
                            Util.showCustomSnackBar(activity, stringProvider.getString("board_server_error_message"), Snackbar.LENGTH_LONG)
                        }
                    }?: Util.showCustomSnackBar(activity, stringProvider.getString("board_server_error_message"), Snackbar.LENGTH_LONG)
                }

                override fun onSuccess() {
                    super.onSuccess()
                    WaitingDialog.getInstance()?.dismiss()
                    Util.showCustomSnackBar(activity, stringProvider.getString("remote_logout_success"), Snackbar.LENGTH_LONG)
                    // The success snackbar is shown first, then the local record is removed, then
                    // analytics is logged. The list refresh comes later, asynchronously, through
                    // the ResultReceiver.
                    removeThisDeviceFromRemoteDeviceDataBase()
                    JioAnalyticUtil.logLogoutEvent(
                        this@LogoutDialogFragment.context,
                        "MY_DEVICES",
                        "SUCCESS",
                        "REMOTE",
                        "BACKGROUND"
                    )
                }
            })
    }

    private fun removeThisDeviceFromRemoteDeviceDataBase() {
        // The no-argument Handler binds to the looper of the calling thread, so onSuccess must run
        // on a thread that has a Looper. The receiver's onReceiveResult is delivered on that
        // thread.
        val handler = Handler()
        JioDriveAPI.removeRemoteDeviceFromDataBase(
            mContext,
            mRemoteDeviceKey,
            object : ResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    super.onReceiveResult(resultCode, resultData)
                    // Only result code 1 triggers the refresh. Any other code, or a null listener,
                    // leaves the host's device list untouched.
                    if (resultCode == 1) {
                        myDevicesDataChanged?.onUpdate();
                    }
                }
            }
        )
    }
}
