/*
 * Hosts the contact backup screens in one fragment container and turns numbered SDK messages into
 * snack bars, toasts and dialogs. onCreate sets the layout, captures the fragment manager, adds
 * CABFragment, and creates the retained view model and the main-thread handler. After that,
 * switchFragment, onBackPressed and startRestore all work through the same fragment manager and
 * container. The SDK listener is registered in onResume, which also asks the drive API to refresh
 * the last backup time and posts a BackCallback to the view model when the API calls back. onStop
 * and cleanUpResource unregister the listener, and cleanUpResource also drops the held references.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
import com.meldalia.cloud.tej.amiko.fragment.RestoreFragment
import com.meldalia.cloud.tej.amiko.receiver.AMBackupBatteryResultReceiver
import com.meldalia.cloud.tej.amiko.receiver.BackupResultReceiver
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.BackCallback
import unnamed.BackPressHandler
import unnamed.CallbackHolder
import unnamed.CarouselBannerComposables
import unnamed.DialogHelper
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class AmikoActivity : BaseCompatActivity() {
    /**
     * Stores {@link FragmentManager} instances to handle fragment transactions in the activity
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * used to store the context of the activity
     */
    private var context: Context? = null

    /**
     * Store the current fragment
     */
    private var currentFragment: Fragment? = null

    /**
     * Handler passed to the dialog result receivers
     */
    private var handler: Handler? = null

    private val TAG: String = AmikoActivity::class.java.simpleName

    /**
     * retain the view model object.
     */
    private var viewModel: CallbackHolder? = null

    /**
     * backup contacts tool tip preference
     */
    private var toolTipShown = false

    /**
     * The lazy is read as soon as stringProvider is initialised during construction, so the
     * repository is resolved before onCreate runs.
     */
    private val nwProvider: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)

    /*
      get the stringprovider instance for contact module
    */
    private val stringProvider = nwProvider.value.createStringProvider(SdkModule.CONTACT_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        /**
         * Draw dark status bar icons on a light status bar.
         */
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(LayoutIds3.amiko_acitivity)

        // Must be set before the first switchFragment call: switchFragment works only through safe
        // calls on this field, so a null manager would silently skip adding CABFragment.
        fragmentManager = supportFragmentManager

        // Passing false takes the add path, which still records one back stack entry named after
        // CABFragment's canonical name; that single entry is the case onBackPressed checks for.
        switchFragment(
            CABFragment(), false,
            CABFragment::class.java.canonicalName
        )

        context = applicationContext

        // ViewModelProvider returns the same CallbackHolder for this activity across configuration
        // changes, so callbacks posted from onResume survive a rotation.
        viewModel =
            ViewModelProvider(this@AmikoActivity).get(
                CallbackHolder::class.java
            )

        val sharePreferences = getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)

        // The default of true applies when the key has never been written.
        toolTipShown = sharePreferences.getBoolean("backup_contacts_tip", true)

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so the result receivers built with it deliver their results there.
        handler = Handler()

    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the SDK listener is removed while the activity still
        // exists.
        cleanUpResource()
        super.onDestroy()
    }

    /**
     * clean up the resources
     */
    fun cleanUpResource() {
        // After this runs, switchFragment and startRestore do nothing and onBackPressed falls back
        // to the default handling, because every use of these fields goes through a safe call.
        fragmentManager = null
        SdkWrapper.getInstance()?.removeAmikoActivityMessageListener()
        context = null
        currentFragment = null
        handler = null
    }

    override fun takeActionForDeepLinks() {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every onResume and removed in onStop, so messages that arrive between
        // onPause and onStop still reach handleMessage.
        SdkWrapper.getInstance()?.addAmikoActivityMessageListener(messageListener)

        // context is the application context set in onCreate. The callback body only posts a fresh
        // BackCallback, and if the view model or its callbacks are null the post is skipped.
        JioDriveAPI.amUpdateLastBackupTimeAccount(
            context
        ) {
            viewModel?.callbacks?.postValue(BackCallback())
        }
    }

    override fun onStop() {
        super.onStop()
        SdkWrapper.getInstance()?.removeAmikoActivityMessageListener()
    }

    /**
     * handle message for contacts activity
     */
    private val messageListener = CarouselBannerComposables { message ->
        runOnUiThread { handleMessage(message) }
    }

    /**
     * Shows the dialog, toast or snack bar matching the message code sent by the SDK.
     */
    fun handleMessage(message: Message?) {
        // A null message, or an arg1 code with no branch, does nothing. Every message from the
        // listener reaches this method on the UI thread, with no check for finishing. Each dialog
        // branch calls dismissAlertDialog with the same first argument that showDialog receives,
        // and it passes a code as the last argument to showDialog.
        message?.also {
            when (it.arg1) {
                // Only a snack bar is shown for this code; no dialog is dismissed.
                408 -> Util.showCustomSnackBar(
                    this,
                    stringProvider.getString("no_connectivity"),
                    Snackbar.LENGTH_SHORT
                )

                412 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("unable_to_process_request_title"),
                        stringProvider.getString("unable_to_process_request"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        412
                    )
                }

                422 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("copy_error"),
                        stringProvider.getString("copy_error_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("button_ok"),
                        true,
                        this,
                        true,
                        422
                    )
                }

                424 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("restore_cancel"),
                        stringProvider.getString("restore_cancelled_successfully"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("button_ok"),
                        true,
                        this,
                        true,
                        424
                    )
                }

                413 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("no_items_availble"),
                        stringProvider.getString("no_items_availble_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        413
                    )
                }

                414 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("no_items_selected"),
                        stringProvider.getString("no_items_selected_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        414
                    )
                }

                // Uses the same string keys as code 414 and differs only in the code passed last.
                415 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("no_items_selected"),
                        stringProvider.getString("no_items_selected_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        415
                    )
                }

                401 -> {
                    // The SDK may supply its own ResultReceiver in obj, and that receiver is then
                    // passed to showDialog. Any other obj, including null, falls back to a
                    // BackupResultReceiver that runs on the main-thread handler.
                    var receiver: ResultReceiver = BackupResultReceiver(handler)
                    val obj = it.obj
                    if (obj is ResultReceiver) {
                        receiver = obj
                    }
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        receiver,
                        stringProvider.getString("backup_with_cellular"),
                        stringProvider.getString("do_you_want_to_continue_with_cellular"),
                        -1,
                        stringProvider.getString("yes_button"),
                        stringProvider.getString("no_button"),
                        null,
                        false,
                        this,
                        true,
                        401
                    )
                }

                416 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("backupIsInProgress"),
                        stringProvider.getString("baterry_is_in_progress_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        416
                    )
                }

                418 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("low_battery_title"),
                        stringProvider.getString("battery_is_low_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        418
                    )
                }

                407 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    // A new AMBackupBatteryResultReceiver is created for every such message and
                    // handed to the dialog, which has yes and no buttons.
                    DialogHelper.showDialog(
                        1,
                        AMBackupBatteryResultReceiver(handler),
                        stringProvider.getString("low_battery_title"),
                        stringProvider.getString("low_battery_message"),
                        -1,
                        stringProvider.getString("yes_button"),
                        stringProvider.getString("no_button"),
                        null,
                        false,
                        this,
                        true,
                        407
                    )
                }

                417 -> Utils.showRestoreInProgress(this)

                // obj must be a non-null String here, or the cast throws.
                403 ->
                    Utils.showToast(it.obj as String)

                409 ->
                    Utils.showToast(it.obj as String)

                404 -> {
                    // obj carries the count as text. For example, "3" becomes 3, which both picks
                    // the plural form and fills the format argument. A non-numeric string makes
                    // toInt throw NumberFormatException.
                    val numInt: Int = (it.obj as String).toInt()
                    val showVal =
                        resources.getQuantityString(R.plurals.contact_already_present, numInt, numInt)
                    Util.showCustomSnackBar(this, showVal, Snackbar.LENGTH_SHORT)
                }

                425 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("restore_rollback"),
                        stringProvider.getString("restore_rollback_successfully"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("button_ok"),
                        true,
                        this,
                        true,
                        424
                    )
                }

                419 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        it.obj as ResultReceiver,
                        stringProvider.getString("change_detected"),
                        stringProvider.getString("change_detected_desc"),
                        -1,
                        stringProvider.getString("yes_button"),
                        stringProvider.getString("no_button"),
                        null,
                        false,
                        this,
                        true,
                        419
                    )
                }

                426 -> {
                    // An empty string skips the dialog entirely; a non-empty one becomes the
                    // dialog message in place of a string key.
                    val phoneBackUpCompleted = it.obj as String
                    if (!TextUtils.isEmpty(phoneBackUpCompleted)) {
                        AlertDialogFragment.dismissAlertDialog(1)
                        DialogHelper.showDialog(
                            1,
                            null,
                            stringProvider.getString("backup_complete"),
                            phoneBackUpCompleted,
                            -1,
                            null,
                            null,
                            stringProvider.getString("button_ok"),
                            true,
                            this,
                            true,
                            426
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes the tool tip before dispatching the touch event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Called for every touch, including touches that child views go on to handle; the return
        // value is that of the default dispatch.
        removeToolTip()
        return super.dispatchTouchEvent(ev)
    }

    private fun removeToolTip() {
    }

    /**
     * Function used to replace/add the fragment in the activity container
     */
    fun switchFragment(f: Fragment?, addToBackStack: Boolean, fTag: String?) {
        // The field is updated before the transaction, even when f is null. The local val below
        // shadows it and holds whatever currently occupies the container.
        currentFragment = f
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val currentFragment = fragmentManager?.findFragmentById(ResourceIds.amiko_fragments_container)
        // Removing the current occupant first keeps at most one fragment in the container on the
        // add path, where add alone would place a second fragment on top of the first.
        if (currentFragment != null) {
            fragmentTransaction?.remove(currentFragment)
        }
        // Both paths push onto the back stack. True replaces the container content and records an
        // unnamed entry; false adds f and records an entry named fTag. If f is null nothing is
        // committed, so the removal above is dropped as well.
        if (addToBackStack) {
            f?.let {
                fragmentTransaction?.replace(ResourceIds.amiko_fragments_container, it, fTag)
                    ?.addToBackStack(null)?.commit()
            }
        } else {
            f?.let {
                fragmentTransaction?.add(ResourceIds.amiko_fragments_container, it, fTag)
                    ?.addToBackStack(fTag)?.commit()
            }
        }
    }

    override fun onBackPressed() {
        val fragment = fragmentManager?.findFragmentById(ResourceIds.amiko_fragments_container)
        // Only a fragment that implements BackPressHandler gets first refusal; if it consumes the
        // press, nothing else happens.
        if (fragment != null && fragment is BackPressHandler) {
            val isConsumed = (fragment as BackPressHandler?)!!.onBackPressed()
            if (!isConsumed) {
                // With one entry left, as after the initial add in onCreate, the default handling
                // runs; with a deeper stack the top entry is popped at once instead.
                if (fragmentManager != null && fragmentManager!!.backStackEntryCount == 1) {
                    super.onBackPressed()
                } else {
                    fragmentManager?.popBackStackImmediate()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    fun startRestore(
        backupId: String?,
        restoreMode: Int,
        ambackupdate: String?
    ) {
        // The top back stack entry is popped synchronously, so the pop is complete before the
        // lookup by RestoreFragment.TAG below.
        fragmentManager?.popBackStackImmediate()
        currentFragment = fragmentManager?.findFragmentByTag(RestoreFragment.TAG)
        // The field is overwritten with the lookup result. When no RestoreFragment is found under
        // that tag, the restore is not started and no error is raised.
        if (currentFragment is RestoreFragment) {
            (currentFragment as RestoreFragment).initiateRestore(
                backupId,
                restoreMode,
                ambackupdate
            )
        }
    }
}
