/*
 * Shows one contact's details: onCreate builds a ContactDetailLayoutController and reads display
 * flags and an optional contact from the launching intent, and onAttachFragment gives a
 * ContactLoaderFragment the intent's contact id. Load results come back through loaderListener,
 * are posted to the handler and bound by onLoaded. Intents chosen in the detail view reach
 * detailListener through the layout controller. For ACTION_CALL it checks the call permission and
 * may show a rationale or request it under code 1003, and onRequestPermissionsResult finishes that
 * launch. Between onStart and onStop the copy hook is registered with the SDK contact helper, so
 * copy results appear as snackbars.
 */
package com.meldalia.cloud.tej.amiko.contactdetail

import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.amiko.viewmodel.ContactLoaderViewModel
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import unnamed.DeDupeMergeManager
import unnamed.LayoutIds3
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class ContactDetailActivity : BaseCompatActivity() {
    /**
     * Kept across the permission round trip so onRequestPermissionsResult can launch the same
     * intent after a grant.
     */
    private var pendingIntent: Intent? = null
    private var pendingPermission: PermissionManager.PermissionCategory? = null

    /**
     * Filled only by onLoaded when it gets a non-null result.
     */
    private var contactLoadResult: ContactLoaderViewModel.Result? = null
    private var contactId: Int = 0
    private var layoutController: ContactDetailLayoutController? = null

    private var loaderFragment: ContactLoaderFragment? = null

    /**
     * Read in onCreate from the "contact_initials_color" extra, 0 when absent.
     */
    private var contactInitialsColor: Int = 0

    private var hideBottomPanel: Boolean = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted work runs there.
     */
    private val handler = Handler()

    private val loaderListener = object : ContactLoaderFragment.LoaderListener {
        override fun onLoadFinished(result: ContactLoaderViewModel.Result?) {
            // Posting defers binding to a later message instead of running it inside the loader
            // callback.
            handler.post { onLoaded(result) }
        }

        override fun onLoadReset() {
        }
    }

    /**
     * Both branches apply the two bundle flags before binding. A null result binds the contact
     * taken from the intent, which may be the empty default or null, while a non-null result is
     * stored and bound.
     */
    private fun onLoaded(result: ContactLoaderViewModel.Result?) = when {
        result == null -> {
            layoutController?.setShowContactNotFound(showContactNotFound)
            layoutController?.setHideBottomPanel(hideBottomPanel)
            layoutController?.bindContact(contact)
        }
        else -> {
            contactLoadResult = result
            contactId = result.contactId
            layoutController?.setShowContactNotFound(showContactNotFound)
            layoutController?.setHideBottomPanel(hideBottomPanel)
            // contactLoadResult was just set from a non-null result, so this block always runs
            // here.
            contactLoadResult?.let {
                layoutController?.bindLoadResult(it)
            }
        }
    }

    private val detailListener = object: ContactDetailFragment.IntentListener {
        override fun onIntentSelected(intent: Intent?) {
            if (intent == null) return
            pendingIntent = intent

            // Only ACTION_CALL needs a permission; any other intent leaves pendingPermission null
            // and goes straight to startActivity.
            pendingPermission = if (pendingIntent?.action == Intent.ACTION_CALL)
                PermissionCategory.CALL_PHONE else null

            pendingPermission?.let {
                // pendingPermission can only be CALL_PHONE at this point, so the call-phone text
                // always replaces the default.
                var rationale = stringProvider.getString("default_rationale")
                if (pendingPermission == PermissionCategory.CALL_PHONE) {
                    rationale = stringProvider.getString("call_phone_rationale")
                }
                // Status 1 shows the rationale first and status 2 requests at once; both return
                // and defer the launch. Any other status falls through and launches now.
                when (PermissionManager.getPermissionStatus(this@ContactDetailActivity, pendingPermission!!)) {
                    1 -> {
                        showRationaleDialog(rationale, 1003)
                        return
                    }

                    2 -> {
                        requestPendingPermission(1003)
                        return
                    }
                }
            }
            // If no app handles the intent, the exception is logged instead of crashing the
            // activity.
            try {
                startActivity(pendingIntent)
            } catch (e: ActivityNotFoundException) {
                JioLog.writeLog(TAG, "No activity found for intent: $intent", Log.ERROR)
            }
        }
    }

    /**
     * The value is read while the activity is constructed, so the string repository must be
     * available by then.
     */
    private val moduleLazy = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = moduleLazy.value.createStringProvider(
        SdkModule.CONTACT_MODULE
    )

    /**
     * Starts as an empty Contact(); onCreate replaces it only when the intent carries the bundle.
     */
    private var contact: Contact? = Contact()
    private var showContactNotFound: Boolean = true

    private val copyHook = object : AMContactHelper.CopyHook {
        override fun onContactAlreadyPresent(message: Message?) {
            // The count is parsed from a String obj, so "3" gives 3, while a non-string or
            // non-numeric obj gives 0. The count picks the plural form and fills its placeholder.
            val count = if (message?.obj is String) (message.obj as String).toIntOrNull() ?: 0 else 0
            val messageString = resources.getQuantityString(R.plurals.contact_already_present, count, count)
            Util.showCustomSnackBar(this@ContactDetailActivity, messageString, Snackbar.LENGTH_SHORT)
        }

        override fun onCopyContactComplete(message: Message?) {
            var messageString = ""
            // The message obj must be a non-null Bundle, or the cast throws.
            val bundle = message?.obj as Bundle
            val contactsCopied = bundle.getInt("contacts_copied")
            val contactsAlreadyPresent = bundle.getInt("contacts_already_present")
            // With 2 copied and 1 already present, the multiple-copied text for 2 is followed by
            // the present text for 1. With 3 copied and 0 present, only the copied-successfully
            // text is shown.
            if (contactsCopied > 0) {
                val id =
                    if (contactsAlreadyPresent > 0) R.plurals.multiple_contacts_copied
                    else R.plurals.contact_copied_successfully
                messageString = resources.getQuantityString(id, contactsCopied,
                    contactsCopied)
            }
            if (contactsAlreadyPresent > 0) {
                messageString += resources.getQuantityString(R.plurals.multiple_contacts_present, contactsAlreadyPresent,
                    contactsAlreadyPresent)
            }
            Util.showCustomSnackBar(
                this@ContactDetailActivity,
                messageString,
                Snackbar.LENGTH_LONG
            )
        }

        override fun onFault(error: JioTejException?) {
        }
    }

    /**
     * Requests the pending permission at runtime on API 23 and above.
     * */
    private fun requestPendingPermission(requestCode: Int) {
        // The array holds the single manifest permission of the pending category.
        val permissions = arrayOf(pendingPermission?.manifestPermission)
        // Runtime requests exist only from API 23, so on older versions this method requests
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }

    /**
     * Show Rationale for Permission in dialog
     * */
    fun showRationaleDialog(rationale : String, requestCode: Int) {
        // Builds a dialog from a custom layout with no padding. Outside taps don't dismiss it, so
        // the user answers with OK or Cancel.
        val factory = LayoutInflater.from(this)
        val dialogView: View = factory.inflate(LayoutIds3.dialog_fragment, null)
        val alertdialog = AlertDialog.Builder(this).create()
        alertdialog.setView(dialogView, 0, 0, 0, 0)
        alertdialog.setCanceledOnTouchOutside(false)

        val dialogText = dialogView.findViewById<View>(ResourceIds.dialog_details) as? TextView
        dialogText?.visibility = View.VISIBLE

        val cancelButton = dialogView.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val okButton = dialogView.findViewById<View>(ResourceIds.ok_btn) as? Button
        okButton?.text = stringProvider.getString("dialog_ok")

        // The rationale string is read as HTML markup, not plain text.
        dialogText?.text = Html.fromHtml(rationale)
        if (okButton != null) {
            // OK requests with the same code, so the answer comes back through
            // onRequestPermissionsResult and can launch pendingIntent.
            okButton.setOnClickListener {
                alertdialog.dismiss()
                requestPendingPermission(requestCode)
            }
        }

        if (cancelButton != null) {
            // Cancel requests nothing, so pendingIntent is not launched and only the permission
            // snackbar appears.
            cancelButton.setOnClickListener {
                alertdialog.dismiss()
                Util.showPermissionSnackbar(this@ContactDetailActivity, Snackbar.LENGTH_LONG)
            }
        }
        alertdialog.show()
    }

    override fun takeActionForDeepLinks() {
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ContactLoaderFragment) {
            loaderFragment = fragment
            loaderFragment?.setLoaderListener(loaderListener)

            // A missing "contactId" extra gives the loader -1.
            loaderFragment?.setContactId(intent.getIntExtra("contactId", -1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Light status bar with dark icons
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // The content view must be set before the container lookup in the controller construction
        // below.
        setContentView(LayoutIds3.am_contact_detail_activity)

        layoutController = ContactDetailLayoutController(
            this,
            savedInstanceState,
            supportFragmentManager,
            null,
            findViewById(ResourceIds.contact_detail_container),
            detailListener
        )

        val bundle = intent.getBundleExtra("bundleContact")
        bundle?.let {
            // contactData true takes the contact from DeDupeMergeManager and false sets null.
            // Without the bundle the empty Contact() default stays.
            contact = if (it.getBoolean("contactData", false)) {
                DeDupeMergeManager.contact
            } else {
                null
            }
            // The defaults match the field defaults, so a bundle without these keys changes
            // neither flag.
            showContactNotFound = it.getBoolean("show_contact_not_found", true)
            hideBottomPanel = it.getBoolean("hide_bottom_panel", false)
        }
        contactInitialsColor = intent.getIntExtra("contact_initials_color", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The local broadcast goes out on every destroy, including a recreation for a
        // configuration change.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.meldalia.cablist.notifier"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The loader fragment gets the key first, then the controller's current handler, and only
        // then the default handling.
        if (loaderFragment?.handleKeyDown(keyCode) == true) {
            return true
        }
        val keyDownHandler: KeyDownHandler? = layoutController?.currentKeyDownHandler()
        return if (keyDownHandler != null && keyDownHandler.handleKeyDown(keyCode)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // PermissionManager sorts the raw results and calls back with the request code; only code
        // 1003 is acted on here.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults, object : PermissionManager.PermissionResultListener{
            override fun onPermissionResult(
                denied: ArrayList<PermissionCategory?>?,
                blocked: ArrayList<PermissionCategory?>?,
                allAlreadyGranted: ArrayList<PermissionCategory?>?,
                requestCode: Int
            ) {
                val reqCode = 1003
                if (requestCode == reqCode) {
                    pendingPermission?.let {
                        // A status of 0 launches the deferred intent, and any other status
                        // launches nothing. The snackbar after the block runs only when
                        // pendingPermission is null.
                        if (PermissionManager.getPermissionStatus(this@ContactDetailActivity, pendingPermission!!) == 0) {
                            try {
                                startActivity(pendingIntent)
                            } catch (e: ActivityNotFoundException) {
                                JioLog.writeLog(TAG, "No activity found for intent: $pendingIntent", Log.ERROR)
                            }
                        }
                    } ?: Util.showPermissionSnackbar(this@ContactDetailActivity, Snackbar.LENGTH_LONG)
                }
            }
        })

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller's state goes into outState and comes back through the savedInstanceState
        // passed to its constructor in onCreate.
        layoutController?.saveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The hook is registered only while the activity is started and removed in onStop, so copy
        // results show only while it is visible. A null SdkWrapper instance or helper skips the
        // call.
        SdkWrapper.getInstance()?.contactHelper?.setContactHook(copyHook)
    }

    override fun onStop() {
        super.onStop()
        SdkWrapper.getInstance()?.contactHelper?.removeHook(copyHook)
    }

    companion object {
        private val TAG = ContactDetailActivity::class.java.simpleName
    }

    /**
     * Returning true means the key was consumed, and onKeyDown stops there.
     */
    interface KeyDownHandler {
        fun handleKeyDown(keyCode: Int): Boolean
    }
}
