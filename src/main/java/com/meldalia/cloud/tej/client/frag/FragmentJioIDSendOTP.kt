/*
 * Runs the login screen where a user enters a mobile number or email and asks for a one-time
 * password. As the user types, the input is checked to enable the send button. A tap then checks
 * connectivity, may ask for SMS permission (with a rationale dialog first when needed), and calls
 * JioDriveAPI.sendOtpForLogin. Whatever the permission outcome, the flow ends in
 * verifyNumAndSendOTP. On success it passes the normalized number and the permission flag to
 * FragmentJioIdOTPLogin; on error it maps the error code to an inline message or a snackbar. The
 * binding, the progress dialog and the number fields are state shared across these steps.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.onboarding.OnBoardingFragmentContainerActivity
import com.privilix.StringProvider

import org.koin.android.ext.android.inject

import unnamed.ButtonHelper
import unnamed.JioIdSendOtpBinding
import unnamed.LogUtils
import unnamed.PreferencesManager
import unnamed.SdkModule
import unnamed.StringRepository

class FragmentJioIDSendOTP: BaseFragment() {

    /**
     * Created again on every showOTPProgressDialog call; dismissOTPProgressDialog closes only the
     * most recent one.
     */
    private var mFetchOTPProgressDialog: ProgressDialog? = null

    /**
     * Set in onCreateView and read only through safe calls, so UI updates before inflation do
     * nothing.
     */
    var binding: JioIdSendOtpBinding? = null
    /**
     * Becomes true only when the system reports the SMS permission granted, and is forwarded to
     * the next fragment as "is_sms_permission".
     */
    private var isSMSPermission: Boolean = false
    /**
     * Nothing in this class sets it; when true, valid input hides the mobile number info row.
     */
    var isNumberNotVerified: Boolean = false
    var isMobileNumber: Boolean = false
    /**
     * Cleared at the start of every send attempt and filled from the error bundle's "request_id"
     * when the request fails.
     */
    private var sendOtpRequestId: String? = null
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Raw text of the input field, while mobileNumber holds the value returned by
     * Util.getMobileNumberWithCountryCode.
     */
    var mobileNumberOrEmail = ""

    var mobileNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding= JioIdSendOtpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Both branches still call verifyNumAndSendOTP, so a denial does not stop the OTP request;
     * only the flag, the analytics label and the snackbar differ.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 7) {
            // Status 0 means the SMS permission is granted
            if (PermissionManager.getPermissionStatus(activity, PermissionCategory.SMS) == 0) {
                isSMSPermission = true
                JioAnalyticUtil.postAppPermissionEvent(App.getAppContext(),  "MESSAGES","Allow")
                verifyNumAndSendOTP()
            } else {
                activity?.let { Util.showPermissionSnackbar(it, 7) }
                JioAnalyticUtil.postAppPermissionEvent(App.getAppContext(),  "MESSAGES","Deny")
                verifyNumAndSendOTP()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are set before the watcher is attached, and the watcher is attached only while an
        // activity is present.
        setTextOnUi()
        activity?.let {
            setTextChangeListener()
        }

        // Prefill happens only when the fragment has arguments. The value comes from
        // the bundle's "mobile_no".
        arguments?.let {
            if (!it.getString("mobile_no").isNullOrEmpty())
                // Setting the text fires the watcher, so a prefilled valid number such as
                // "9876543210" enables the send button right away.
                binding?.enterMobileOrEmailEt?.setText(it.getString("mobile_no"))
            binding?.enterMobileOrEmailEt?.requestFocus()
            Util.showSoftKeyboard(view.context, binding?.enterMobileOrEmailEt)
        }
        // Read after the prefill, so it holds the bundle value when one was given.
        mobileNumberOrEmail = binding?.enterMobileOrEmailEt?.text.toString()
        JioAnalyticUtil.logScreenViewed(requireActivity().applicationContext, "Login_BrateRiaPC", "")

        binding?.sendOTPBtn?.setOnClickListener {loginWithOTP() }

        binding?.backArrow?.setOnClickListener {
            activity?.onBackPressed()
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view; system back pops
        // the fragment back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.supportFragmentManager?.popBackStack()
            }
        })
    }

    /**
     * Plays the click animation, then starts the permission check with request code 7, the code
     * this class uses for the SMS path.
     */
    fun loginWithOTP(){
        binding?.sendOTPBtn?.let { button ->
            App.getAppContext()?.let { ButtonHelper.animateClick(it, button) }
        }
        initiatePermissionCheck(7)
    }

    private fun setTextOnUi() {
        binding?.welcomeToBrateRiaPC?.text = stringProvider.getString("welcome_BrateRia_PC",)
        binding?.sendOtpBrateRiaPCSubtext?.text =  stringProvider.getString("send_otp_brateRia_PC_subtext")
        binding?.enterMobileOrEmailEt?.hint = stringProvider.getString("enter_BrateRia_PC_mobnumber")
        binding?.mobileNumberInfoDynamicTV?.text = stringProvider.getString("number_error_msg")
        binding?.sendOTPBtn?.text = stringProvider.getString("send_otp")
    }

    override fun setToolbarTitle() = Unit

    /**
     * Requests the fragment permissions.
     * @param permissionList the permission list
     * *
     * @param requestCode    the request code
     */
    private fun reqFragPermissions(permissionList: Array<PermissionCategory?>, requestCode: Int) {
        // When the first category's permissionName contains "sms", the array gets two slots
        // holding SMS and RECIEVE_SMS; otherwise it has one empty slot. The loop then overwrites
        // the leading slots with the given categories, so [SMS] gives [SMS manifest permission,
        // RECIEVE_SMS manifest permission].
        val requestPermissionList = if (permissionList[0]?.permissionName?.contains("sms") == true)
            arrayOf<String?>(PermissionCategory.SMS.manifestPermission, PermissionCategory.RECIEVE_SMS.manifestPermission)
        else arrayOfNulls<String>(1)
        for (index in permissionList.indices) {
            requestPermissionList[index] = permissionList[index]?.manifestPermission
        }
        requestPermissions(requestPermissionList, requestCode)
    }


    private fun setTextChangeListener() {
        // The button starts disabled and each edit disables it in beforeTextChanged, so it is
        // enabled only while the current text matches one of the three cases below.
        binding?.sendOTPBtn?.isEnabled = false
        binding?.enterMobileOrEmailEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding?.sendOTPBtn?.isEnabled = false
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val appendedText = binding?.enterMobileOrEmailEt?.text.toString()
                // First case: text containing "+91" with exactly 13 characters, for example
                // "+919876543210".
                if (appendedText.isNotEmpty() && appendedText.contains("+91") && binding?.enterMobileOrEmailEt?.text?.length == 13) {
                    binding?.sendOTPBtn?.isEnabled = true
                    Util.hideSoftKeyboard(context, binding?.enterMobileOrEmailEt)
                    if (isNumberNotVerified) {
                        binding?.mobileNumberInfoLL?.visibility = View.GONE
                    }
                } else if (!FragmentFetchOTP.hasNonDigits(binding?.enterMobileOrEmailEt?.text.toString()) && binding?.enterMobileOrEmailEt?.text.toString().isNotEmpty() && !binding?.enterMobileOrEmailEt?.text.toString().contains("+91") && binding?.enterMobileOrEmailEt?.text?.length == 10) {
                    binding?.sendOTPBtn?.isEnabled = true
                    Util.hideSoftKeyboard(context, binding?.enterMobileOrEmailEt)
                    if (isNumberNotVerified) {
                        binding?.mobileNumberInfoLL?.visibility = View.GONE
                    }
                } else if (FragmentFetchOTP.isValidEmail(binding?.enterMobileOrEmailEt?.text.toString())) {
                    binding?.sendOTPBtn?.isEnabled = true
                    if (isNumberNotVerified) {
                        binding?.mobileNumberInfoLL?.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }


    /**
     * Called from the permission result, the rationale's "not now" button or directly from
     * initiatePermissionCheck, so it always reads the field text again instead of relying on
     * earlier values.
     */
    private fun verifyNumAndSendOTP() {
        sendOtpRequestId = null
        mobileNumberOrEmail = binding?.enterMobileOrEmailEt?.text.toString()

        if (Regex("[A-Za-z@]").containsMatchIn(mobileNumberOrEmail)) {
            isMobileNumber = false
            binding?.apply{
                mobileNumberInfoLL.visibility = View.VISIBLE
                mobileNumberInfoDynamicTV.text = stringProvider.getString("invalid_mobile_no")
            }
        }
        else {
            binding?.mobileNumberInfoLL?.visibility = View.GONE
            isMobileNumber = true
            mobileNumber = Util.getMobileNumberWithCountryCode(mobileNumberOrEmail)
            val context = context
            // Validation to check whether user has proper Network connectivity.
            if (context != null && Util.isConnected(context))
            {
                // The button stays disabled while the request runs, and the progress dialog cannot
                // be cancelled; the error callback turns the button back on, and the success
                // callback moves to the next screen.
                showOTPProgressDialog()
                binding?.sendOTPBtn?.isEnabled = false
                JioDriveAPI.sendOtpForLogin(context, mobileNumber, "", true, false, object : JioUser.OtpCallback {
                    override fun onOtpSuccess() {
                        dismissOTPProgressDialog()
                        // Navigation happens before the toast and analytics, and it uses the
                        // mobileNumber already stored by this method.
                        openFragmentJioIdOTPLogin()
                        LogUtils.debug( "Otp_for_login_jioId","recived")
                        activity?.let { Util.showCustomToastforSendOTP(it, false) }
                        JioAnalyticUtil.logMandatoryOTPRequest("SUCCESS","Mobile",activity)
                    }

                    override fun showError(bundle: Bundle?) {
                        dismissOTPProgressDialog()
                        binding?.sendOTPBtn?.isEnabled = true
                        handleErrorMessages(bundle)
                        bundle?.let { sendOtpRequestId = it.getString("request_id") }
                        try{
                            // The logged text is errorCode, then "NA", a comma and errorMessage,
                            // so code "X" with message "Y" is logged as "XNA,Y"; any exception
                            // from logging is swallowed.
                            JioAnalyticUtil.logMandatoryOTPRequest(""+  bundle?.getString("errorCode")+ "NA" + ","+""+bundle?.getString("errorMessage"),"Mobile",activity)
                        }catch (error:Exception)
                        {

                        }
                    }
                })
            }
            else {
                Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * A null bundle changes nothing.
     */
    private fun handleErrorMessages(bundle: Bundle?) {
        if (bundle != null) {
            val errorCode = bundle.getString("errorCode")

            // The info row is hidden first, so it stays visible only for the codes below that
            // write an inline message; the other codes show a snackbar.
            binding?.mobileNumberInfoLL?.visibility = View.GONE

            when (errorCode) {
                "SCLN0320", "SCLN0321", "SCLN0316" -> Util.showCustomSnackBar(activity, stringProvider.getString("jioid_login_max_attempts"), Snackbar.LENGTH_LONG)
                "SCLN0183" -> {
                    binding?.mobileNumberInfoLL?.visibility = View.VISIBLE
                    binding?.mobileNumberInfoDynamicTV?.text = stringProvider.getString("jioid_mob_unregistered")
                }
                "SCLN0111" -> Util.showCustomSnackBar(activity, stringProvider.getString("many_unverified_attempts"), Snackbar.LENGTH_LONG)
                "SCLN0110", "TEJVF0002", "SCLN0032" -> {
                    binding?.mobileNumberInfoLL?.visibility = View.VISIBLE
                    binding?.mobileNumberInfoDynamicTV?.text = stringProvider.getString("number_error_msg")
                }
                else -> Util.showCustomSnackBar(activity, bundle.getString("errorMessage").toString(), Snackbar.LENGTH_LONG)
            }
        }
    }
    /**
     * The next screen gets the normalized number, the SMS permission flag and a request to open
     * the keyboard, and the number is also saved under "loginMobileNo" in preferences.
     */
    private fun openFragmentJioIdOTPLogin() {
        var fragment: Fragment = FragmentJioIdOTPLogin()
        val bundle = Bundle()
        bundle.putString("mobile_no", mobileNumber)
        bundle.putBoolean("is_sms_permission", isSMSPermission)
        bundle.putBoolean("open_soft_keyboard", true)
        fragment.arguments = bundle

        context?.let { PreferencesManager.getOrCreate(it)?.putString("loginMobileNo", mobileNumber) }

        // Returns without navigating when the fragment is detached.
        val ft: FragmentTransaction = activity?.supportFragmentManager?.beginTransaction() ?: return
        // The replace is done only when the host is OnBoardingFragmentContainerActivity; the back
        // stack entry is still added and committed in any host.
        if (activity is OnBoardingFragmentContainerActivity) {
            ft.replace(R.id.fragment_container, fragment, FragmentOTPLogin.TAG)
        }
        ft.addToBackStack(FragmentFetchOTP.TAG)
        // commitAllowingStateLoss does not throw when the OTP callback arrives after the activity
        // has saved its state.
        ft.commitAllowingStateLoss()
    }
    fun initiatePermissionCheck(permissionCode:Int) {
        activity ?: return
        // With no connection a no_connectivity snackbar is shown and nothing else happens.
        if (!Util.isConnected(requireActivity().applicationContext)) {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        } else {
            val requestPermissionList = arrayOfNulls<PermissionCategory>(PermissionCategory.values().size)
            var requestPermissionTempCount = 0
            var shouldShowRationale = false
            var shouldRequestPermissions = false

            if(permissionCode == 7){
                // The SMS permission is considered only for code 7 and only when the text has no
                // "@".
                if (!binding?.enterMobileOrEmailEt?.text.toString().contains("@")) {
                    // Status 2 means the permission is missing, 1 means a rationale is shown before asking
                    if (PermissionManager.getPermissionStatus(activity, PermissionCategory.SMS) == 2
                        || PermissionManager.getPermissionStatus(activity, PermissionCategory.SMS) == 1) {
                        requestPermissionList[0] = PermissionCategory.SMS
                        // Status 1 leads to the rationale dialog and status 2 to a direct system
                        // prompt; status 0 leaves both flags false.
                        shouldShowRationale = PermissionManager.getPermissionStatus(activity, PermissionCategory.SMS) == 1
                        shouldRequestPermissions = true
                        requestPermissionTempCount = 1
                    }
                }
            }
            // The temporary array is trimmed to the number of categories actually collected, 0 or
            // 1 here.
            val requestPermissionTempList = arrayOfNulls<PermissionCategory>(requestPermissionTempCount)
            System.arraycopy(
                requestPermissionList,
                0,
                requestPermissionTempList,
                0,
                requestPermissionTempCount
            )
            // On a Chromebook both flags are cleared, so code 7 goes straight to
            // verifyNumAndSendOTP without any permission prompt.
            if (JioUtils.isChromeBook(activity))
            {
                shouldRequestPermissions = false
                shouldShowRationale = false
            }

            // The rationale takes priority over a direct request, and with neither flag set code 7
            // sends the OTP at once.
            if (shouldShowRationale) {
                showRationale(permissionCode)
            } else if (shouldRequestPermissions) {
                reqFragPermissions(requestPermissionTempList, permissionCode)
            } else if (permissionCode == 7) {
                verifyNumAndSendOTP()
            }
        }
    }

    /**
     * Code 7 uses the SMS rationale and code 18 the Google login one; for any other code messageId
     * stays null.
     */
    private fun showRationale(permissionCode: Int) {
        var messageId: String? = null
        when (permissionCode) {
            7 ->  messageId = stringProvider.getString("rationale_message_sms")
            18 ->  messageId = stringProvider.getString("rational_message_login_google")
        }
        val dialogView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment, null)
        val dialog: AlertDialog = AlertDialog.Builder(activity).create()
        dialog.setView(dialogView, 0, 0, 0, 0)
        // Touching outside does not close the dialog, so the user must press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        val messageTV: TextView = dialogView.findViewById(R.id.dialog_details)
        messageTV.visibility = View.VISIBLE
        val notNowButton = dialogView.findViewById<Button>(R.id.cancel_btn)
        val okButton = dialogView.findViewById<Button>(R.id.ok_btn)
        okButton.text = stringProvider.getString("dialog_ok")
        // Html.fromHtml renders any markup contained in the localized string.
        messageTV.text = Html.fromHtml(messageId)

        // OK requests the permission for the SMS category; the system result then comes back
        // through onRequestPermissionsResult.
        okButton.setOnClickListener {
            dialog.dismiss()
            val permissionList = arrayOfNulls<PermissionCategory>(1)
            if (permissionCode == 7) {
                permissionList[0] = PermissionCategory.SMS
            }
            reqFragPermissions(permissionList, permissionCode)
        }

        // "Not now" skips the permission and sends the OTP anyway for code 7.
        notNowButton.setOnClickListener {
            dialog.dismiss()
            if (permissionCode == 7) {
                verifyNumAndSendOTP()
            }
        }
        dialog.show()
    }

    fun dismissOTPProgressDialog()
    {
        // The isShowing check makes the call harmless when the dialog was never shown or is
        // already closed.
        if(mFetchOTPProgressDialog!=null && mFetchOTPProgressDialog?.isShowing == true)
        {
            mFetchOTPProgressDialog?.dismiss()
        }
    }

    fun showOTPProgressDialog()
    {
        // Uses the fragment context, and the icon and "please wait" text are set before show.
        mFetchOTPProgressDialog = ProgressDialog(context)
        mFetchOTPProgressDialog?.setMessage(stringProvider.getString("progress_title_please_wait"))
        mFetchOTPProgressDialog?.setCancelable(false)
        mFetchOTPProgressDialog?.setIcon(R.drawable.custom_waiting_progress)
        mFetchOTPProgressDialog?.show()
    }

}
