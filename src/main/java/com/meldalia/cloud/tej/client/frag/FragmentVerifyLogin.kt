/*
 * Runs email verification for account recovery: it sends a one-time password (OTP) to the user's
 * email and then validates the code the user types. On start it fills the labels from the auth
 * module's string provider, reads the user record and the fragment arguments, and turns the
 * customer-care address in the contact text into a tappable link. The single action button has two
 * modes, and only its label tells them apart: first it requests the OTP, and after a successful
 * send it is relabelled to validate the code. A text watcher keeps the button disabled until six
 * characters are typed, a progress dialog covers each network call, and the error codes returned
 * by the callbacks are turned into snackbars.
 */
package com.meldalia.cloud.tej.client.frag

import com.google.android.material.snackbar.Snackbar
import unnamed.StringRepository
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.FacebookSdk
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider

import java.util.Calendar
import java.util.Date

import unnamed.ColorResourceIds
import unnamed.FragmentVerifyLoginBinding
import unnamed.ResourceIds
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.PreferencesManager
import unnamed.ServiceLocator
import unnamed.SdkModule

/**
 * Its fields are shared between the lifecycle methods and the asynchronous SDK callbacks. The
 * email and request id come from the arguments, and the mobile number comes from the user record
 * or from preferences.
 */
class FragmentVerifyLogin : BaseFragment() {
    /**
     * These keys are used both for reading the fragment arguments and for reading the error
     * bundles handed to the showError callbacks.
     */
    companion object {
        private const val KEY_REQUEST_ID = "request_id"
        private const val KEY_EMAIL_ID = "emailId"
        private const val KEY_ERROR_CODE = "errorCode"
        private const val KEY_ERROR_MESSAGE = "errorMessage"
    }

    lateinit var binding: FragmentVerifyLoginBinding
    var mEmailId: String? = null
    var mEmailIdMasked: String? = null
    var mMobileNumber: String? = null
    var loginMobileNo: String? = null
    /**
     * This is filled only when the care link is tapped, from the request_id argument, and then
     * passed into the care mail.
     */
    private var sendOtpRequestId: String? = null
    /**
     * startDate is stamped on every action-button tap made while connected; endDate is set only
     * after a successful validation.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    /**
     * Each call to showOTPProgressDialog replaces this reference, so a dismiss only reaches the
     * most recently shown dialog.
     */
    private var mFetchOTPProgressDialog: ProgressDialog? = null
    var mFileHelperHook: FilesHelper.FileListHookBase? = null

