/*
 * Drives a screen that verifies a mobile number with a six-digit one-time code, either typed by
 * the user or read from an incoming SMS. On creation it registers an SMS receiver and starts a
 * 20-second timer; the receiver stores a parsed code in otp, and the timer's ticks poll otp and
 * submit it automatically once it holds six characters. Results come back through a user-profile
 * hook registered with the SDK's user helper: success returns RESULT_OK and finishes, while faults
 * re-enable the inputs and show a message. Resend re-requests the code, and the hook then re-arms
 * the receiver and timer. onDestroy removes the hook, receiver and timer.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.ResultReceiver
import android.telephony.SmsMessage
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.UserHelper
import com.privilix.StringProvider
import unnamed.DialogHelper
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.VerifyMobileBinding

class VerifyMobileActivity : BaseCompatActivity() {
    companion object {
        private val TAG = VerifyMobileActivity::class.java.simpleName
        /**
         * The timer runs for SMS_POLL_DURATION ms and ticks every SMS_POLL_INTERVAL ms, so a
         * parsed code is picked up within about a tenth of a second.
         */
        private const val SMS_POLL_DURATION = 20000L
        private const val SMS_POLL_INTERVAL = 100L
    }

    var binding: VerifyMobileBinding? = null
    private var mobileNo: String? = null
    private var otp: String? = null
    private var smsBroadcastReceiver: SMSBroadcastReceiver? = null
    private var isAutoOTPFlow = false
    private val stringRepository = ServiceLocator.get(StringRepository::class.java)
    /**
     * Every user-visible text on this screen is looked up by key from this provider, which is
     * scoped to the auth module.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    private val userProfileHook: UserHelper.UserProfileHookAdapter = object : UserHelper.UserProfileHookAdapter() {
        // Re-arms automatic reading as onCreate does: the old receiver is unregistered first so
        // two are never registered, then a fresh one is registered and the timer restarts. The
        // inputs are locked only when SMS permission is granted.
        override fun onUserProfileUpdated2() {
            if (PermissionManager.getPermissionStatus(this@VerifyMobileActivity, PermissionManager.PermissionCategory.SMS) == PackageManager
                    .PERMISSION_GRANTED)
                enableActionable(false)
            if (smsBroadcastReceiver != null) unregisterReceiver(smsBroadcastReceiver)
            smsBroadcastReceiver = SMSBroadcastReceiver()
            val intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
            JioUtils.registerExportedReceiver(baseContext, smsBroadcastReceiver, intentFilter)
            countDownTimer?.start()
        }

        override fun onOtpVerified() {
            JioAnalyticUtil.logChangeNumberEvent("VERIFIED", null, applicationContext)
            JioAnalyticUtil.logEditProfileEvent("SUCCESS", "MOBILE_VERIFICATION", "MOBILE_VERIFICATION_ERROR", applicationContext)
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Re-enables the inputs, then picks a message by error code; unknown codes show the
        // exception's own error text.
        override fun onFault(error: JioTejException?) {
            binding?.progressView?.visibility = View.GONE

            enableActionable(true)
            if ("SCLN0040" == error?.code) {
                if (isAutoOTPFlow) {
                    // Cleared so that a later failure from a manually typed code shows the
                    // manual-failure message instead of the automatic one.
                    isAutoOTPFlow = false;
                    Util.showCustomSnackBar(this@VerifyMobileActivity, stringProvider.getString("auto_verification_failed_message"), Snackbar.LENGTH_LONG)
                } else {
                    Util.showCustomSnackBar(this@VerifyMobileActivity, stringProvider.getString("otp_verification_failed_message"), Snackbar.LENGTH_LONG)
                }
            } else if ("SCLN0107" == error?.code) {
                Util.showCustomSnackBar(this@VerifyMobileActivity, stringProvider.getString("max_limit_error"), Snackbar.LENGTH_LONG)
            } else if ("SCLN0109" == error?.code) {
                Util.showCustomSnackBar(this@VerifyMobileActivity, stringProvider.getString("max_limit_error"), Snackbar.LENGTH_LONG)
            } else {
                Util.showCustomSnackBar(this@VerifyMobileActivity, error?.error, Snackbar.LENGTH_LONG)
            }
            JioAnalyticUtil.logChangeNumberEvent("FAILED", error?.serverErrorResponse, applicationContext)
            JioAnalyticUtil.logEditProfileEvent(error?.code, "MOBILE_VERIFICATION", "MOBILE_VERIFICATION_ERROR", applicationContext)
        }
    }
    /**
     * Enables Verify at exactly six characters; for other lengths it disables Verify only when SMS
     * permission is granted, so without permission the button keeps its current state.
     */
    var otpTextWatcher: TextWatcher? = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val length = s.length
            if (binding?.verifyButton != null) {
                if (length == 6) {
                    binding?.verifyButton?.isEnabled = true
                } else {
                    if (checkSMSPermission())
                        binding?.verifyButton?.isEnabled = false
                }
            }
        }
    }

    /**
     * Without SMS permission no code can be read automatically, so the inputs are unlocked and the
     * prompt text is switched to the no-permission text.
     */
    private fun changeUIElementAsPerSMSPermission() {
        if (PermissionManager.getPermissionStatus(this, PermissionManager.PermissionCategory.SMS) != PackageManager.PERMISSION_GRANTED) {
            enableActionable(true)
            binding?.otpTitleText?.text = stringProvider.getString("otp_no_permission_text")
            binding?.messageText?.visibility = View.GONE
        }

    }

    private val discardResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Finishes only when the discard dialog reports result code 102; any other code leaves
            // the screen open.
            if (102 == resultCode) {
                finish()
            }
        }
    }
    var countDownTimer: CountDownTimer? = object : CountDownTimer(SMS_POLL_DURATION, SMS_POLL_INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up to whole seconds: with 19950 ms left, 19950 / 1000 = 19, plus 1 shows "20
            // seconds"; with 500 ms left it shows "1 seconds".
            val waitingTime = (millisUntilFinished / 1000).toInt() + 1
            binding?.timerText?.text = "$waitingTime seconds"
            // otp is filled by parseOTP from the receiver; once it is valid, the code is shown in
            // the input and the timer is cancelled so it is submitted only once.
            if (checkOTP()) {
                binding?.otpInput?.setText(otp)
                binding?.timerText?.visibility = View.GONE
                cancel()
                if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
                    // Marks the request as automatic so onFault can pick the auto-verification
                    // message.
                    isAutoOTPFlow = true
                    SdkWrapper.getInstance()?.userHelper?.verifyOTP(mobileNo, otp);
                } else {
                    Util.showCustomSnackBar(this@VerifyMobileActivity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
                }

            }
        }

        // When no code arrived in time the user must type it, so the inputs are unlocked; Verify
        // stays disabled when permission is granted until the watcher sees six characters.
        override fun onFinish() {
            enableActionable(true)
            if (binding?.verifyButton != null) {
                if (checkSMSPermission())
                    binding?.verifyButton?.isEnabled = false
            }
        }
    }

    private fun checkOTP(): Boolean {
        // True only when otp is non-null and exactly six characters long.
        return !(TextUtils.isEmpty(otp) || otp?.length != 6)
    }

    private fun checkSMSPermission(): ((Boolean)) {
        return PermissionManager.getPermissionStatus(this, PermissionManager.PermissionCategory.SMS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * false locks input, resend and verify and shows the progress view and a blanked timer text;
     * true hides both.
     */
    private fun enableActionable(enabled: Boolean) {
        binding?.otpInput?.isEnabled = enabled
        binding?.resendButton?.isEnabled = enabled
        binding?.verifyButton?.isEnabled = enabled
        if (enabled) {
            binding?.timerText?.visibility = View.GONE
            binding?.progressView?.visibility = View.GONE
        } else {
            binding?.timerText?.visibility = View.VISIBLE
            binding?.timerText?.text = ""
            binding?.progressView?.visibility = View.VISIBLE
        }
    }

    private fun parseOTP(messageBody: String) {
        // The OTP is the six characters after the first comma and the character following it
        val parts = messageBody.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // For "Code, 123456 is ..." the split gives parts[1] = " 123456 is ...", and substring(1,
        // 7) yields "123456". After that the receiver is dropped so no further SMS overwrites the
        // code.
        if (parts.size > 1) {
            otp = parts[1].substring(1, 7)
            unregisterReceiver(smsBroadcastReceiver)
            smsBroadcastReceiver = null
            JioAnalyticUtil.logOtpReceivedEvent("TRUE", null, applicationContext)
        }
    }

    private fun setTextOnUi() {
        binding?.titleText?.text = stringProvider.getString("otp_screen_title")
        binding?.verifyButton?.text = stringProvider.getString("verify_btn")
        binding?.resendButton?.text = stringProvider.getString("resend_btn")
        binding?.messageText?.text = stringProvider.getString("otp_message")
        binding?.otpInput?.hint = stringProvider.getString("otp_screen_title")
        binding?.otpTitleText?.text = stringProvider.getString("otp_title_text")
    }

    /**
     * The binding must be inflated before setTextOnUi and enableActionable, which reach views only
     * through it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifyMobileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setTextOnUi();
        mobileNo = intent.getStringExtra("mobile_no")
        if (userProfileHook != null) {
            // The hook is set before the timer starts so results of an automatic verifyOTP reach
            // this screen.
            SdkWrapper.getInstance()?.userHelper?.setUserHook(userProfileHook);
        }
        enableActionable(false)
        smsBroadcastReceiver = SMSBroadcastReceiver()
        val intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED")
        JioUtils.registerExportedReceiver(baseContext, smsBroadcastReceiver, intentFilter)
        countDownTimer?.start()
        binding?.otpInput?.addTextChangedListener(otpTextWatcher)
        // Runs after enableActionable(false) so that, without SMS permission, it can unlock the
        // inputs again.
        changeUIElementAsPerSMSPermission()
        binding?.backButton?.setOnClickListener { v: View? -> onClickToolbarBackButton(v) }
    }

    fun onVerifyButtonClicked(view: View?) {
        // Reads the typed text, replacing any code parsed from an SMS.
        otp = binding?.otpInput?.text.toString()
        if (view != null) {
            Util.hideSoftKeyboard(this, view)
        }
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
            if (TextUtils.isEmpty(otp) || otp?.length != 6) {
                Util.showCustomSnackBar(this, stringProvider.getString("empty_otp_message"), Snackbar.LENGTH_LONG);
            } else {
                // Stops the timer so onTick cannot submit a second request for the same code.
                countDownTimer?.cancel()
                SdkWrapper.getInstance()?.userHelper?.verifyOTP(mobileNo, otp);
            }
        } else {
            Util.showCustomSnackBar(this, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
        }
    }

    public override fun takeActionForDeepLinks() {}
    /**
     * Requests a new code by updating the profile with the same number, and shows a snackbar when
     * offline.
     */
    fun onResendOTPClicked(view: View?) {
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
            SdkWrapper.getInstance()?.userHelper?.updateUserProfile(null, mobileNo);
        } else {
            Util.showCustomSnackBar(this, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
        }
        // With connectivity and SMS permission, the screen waits for automatic reading with
        // everything locked; otherwise only resend is disabled and the timer and progress views
        // are shown.
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED && PermissionManager.getPermissionStatus(this, PermissionManager.PermissionCategory.SMS) == PackageManager.PERMISSION_GRANTED) {
            binding?.progressView?.visibility = View.VISIBLE
            binding?.timerText?.visibility = View.GONE
            enableActionable(false)
        } else {
            binding?.timerText?.visibility = View.VISIBLE
            binding?.progressView?.visibility = View.VISIBLE
            binding?.resendButton?.isEnabled = false

        }
        // Clearing otp keeps onTick from resubmitting the old code; clearing the input also makes
        // the watcher see length 0.
        otp = null
        binding?.otpInput?.setText(null)
    }

    /**
     * Each registered callback is released so no hook, broadcast or tick reaches this destroyed
     * activity.
     */
    override fun onDestroy() {
        if (userProfileHook != null) {
            SdkWrapper.getInstance()?.userHelper?.removeHook(userProfileHook)
        }
        if (smsBroadcastReceiver != null) {
            unregisterReceiver(smsBroadcastReceiver)
            smsBroadcastReceiver = null
        }
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Dropping the watcher reference here does not remove it from the input, since
        // removeTextChangedListener is not called.
        otpTextWatcher = null
        super.onDestroy()
    }

    /**
     * Inner class so parseOTP can store the code directly in this activity's otp field.
     */
    inner class SMSBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            if (bundle != null) {
                try {
                    // The standard SMS broadcast carries its raw PDUs under the "pdus" extra; each
                    // one is decoded into a separate message.
                    val pdus = bundle["pdus"] as Array<Any>?
                    if (pdus != null) {
                        for (pdu in pdus) {
                            val message = SmsMessage.createFromPdu(pdu as ByteArray)
                            val senderNumber = message.displayOriginatingAddress
                            val messageBody = message.displayMessageBody
                            try {
                                // Only messages whose sender address contains one of two fixed
                                // tags and whose body contains the fixed verification phrase are
                                // parsed; exceptions are ignored per message and for the whole
                                // broadcast.
                                if (senderNumber.contains("JIODRV") || senderNumber.contains("JIOCLD")) {
                                    if (messageBody.contains("Please enter otp to verify your mobile number")) {
                                        parseOTP(messageBody)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                } catch (ignore: Exception) {
                }
            }

        }
    }

    /**
     * Asks for confirmation through discardResultReceiver when a code has been entered; an empty
     * input finishes at once.
     */
    fun onClickToolbarBackButton(v: View?) {
        val discardText = binding?.otpInput?.text
        if (discardText.toString().isNotEmpty()) {
            DialogHelper.showDialog(1, discardResultReceiver, null, stringProvider.getString("discard_mobile_verification_text"), -1, stringProvider.getString("dialog_cancel"), stringProvider.getString("dialog_ok"), null, false, this, true, -1)
        } else {
            finish()
        }
    }

    /**
     * Same discard check as the toolbar back button, so system back and toolbar back behave alike.
     */
    override fun onBackPressed() {
        val discardText = binding?.otpInput?.text
        if (discardText.toString().isNotEmpty()) {
            DialogHelper.showDialog(1, discardResultReceiver, null, stringProvider.getString("discard_mobile_verification_text"), -1, stringProvider.getString("dialog_cancel"), stringProvider.getString("dialog_ok"), null, false, this, true, -1)
        } else {
            finish()
        }
    }
}
