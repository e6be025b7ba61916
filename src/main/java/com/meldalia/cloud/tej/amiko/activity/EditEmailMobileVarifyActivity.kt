/*
 * Lets the user edit and verify either an email address or a mobile number, with the mode chosen
 * by the "EmailOrMobile" intent extra. On creation it loads the current user from JioDriveAPI,
 * fills the fields and wires up listeners. A tap on the verify link validates the input and calls
 * updateUserProfile. The result arrives through userProfileHook, which either opens
 * VerifyMobileActivity (after the SMS permission flow) or shows an email-verification dialog.
 * Verification notifications and returns from VerifyMobileActivity reload the quota and then
 * repopulate the screen. Back navigation compares the field with the stored value and asks before
 * discarding edits.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Editable
import android.text.Html
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.app.UploadFileFromTejActivity
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import com.meldalia.cloud.tej.sdk.helper.UserHelper
import com.privilix.StringProvider

import unnamed.DialogHelper
import unnamed.EditEmailMobileVarifyBinding
import unnamed.FragmentHost
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2

/**
 * Besides the edit/verify screen, it implements the snackbar and upload-sheet callbacks; only the
 * drive-picker and camera actions start anything, and their results come back through
 * onActivityResult with request codes 16 and 14.
 */
class EditEmailMobileVarifyActivity : BaseCompatActivity(), CustomSnackBar.Callback,
    FragmentHost {

    /*State variables*/
    var binding: EditEmailMobileVarifyBinding? = null
    /**
     * Set to this in onCreate; showRationale, openVerifyMobileActivity and initData use it, so
     * they must run after onCreate.
     */
    private var context: Context? = null
    /**
     * Holds the raw "EmailOrMobile" extra. onCreate treats only "E" as email mode and everything
     * else, including null, as mobile mode, while validateContactInfo checks for "E" and "M"
     * separately when choosing a message.
     */
    var flagEmailOrMobile: String? = null
    var isMobileVerificationInitiated =
        false  // whether we are verifying mobile number or email id currently

    /**
     * Digits after the "+91" prefix; the text watcher, the verify link and back navigation refresh
     * it, and validateContactInfo may set it to null once it has been checked.
     */
    private var mobileNumber: String? = null
    /**
     * Current email text; the verify link sets it only in email mode, and validateContactInfo sets
     * it to null when it is invalid or unchanged.
     */
    private var emailAddress: String? = null
    /**
     * User snapshot loaded by fetchData; its middleName, locale, prepaid and active values drive
     * the pre-filled text and every "already verified" or "unchanged" comparison.
     */
    private var jioUser: JioUser? = null
    /**
     * Exactly three characters, which is why the prefix check reads substring(0, 3) and
     * getMobileNumberWithoutCountryCode strips substring(3).
     */
    private val COUNTRY_CODE_VALUE = "+91"

    // indicating whether changes in activity to be discarded
    private var isChangesDiscardToBeShown = false
    /**
     * Resolved lazily through ServiceLocator; the next property reads .value during construction,
     * so the locator must already hold a StringRepository when the activity is instantiated.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Supplies every user-facing string on this screen by key from the auth module.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Number of digits required after the country code, checked in validateContactInfo.
     */
    private val ACCEPTABLE_MOBILE_LENGTH = 10
    /**
     * Used both for the runtime SMS request and for matching its result in
     * onRequestPermissionsResult.
     */
    private val SMS_PERMISSION_REQUEST_CODE = 2001


    companion object {
        /**
         * Request code for VerifyMobileActivity; onActivityResult reacts to it whatever result
         * code comes back.
         */
        const val VERIFICATION_REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requests dark status-bar icons on a light status bar.
        getWindow()
            .getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = EditEmailMobileVarifyBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        context = this
        if (intent != null) {
            // A missing extra leaves the flag null, which the check below treats as mobile mode.
            flagEmailOrMobile = intent.getStringExtra("EmailOrMobile")
        }
        setTextOnUi()

        // Comparing with "== true" makes a null flag fall into the mobile branch rather than
        // throwing.
        if (flagEmailOrMobile?.equals("E") == true) {
            binding?.titleText?.setText(stringProvider.getString("edit_email"))
            binding?.emailLayout?.visibility = View.VISIBLE
            isMobileVerificationInitiated = false
        } else {
            binding?.titleText?.setText(stringProvider.getString("edit_mobile"))
            binding?.mobileLayout?.visibility = View.VISIBLE
            // Mobile mode makes the verify link, back navigation and the profile update act on the
            // number rather than the email.
            isMobileVerificationInitiated = true
        }
        // fetchData runs before the hook is attached, so a notification can only trigger a refresh
        // once the views are already populated.
        fetchData()
        attachNotificationHook()
        JioAnalyticUtil.logScreenViewedEvent(this, "Profile")
        binding?.verifyText?.setTextSize(16f)
    }

    /**
     * Kept in a field so onDestroy can remove the same instance that attachNotificationHook
     * registered.
     */
    private var notificationHook: NotificationsHelper.NotificationHook? = null

    /**
     * Registers a hook for the edit-profile screen that reloads user data when a
     * verification-related notification arrives.
     */
    private fun attachNotificationHook() {
        notificationHook =
            object :
                NotificationsHelper.EmptyNotificationHook(NotificationsHelper.NotificationScreen.EDIT_PROFILE_SCREEN) {
                override fun onNotificationAdded2(
                    notification: INotification?,
                    notificationsCount: Int
                ) {
                    val accessType = notification?.accessType
                    // Maps the four email/mobile verification notification types to 1 to 4 and
                    // every other type to -1.
                    val count: Int = when (accessType) {
                        BoardNotificationType.emailVerified -> {
                            1
                        }
                        BoardNotificationType.emailVerifiedConfirm -> {
                            2
                        }
                        BoardNotificationType.mobileVerified -> {
                            3
                        }
                        BoardNotificationType.mobileVerifiedConfirm -> {
                            4
                        }

                        else -> {
                            -1
                        }
                    }

                    // Any of the four verification types calls initData, which reloads the quota
                    // and then refills the fields; other notifications are ignored.
                    if (count == 1 || count == 2 || count == 3 || count == 4) {
                        initData()
                    }
                }

            }
        // When the SDK wrapper or its notification helper is absent, no hook is registered and
        // notifications never refresh this screen.
        val sdkWrapper = SdkWrapper.getInstance()
        if (sdkWrapper != null) {
            val notificationsHelper = sdkWrapper.notificationHelper
            if (notificationsHelper != null) {
                notificationsHelper.setNotificationHook(notificationHook)
            }
        }
    }

    /**
     * Method to populate data into views.
     */
    private fun fetchData() {
        /*Fetch Data from User Object*/
        jioUser = JioDriveAPI.getUserInformation(this)

        // Report the verification state of the email and the mobile number to the caller.
        if (jioUser != null) {
            // fetchData runs from onCreate and again from initData after each quota reload. It
            // re-reads the user, refills both fields, rebuilds the result intent and binds the
            // listeners again; the setOn...Listener calls replace earlier ones, while
            // addTextChangedListener adds another watcher on every run.
            var intent = Intent()
            // The email field shows the user's middleName with the cursor at the end; prepaid
            // decides IS_EMAIL_VERIFIED, and when it is false the verify link is shown.
            if (jioUser?.middleName != null && !TextUtils.isEmpty(jioUser?.middleName)) {
                binding?.emailEdit?.setText(jioUser?.middleName)
                binding?.emailEdit?.let { it.setSelection(it.length()) }
                if (jioUser != null && jioUser!!.prepaid) {
                    intent.putExtra("IS_EMAIL_VERIFIED", true)
                } else {
                    binding?.verifyText?.visibility = View.VISIBLE
                    intent.putExtra("IS_EMAIL_VERIFIED", false)
                }
            }
            // With no stored number the field starts as just "+91", so the prefix the text watcher
            // expects is there before any typing.
            if (TextUtils.isEmpty(jioUser?.locale)) {
                binding?.mobileEdit?.setText(
                    COUNTRY_CODE_VALUE
                )
                binding?.mobileEdit?.let { it.setSelection(it.length()) }
            }
            if (!TextUtils.isEmpty(jioUser?.locale)) {
                // Prefixes the stored number, e.g. locale "9876543210" becomes "+919876543210",
                // and moves the cursor to the end.
                binding?.mobileEdit?.setText(COUNTRY_CODE_VALUE + jioUser?.locale)
                binding?.mobileEdit?.getText()?.let { currentText ->
                    binding?.mobileEdit?.setSelection(currentText.length)
                }

                // The active flag decides IS_MOBILE_NO_VERIFIED, and an unverified number shows
                // the verify link.
                if (jioUser != null && jioUser!!.active) {
                    intent.putExtra("IS_MOBILE_NO_VERIFIED", true)
                } else {
                    binding?.verifyText?.visibility = View.VISIBLE
                    intent.putExtra("IS_MOBILE_NO_VERIFIED", false)
                }
                // setResult is called only inside this block, so the caller gets a result intent
                // only when the stored number is non-empty; the email extra is included only when
                // middleName was non-empty too.
                setResult(Activity.RESULT_OK, intent)
            }

        }
        /*OnFocus functionality on Mobile number field*/
        binding?.mobileEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the mobile field shows the verify link even when the stored number is
                // already verified.
                binding?.verifyText?.visibility = View.VISIBLE
            } else {
                if (jioUser == null || (jioUser != null && !jioUser!!.active)) {
                } else {
                    if (getMobileNumberWithoutCountryCode().equals(
                            jioUser!!.locale
                        )
                    ) {
                    }
                }
            }
        }

        /*OnFocus functionality on Email field*/
        binding?.emailEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the email field likewise shows the verify link whatever the
                // verification state is.
                binding?.verifyText?.visibility = View.VISIBLE
            } else {
                if (jioUser != null && jioUser!!.prepaid) {
                    if (binding?.emailEdit?.getText().toString().equals(jioUser!!.middleName)) {
                    }
                }
            }
        }

        /*TextWatcher functionality on Mobile number field*/
        binding?.mobileEdit?.addTextChangedListener(object : TextWatcher {
            // Keeps "+91" as a fixed prefix. Text of two characters or fewer, or text whose first
            // three characters are not "+91", is replaced by "+91" alone with the cursor at the
            // end. For example, deleting back to "+9" restores "+91", and typing "5" before the
            // prefix ("5+91…") resets the field to "+91", discarding the digits.
            override fun afterTextChanged(s: Editable) {
                // Keep the country code as a fixed prefix of the field.
                if (s.toString().length > 2) {
                    val checkCountryCode = s.toString().substring(0, 3)
                    if (!checkCountryCode.contains(COUNTRY_CODE_VALUE)) {
                        // setText inside afterTextChanged triggers this watcher again, but the
                        // second pass sees exactly "+91" (length 3, correct prefix) and leaves it
                        // alone, so the recursion stops after one step.
                        binding?.mobileEdit?.setText(COUNTRY_CODE_VALUE)
                        val currentText = binding?.mobileEdit?.getText()
                        if (currentText != null) {
                            val currentPosition: Int = currentText.length
                            Selection.setSelection(binding?.mobileEdit?.getText(), currentPosition)
                        }
                    }
                } else {
                    binding?.mobileEdit?.setText(COUNTRY_CODE_VALUE)
                    val currentText = binding?.mobileEdit?.getText()
                    if (currentText != null) {
                        val currentPosition: Int = currentText.length
                        Selection.setSelection(binding?.mobileEdit?.getText(), currentPosition)
                    }
                }
                // Runs after any reset, so mobileNumber always reflects the digits after the
                // prefix; text matching the stored number clears the pending-change flag.
                mobileNumber = getMobileNumberWithoutCountryCode()
                if (mobileNumber.equals(jioUser?.locale, ignoreCase = true)) {
                    isChangesDiscardToBeShown = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // onTextChanged fires before afterTextChanged for the same edit, so an edit that
                // restores the stored value ends with the flag false.
                isChangesDiscardToBeShown = true
            }
        })

        /*TextWatcher functionality on Email field*/
        binding?.emailEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // This check ignores case, whereas isDiscardChanges and validateContactInfo
                // compare emails case-sensitively.
                if (binding?.emailEdit?.getText()?.toString()
                        .equals(jioUser?.middleName, ignoreCase = true)
                ) {
                    isChangesDiscardToBeShown = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isChangesDiscardToBeShown = true
            }


        })

        /*OnClick functionality on clear icon of mobile no. field*/
        binding?.clearMobileButton?.setOnClickListener {
            // Clearing the mobile field re-enters the watcher, which puts "+91" back, so the field
            // is never left truly empty.
            binding?.mobileEdit?.setText("")
        }

        /*OnClick functionality on clear icon of email field*/
        binding?.clearEmailButton?.setOnClickListener {
            // The email field has no watcher rule, so clearing leaves it empty, and
            // validateContactInfo then reports an empty email.
            binding?.emailEdit?.setText("")
        }

        /*OnClick functionality on verify link for both mobile no. and email field*/
        binding?.verifyText?.setOnClickListener {
            // Only the value for the current mode is kept and the other is set to null, so
            // validateContactInfo checks a single field.
            if (isMobileVerificationInitiated) {
                emailAddress = null
                mobileNumber = getMobileNumberWithoutCountryCode()
            } else {
                mobileNumber = null
                emailAddress = binding?.emailEdit?.getText().toString()
            }

            // Hides the keyboard and any earlier server error texts before a new attempt.
            Util.hideSoftKeyboard(this, it)
            binding?.mobileErrorText?.visibility = View.GONE
            binding?.emailErrorText?.visibility = View.GONE
            val ConnectionStatus =
                JioNetworkUtil.getInstance().getCurrentConnectionStatus()
            // When offline, only a snackbar appears, and no validation or request happens.
            if (ConnectionStatus != JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
                Util.showCustomSnackBar(
                    this@EditEmailMobileVarifyActivity,
                    stringProvider.getString("no_connectivity"),
                    Snackbar.LENGTH_SHORT
                )
            } else {

                // Clears the pending-change flag before the request is sent.
                isChangesDiscardToBeShown = false
                validateContactInfo()
            }
        }
        // Analytics user data is posted on every fetchData run, including each refresh from
        // initData.
        if (jioUser != null) {
            UserAnalyticsProfile.postUserData(jioUser!!)
        }
        // The toolbar back arrow follows the same discard check as the system back button.
        binding?.backArrow?.setOnClickListener { view -> onClickBackArrow(view) }
    }

    /**
     * Drops the first three characters, e.g. "+919876543210" gives "9876543210" and "+91" gives
     * "". This relies on the watcher keeping the "+91" prefix in place; an empty field returns "".
     */
    private fun getMobileNumberWithoutCountryCode(): String {
        return if (TextUtils.isEmpty(binding?.mobileEdit?.getText().toString())) {
            ""
        } else {
            binding?.mobileEdit?.getText().toString().substring(3)
        }
    }

    /**
     * Label for the single neutral button on the informational dialogs.
     */
    private fun getNeutralBtnText(): String {
        return stringProvider.getString("ok")
    }

    /**
     * Sets the labels before onCreate picks a mode-specific title; both error texts get the same
     * max_limit_error string, which onFault later shows or hides.
     */
    private fun setTextOnUi() {
        binding?.mobileLabel?.setText(stringProvider.getString("label_mobile"))
        binding?.emailLabel?.setText(stringProvider.getString("email"))
        binding?.emailErrorText?.setText(stringProvider.getString("max_limit_error"))
        binding?.mobileErrorText?.setText(stringProvider.getString("max_limit_error"))
        binding?.verifyText?.setText(stringProvider.getString("edit_profile_verify"))
    }

    /**
     * Handles three request codes: 2005 (camera plus storage) and 2010 (storage), which are
     * forwarded to UploadOptionsMenu when granted, and the SMS request made before mobile
     * verification.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2005) {
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 0 &&
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                // A grant is forwarded only below Android R, or on R and above when
                // UploadOptionsMenu.CAMERA_BOTH_PERMISSIONS_NOT_GIVEN is false. Otherwise the code
                // falls through to the denial checks, and with both statuses at 0 no snackbar
                // appears.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !UploadOptionsMenu.CAMERA_BOTH_PERMISSIONS_NOT_GIVEN)) {
                    UploadOptionsMenu.getInstance()
                        ?.permissionGranted(requestCode)
                    return
                }
            }
            // A status of 1 or 2 counts as denied for the snackbar choice below.
            val isStorageDenied =
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 2 || PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 1
            val isCameraDenied =
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 2 || PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 1

            // Snackbar 11 is shown when both are denied, 4 for camera only and 3 for storage only.
            if (isCameraDenied && isStorageDenied) {
                Util.showPermissionSnackbar(
                    this,
                    11
                )
            } else {
                if (isCameraDenied) {
                    Util.showPermissionSnackbar(
                        this,
                        4
                    )
                } else if (isStorageDenied) {
                    Util.showPermissionSnackbar(
                        this,
                        3
                    )
                }
            }
        } else if (requestCode == SMS_PERMISSION_REQUEST_CODE) {
            // Whether the SMS status is 0, 1 or 2, the verification screen opens; for 1 or 2
            // snackbar 7 is shown as well. Any other status does nothing.
            if (PermissionManager.getPermissionStatus(
                    this, PermissionManager.PermissionCategory.SMS
                ) == 0
            ) {
                openVerifyMobileActivity()
            } else if (PermissionManager.getPermissionStatus(
                    this, PermissionManager.PermissionCategory.SMS
                ) == 1
                || PermissionManager.getPermissionStatus(
                    this, PermissionManager.PermissionCategory.SMS
                ) == 2
            ) {
                openVerifyMobileActivity()
                Util.showPermissionSnackbar(this, 7)

            }
        } else if (requestCode == 2010) {
            // Storage status 0 forwards the grant to the upload menu; any other status shows
            // snackbar 10.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                UploadOptionsMenu.getInstance()
                    ?.permissionGranted(requestCode)
            } else {
                Util.showPermissionSnackbar(
                    this,
                    10
                )
            }

        }
    }


    /*Displaying rationale to enable read SMS permission for automatically fetch otp*/
    private fun showRationale() {
        // Builds a custom dialog that stays open on outside touches and shows the SMS rationale as
        // HTML, with an OK button that requests permission and a cancel button that skips it.
        val rationaleMsg: String = stringProvider.getString("rationale_message_sms")
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(context).create()
        dialog.setView(dialogView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val rationaleMsgTextView = dialogView.findViewById<TextView>(ResourceIds.dialog_details)
        rationaleMsgTextView.visibility = View.VISIBLE
        val cancelBtn = dialogView.findViewById<Button>(ResourceIds.cancel_btn)
        val okBtn = dialogView.findViewById<Button>(ResourceIds.ok_btn)
        okBtn.text = stringProvider.getString("dialog_ok")
        rationaleMsgTextView.text = Html.fromHtml(rationaleMsg)
        // context is this, set in onCreate, so the cast succeeds once the activity is created.
        val activity: Activity? = context as Activity?
        val dialogActivity = this
        // OK dismisses the dialog and requests SMS permission; the answer arrives in
        // onRequestPermissionsResult under SMS_PERMISSION_REQUEST_CODE, which then opens
        // verification.
        okBtn.setOnClickListener {
            dialog.dismiss()
            if (activity != null) {
                PermissionManager.requestPermission(
                    activity, arrayOf(PermissionManager.PermissionCategory.SMS),
                    SMS_PERMISSION_REQUEST_CODE
                )
            }
        }
        // Cancel still opens the verification screen, just without the permission, and shows
        // snackbar 7.
        cancelBtn.setOnClickListener {
            dialog.dismiss()
            dialogActivity.openVerifyMobileActivity()
            if (activity != null) {
                Util.showPermissionSnackbar(activity, 7)
            }
        }
        dialog.show()
    }

    /**Initiate Rationale process and check for permission */
    fun initiatePermissionCheck(activity: Activity?) {

        // Checks only the SMS permission. Status 1 shows the rationale dialog, status 2 requests
        // the permission directly, and any other status, including 0, does nothing.
        var showPermissionDialog = false

        // Sized for every permission category, though at most one slot, the SMS one, is filled
        // here.
        val permissionToBeAsked =
            arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        var size = 0
        val permissionCategory: PermissionManager.PermissionCategory = PermissionManager.PermissionCategory.SMS

        var permissionAskedNum = 0
        if (PermissionManager.getPermissionStatus(activity, permissionCategory)
            == 2 ||
            PermissionManager.getPermissionStatus(activity, permissionCategory)
            == 1
        ) {
            permissionToBeAsked[size] = permissionCategory
            size++
            permissionAskedNum++
            showPermissionDialog =
                PermissionManager.getPermissionStatus(activity, permissionCategory) == 1
        }

        // Copies the filled slots into an array of exact length, so the request gets no null
        // entries; its length is 0 or 1.
        val permissionToBeAskedFinal = arrayOfNulls<PermissionManager.PermissionCategory>(size)
        for (i in 0 until size) {
            permissionToBeAskedFinal[i] = permissionToBeAsked[i]
        }
        // The rationale takes priority; the direct request needs a non-null activity and at least
        // one permission queued.
        if (showPermissionDialog) {
            showRationale()
        } else if (permissionAskedNum != 0 && activity != null) {
            PermissionManager.requestPermission(
                activity, permissionToBeAskedFinal,
                SMS_PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onBackPressed() {
        // Reads both fields before the check; isDiscardChanges compares only the one for the
        // current mode.
        mobileNumber = getMobileNumberWithoutCountryCode()
        emailAddress = binding?.emailEdit?.getText().toString()
        if (isDiscardChanges()) {
            // Asks for confirmation, and discardResultReceiver finishes the activity only on
            // result 102.
            DialogHelper.showDialog(
                1,
                discardResultReceiver,
                stringProvider.getString("discard_changes_title"),
                stringProvider.getString("discard_changes_msg"),
                -1,
                stringProvider.getString("dialog_cancel"),
                stringProvider.getString("dialog_ok"),
                null,
                false,
                this,
                true,
                -1
            )
        } else {
            finish()
        }
    }

    /**OnClick method on back press*/
    fun onClickBackArrow(view: View?) {
        // Same discard check as onBackPressed, for the toolbar back arrow.
        mobileNumber = getMobileNumberWithoutCountryCode()
        emailAddress = binding?.emailEdit?.getText().toString()
        if (isDiscardChanges()) {
            DialogHelper.showDialog(
                1,
                discardResultReceiver,
                stringProvider.getString("discard_changes_title"),
                stringProvider.getString("discard_changes_msg"),
                -1,
                stringProvider.getString("dialog_cancel"),
                stringProvider.getString("dialog_ok"),
                null,
                false,
                this,
                true,
                -1
            )
        } else {
            finish()
        }
    }

    /**
     * Checks whether the contact details have been changed.
     */
    private fun isDiscardChanges(): Boolean {
        // Compares the stored value, with null treated as "", against the current field. For
        // example, locale "9876543210" and field "+919876543210" give mobileNumber "9876543210",
        // so they match and back finishes at once.
        val isSameAsPrev = if (isMobileVerificationInitiated) {
            (if (jioUser?.locale == null) "" else jioUser?.locale)!!.equals(mobileNumber)
        } else {
            (if (jioUser?.middleName == null) "" else jioUser?.middleName)!!.equals(emailAddress)
        }
        return !isSameAsPrev
    }

    /**Finishes the activity when the discard changes dialog returns result 102.*/
    private val discardResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        // Handler() uses the looper of the thread that constructs the activity, so onReceiveResult
        // runs there.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Result 102 finishes the screen; any other result keeps the user here with the edits
            // intact.
            if (102 == resultCode) {
                finish()
            }
        }
    }
    /*********************For Handle Mobile API **************************/
    /**
     * Validates contact info value such that it should be either valid email id or mobile number else return
     */
    private fun validateContactInfo() {
        // Indexed by errorCase: 1 is an invalid number, 2 an invalid email and 3 both; index 0 is
        // never shown because the dialog needs errorCase > 0.
        val errorMsgs = intArrayOf(
            0,
            StringResourceIds2.invalid_mobile_no,
            StringResourceIds2.invalid_email,
            StringResourceIds2.invalid_mobile_email
        )
        // Both values empty means the current field was empty, since the verify link sets the
        // other value to null.
        val isNeitherEmailNorMobile =
            TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(
                emailAddress
            )

        // In mobile mode a field of only "+91" gives "", so this shows the empty-number dialog.
        if (isNeitherEmailNorMobile) {
            if (isMobileVerificationInitiated) {
                // Mobile number is empty.
                DialogHelper.showDialog(
                    1,
                    null,
                    null,
                    stringProvider.getString("empty_mobile_no"),
                    -1,
                    null,
                    null,
                    getNeutralBtnText(),
                    true,
                    this,
                    true,
                    -1
                )
            } else {
                // Email id is empty.
                DialogHelper.showDialog(
                    1,
                    null,
                    null,
                    stringProvider.getString("empty_email_id"),
                    -1,
                    null,
                    null,
                    getNeutralBtnText(),
                    true,
                    this,
                    true,
                    -1
                )
            }
            return
        }

        /* 0 - Success case, 1 - Invalid mobile number 2 - Invalid mail 3 - Invalid contact details*/
        var errorCase = 0
        var isOldMobileNumberMatched = false
        val isMobileNumberEmpty =
            TextUtils.isEmpty(mobileNumber)
        if (!isMobileNumberEmpty) {
            // The number must be exactly ten digits after the prefix. For example, "98765" has
            // length 5, so errorCase becomes 1 and the invalid-number message is shown.
            if (mobileNumber != null && mobileNumber!!.length == ACCEPTABLE_MOBILE_LENGTH) {
                /*Check if newMobileNumber matches with old Mobile Number and if it matches then skip this request.*/
                if (jioUser != null && jioUser!!.active
                    && mobileNumber == jioUser!!.locale
                ) {
                    // An already verified number equal to the stored one is not sent again;
                    // nulling it leads to the "already verified" dialog below.
                    mobileNumber = null
                    errorCase += 0
                    isOldMobileNumberMatched = true
                }
            } else {
                // A wrong length discards the value and counts as error 1.
                mobileNumber = null
                errorCase++
            }
        }
        //flag for is email matching old email
        var isEmailUnchanged = false
        if (!TextUtils.isEmpty(emailAddress)) {
            // Util.isValidEmail rejects the address, which adds 2 to errorCase and selects the
            // invalid-email message.
            if (!Util.isValidEmail(emailAddress)) {
                emailAddress = null
                errorCase += 2
            } else if (jioUser != null && jioUser!!.prepaid &&
                emailAddress == jioUser!!.middleName
            ) {
                // An email that is already verified and unchanged is dropped, which later shows
                // the "already verified" dialog.
                emailAddress = null
                isEmailUnchanged = true
            }
        }
        // Shows the message picked by errorCase and stops before any request. The string comes
        // from App.getInstance(), so the dialog text is null when no App instance is available.
        if (errorCase > 0) {
            // There is atleast one error.
            DialogHelper.showDialog(
                1,
                null,
                null,
                App.getInstance()?.getString(errorMsgs[errorCase]),
                -1,
                null,
                null,
                getNeutralBtnText(),
                true,
                this,
                true,
                -1
            )
            return
        }

        // Reached when validation left nothing to send. The "already verified" messages apply when
        // a value was dropped as unchanged; otherwise the empty-field messages apply.
        if (TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(
                emailAddress
            )
        ) {
            if (!isOldMobileNumberMatched && !isEmailUnchanged) {
                if (flagEmailOrMobile.equals("E")) {
                    DialogHelper.showDialog(
                        1,
                        null,
                        null,
                        stringProvider.getString("empty_email_id"),
                        -1,
                        null,
                        null,
                        getNeutralBtnText(),
                        true,
                        this,
                        true,
                        -1
                    )
                } else if (flagEmailOrMobile.equals("M")) {
                    DialogHelper.showDialog(
                        1,
                        null,
                        null,
                        stringProvider.getString("empty_mobile_no"),
                        -1,
                        null,
                        null,
                        getNeutralBtnText(),
                        true,
                        this,
                        true,
                        -1
                    )
                }
            } else {
                // Only "E" picks the email text here; any other flag gets the mobile text.
                if (flagEmailOrMobile.equals("E")) {
                    DialogHelper.showDialog(
                        1,
                        null,
                        null,
                        stringProvider.getString("contact_info_email_already_verified"),
                        -1,
                        null,
                        null,
                        getNeutralBtnText(),
                        true,
                        this,
                        true,
                        -1
                    )
                } else {
                    DialogHelper.showDialog(
                        1,
                        null,
                        null,
                        stringProvider.getString("contact_info_mobile_already_verified"),
                        -1,
                        null,
                        null,
                        getNeutralBtnText(),
                        true,
                        this,
                        true,
                        -1
                    )
                }
            }
            return
        }
        // Shows progress and sends only the current mode's value, with "" for the other. The
        // outcome arrives in userProfileHook, which is attached only between onResume and onPause.
        binding?.progressBar?.visibility = View.VISIBLE
        if (isMobileVerificationInitiated) {
            SdkWrapper.getInstance()?.userHelper?.updateUserProfile(
                "",
                mobileNumber
            )
        } else {
            SdkWrapper.getInstance()?.userHelper?.updateUserProfile(
                emailAddress,
                ""
            )
        }
    }

    /* Implemented User Profile Callback Listener */
    private val userProfileHook: UserHelper.UserProfileHookAdapter =
        object : UserHelper.UserProfileHookAdapter() {

            // On success, mobile mode goes to SMS verification (asking for SMS permission first
            // when its status is not 0), while email mode shows the verification dialog and logs
            // the analytics events.
            override fun onUserProfileUpdated2() {
                binding?.progressBar?.visibility = View.GONE
                if (isMobileVerificationInitiated) {
                    if (PermissionManager.getPermissionStatus(
                            this@EditEmailMobileVarifyActivity,
                            PermissionManager.PermissionCategory.SMS
                        ) != 0
                    ) {
                        initiatePermissionCheck(this@EditEmailMobileVarifyActivity)
                    } else {
                        openVerifyMobileActivity()

                    }
                } else {
                    // Uses dialogResultReceiver, so closing this dialog with any result other than
                    // 104 opens an email app chooser.
                    DialogHelper.showDialog(
                        1,
                        dialogResultReceiver,
                        stringProvider.getString("email_verification_title"),
                        stringProvider.getString("email_verification_msg"),
                        -1, null, null,
                        getNeutralBtnText(), false,
                        this@EditEmailMobileVarifyActivity,
                        true,
                        -1
                    )
                    JioAnalyticUtil.logChangeEmailEvent(
                        "SUCCESSFUL", null,
                        getApplicationContext()
                    )

                    JioAnalyticUtil.logUserEmailVerification(
                        "SUCCESS", "Profile",
                        getApplicationContext()
                    )
                }
            }

            // Always hides progress, handles specific error codes, and then logs a FAILED
            // change-email event whatever the code was.
            override fun onFault(emailVerErr: JioTejException?) {
                binding?.progressBar?.visibility = View.GONE
                // For SCLN0107 in email mode, the success dialog and a SUCCESSFUL event run along
                // with the max-limit snackbar; with the FAILED event below, both events are logged
                // for this code.
                if ("SCLN0107" == emailVerErr?.code) {
                    binding?.emailErrorText?.visibility = View.VISIBLE
                    binding?.mobileErrorText?.visibility = View.GONE
                    if (!isMobileVerificationInitiated) {
                        DialogHelper.showDialog(
                            1,
                            dialogResultReceiver,
                            stringProvider.getString("email_verification_title"),
                            stringProvider.getString("email_verification_msg"),
                            -1, null, null,
                            getNeutralBtnText(), false,
                            this@EditEmailMobileVarifyActivity,
                            true,
                            -1
                        )

                        JioAnalyticUtil.logChangeEmailEvent(
                            "SUCCESSFUL", null,
                            getApplicationContext()
                        )

                        Util.showCustomSnackBar(
                            this@EditEmailMobileVarifyActivity,
                            stringProvider.getString("max_limit_error"), Snackbar.LENGTH_SHORT
                        )
                    }
                } else if ("SCLN0109" == emailVerErr?.code) {
                    // SCLN0109 marks both fields with the error text.
                    binding?.mobileErrorText?.visibility = View.VISIBLE
                    binding?.emailErrorText?.visibility = View.VISIBLE
                } else if ("SCLN0108" == emailVerErr?.code) {
                    // SCLN0108 marks only the mobile field, and in mobile mode it still continues
                    // to SMS verification.
                    binding?.mobileErrorText?.visibility = View.VISIBLE
                    binding?.emailErrorText?.visibility = View.GONE

                    if (isMobileVerificationInitiated) {
                        if (PermissionManager.getPermissionStatus(
                                this@EditEmailMobileVarifyActivity,
                                PermissionManager.PermissionCategory.SMS
                            ) != 0
                        ) {
                            initiatePermissionCheck(
                                this@EditEmailMobileVarifyActivity
                            )
                        } else {
                            openVerifyMobileActivity()
                        }
                    }
                } else if ("SCLN0197" == emailVerErr?.code) {
                    // SCLN0197 to SCLN0201 each show a fixed snackbar saying the email is already
                    // verified through another sign-in provider.
                    Util.showCustomSnackBar(
                        this@EditEmailMobileVarifyActivity,
                        stringProvider.getString("email_exists_verified_google"),
                        Snackbar.LENGTH_LONG
                    )
                } else if ("SCLN0198" == emailVerErr?.code) {
                    Util.showCustomSnackBar(
                        this@EditEmailMobileVarifyActivity,
                        stringProvider.getString("email_exists_verified_fb"),
                        Snackbar.LENGTH_LONG
                    )
                } else if ("SCLN0199" == emailVerErr?.code) {
                    Util.showCustomSnackBar(
                        this@EditEmailMobileVarifyActivity,
                        stringProvider.getString("email_exists_verified_apple"),
                        Snackbar.LENGTH_LONG
                    )
                } else if ("SCLN0200" == emailVerErr?.code) {
                    Util.showCustomSnackBar(
                        this@EditEmailMobileVarifyActivity,
                        stringProvider.getString("email_exists_verified_jcpc"),
                        Snackbar.LENGTH_LONG
                    )
                } else if ("SCLN0201" == emailVerErr?.code) {
                    Util.showCustomSnackBar(
                        this@EditEmailMobileVarifyActivity,
                        stringProvider.getString("email_exists_verified_another"),
                        Snackbar.LENGTH_LONG
                    )
                } else {
                    // Unknown codes show the server's error text from the exception.
                    Util.showCustomSnackBar(this@EditEmailMobileVarifyActivity, emailVerErr?.error, Snackbar.LENGTH_LONG)
                }
                // The server error response goes with the FAILED event.
                val response = emailVerErr?.serverErrorResponse
                JioAnalyticUtil.logChangeEmailEvent(
                    "FAILED", response,
                    getApplicationContext()
                )
            }
        }

    /*Refreshes the user's quota, then repopulates the views */
    private fun initData() {
        // Reloads the user quota and then repopulates the screen; it is triggered by verification
        // notifications and by returns from VerifyMobileActivity.
        JioDriveAPI.getUserQuota(context, object : JioUser.QuotaCallback {
            override fun onQuotaLoaded(quota: JioUser.Quota?) {
                // Refills the views only while the binding and its progress bar exist, so a
                // callback after teardown skips fetchData.
                if (binding?.progressBar != null) {
                    binding?.progressBar?.visibility = View.GONE
                    fetchData()
                }
                // Posts storage-plan analytics even when the views were not refilled.
                UserAnalyticsProfile.postStoragePlanData(
                    JioUtils.fetchUserDetails(
                        App.getInstance()
                    )
                )
            }

            // A failed quota load only hides progress, so the fields keep their earlier values.
            override fun onFault(e: JioTejException?) {
                if (binding?.progressBar != null) {
                    binding?.progressBar?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Result 104 only closes the dialog; any other result starts a chooser over email apps in a
     * new task and finishes this screen.
     */
    private val dialogResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)

            // Any result other than 104 opens an email app chooser.
            if (104 != resultCode) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The chooser wraps the main/email-category intent, so only apps that declare
                // themselves email apps are listed.
                val emailIntent = Intent.createChooser(intent, null)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(emailIntent)
                finish()
            }
        }

    }


    /******************************For the Verify Mobile Screen****************/
    /**
     * Verify Mobile Activity
     */
    private fun openVerifyMobileActivity() {
        // Passes the last mobileNumber, which after a successful update is the validated ten
        // digits without "+91"; the return is handled under VERIFICATION_REQUEST_CODE.
        val intent = Intent(context, VerifyMobileActivity::class.java)
        intent.putExtra("mobile_no", mobileNumber)
        startActivityForResult(intent, VERIFICATION_REQUEST_CODE)
    }

    override fun onShown(type: Int) {
        // not required.
    }

    override fun onDismiss() {
        // not required.
    }


    fun OnUploadSheetOpened() {
    }

    override fun onDeviceFilesAction() {
    }

    override fun onPreKitkatUploadDeviceFilesAction() {
    }

    /**
     * Opens the in-app file picker with picker_type 2; onActivityResult handles the file it
     * returns under request code 16.
     */
    override fun onBrateRiaUploadAction() {
        val uploadFromBrateRiaIntent =
            Intent(getApplicationContext(), UploadFileFromTejActivity::class.java)
        uploadFromBrateRiaIntent.putExtra("picker_type", 2)
        startActivityForResult(
            uploadFromBrateRiaIntent,
            16
        )
    }

    override fun onGalleryUploadAction() {
    }

    /**
     * Starts the camera screen in "image" mode; the captured file URI comes back under request
     * code 14.
     */
    override fun onCapturePhotoAction() {
        val takePhotoIntent =
            Intent(getApplicationContext(), CameraActivity::class.java)
        takePhotoIntent.action = "image"
        startActivityForResult(takePhotoIntent, 14)
    }

    override fun onCaptureVideoAction() {
    }

    override fun onCreateFolderAction() {
    }

    override fun onDocScannerAction() {
    }

    override fun onUploadSheetClosed() {
    }

    override fun onThisBoardAction() {
    }

    override fun takeActionForDeepLinks() {
        // not needed here
    }


    /**
     * Handles the camera (14), drive picker (16), mobile verification, and the 2005 and 2010
     * permission codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var filePath: String? = null
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result other than cancelled passes the returned "fileUri" on to
            // cropImageAndUpload with source "CAMERA".
            14 -> if (resultCode != Activity.RESULT_CANCELED) {
                val file = data?.getParcelableExtra<Uri>("fileUri")
                cropImageAndUpload(file, true, "CAMERA")
            }

            // This request code matches the one used in onBrateRiaUploadAction.
            16 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.putExtra("requestCode", 16)
                    val localFile = data?.getParcelableExtra<LocalFile>("com.meldalia.cloud.tej.iFileObject")
                    // A file that can be played locally, with storage status 0, uses its local
                    // path; otherwise the file's imageTranscodeUrl is used and the local flag is
                    // false.
                    if (localFile != null && FileUtil.canPlayFromLocal(localFile)
                        && PermissionManager.getPermissionStatus(
                            this,
                            PermissionManager.PermissionCategory.STORAGE
                        ) == 0
                    ) {
                        filePath = localFile.path
                        if (filePath == null || !Util.isLocalFile(filePath)) {
                            filePath = "file://" + filePath
                        }
                        cropImageAndUpload(Uri.parse(filePath), true, "JIO_DRIVE")
                    } else {
                        cropImageAndUpload(
                            Uri.parse(localFile?.imageTranscodeUrl),
                            false,
                            "JIO_DRIVE"
                        )
                    }
                }
            }
            // Runs for any result code from VerifyMobileActivity. Email mode shows the email
            // verification dialog, and both modes refresh the user data.
            VERIFICATION_REQUEST_CODE -> {
                if (!isMobileVerificationInitiated) {
                    DialogHelper.showDialog(
                        1,
                        dialogResultReceiver,
                        stringProvider.getString("email_verification_title"),
                        stringProvider.getString("email_verification_msg"),
                        -1, null, null,
                        getNeutralBtnText(), false,
                        this@EditEmailMobileVarifyActivity,
                        true,
                        -1
                    )
                }
                initData()


            }
            // Same grant and denial handling as in onRequestPermissionsResult for 2005, but
            // without the Android R condition on forwarding the grant.
            2005 -> {
                if (PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 0 &&
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 0
                ) {
                    UploadOptionsMenu.getInstance()?.permissionGranted(requestCode)
                    return
                }
                val isStorageDenied =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 2 || PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 1
                val isCameraDenied =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 2 || PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 1
                if (isCameraDenied && isStorageDenied) {
                    Util.showPermissionSnackbar(this, 11)
                } else if (isCameraDenied) {
                    Util.showPermissionSnackbar(this, 4)
                } else if (isStorageDenied) {
                    Util.showPermissionSnackbar(this, 3)
                }
            }
            // Storage status 0 forwards the grant to the upload menu; otherwise snackbar 10 is
            // shown.
            2010 -> {
                if (PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 0
                ) {
                    UploadOptionsMenu.getInstance()?.permissionGranted(requestCode)
                } else {
                    Util.showPermissionSnackbar(this, 10)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers this screen with the upload menu while visible; onStop undoes it.
        UploadOptionsMenu.getInstance()?.register(this)
    }

    override fun onResume() {
        super.onResume()
        // Attaches the profile hook only while resumed, so validateContactInfo results reach this
        // screen only between onResume and onPause.
        SdkWrapper.getInstance()?.userHelper?.setUserHook(userProfileHook)
    }

    override fun onPause() {
        super.onPause()
        // Removes the same hook instance that onResume attached.
        SdkWrapper.getInstance()?.userHelper?.removeHook(userProfileHook)
    }

    override fun onStop() {
        super.onStop()
        // Matches the register call in onStart.
        UploadOptionsMenu.getInstance()?.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the notification hook that attachNotificationHook set in onCreate.
        SdkWrapper.getInstance()?.notificationHelper?.removeHook(notificationHook)
    }


    private fun cropImageAndUpload(fileUri: Uri?, isFromFeedback: Boolean, screenName: String) {
    }
}
