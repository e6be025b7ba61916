/*
 * Shows the one-time-password login screen for a mobile number or email passed in the fragment
 * arguments, and hands the entered code to the SDK as an AuthResult pushed into SdkWrapper's OTP
 * login auth provider. If SMS permission is granted, an inner receiver is registered in
 * onViewCreated and unregistered in onDestroy; it reads matching incoming messages and writes the
 * code into the OTP field. The text watcher on that field enables the login button only at six
 * characters. Resend calls sendOtpForLogin, whose callback re-enables the button and turns error
 * codes into snackbars. The language toggle saves the preference and restarts AppStartActivity.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.telephony.SmsMessage
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioConstant.Language
import com.vallelia.jio.jiosdk.util.DriveConstants.LoginProvider
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import jio.cloud.drive.log.JioLog

import unnamed.AuthResult
import unnamed.FragmentOtpLoginBinding
import unnamed.AppPreferences
import unnamed.R
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class FragmentOTPLogin : Fragment() {
    /**
     * Set together with smsBroadcastReceiver, once, in onViewCreated, and only when the receiver
     * is still null and the SMS permission check returns 0.
     */
    private var intentFilter: IntentFilter? = null
    /**
     * Non-null exactly while registered; onDestroy unregisters it and clears it, so a new view in
     * the same instance can register a fresh one.
     */
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null
    lateinit var binding: FragmentOtpLoginBinding
    /**
     * Holds the last code typed at login or parsed from an SMS; callOtpLogin's parameter of the
     * same name shadows it.
     */
    private var OTP: String? = null
    /**
     * Read from the "Email" argument and passed unchanged to resend, login and the edit screen.
     */
    var mEmailId: String? = null
    /**
     * Read from "mobile_no"; an empty string, not null, marks the email flow, both for the
     * displayed identifier and for the resend toast flag.
     */
    var mMobileNumber: String? = null
    var isEmailEdit: Boolean = false
    var isEnterpriseLogin: Boolean = false
    /**
     * Replaced by a new dialog on every showOTPProgressDialog call, so dismiss only reaches the
     * most recent one.
     */
    private var mResendOTPProgressDialog: ProgressDialog? = null
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Every visible text on this screen is looked up by key from this auth-module provider.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Hides the keyboard, builds the login bundle, tells an AppStartActivity host that OTP login
     * started, then emits the result. If SdkWrapper or its OTP provider is null, nothing is
     * emitted and the field is still cleared.
     */
    private fun callOtpLogin(email: String?, pNumber: String?, OTP: String) {
        Util.hideSoftKeyboard(context, binding.otpInput)
        // Clearing the field fires the watcher's beforeTextChanged, which disables the login
        // button until six characters are entered again.
        binding.otpInput.setText("")
        val loginProvider = LoginProvider.IDAM
        val bundle = Bundle()
        bundle.putString("mobile_no", pNumber)
        bundle.putString("Email", email)
        bundle.putString("verify_otp", OTP)
        // Fixed to false on this path; only the enterprise flag varies with the arguments.
        bundle.putBoolean(
            "isJioIdLogin",
            false
        )
        bundle.putBoolean(
            "isEnterpriseLogin",
            isEnterpriseLogin
        )
        if (activity is AppStartActivity) (activity as AppStartActivity?)?.loginUsingOtp()
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.getOtpLoginAuthProvider()?.onNext(AuthResult(loginProvider, bundle))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; binding is lateinit, so any access before
        // this point throws.
        binding =
            FragmentOtpLoginBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver was registered through the fragment's context, so it is unregistered on the
        // host activity when one is still attached.
        if (smsBroadcastReceiver != null) {
            if (activity != null) {
                activity?.unregisterReceiver(smsBroadcastReceiver)
            }
            smsBroadcastReceiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        // setTextOnUi always writes the Hindi label, so this runs on every resume to show the
        // label matching the stored language.
        setLanguageTextOnButton()
    }

    override fun onStart() {
        super.onStart()
    }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextOnUi()
        // The identifier is shown read-only; changing it goes through the edit button to
        // FragmentFetchOTP.
        binding.numberInput.isEnabled = false
        makeAppClickableLinks()
        setTextChangeListener()
        val bundle = this.arguments
        if (bundle != null) {
            mMobileNumber = bundle.getString("mobile_no")
            mEmailId = bundle.getString("Email")
            isEnterpriseLogin = bundle.getBoolean("isEnterpriseLogin")
            try {
                // A missing "email_ditable" key reads as false, so the edit button stays visible
                // unless the caller sets it.
                isEmailEdit = bundle.getBoolean("email_ditable")
                if (isEmailEdit) {
                    binding.editNumberButton.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            // Example: mobile_no "" and Email set shows the email; mobile_no null also passes the
            // != "" test and shows null.
            binding.numberInput.text = if (mMobileNumber != "") mMobileNumber else mEmailId
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getBoolean on a non-null Bundle returns false for a missing key, so null only comes
            // from missing arguments and maps to false.
            val isSmsPermission = if (arguments?.getBoolean("is_sms_permission") == null) {
                false
            } else {
                arguments?.getBoolean("is_sms_permission")
            }
            // The keyboard opens on API 23 and above only when SMS permission was not flagged and
            // the caller asked for it with open_soft_keyboard.
            if (isSmsPermission != true) {
                if (arguments != null) {
                    if (arguments?.getBoolean("open_soft_keyboard") == true) {
                        binding.otpInput.requestFocus()
                        Util.showSoftKeyboard(view.context, binding.otpInput)
                    }
                }
            }
        }
        // The null check prevents a second registration if the view is recreated before onDestroy.
        if (smsBroadcastReceiver == null && PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.SMS
            ) == 0
        ) {
            smsBroadcastReceiver = SMSBroadcastReceiver()
            intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
            JioUtils.registerExportedReceiver(context, smsBroadcastReceiver, intentFilter)
        }
        binding.languageButton.setOnClickListener {
            changeLanguageClickedInLogin()
        }
        binding.editNumberButton.setOnClickListener {
            editMobileNumber()
        }
        binding.resendOtpButton.setOnClickListener {
            resendOTP()
        }
        binding.loginButton.setOnClickListener {
            loginByOtp()
        }
        // The enterprise section is shown only for enterprise logins; both branches set visibility
        // explicitly.
        if (isEnterpriseLogin){
            binding.enterpriseLoginView.visibility = View.VISIBLE
        }else{
            binding.enterpriseLoginView.visibility = View.GONE
        }

    }

    /**
     * Maps the callback's errorCode to a localized snackbar; a null bundle shows nothing.
     */
    private fun handleErrorMessages(bundle: Bundle?) {
        if (bundle == null) return
        else if ("SCLN0111" == bundle["errorCode"] || "SCLN0321" == bundle.getString(
                "errorCode"
            )
        ) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("many_unverified_attempts"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0309" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("max_limit_reached"),
                Snackbar.LENGTH_LONG
            )
        } else if (bundle["errorCode"] == "SCLN0110" || bundle["errorCode"] == "TEJVF0002" ||
            bundle["errorCode"] == "SCLN0032"
        ) {
            if (isEnterpriseLogin){
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("email_error_msg"),
                    Snackbar.LENGTH_LONG
                )
            }else{
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("invalid_mobile_number"),
                    Snackbar.LENGTH_LONG
                )
            }
        } else if ("SCLN0192" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_google_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0193" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_fb_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0194" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_apple_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0195" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_otp_login"),
                Snackbar.LENGTH_LONG
            )
        } else if ("SCLN0196" == bundle["errorCode"]) {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_jcpc_login"),
                Snackbar.LENGTH_LONG
            )
        } else {
            // Any unmatched code shows the raw errorMessage; a missing message becomes the text
            // "null" through string concatenation.
            Util.showCustomSnackBar(
                activity,
                "" + bundle["errorMessage"],
                Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Formats the agreement sentence with both link labels, then finds each label by indexOf and
     * attaches a clickable span over its exact length. Example: a term label 18 characters long
     * found at index 20 gets a span from 20 to 38, exclusive at both ends. Each link replaces the
     * login container with JioWebViewFragment, WebUrl 100 or 101, adds it to the back stack and
     * shows the overlay.
     */
    private fun makeAppClickableLinks() {
        val term = stringProvider.getString("terms_and_condition")
        val privacy = stringProvider.getString("privacy_policy")

        val TandC = stringProvider.getString("login_agreement_text", arrayOf(term, privacy))
        val ss = SpannableString(TandC)

        // A transparent highlight stops the tapped span from flashing a selection colour.
        binding.agreementText.highlightColor = Color.TRANSPARENT
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (Util.isConnected(context)) {
                    // This first link also requires isAdded; the second link checks only activity.
                    if (isAdded&& activity != null) {
                        val url = JioWebViewFragment()
                        val bundle = Bundle()
                        bundle.putInt("WebUrl", 100)
                        url.arguments = bundle
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.login_fragment_container, url)?.addToBackStack("TAG")
                            ?.commit()
                        binding.webViewOverlay.visibility = View.VISIBLE
                    }
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("internet_not_connected"),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }

            // resources needs an attached fragment, so styling is skipped while detached and the
            // span keeps its default draw state.
            override fun updateDrawState(ds: TextPaint) {
                if (activity != null) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = resources.getColor(R.color.black)

                }
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (Util.isConnected(context)) {
                    if (activity != null) {
                        val url = JioWebViewFragment()
                        val bundle = Bundle()
                        bundle.putInt("WebUrl", 101)
                        url.arguments = bundle
                        activity
                            ?.supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.login_fragment_container, url)?.addToBackStack("TAG")
                            ?.commit()
                        binding.webViewOverlay.visibility = View.VISIBLE
                    }
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("internet_not_connected"),
                        Snackbar.LENGTH_SHORT
                    )

                }
            }

            override fun updateDrawState(ds: TextPaint) {
                if (activity != null) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = resources.getColor(R.color.black)
                }
            }
        }
        val AdharpolicyStart = TandC.indexOf(term)
        val priviledgeStart = TandC.indexOf(privacy)

        ss.setSpan(clickableSpan1, AdharpolicyStart, AdharpolicyStart + term.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan2, priviledgeStart, priviledgeStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.agreementText.text = ss
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpans.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Any stored value that is not English, ignoring case, switches to English; English switches
     * to Hindi. The analytic event is logged with the label of the new language. The restart uses
     * NEW_TASK with CLEAR_TASK, so the current task, this fragment included, is dropped and
     * AppStartActivity receives the local_change_event action.
     */
    fun changeLanguageClickedInLogin() {
        if (getAppLanguage().equals(Language.ENGLISH.code,true)){
            setAppLanguage(Language.HINDI.code)
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.getApp(),
                stringProvider.getString("lang_hindi_analytic"), "Login"
            )
        }else{
            setAppLanguage(Language.ENGLISH.code)
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.getApp(),
                stringProvider.getString("lang_english"), "Login"
            )
        }
        setLanguageTextOnButton()
        val intent = Intent(context, AppStartActivity::class.java)
        intent.action = "local_change_event"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context?.startActivity(intent)

    }

    /**
     * requireContext throws when the fragment is detached, as does getAppLanguage.
     */
    fun setAppLanguage(language: String?) {
        AppPreferences.getInstance(requireContext()).setLanguage(language)
    }

    fun getAppLanguage(): String? {
        return AppPreferences.getInstance(requireContext()).getLanguage()
    }

    /**
     * The button always names the other language, so a tap switches to the language it shows.
     */
    private fun setLanguageTextOnButton() {
        if (getAppLanguage().equals(Language.ENGLISH.code,true)){
            binding.languageButton.text = stringProvider.getString("lang_hindi")
        }else{
            binding.languageButton.text = stringProvider.getString("lang_english")
        }
        binding.languageButton.paintFlags = binding.languageButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Returns to FragmentFetchOTP with the same identifiers and enterprise flag. The replace is
     * queued only when the host is AppStartActivity; any other host commits an empty transaction.
     * No back-stack entry is added, so back does not return here.
     */
    fun editMobileNumber() {
        val fragment: Fragment = FragmentFetchOTP()
        val bundle = Bundle()
        bundle.putString("mobile_no", mMobileNumber)
        bundle.putString("Email", mEmailId)
        bundle.putBoolean("isEnterpriseLogin", isEnterpriseLogin)
        fragment.arguments = bundle
        val fragmentManager: FragmentManager = activity?.supportFragmentManager ?: return
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (activity is AppStartActivity) {
            fragmentTransaction
                .replace(R.id.login_fragment_container, fragment, FragmentFetchOTP.TAG)

        }
        fragmentTransaction.commit()

    }

    /**
     * Clears the field, shows a non-cancelable dialog and disables resend until either callback
     * fires; offline, only a snackbar is shown.
     */
    fun resendOTP() {
        binding.otpInput.setText("")
        if (Util.isConnected(context)) {
            showOTPProgressDialog()
            binding.resendOtpButton.isEnabled = false
            JioDriveAPI.sendOtpForLogin(
                context,
                mMobileNumber,
                mEmailId,
                false,
                isEnterpriseLogin,
                object : JioUser.OtpCallback {
                    // Both callbacks run the same cleanup, re-enabling resend and dismissing the
                    // dialog, before the outcome is reported.
                    override fun onOtpSuccess() {
                    binding.resendOtpButton.isEnabled = true
                    dismissOTPProgressDialog()
                    // The toast flag is true for the email flow, where mobile is empty, and false
                    // otherwise.
                    if (mMobileNumber == "") {
                        Util.showCustomToastforSendOTP(activity, true)
                    } else {
                        Util.showCustomToastforSendOTP(activity, false)
                    }
                    JioLog.d("OTP", "Success")
                }

                override fun showError(bundle: Bundle?) {
                    binding.resendOtpButton.isEnabled = true
                    dismissOTPProgressDialog()
                    Util.hideSoftKeyboard(context, binding.otpInput)
                    // The bundle from the SDK carries errorCode and errorMessage for
                    // handleErrorMessages.
                    handleErrorMessages(bundle)
                }
            })
        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    fun showOTPProgressDialog() {
        mResendOTPProgressDialog = ProgressDialog(context)

        mResendOTPProgressDialog!!.setMessage(stringProvider.getString("progress_title_please_wait"))
        // Not cancelable, so the user cannot leave the wait state before a callback dismisses it.
        mResendOTPProgressDialog!!.setCancelable(false)
        mResendOTPProgressDialog!!.setIcon(R.drawable.custom_waiting_progress)
        mResendOTPProgressDialog!!.show()
    }

    fun dismissOTPProgressDialog() {
        // Guards against no dialog ever shown and against dismissing one already closed.
        if (mResendOTPProgressDialog != null && mResendOTPProgressDialog!!.isShowing) {
            mResendOTPProgressDialog!!.dismiss()
        }
    }

    fun loginByOtp() {
        // The code is read at click time; callOtpLogin then clears the field.
        OTP = binding.otpInput.text.toString()
        if (Util.isConnected(context)) {
            callOtpLogin(mEmailId, mMobileNumber, OTP.toString())
        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT
            )

        }
    }

    /**
     * Every edit first disables the login button in beforeTextChanged, then onTextChanged enables
     * it only at exactly six characters and hides the keyboard. Typing the sixth character enables
     * it; deleting back to five leaves it disabled; any other length also leaves it disabled.
     */
    private fun setTextChangeListener() {
        binding.loginButton.isEnabled = false
        binding.otpInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                binding.loginButton.isEnabled = false
            }

            override fun onTextChanged(charSequence: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                if (binding.otpInput.text.toString().length != 0) {
                    if (binding.otpInput.text.length == 6) {
                        binding.loginButton.isEnabled = true
                        Util.hideSoftKeyboard(context, binding.otpInput)
                    }
                }
            }

            override fun afterTextChanged(arg0: Editable) {}
        })
    }

    /**
     * The agreement text set here is plain; makeAppClickableLinks, called next in onViewCreated,
     * replaces it with the spanned version.
     */
    private fun setTextOnUi() {
        binding.titleText.text = stringProvider.getString("otp_login_screen")
        binding.numberInput.hint = stringProvider.getString("enter_number")
        binding.otpInput.hint = stringProvider.getString("enter_OTP")
        binding.resendOtpButton.text = stringProvider.getString("resend_otp")
        binding.loginButton.text = stringProvider.getString("login")
        binding.languageButton.text = stringProvider.getString("lang_hindi")
        binding.agreementText.text = stringProvider.getString("login_agreement_text")
    }

    /**
     * Splits the body on commas and drops trailing empty parts, so at least two parts must remain.
     * Example: a second part "ab123456xyz" gives "123456". Writing it to the field fires the
     * watcher, which enables login because the length is six.
     */
    private fun parseOTP(strSms: String) {
        val parserSMS = strSms.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (parserSMS.size > 1) {
            // The six OTP characters start two characters into the second comma-separated part.
            OTP = parserSMS[1].substring(2, 8)
            binding.otpInput.setText(OTP)
        }
    }

    /**
     * Inner so onReceive can call parseOTP and reach binding on the enclosing fragment.
     */
    inner class SMSBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            try {
                if (bundle != null) {
                    // Each PDU is decoded separately and is parsed only when the sender contains
                    // the fixed token and the body contains the password phrase.
                    val pdusObj: Array<Any?>? = bundle["pdus"] as Array<Any?>?
                    if (pdusObj != null) {
                        for (element in pdusObj) {
                            val message = SmsMessage.createFromPdu(element as ByteArray)
                            val senderNum: String? = message.displayOriginatingAddress
                            val contentSMS: String? = message.displayMessageBody
                            // The inner catch lets a message that fails go by while the loop
                            // continues with the next PDU.
                            try {
                                if (senderNum!!.contains("JIONET")) {
                                    if (contentSMS!!.contains("is your one time password")) {
                                        parseOTP(contentSMS)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * The simple class name, exposed as a plain static field for Java callers.
         */
        @JvmField
        var TAG = FragmentOTPLogin::class.java.simpleName
    }
}
