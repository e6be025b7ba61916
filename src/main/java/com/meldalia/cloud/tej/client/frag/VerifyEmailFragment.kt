/*
 * Shows a one-time-code screen that checks an email address, a mobile number or a backup phone
 * number. The mode comes from argument flags read in onViewCreated. Those flags pick the labels in
 * setTextOnUi, the SDK call and identifier used by resendOTP and verifyOTP, and the source label
 * sent to analytics. Each onStart puts the target address or number in the header and ties the
 * Verify button to a six-character code. Both network calls show a progress dialog that the user
 * cannot cancel, and their callbacks close it. A successful check shows the success view, clears
 * the matching mandatory flag and reminder work, and makes the back arrow go home instead of
 * rebuilding FragEmailVerify.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import unnamed.PreferencesManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.VerifyEmailBinding

class VerifyEmailFragment : BaseFragment() {
    /**
     * Holds the dialog last created by showOTPProgressDialog; dismissOTPProgressDialog closes only
     * this one, and only while it is showing.
     */
    var mProgressDialog: ProgressDialog? = null
    /**
     * Filled by init from the "Email" and "mobile_no" arguments and handed back to FragEmailVerify
     * by clickOnBackArrow, with a non-empty email taking priority.
     */
    var mEmail: String? = null
    var mMobile: String? = null
    /**
     * These mode flags start false and onViewCreated only ever sets them to true, so an argument
     * can switch a mode on but never off.
     */
    var isMobileFromProfile = false
    var isEmailFromProfile = false
    /**
     * True whenever "is_email_verification_req" is false or missing, because getBoolean returns
     * false for an absent key.
     */
    var isMobile = false
    var isRecommended = false
    var isBackUpPhoneVerification = false
    var mEditEmail: String? = null
    /**
     * Set only in verifyOTP's success callback; it decides whether the back arrow opens the home
     * screen or returns to FragEmailVerify.
     */
    var isVerificationComplete = false
    var isFromMainActivity = false

    /**
     * Null until onCreateView; every access goes through ?. so UI writes made before inflation do
     * nothing.
     */
    var binding: VerifyEmailBinding? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Resolved when the fragment is constructed; its value builds both string providers below.
     */
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)

    /**
     * The auth-module provider supplies almost every label and message; the settings-module
     * provider is used only for the backup-phone title.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)
    private val stringProviderSettings = stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here; the fragment manager adds it to the container.
        binding = VerifyEmailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * init runs on every start, so the header text and button state are worked out again from the
     * current arguments and input each time the fragment becomes visible.
     */
    public override fun onStart() {
        super.onStart()
        init()
    }

    private fun init() {
        // The getter already applies the same alpha and clickability; this branch writes them
        // again with identical values.
        if (isEnableVerifyButton) {
            binding?.verifyButton?.alpha = 1f
            binding?.verifyButton?.isClickable = true
        } else {
            binding?.verifyButton?.alpha = 0.3f
            binding?.verifyButton?.isClickable = false
        }
        // Email is handled before mobile_no, so when both arguments exist the header shows the
        // mobile number while mEmail still keeps the email.
        if (requireArguments().getString("Email") != null) {
            mEmail = requireArguments().getString("Email")
            binding?.emailOrMobileText?.text = mEmail
        }
        if (requireArguments().getString("mobile_no") != null) {
            mMobile = requireArguments().getString("mobile_no")
            binding?.emailOrMobileText?.text = mMobile
        }
        // Re-checks the length after every edit: typing the sixth character enables Verify, and
        // deleting one character greys it out again.
        binding?.otpInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence, start: Int,
                    count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence, start: Int,
                    before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (isEnableVerifyButton) {
                    binding?.verifyButton?.alpha = 1f
                    binding?.verifyButton?.isClickable = true
                } else {
                    binding?.verifyButton?.alpha = 0.3f
                    binding?.verifyButton?.isClickable = false
                }
            }
        })
    }

    /**
     * Asks the SDK for the user's quota through UserQuotaCallback, which discards the result;
     * called only after a successful verification.
     */
    private fun initData() {
        JioDriveAPI.getUserQuota(activity, UserQuotaCallback())
    }

    override fun setToolbarTitle() {}
    /**
     * For each label, the remote provider value is used when Utils.getStringValue returns
     * non-null, otherwise the bundled resource; mobile and backup modes hide the separator and use
     * mobile texts, email mode shows it.
     */
    private fun setTextOnUi() {
        if (isMobile || isBackUpPhoneVerification) {
            // Title choice: mobile-only mode shows verify_mobnumber, and any backup-phone mode
            // shows verify_backup_phone from the settings provider; for example isMobile true with
            // backup false gives verify_mobnumber.
            if (!isBackUpPhoneVerification) binding?.titleText?.text = if (Utils.getStringValue("verify_mobnumber", stringProvider) != null)
                stringProvider.getString("verify_mobnumber") else getString(
                StringResourceIds2.verify_mobnumber)
            else binding?.titleText?.text = if (Utils.getStringValue("verify_backup_phone", stringProviderSettings) != null)
                stringProviderSettings.getString("verify_backup_phone") else getString(
                StringResourceIds2.verify_backup_phone)
            binding?.separator?.visibility = View.GONE
            binding?.infoText?.text = if (Utils.getStringValue("mobile_verified_info", stringProvider) != null)
                stringProvider.getString("mobile_verified_info") else getString(
                StringResourceIds2.mobile_verified_info)
        } else {
            binding?.titleText?.text = if (Utils.getStringValue("verify_email", stringProvider) != null)
                stringProvider.getString("verify_email") else getString(
                StringResourceIds2.verify_email)
            binding?.separator?.visibility = View.VISIBLE
            binding?.infoText?.text = if (Utils.getStringValue("email_verified_info", stringProvider) != null)
                stringProvider.getString("email_verified_info") else getString(
                StringResourceIds2.email_verified_info)
        }
        binding?.thankYouText?.text = if (Utils.getStringValue("thank_you_secure", stringProvider) != null)
            stringProvider.getString("thank_you_secure") else getString(
            StringResourceIds2.thank_you_secure)
        binding?.resendOtpText?.text = if (Utils.getStringValue("resend_otp", stringProvider) != null)
            stringProvider.getString("resend_otp") else getString(
            StringResourceIds2.resend_otp)
        // Underline the resend link
        binding?.resendOtpText?.paintFlags?.let { binding?.resendOtpText?.paintFlags = it or Paint.UNDERLINE_TEXT_FLAG }
        binding?.maxLimitText?.text = if (Utils.getStringValue("max_email_limit", stringProvider) != null)
            stringProvider.getString("max_email_limit") else getString(
            StringResourceIds2.max_email_limit)
        binding?.verifyButton?.text = if (Utils.getStringValue("verify_em_mob", stringProvider) != null)
            stringProvider.getString("verify_em_mob") else getString(StringResourceIds2.verify_em_mob)
        binding?.benefitText?.text = if (Utils.getStringValue("benefit_of_verified_email", stringProvider) != null)
            stringProvider.getString("benefit_of_verified_email") else getString(StringResourceIds2.benefit_of_verified_email)
        binding?.benefitSubText?.text = if (Utils.getStringValue("benefit_of_verified_email_substring", stringProvider) != null)
            stringProvider.getString("benefit_of_verified_email_substring") else getString(StringResourceIds2.benefit_of_verified_email_substring)
        binding?.okButton?.text = if (Utils.getStringValue("ok_button_text", stringProvider) != null)
            stringProvider.getString("ok_button_text") else getString(StringResourceIds2.ok_button_text)
        binding?.otpSentToText?.text = if (Utils.getStringValue("otp_sent_to", stringProvider) != null)
            stringProvider.getString("otp_sent_to") else getString(StringResourceIds2.otp_sent_to)
        binding?.otpInput?.hint = stringProvider.getString("enter_OTP")
        // This fallback form sets the final hint, replacing the value set on the previous line.
        binding?.otpInput?.hint = if (Utils.getStringValue("enter_OTP", stringProvider) != null)
            stringProvider.getString("enter_OTP") else getString(StringResourceIds2.enter_OTP)
    }

    /**
     * After success the user goes home; otherwise the bundle is rebuilt with the same keys
     * onViewCreated reads, so FragEmailVerify starts in the same mode and origin.
     */
    fun clickOnBackArrow() {
        if (isVerificationComplete) {
            openHomeScreen()
        } else {
            val fragment = FragEmailVerify()
            val bundle = Bundle()
            // The recommended flag goes under the email or mobile key depending on mode, and
            // is_email_verification_req is written as the opposite of isMobile so the round trip
            // keeps the mode.
            if (!isMobile) {
                bundle.putBoolean("is_recomended_email_verify", isRecommended)
                bundle.putBoolean("is_email_verification_req", true)
            } else {
                bundle.putBoolean("is_recomended_mobile_verify", isRecommended)
                bundle.putBoolean("is_email_verification_req", false)
            }
            bundle.putBoolean("is_backup_phn_req", isBackUpPhoneVerification)
            bundle.putBoolean("email_req_profile", isEmailFromProfile)
            bundle.putBoolean("mobile_req_profile", isMobileFromProfile)
            bundle.putBoolean("From", isFromMainActivity)
            // The edited email is passed on only if it arrived as an argument.
            if (mEditEmail != null) bundle.putString("EMAIL_ID", mEditEmail)
            // Only one identifier is passed back: a non-empty email wins, then a non-empty mobile;
            // if both are null or empty, neither key is set.
            if (mEmail != null && mEmail!!.isNotEmpty()) bundle.putString("Email", mEmail) else if (mMobile != null && mMobile!!.isNotEmpty()) bundle.putString(
                    "mobile_no", mMobile)
            fragment.arguments = bundle
            val t = requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
            t.replace(ResourceIds.layout_container, fragment)
            // Unlike commit, this does not throw if the activity has already saved its state, but
            // the change may then be lost on restore.
            t.commitAllowingStateLoss()
        }
    }

    /**
     * Gathers the stored file id (default empty) and network choice (default 0), stores the saved
     * deep link in App.deepLinkUri, clears mandatoryEmail in every mode, and starts MainActivity
     * with the first two as extras.
     */
    fun openHomeScreen() {
        val fileId = PreferencesManager.getOrCreate(activity)?.getString("JIOSYSTEM_FILE_ID", "")
        val selectedNetwork = PreferencesManager.getOrCreate(activity)?.getInt("user_network_selection_pref", 0)
        val deepLinkLink = activity?.let { LoginPrefManager.getInstance(it)?.getString("DEEP_LINK", "") }
        val uri = Uri.parse(deepLinkLink)
        App.deepLinkUri = uri
        activity?.let { LoginPrefManager.getInstance(it)?.putBoolean("mandatoryEmail", false) }
        val mIntent = Intent(activity, MainActivity::class.java)
        mIntent.putExtra("user_network_selection_pref", selectedNetwork)
        mIntent.putExtra("JIOSYSTEM_FILE_ID", fileId)
        // NEW_TASK together with CLEAR_TASK finishes the current task's activities, so pressing
        // back from MainActivity cannot return to this screen.
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mIntent)
    }

    /**
     * The isShowing check avoids dismissing a dialog that was never shown or is already closed.
     */
    fun dismissOTPProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog?.dismiss()
        }
    }

    /**
     * A new dialog is built on every call; because it cannot be cancelled, it stays up until a
     * callback calls dismissOTPProgressDialog.
     */
    fun showOTPProgressDialog() {
        mProgressDialog = ProgressDialog(context)
        // The message comes straight from the provider, with no resource fallback as setTextOnUi
        // uses.
        mProgressDialog!!.setMessage(stringProvider.getString("progress_title_please_wait"))
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.setIcon(R.drawable.custom_waiting_progress)
        mProgressDialog?.show()
    }

    /**
     * This getter also restyles the button as a side effect: exactly 6 characters gives full
     * opacity and clickable, and anything else, including 5 or 7 characters or an unbound view,
     * gives 0.3 and not clickable.
     */
    val isEnableVerifyButton: Boolean
        get() {
            if (binding?.otpInput?.length() == 6) {
                binding?.verifyButton?.alpha = 1f
                binding?.verifyButton?.isClickable = true
                return true
            } else {
                binding?.verifyButton?.alpha = 0.3f
                binding?.verifyButton?.isClickable = false
                return false
            }
        }

    /**
     * Flags are read before setTextOnUi because the labels depend on isMobile and
     * isBackUpPhoneVerification; each check first confirms that arguments exist so
     * requireArguments cannot throw.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null && requireArguments().getBoolean("is_recomended_email_verify")) isRecommended = true
        if (arguments != null && requireArguments().getBoolean("is_recomended_mobile_verify")) isRecommended =
            true
        if (arguments != null && !requireArguments().getBoolean("is_email_verification_req")) isMobile = true
        if (arguments != null && requireArguments().getBoolean("is_backup_phn_req")) isBackUpPhoneVerification =
            true
        if (arguments != null && requireArguments().getBoolean("email_req_profile")) isEmailFromProfile =
            true
        if (arguments != null && requireArguments().getBoolean("mobile_req_profile")) isMobileFromProfile =
            true
        if (arguments != null && requireArguments().getBoolean("From")) isFromMainActivity =
            true
        if (arguments != null && requireArguments().getString("EMAIL_ID") != null) mEditEmail =
            requireArguments().getString("EMAIL_ID")
        // Runs once per view creation, while init runs on every start.
        setTextOnUi()
        JioAnalyticUtil.logScreenViewed(context, "verify_otp", null)
        // Verify, resend, OK and back are wired here; OK always goes home, and back depends on
        // isVerificationComplete.
        binding?.verifyButton?.setOnClickListener { v: View -> verifyOTP(v) }
        binding?.okButton?.setOnClickListener {
            openHomeScreen()
        }
        binding?.backButton?.setOnClickListener {
            clickOnBackArrow()
        }
        binding?.resendOtpText?.setOnClickListener { v: View -> resendOTP(v) }
    }

    /**
     * Requests a new code for whatever identifier init put in the header, not for mEmail or
     * mMobile; without a connection it only shows a message.
     */
    fun resendOTP(view: View?) {
        if (Util.isConnected(requireActivity())) {
            showOTPProgressDialog()
            // Exactly one of these is filled in the non-backup path, and the other stays empty for
            // the SDK call.
            var email = ""
            var mobile = ""
            if (isBackUpPhoneVerification) {
                // The backup path calls DataRepository with the header text and an empty second
                // argument, instead of using JioDriveAPI.
                DataRepository.verifyBackupMobileNumber(requireActivity(),
                        binding?.emailOrMobileText?.text.toString(),
                        "",
                        object : JioUser.SuccessListener {
                            override fun onFault(e: JioTejException?) {
                                dismissOTPProgressDialog()
                                // A null exception only closes the dialog; no message is shown and
                                // nothing is logged.
                                if (e != null) {
                                    // Known codes map to fixed provider messages, SCLN0401 shows
                                    // the server's displayError, and any other code shows the
                                    // generic something_went_wrong text.
                                    if (e.code == "SCLN0314") {
                                        Util.showCustomSnackBar(activity, stringProvider.getString("email_already_verified"), Snackbar.LENGTH_SHORT)
                                    } else if (e.code == "SCLN0309") {
                                        Util.showCustomSnackBar(activity, stringProvider.getString("max_email_limit"), Snackbar.LENGTH_SHORT)
                                    } else if (e.code == "SCLN0401") {
                                        Util.showCustomSnackBar(activity, e.displayError, Snackbar.LENGTH_SHORT)
                                    } else {
                                        Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
                                    }
                                    // The event text is code + "NA" + "," + displayError, for
                                    // example "SCLN0309NA,<displayError>"; any exception from
                                    // logging is swallowed so it cannot affect the UI.
                                    try {
                                        JioAnalyticUtil.logMandatoryOTPRequest(e.code.toString() + "NA" + "," + e.displayError, "Mobile", activity)
                                    } catch (exception: Exception) {
                                    }
                                }
                            }

                            override fun onSuccess() {
                                dismissOTPProgressDialog()
                                // The backup path always passes false to the toast helper, while
                                // the other path below passes true only in email mode.
                                Util.showCustomToastforSendOTP(requireActivity(), false)
                                // Clearing the field sets the watcher to disable Verify until a
                                // new six-character code is typed.
                                binding?.otpInput?.setText("")
                                binding?.otpInput?.requestFocus()
                            }
                        })
            } else {
                // Which variable gets the header text decides whether the SDK treats the request
                // as mobile or email.
                if (isMobile) mobile = binding?.emailOrMobileText?.text.toString() else email = binding?.emailOrMobileText?.getText().toString()
                JioDriveAPI.verifyMobileNumber(
                        activity, mobile, email,
                        object : JioUser.SuccessListener {
                            override fun onFault(e: JioTejException?) {
                                dismissOTPProgressDialog()
                                if (e != null) {
                                    if (e.code == "SCLN0314") {
                                        Util.showCustomSnackBar(activity, stringProvider.getString("email_already_verified"), Snackbar.LENGTH_SHORT)
                                    } else if (e.code == "SCLN0309") {
                                        Util.showCustomSnackBar(activity, stringProvider.getString("max_email_limit"), Snackbar.LENGTH_SHORT)
                                    } else if (e.code == "SCLN0401") {
                                        Util.showCustomSnackBar(activity, e.displayError, Snackbar.LENGTH_SHORT)
                                    } else {
                                        Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
                                    }
                                    try {
                                        JioAnalyticUtil.logMandatoryOTPRequest(e.code.toString() + "NA" + "," + e.displayError, if (isMobile) "Mobile" else "Email", activity)
                                    } catch (exception: Exception) {
                                    }
                                }
                            }

                            override fun onSuccess() {
                                dismissOTPProgressDialog()
                                Util.showCustomToastforSendOTP(requireActivity(), !isMobile)
                                binding?.otpInput?.setText("")
                                binding?.otpInput?.requestFocus()
                                JioAnalyticUtil.logMandatoryOTPRequest("SUCCESS", "Email", activity)
                            }
                        })
            }
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * The code is read before the connectivity check; backup mode takes priority over isMobile, so
     * when both are true only backupMobileNumber is filled and the other two stay empty.
     */
    fun verifyOTP(v: View?) {
        var mobileNumber = ""
        var email = ""
        var backupMobileNumber = ""
        val otp = binding?.otpInput?.text.toString()
        if (Util.isConnected(requireActivity())) {
            showOTPProgressDialog()
            if (isBackUpPhoneVerification) {
                backupMobileNumber = binding?.emailOrMobileText?.text.toString()
            } else if (isMobile) {
                mobileNumber = binding?.emailOrMobileText?.getText().toString()
            } else {
                email = binding?.emailOrMobileText?.getText().toString()
            }
            JioDriveAPI.verifyOTP(
                    activity, mobileNumber, backupMobileNumber, email, otp,
                    object : JioUser.SuccessListener {
                        // The dialog is dismissed, messages shown and analytics logged only when
                        // the exception is non-null.
                        override fun onFault(e: JioTejException?) {
                            if (e != null) {
                                dismissOTPProgressDialog()
                                // SCLN0312 and SCLN0313 get fixed provider texts; any other code
                                // shows the raw e.error for the longer Snackbar duration.
                                if (e.code == "SCLN0312") {
                                    Util.showCustomSnackBar(activity, stringProvider.getString("otp_expired"), Snackbar.LENGTH_SHORT)
                                } else if (e.code == "SCLN0313") {
                                    Util.showCustomSnackBar(activity, stringProvider.getString("invalid_OTP"), Snackbar.LENGTH_SHORT)
                                } else {
                                    Util.showCustomSnackBar(activity, e.error, Snackbar.LENGTH_LONG)
                                }
                                // Source label for non-backup failures: recommended email is
                                // "Mandatory", and recommended mobile is "Profile" or
                                // "Mobile_verification_popup"; otherwise a MainActivity origin
                                // gives the popup label, then profile, then "FRS".
                                if (!isBackUpPhoneVerification) {
                                    try {
                                        if (isRecommended) {
                                            if (!isMobile) JioAnalyticUtil.logUserEmailVerification(
                                                    e.code.toString() + "NA" + "," + e.displayError, "Mandatory", activity) else {
                                                if (isMobileFromProfile) JioAnalyticUtil.logUserMobileVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError,
                                                        "Profile",
                                                        activity,
                                                        isBackUpPhoneVerification) else JioAnalyticUtil.logUserMobileVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError,
                                                        "Mobile_verification_popup",
                                                        activity,
                                                        isBackUpPhoneVerification)
                                            }
                                        } else {
                                            if (!isMobile) {
                                                if (isFromMainActivity) JioAnalyticUtil.logUserEmailVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError,
                                                        "Email_verification_popup",
                                                        activity) else if (isEmailFromProfile) JioAnalyticUtil.logUserEmailVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError,
                                                        "Profile",
                                                        activity) else JioAnalyticUtil.logUserEmailVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError, "FRS", activity)
                                            } else {
                                                if (isFromMainActivity) JioAnalyticUtil.logUserMobileVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError,
                                                        "Mobile_verification_popup",
                                                        activity,
                                                        false) else if (isMobileFromProfile) JioAnalyticUtil.logUserMobileVerification(
                                                        e.code.toString() + "NA" + "," + e.displayError, "Profile", activity, false) else JioAnalyticUtil
                                                        .logUserMobileVerification(
                                                                e.code.toString() + "NA" + "," + e.displayError, "FRS", activity, false)
                                            }
                                        }
                                    } catch (e1: Exception) {
                                        // Analytics failures are only printed, so the error
                                        // message already shown and the field reset below still
                                        // happen.
                                        e1.printStackTrace()
                                    }
                                } else {
                                    // Backup-phone failures are always labelled "Profile" and
                                    // carry the true backup flag.
                                    try {
                                        JioAnalyticUtil.logUserMobileVerification(
                                                e.code.toString() + "NA" + "," + e.displayError,
                                                "Profile",
                                                activity,
                                                isBackUpPhoneVerification)
                                    } catch (e1: Exception) {
                                        e1.printStackTrace()
                                    }
                                }
                                // Clearing the field disables Verify again through the text
                                // watcher.
                                binding?.otpInput?.setText("")
                            }
                        }

                        // Order matters: the dialog closes, quota is refreshed, the success view
                        // replaces the waiting view, and isVerificationComplete is set so the back
                        // arrow now goes home.
                        override fun onSuccess() {
                            dismissOTPProgressDialog()
                            initData()
                            binding?.successView?.visibility = View.VISIBLE
                            isVerificationComplete = true
                            binding?.waitingView?.visibility = View.GONE
                            // Only email or mobile verification clears a mandatory preference and
                            // cancels its reminder work; backup-phone success touches neither.
                            if (!isBackUpPhoneVerification) {
                                if (!isMobile) {
                                    activity?.let { LoginPrefManager.getInstance(it)?.putBoolean("mandatoryEmail", false) }
                                    val context = App.getAppContext()
                                    // Work is cancelled through the application context from App,
                                    // not the fragment's context.
                                    context?.let { JioWorkManagerAppUtil.cancelWork(it, "EMAIL_VERIFICATION_REMINDERS") }
                                } else {
                                    activity?.let { LoginPrefManager.getInstance(it)?.putBoolean("mandatoryMob", false) }
                                    val context = App.getAppContext()
                                    context?.let { JioWorkManagerAppUtil.cancelWork(it, "MOBILE_VERIFICATION_REMINDERS") }
                                }
                                try {
                                    // In recommended mobile mode with neither a profile nor a
                                    // MainActivity origin, no success event is logged at all.
                                    if (isRecommended) {
                                        if (!isMobile) {
                                            JioAnalyticUtil.logUserEmailVerification("SUCCESS", "Mandatory", activity)
                                        } else if (isMobileFromProfile) {
                                            JioAnalyticUtil.logUserMobileVerification("SUCCESS", "Profile", activity, false)
                                        } else if (isFromMainActivity) {
                                            JioAnalyticUtil.logUserMobileVerification("SUCCESS", "Mobile_verification_popup", activity, false)
                                        }
                                    } else {
                                        if (!isMobile) {
                                            if (isFromMainActivity) JioAnalyticUtil.logUserEmailVerification("SUCCESS", "Email_verification_popup", activity) else if (isEmailFromProfile) JioAnalyticUtil
                                                    .logUserEmailVerification(
                                                            "SUCCESS", "Profile", activity) else JioAnalyticUtil.logUserEmailVerification(
                                                    "SUCCESS", "FRS", activity)
                                        } else {
                                            if (isFromMainActivity) JioAnalyticUtil.logUserMobileVerification("SUCCESS", "Mobile_verification_popup", activity, false) else if (isMobileFromProfile) JioAnalyticUtil
                                                    .logUserMobileVerification(
                                                            "SUCCESS", "Profile", activity, false) else JioAnalyticUtil.logUserMobileVerification(
                                                    "SUCCESS", "FRS", activity, false)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                // This call is outside any try block, unlike the other success
                                // logging, so an exception here is not caught in this callback.
                                JioAnalyticUtil.logUserMobileVerification("SUCCESS", "Profile", activity, true)
                            }
                        }
                    })
        } else {
            // With no connection, no SDK call is made and no dialog is shown.
            Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }
}
