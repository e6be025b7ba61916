/*
 * Builds and shows casting popups and toasts for an Activity, rendering each popup's content with
 * Compose inside a bottom dialog. Each public dialog method wraps a GenericCastingPopup or
 * DevicesListPopup in a ComposeView and hands it to showDialog, which dismisses the dialog held in
 * the shared dialog field before creating, storing and showing the new one, so this object tracks
 * one dialog at a time. Button callbacks forward to the caller's listener and dismiss whatever
 * dialog is tracked when they run. Text is looked up by key in the casting module's string
 * provider, and the stop-casting dialog also keeps a volume flow in step with VolumeControl.
 */
package com.meldalia.cloud.tej.casting.view

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import com.meldalia.cloud.tej.casting.components.DevicesListPopup
import com.meldalia.cloud.tej.casting.components.GenericCastingPopup
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.CastingUI
import unnamed.AdUnit
import unnamed.BottomPopupDialog
import unnamed.ContinueStopListener
import unnamed.DeviceSelectionListener
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.VolumeControl
import org.koin.core.component.KoinComponent

/**
 * Instances keep the last dialog and toast in fields, so successive calls on one instance replace
 * each other's popups rather than stacking them.
 */
class CastingUIImpl(
    private val stringRepository: StringRepository,
    private val castingVolume: VolumeControl
) : CastingUI, KoinComponent {

    /**
     * Read by the click lambdas at click time, not at creation, so a callback dismisses whichever
     * dialog is tracked at that moment.
     */
    private var dialog: BottomPopupDialog? = null
    /**
     * Kept so showToast can cancel the previous message before showing a new one.
     */
    private var toast: Toast? = null
    /**
     * Created once at construction; every key used below is resolved through this casting-module
     * provider.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.CASTING_MODULE)

    /**
     * Continue, stop and close each notify the caller first and then dismiss the tracked dialog.
     */
    override fun showAskStopCastingDialog(
        activity: Activity?,
        continueStopCastingListener: ContinueStopListener,
        onCloseClick: () -> Unit
    ) {
        // With a null activity nothing is built or shown and no listener is ever called; the other
        // methods follow the same pattern.
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("continue_casting"),
                        description = stringProvider.getString("active_casting_session"),
                        primaryText = stringProvider.getString("btn_continue"),
                        secondaryText = stringProvider.getString("btn_stop"),
                        showClose = true,
                        onPrimaryClick = {
                            continueStopCastingListener.onContinue()
                            dialog?.dismiss()
                        },
                        onSecondaryClick = {
                            continueStopCastingListener.onStop()
                            dialog?.dismiss()
                        },
                        onBackClick = {
                            onCloseClick()
                            dialog?.dismiss() })
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * A progress popup with no buttons or close action; because dialogs are made non-cancelable it
     * stays until another dialog replaces it.
     */
    override fun showSearchDeviceCheckWiFiDialog(activity: Activity?) {
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("cast_to"),
                        description = stringProvider.getString("check_same_wifi"),
                        showProgress = true)
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * Same buttonless progress popup as the Wi-Fi variant, differing only in its description key.
     */
    override fun showSearchDeviceDialog(activity: Activity?) {
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("cast_to"),
                        description = stringProvider.getString("looking_devices"),
                        showProgress = true)
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * Closing the timeout popup is reported as a confirmation on the AdUnit before dismissal.
     */
    override fun showTimeoutDialog(activity: Activity?, userActionListener: AdUnit) {
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("timeout"),
                        description = stringProvider.getString("trouble_processing_request"),
                        showClose = true,
                        onBackClick = {
                            userActionListener.onConfirm()
                            dialog?.dismiss()
                        })
                }
            }.also { showDialog(act, it) }
        }
    }

    override fun showStopCastingDialog(
        activity: Activity?,
        deviceName: String,
        userActionListener: AdUnit,
        enableVolume: Boolean,
        onValueChanged: (value: Int) -> Unit,
        onCloseClick: () -> Unit
    ) {
        activity?.also { act ->
            val volumeStateFlow = MutableStateFlow(castingVolume.volume.toFloat())
            ComposeView(act).apply {
                setContent {
                    // Slider changes go straight to onValueChanged; on close the dialog is
                    // dismissed before onCloseClick runs, so any dialog onCloseClick opens through
                    // this object becomes the tracked one and stays shown.
                    GenericCastingPopup(
                        title = "${stringProvider.getString("casting_to")} $deviceName",
                        primaryText = stringProvider.getString("stop_casting"),
                        showClose = true,
                        volumeFlow = volumeStateFlow,
                        onVolumeChange = onValueChanged,
                        showVolume = enableVolume,
                        onPrimaryClick = {
                            userActionListener.onConfirm()
                            dialog?.dismiss()
                        },
                        onBackClick = {
                            dialog?.dismiss()
                            onCloseClick()
                        })
                }
            }.also {
                // Hardware volume keys change the cast device's volume while the dialog is shown
                showDialog(act, it) { _, _, event ->
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        // Only key-down events act; returning true consumes the volume key, which
                        // keeps the dialog from passing it on for default handling.
                        return@showDialog when (event.keyCode) {
                            KeyEvent.KEYCODE_VOLUME_UP -> {
                                // The flow takes the value increaseVolume returns, e.g. a return
                                // of 6 makes the display show 6.0.
                                volumeStateFlow.value =
                                    castingVolume.increaseVolume().toFloat()
                                true
                            }
                            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                                volumeStateFlow.value =
                                    castingVolume.decreaseVolume().toFloat()
                                true
                            }
                            else -> false
                        }
                    }
                    // Key-up and other non-down events are left unconsumed.
                    return@showDialog false
                }
            }
        }
    }

    /**
     * The listener is optional here; closing confirms only when one was given, but always
     * dismisses.
     */
    override fun showConnectionFailedDialog(activity: Activity?, userActionListener: AdUnit?) {
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("connection_failed"),
                        description = stringProvider.getString("restart_or_connect"),
                        showClose = true,
                        onBackClick = {
                            userActionListener?.onConfirm()
                            dialog?.dismiss()
                        })
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * Retry confirms and dismisses, while close only dismisses without notifying the listener.
     */
    override fun showErrorDialog(activity: Activity?, userActionListener: AdUnit) {
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("txt_error"),
                        description = stringProvider.getString("something_went_wrong"),
                        primaryText = stringProvider.getString("retry"),
                        showClose = true,
                        onPrimaryClick = {
                            userActionListener.onConfirm()
                            dialog?.dismiss()
                        },
                        onBackClick = { dialog?.dismiss() })
                }
            }.also { showDialog(act, it) }
        }
    }

    override fun showCastingInfoDialog(
        activity: Activity?,
        currentMimeType: String,
        onCheckedChange: (Boolean) -> Unit
    ) {
        activity?.also { act ->
            dialog?.dismiss()
            // Default format arguments put photo first and video second.
            var infoMimeType =
                stringProvider.getString(
                    "casting_info_mimetype",
                    arrayOf(stringProvider.getString("photo"),
                    stringProvider.getString("video"))
                )
            // Only an exact "video" swaps the order so video comes first; any other value keeps
            // the photo-first text.
            if (currentMimeType == "video") {
                infoMimeType =
                    stringProvider.getString(
                        "casting_info_mimetype",
                        arrayOf(stringProvider.getString("video"),
                        stringProvider.getString("photo"))
                    )
            }
            ComposeView(act).apply {
                setContent {
                    GenericCastingPopup(
                        title = stringProvider.getString("casting_info"),
                        description = infoMimeType,
                        showClose = true,
                        showDontRemind = true,
                        dontRemindText = stringProvider.getString("dont_show_again"),
                        onCheckedChange = onCheckedChange,
                        onBackClick = { dialog?.dismiss() })
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * Each tap reports the tapped string from the list and dismisses; only item clicks are wired
     * to dismissal in this call.
     */
    override fun showDevicesListDialog(
        activity: Activity?,
        list: List<String>,
        deviceSelectionListener: DeviceSelectionListener
    ) {
        activity?.also { act ->
            dialog?.dismiss()
            ComposeView(act).apply {
                setContent {
                    DevicesListPopup(
                        title = stringProvider.getString("cast_to"),
                        itemList = list,
                        onItemClick = {
                            deviceSelectionListener.onSelected(it)
                            dialog?.dismiss()
                        })
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * Shows a long toast for the unsupported_format key; no dialog is touched.
     */
    override fun onStop(activity: Activity?) {
        activity?.also { act -> showToast(act, stringProvider.getString("unsupported_format")) }
    }

    /**
     * A requestCode above zero switches title and description to the retrying texts and turns on
     * the attempt line, e.g. requestCode 2 and resultCode 5 pass (2, 5) into retry_attempt; zero
     * or less sets showAttempt to null rather than false.
     */
    override fun showNoDeviceFoundDialog(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        onRetry: () -> Unit
    ) {
        activity?.also { act ->
            ComposeView(act).apply {
                setContent {
                    // onRetry is passed through directly, so retrying does not dismiss this
                    // dialog; attemptText is built even when the attempt line is hidden.
                    GenericCastingPopup(
                        title = if (requestCode > 0) stringProvider.getString("retrying")
                        else stringProvider.getString("no_device_available"),
                        description = if (requestCode > 0) stringProvider.getString("attempting")
                        else stringProvider.getString("check_same_wifi"),
                        primaryText = stringProvider.getString("retry"),
                        showClose = true,
                        showAttempt = if (requestCode > 0) true else null,
                        attemptText = stringProvider.getString(
                            "retry_attempt",
                            arrayOf(requestCode,
                            resultCode)
                        ),
                        onPrimaryClick = onRetry,
                        onBackClick = { dialog?.dismiss() })
                }
            }.also { showDialog(act, it) }
        }
    }

    /**
     * Shows a long toast for the casting_activated key.
     */
    override fun onDestroy(activity: Activity?) {
        activity?.also { act -> showToast(act, stringProvider.getString("casting_activated")) }
    }

    /**
     * Central path for every dialog here: the optional key listener is used only by the
     * stop-casting dialog.
     */
    private fun showDialog(
        activity: Activity,
        v: ComposeView,
        listener: DialogInterface.OnKeyListener? = null
    ) {
        // Dismisses the previously tracked dialog so only the newest one remains on screen from
        // this object.
        dialog?.dismiss()
        dialog = BottomPopupDialog(activity).apply {
            setContentView(v)
            // A transparent window background lets the Compose content draw its own shape instead
            // of sitting on the dialog's default panel.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside touches cannot close the dialog; it closes through popup
            // callbacks or when replaced.
            setCancelable(false)
            // Passing null clears any key listener, so only the dialog given a listener reacts to
            // volume keys.
            setOnKeyListener(listener)
        }
        // Showing a window for a finishing Activity is not allowed, so the dialog is then stored
        // but not shown.
        if (!activity.isFinishing)
            dialog?.show()
    }

    private fun showToast(activity: Activity?, msg: String) {
        // Cancelling first makes the new message replace the old one immediately instead of
        // waiting in the toast queue.
        toast?.cancel()
        toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG)
        toast?.show()
    }
}