    /**
     * This stays empty unless the user record has a mobile number, and the empty value is then
     * passed to the care mail and to the success dialog.
     */
    var jcUid: String = ""

    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * The provider is built at construction time, before any view exists, so every label and
     * message below comes from the auth module's strings.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)
    override fun setToolbarTitle() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVerifyLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The hook is detached from the SDK file helper on every pause; nothing is done if the SDK
        // instance or its helper is null.
        var sdkInstance = SdkWrapper.getInstance()
        sdkInstance?.fileHelper?.removeHook(mFileHelperHook)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The order matters: setTextOnUi puts plain contact text in place first, and
        // getUserInformation then overwrites it with the clickable spanned version.
        setTextOnUi()
        getUserInformation()
    }

    private fun getUserInformation() {
        // mMobileNumber is first taken from the user record's locale field, and a non-empty
        // loginMobileNo preference can override it just below.
        val userInformation: JioUser? = JioDriveAPI.getUserInformation(activity)
        if (userInformation != null) {
            mMobileNumber = userInformation.locale
            userInformation.mobileNumber?.let { jcUid = it }
        }
        if (arguments != null) {
            try {
                mEmailId = arguments?.getString(KEY_EMAIL_ID)
                context?.let {
                    // If the preference is absent, the default empty string fails the check below,
                    // so the user-record value is kept.
                    loginMobileNo = PreferencesManager.getOrCreate(it)?.getString("loginMobileNo", "")
                }
                if (loginMobileNo != "") {
                    mMobileNumber = loginMobileNo
                }
                mEmailIdMasked = Util.maskEmail(mEmailId, 2, mEmailId?.indexOf("@")!! - 2, "X")
                binding.maskedEmailText.text = mEmailIdMasked
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val care_email = stringProvider.getString("care_email")
        // The care address is substituted into the contact sentence, so the same address can be
        // found again below to place the span.
        val text =  stringProvider.getString("verify_login_contact_text", arrayOf(care_email))
        val spannableString = SpannableString(text )

        // Makes the care e-mail address inside the contact text open a mail to customer care
        val mail = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // The arguments are read again on every tap, so the mail always carries the
                // current email and request id rather than the field values.
                mEmailId = arguments?.getString(KEY_EMAIL_ID)
                sendOtpRequestId = arguments?.getString(KEY_REQUEST_ID)
                Util.sendMailToCareBrateRia(activity, jcUid, mMobileNumber, mEmailId, sendOtpRequestId, "RECOVERY_MAIL_SUCCESS")
                JioAnalyticUtil.logCustomeCareTapEvent(activity, "Send_email")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is coloured with the error typography colour; if the fragment is
                // detached, the default link colour stays.
                activity?.let { ds.color = it.resources.getColor(ColorResourceIds.typoError) }
            }
        }
        val pos1 =   text.indexOf( care_email)
        val pos2 =   text.indexOf( care_email) + care_email.length

        spannableString.setSpan(
                mail, pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.contactText.text = spannableString
        binding.contactText.movementMethod = LinkMovementMethod.getInstance()
        // The same spannable is shared by the text shown before the OTP and the text shown after
        // it, so the link works in both states.
        binding.contactTextAfterOtp.text = spannableString
        binding.contactTextAfterOtp.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextChangeListener()
        binding.actionButton.setOnClickListener {
            sendOtpForRecoveryAccount()
        }
        binding.backButton.setOnClickListener {
            openPreviousFragment()
        }
        binding.resendOtpText.setOnClickListener {
            resendOtp()
        }
    }

    fun openPreviousFragment() {
        // The container is replaced without adding to the back stack, so system back does not
        // return here from the welcome-back screen.
        val fragmentLandingDashboard = WelcomeBackFragment()
        activity?.supportFragmentManager?.beginTransaction()
                ?.replace(ResourceIds.layout_container, fragmentLandingDashboard)?.commit()
    }

    /**
     * The OTP is resent without any change of mode, and the contact text is left as it was. Only
     * the input is cleared and shown again, and the button label is set to verify.
     */
    fun resendOtp() {
        if (Util.isConnected(context)) {
            showOTPProgressDialog()
            JioDriveAPI.sendOtpForAccountRecovery(context, mEmailId, object : JioUser.VoidResultCallback {
                override fun onSuccess() {
                    dismissOTPProgressDialog()
                    binding.dataSafeText.visibility = View.GONE
                    binding.resendOtpText.visibility = View.VISIBLE
                    binding.otpInput.visibility = View.VISIBLE
                    // Clearing the input triggers the text watcher, which disables the action
                    // button until six characters are typed again.
                    binding.otpInput.setText("")
                    binding.actionButton.text = stringProvider.getString("verify")
                    Util.showCustomToastforSendOTP(activity, true)
                }

                override fun showError(bundle: Bundle?) {
                    dismissOTPProgressDialog()
                    handleSendOtpErrorMessages(bundle)
                }
            })
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    fun sendOtpForRecoveryAccount() {
        if (Util.isConnected(context)) {
            showOTPProgressDialog()
            val calender = Calendar.getInstance()
            // The timestamp is taken before the mode check, so it records the send tap as well as
            // the verify tap.
            startDate = calender.time
            // The action button sends the OTP first and verifies it once its label reads "verify"
            if (binding.actionButton.text.toString() == stringProvider.getString("verify")) {
                Util.hideSoftKeyboard(context, binding.otpInput)
                // The email and the typed code are sent together; on success the account is
                // treated as mapped and the success dialog opens.
                JioDriveAPI.validateOtpAndMapAccount(context, mEmailId, binding.otpInput.text.toString(), object : JioUser.VoidResultCallback {
                    override fun onSuccess() {
                        dismissOTPProgressDialog()
                        openVerifySuccesDialog(mEmailId, mMobileNumber)
                        val calender = Calendar.getInstance()
                        endDate = calender.time
                        JioAnalyticUtil.logUserEmailVerification("SUCCESS", "Account_change", activity)
                    }

                    override fun showError(bundle: Bundle?) {
                        dismissOTPProgressDialog()
                        handleVerifyErrorMessages(bundle)
                        try {
                            val errorCode = if (bundle != null) bundle[KEY_ERROR_CODE] else null
                            val errorMessage = if (bundle != null) bundle[KEY_ERROR_MESSAGE] else null
                            // The logged status joins the two values around "NA,"; for example,
                            // errorCode "E1" and message "m" give "E1NA,m". A null bundle gives
                            // "nullNA,null".
                            JioAnalyticUtil.logUserEmailVerification("$errorCode" + "NA," + "$errorMessage", "Account_change", activity)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                })
            } else {
                JioDriveAPI.sendOtpForAccountRecovery(context, mEmailId, object : JioUser.VoidResultCallback {
                    override fun onSuccess() {
                        dismissOTPProgressDialog()
                        binding.dataSafeText.visibility = View.GONE
                        binding.contactText.visibility = View.GONE
                        binding.resendOtpText.visibility = View.VISIBLE
                        binding.otpInput.visibility = View.VISIBLE
                        binding.contactTextAfterOtp.visibility = View.VISIBLE
                        // After this relabel, the next tap takes the verify branch. The button is
                        // also disabled until the watcher sees six characters.
                        binding.actionButton.text = stringProvider.getString("verify")
                        binding.actionButton.alpha = .3f
                        binding.actionButton.isClickable = false
                        Util.showCustomToastforSendOTP(activity, true)
                    }

                    override fun showError(bundle: Bundle?) {
                        dismissOTPProgressDialog()
                        handleSendOtpErrorMessages(bundle)
                    }
                })
            }
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * A null bundle shows nothing. Two codes map to the local invalid_OTP and expired_otp
     * messages, one code only refreshes the token, and the others show the server's message.
     */
    private fun handleVerifyErrorMessages(bundle: Bundle?) {
        if (bundle != null) {
            if ("SCLN0313" == bundle[KEY_ERROR_CODE]) {
                Util.showCustomSnackBar(activity, stringProvider.getString("invalid_OTP"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0312" == bundle[KEY_ERROR_CODE]) {
                Util.showCustomSnackBar(activity, stringProvider.getString("expired_otp"), Snackbar.LENGTH_LONG)
            } else if ("TEJGA0401" == bundle[KEY_ERROR_CODE]) {
                // This branch shows nothing to the user and only starts a token refresh with the
                // application context.
                JioDriveAPI.refreshToken(FacebookSdk.getApplicationContext())
            } else if ("SCLN0401" == bundle.getString(KEY_ERROR_CODE)) {
                Util.showCustomSnackBar(activity, bundle.getString(KEY_ERROR_MESSAGE), Snackbar.LENGTH_SHORT)
            } else {
                Util.showCustomSnackBar(activity, bundle[KEY_ERROR_MESSAGE].toString(), Snackbar.LENGTH_LONG)
            }
        }
    }

    /**
     * This is the mapping for send and resend failures: the max_limit_reached message for one
     * code, a token refresh or the server's own message for others, and silence for one code.
     */
    private fun handleSendOtpErrorMessages(bundle: Bundle?) {
        if (bundle != null) {
            if ("SCLN0309" == bundle[KEY_ERROR_CODE]) {
                Util.showCustomSnackBar(activity, stringProvider.getString("max_limit_reached"), Snackbar.LENGTH_LONG)
            } else if ("TEJGA0401" == bundle[KEY_ERROR_CODE]) {
                JioDriveAPI.refreshToken(FacebookSdk.getApplicationContext())
            } else if ("SCLN0401" == bundle.getString(KEY_ERROR_CODE)) {
                Util.showCustomSnackBar(activity, bundle.getString(KEY_ERROR_MESSAGE), Snackbar.LENGTH_SHORT)
            } else if ("SCLN0311" == bundle[KEY_ERROR_CODE]) {
                // No message is shown for this code
            } else {
                Util.showCustomSnackBar(activity, bundle[KEY_ERROR_MESSAGE].toString(), Snackbar.LENGTH_LONG)
            }
        }
    }

    private fun openVerifySuccesDialog(mEmail: String?, mobileNumber: String?) {
        // Both preference flags are written before the dialog opens, so they persist even if the
        // user cancels it.
        activity?.let { LoginPrefManager.getInstance(it)?.putBoolean("IsMapAccount", true) }
        App.getAppContext()?.let { LoginPrefManager.getInstance(it)?.putBoolean("is_new_user_referral", false) }
        Util.showLoginFlowDialog(activity, jcUid, 4, mEmail, mobileNumber, "", "NON_JIO_MAIL", object : BackupDialogFragment.DialogActionListener {
            override fun okClicked() {
                LocalNotificationManager.getInstance().clearAllNotifications()
                // Confirming clears all local notifications and then logs the user out; cancelling
                // leaves the user on this screen.
                Utils.logoutUser(activity, true, false)
            }

            override fun cancelClicked() {}
        })
    }

    private fun setTextChangeListener() {
        binding.otpInput.addTextChangedListener(object : TextWatcher {
            // Every edit first disables the button, so any text length other than exactly six
            // leaves it disabled.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.actionButton.alpha = .3f
                binding.actionButton.isClickable = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.otpInput.text.toString().isNotEmpty()) {
                    // Only exactly six characters re-enable the button and hide the keyboard; for
                    // example, seven pasted characters stay disabled.
                    if (binding.otpInput.text.toString().length == 6) {
                        Util.hideSoftKeyboard(context, binding.otpInput)
                        binding.actionButton.alpha = 1f
                        binding.actionButton.isClickable = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun dismissOTPProgressDialog() {
        // Dismissing is skipped when no dialog was ever created or when it is already hidden.
        if (mFetchOTPProgressDialog != null && mFetchOTPProgressDialog != null) {
            if (mFetchOTPProgressDialog!!.isShowing) {
                mFetchOTPProgressDialog!!.dismiss()
            }
        }
    }

    fun showOTPProgressDialog() {
        // The dialog cannot be cancelled, so only the success or error callbacks dismiss it.
        mFetchOTPProgressDialog = ProgressDialog(context)
        mFetchOTPProgressDialog!!.setMessage( stringProvider.getString("progress_title_please_wait"))
        mFetchOTPProgressDialog!!.setCancelable(false)
        mFetchOTPProgressDialog!!.setIcon(R.drawable.custom_waiting_progress)
        mFetchOTPProgressDialog!!.show()
    }

    private fun setTextOnUi() {
        binding.titleText.setText( stringProvider.getString("verify_email"))
        binding.dataSafeText.text =  stringProvider.getString("your_data_safe")
        binding.otpInput.hint =  stringProvider.getString("enter_OTP")
        binding.resendOtpText.text =  stringProvider.getString("resend_otp")
        binding.contactText.text = stringProvider.getString("verify_login_contact_text")
        binding.contactTextAfterOtp.text = stringProvider.getString("verify_login_contact_text")
        // If the OTP was already sent, the verify label is kept on restart, so the button stays in
        // validation mode.
        if (binding.actionButton.text.toString() != stringProvider.getString("verify")) {
            binding.actionButton.text =  stringProvider.getString("send_otp_on_email_text")
        }
    }
}
