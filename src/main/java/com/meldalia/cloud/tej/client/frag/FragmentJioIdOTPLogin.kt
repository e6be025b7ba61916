/*
 * Drives a login screen where the user confirms a mobile number with a six-digit one-time
 * password. The number comes from the fragment arguments, and a text watcher enables the login
 * button only at six characters. When SMS permission is granted, a receiver can fill the field
 * from an incoming message. Resending calls JioDriveAPI.sendOtpForLogin behind a blocking progress
 * dialog and maps error codes to snackbars. Login hands an AuthResult with the number and code to
 * SdkWrapper's otpLoginAuthProvider, and the receiver created in onViewCreated is unregistered in
 * onDestroy.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.SmsMessage
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.onboarding.OnBoardingFragmentContainerActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import org.koin.android.ext.android.inject

import unnamed.AuthResult
import unnamed.JioIdOtpLoginBinding
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2

class FragmentJioIdOTPLogin : BaseFragment() {

    /**
     * Holds the most recent code, either parsed from an SMS or read from the input field at login
     * time.
     */
    private var OTP: String? = null
    /**
     * Set from the "mobile_no" argument in onViewCreated; it stays null when there are no
     * arguments, and then loginByOtp does nothing.
     */
    var mMobileNumber: String? = null
    /**
     * Replaced with a new dialog on every resend; only the latest instance can be dismissed
     * through dismissOTPProgressDialog.
     */
    private var mResendOTPProgressDialog: ProgressDialog? = null
    private val stringRepository: StringRepository by inject()
    /**
     * Reading stringRepository here resolves the lazy Koin injection while the fragment object is
     * being constructed, so the container must already be started by then.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)


    var binding: JioIdOtpLoginBinding? = null
    /**
     * Non-null only while registered; the null check in onViewCreated keeps a recreated view from
     * registering a second receiver.
     */
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null
    private var intentFilter: IntentFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = JioIdOtpLoginBinding.inflate(inflater, container, false)

        return binding?.root

    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the receiver registered in onViewCreated and clears the field so a later
        // registration check starts fresh.
        if (smsBroadcastReceiver != null) {
            requireActivity().unregisterReceiver(smsBroadcastReceiver)
            smsBroadcastReceiver = null
        }
    }


    /**
     * Takes the text after the first comma and keeps its characters at indexes 2 through 7, so a
     * second segment of "  482913 is your one time password" yields "482913". A segment shorter
     * than eight characters makes substring throw, which the receiver's catch absorbs; a message
     * without a comma is ignored.
     */
    fun parseOTP(message: String) {
        val msgArray: Array<String> = message.split(",").toTypedArray()
        if (msgArray.size > 1) {
            OTP = msgArray[1].substring(2, 8)
            // Setting the text fires the text watcher, which enables the login button when the
            // parsed code has six characters.
            binding?.otpInput?.setText(OTP)
        }
    }

    override fun setToolbarTitle() {

    }


    /**
     * Labels come from the auth-module string provider by key, except the edit icon, which uses an
     * Android string resource.
     */
    private fun setTextOnUi() {
        binding?.verifyMobileLabel?.text = stringProvider.getString("verify_mobnumber")
        binding?.mobileNumberView?.hint =
            stringProvider.getString("enter_BrateRia_PC_mobnumber")
        binding?.editMobileIcon?.setIconText(getString(StringResourceIds2.icon_edit))
        binding?.otpInput?.hint = stringProvider.getString("enter_OTP")
        binding?.loginButton?.text = stringProvider.getString("login")
        binding?.resendButton?.text = stringProvider.getString("resend_otp")
    }

    /**
     * Resends the login OTP to the mobile number
     */
    fun resendOTP() {

        // Clearing the field fires the watcher, so the login button stays disabled until a new
        // code is entered.
        binding?.otpInput?.setText("")
        val currentContext = context
        if (currentContext != null && Util.isConnected(currentContext)) {
            showOTPProgressDialog()
            // The button stays disabled until either callback runs, so no second request can be
            // started while one is pending.
            binding?.resendButton?.isEnabled = false
            JioDriveAPI.sendOtpForLogin(context, mMobileNumber, "", true, false, object : JioUser.OtpCallback {
                    override fun onOtpSuccess() {
                        binding?.resendButton?.isEnabled = true
                        dismissOTPProgressDialog()
                        // Only an empty string selects the first toast variant; a null number
                        // takes the else branch.
                        if (mMobileNumber == "") {
                            activity?.let {
                                Util.showCustomToastforSendOTP(it, true)
                            }
                        } else {
                            activity?.let {
                                Util.showCustomToastforSendOTP(it, false)
                            }
                        }
                        LogUtils.debug("OTP", "Success")
                    }

                    override fun showError(bundle: Bundle?) {
                        binding?.resendButton?.isEnabled = true
                        dismissOTPProgressDialog()
                        binding?.otpInput?.let {
                            Util.hideSoftKeyboard(this@FragmentJioIdOTPLogin.context, it)
                        }
                        handleErrorMessages(bundle)
                    }

                }
            )
        } else {
            Util.showCustomSnackBar(
                activity, stringProvider.getString(
                    "internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Shows the progress dialog while the OTP is resent
     */
    fun showOTPProgressDialog() {
        // Non-cancelable, so the user cannot close it during the request; only the resend
        // callbacks dismiss it.
        this.mResendOTPProgressDialog = ProgressDialog(context)
        this.mResendOTPProgressDialog!!.setMessage(
            stringProvider.getString("progress_title_please_wait"))
        this.mResendOTPProgressDialog!!.setCancelable(false)
        this.mResendOTPProgressDialog!!.setIcon(R.drawable.custom_waiting_progress)
        mResendOTPProgressDialog!!.show()
    }

    /**
     * Text change Listener
     */
    private fun setTextChangeListener() {

        // Starts disabled because the field is empty when the view is created.
        binding?.loginButton?.isEnabled = false
        binding?.otpInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
                // Every edit disables the button first, so only onTextChanged can re-enable it
                // when the new text qualifies.
                binding?.loginButton?.isEnabled = false

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (binding?.otpInput?.text.toString().isNotEmpty()) {


                    // Exactly six characters enable login: the fifth keeps it disabled, the sixth
                    // enables it and hides the keyboard, and a seventh disables it again.
                    if (binding?.otpInput?.text?.length == 6) {


                        binding?.loginButton?.isEnabled = true
                        Util.hideSoftKeyboard(this@FragmentJioIdOTPLogin.context, binding?.otpInput)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextOnUi()
        setTextChangeListener()

        arguments?.let {
            // A null value passes the empty check below and sets the label to null.
            mMobileNumber = requireArguments().getString("mobile_no")
            if (mMobileNumber != "") {
                binding?.mobileNumberView?.text = mMobileNumber
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // The keyboard opens automatically only on API 23 and above, and only when
                // is_sms_permission is false and open_soft_keyboard is true.
                if (!requireArguments().getBoolean("is_sms_permission") && requireArguments().getBoolean(
                        "open_soft_keyboard")) {
                    binding?.otpInput?.requestFocus()
                    Util.showSoftKeyboard(view.context, binding?.otpInput)
                }
            }
        }

        /*Register Reciever here  */
        if (smsBroadcastReceiver == null && PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.SMS) == PackageManager.PERMISSION_GRANTED) {
            // Created only when SMS permission is already granted; without it the code must be
            // typed by hand.
            smsBroadcastReceiver = SMSBroadcastReceiver()
            intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
            intentFilter?.let {
                // Registered against the fragment's context through JioUtils, while onDestroy
                // unregisters it through the activity.
                JioUtils.registerExportedReceiver(context, smsBroadcastReceiver, it)
            }
        }

        binding?.mobileNumberView?.setOnClickListener {

            // Pops a single entry, returning to the previous screen so the number can be changed.
            activity?.supportFragmentManager?.popBackStack()

        }

        binding?.resendButton?.setOnClickListener { resendOTP() }

        binding?.loginButton?.setOnClickListener {
            loginByOtp()
        }

        binding?.backButton?.setOnClickListener {
            // A null name with POP_BACK_STACK_INCLUSIVE clears every entry on the back stack, not
            // just this fragment.
            activity?.supportFragmentManager?.popBackStack(
                null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        }


        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; until
        // then system back behaves like the back button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.supportFragmentManager?.popBackStack(
                        null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        )
    }

    /**
     * For Login with OTP
     */

    fun loginByOtp() {
        // toString on the nullable text always gives a non-null string, so after this line only
        // the number can fail the null check below.
        OTP = binding?.otpInput?.text.toString()

        val currentContext = context
        if (currentContext != null && Util.isConnected(currentContext)) {
            if (mMobileNumber != null && OTP != null) {
                callOtpLogin(
                    if (mMobileNumber == null) "" else mMobileNumber,
                    if (OTP == null) "" else OTP)
            }
        } else {
            Util.showCustomSnackBar(activity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT)
        }

    }

    /**
     * For dismissing OTP retry progress dialog
     */
    fun dismissOTPProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it twice or before any
        // resend does nothing.
        if ((mResendOTPProgressDialog != null) && (mResendOTPProgressDialog != null) && (mResendOTPProgressDialog!!.isShowing)) {
            mResendOTPProgressDialog!!.dismiss()
        }
    }


    private fun callOtpLogin(mobileNumber: String?, otp: String?) {
        // The code arrives as a parameter, so clearing the field afterwards does not lose it; the
        // clear also disables the login button through the watcher.
        binding?.otpInput?.let {
            Util.hideSoftKeyboard(context, it)
        }
        binding?.otpInput?.setText("")
        // The result always uses the IDAM provider, with an empty email and isJioIdLogin set to
        // true.
        val loginProvider = DriveConstants.LoginProvider.IDAM
        val bundle = Bundle()
        bundle.putString("mobile_no", mobileNumber)
        bundle.putString("Email", "")
        bundle.putString("verify_otp", otp)
        bundle.putBoolean("isJioIdLogin", true)
        // The activity is told first, and only when it is the onboarding container; the result is
        // published afterwards.
        if (activity is OnBoardingFragmentContainerActivity) {
            (activity as OnBoardingFragmentContainerActivity?)?.loginUsingOtp()
        }
        val sdkWrapper = SdkWrapper.getInstance()
        // If SdkWrapper.getInstance returns null or the provider is null, no AuthResult is sent
        // and the login does not proceed.
        if (sdkWrapper != null) sdkWrapper.otpLoginAuthProvider?.onNext(
            AuthResult(loginProvider, bundle)
        )
    }


    /**
     * Helper method to handle all error messages
     */
    private fun handleErrorMessages(bundle: Bundle?) {
        // A null bundle shows nothing. Three codes share the maximum-attempts message and two
        // others have their own messages. Any other code shows the bundle's errorMessage text.
        if (bundle != null) {
            if (bundle.getString("errorCode") == "SCLN0316" || bundle.getString("errorCode") == "SCLN0320" || bundle.getString(
                    "errorCode") == "SCLN0321") {
                Util.showCustomSnackBar(activity,
                    stringProvider.getString("jioid_login_max_attempts"),
                    Snackbar.LENGTH_LONG)
            } else if (bundle.getString("errorCode") == "SCLN0183") {
                Util.showCustomSnackBar(activity,
                    stringProvider.getString("jioid_mob_unregistered"),
                    Snackbar.LENGTH_LONG)
            } else if (bundle.getString("errorCode") == "SCLN0111") {
                Util.showCustomSnackBar(activity,
                    stringProvider.getString("many_unverified_attempts"),
                    Snackbar.LENGTH_LONG)
            } else {
                Util.showCustomSnackBar(activity,
                    bundle.getString("errorMessage").toString(),
                    Snackbar.LENGTH_LONG)
            }
        }
    }


    /**
     * This class is for when phone received opt message .
     */
    inner class SMSBroadcastReceiver : BroadcastReceiver() {
        /**
         * Reads the raw PDU array from the "pdus" extra and decodes each entry into an SmsMessage.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (null != extras) {
                try {
                    // A missing or wrongly typed extra throws here and is caught by the outer
                    // handler.
                    val pdusObj = extras["pdus"] as Array<*>
                    for (idx in pdusObj.indices) {
                        val currentMessage = SmsMessage.createFromPdu(pdusObj[idx] as ByteArray)
                        val phoneNumber = currentMessage.displayOriginatingAddress
                        val senderNum = phoneNumber
                        val message: String = currentMessage.displayMessageBody
                        try {
                            // Only messages whose sender contains "JIONET" and whose body contains
                            // the password phrase are parsed; all others are skipped.
                            if (senderNum.contains("JIONET")) {
                                if (message.contains("is your one time password")) {
                                    parseOTP(message)
                                }
                            }
                        } catch (e: Exception) {
                            // This inner catch keeps one malformed message from stopping the
                            // remaining PDUs.
                            e.printStackTrace()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
