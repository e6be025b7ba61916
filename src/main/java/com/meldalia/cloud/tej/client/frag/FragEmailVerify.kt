/*
 * Collects an email address or a mobile number, asks the backend to send an OTP to it, and on
 * success replaces itself with VerifyEmailFragment. The arguments Bundle picks the mode:
 * is_email_verification_req chooses email or mobile, and is_backup_phn_req routes the request
 * through DataRepository.verifyBackupMobileNumber instead of JioDriveAPI.verifyMobileNumber. The
 * profile and backup flags also change how the user leaves the screen. Calls follow the lifecycle
 * order: onCreateView inflates the binding, onViewCreated prefills the inputs and wires the
 * clicks, and onStart runs initData before setting labels for the mode. TextWatchers call
 * checkValidation to turn the send button on or off, and mProgressDialog is shared between the
 * send call and its callbacks.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import java.util.regex.Pattern
import unnamed.PreferencesManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.FragmentEmailVerifyBinding
import unnamed.StringRepository
import unnamed.StringResourceIds2

/**
 * The mode flags below are copied from the arguments in initData and are put back into a Bundle on
 * success, so this screen and the next one use the same argument keys.
 */
class FragEmailVerify : BaseFragment() {
    /**
     * Each showOTPProgressDialog call replaces this reference, so the callbacks dismiss whichever
     * dialog it points to when they run.
     */
    var mProgressDialog: ProgressDialog? = null
    /**
     * Assigned in onCreateView, so every view access must happen in onViewCreated or later, or it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEmailVerifyBinding
    /**
     * Prefill from the Email argument, set in onViewCreated; when it is non-null, checkValidation
     * runs again after the click listeners are attached.
     */
    var mEmail: String? = null
    /**
     * The current email passed as EMAIL_ID for profile entry; the send click refuses an input
     * equal to it, and it is forwarded to the next screen.
     */
    var mEditEmail: String? = null
    /**
     * Prefill from the mobile_no argument, handled the same way as mEmail.
     */
    var mMobile: String? = null
    /**
     * The backup number passed as backup_phn_req_edit. Once it is set, initData does not read it
     * again, and checkValidation keeps sending disabled while the input still equals it.
     */
    var mEditMobile: String? = null
    /**
     * The profile phone number passed as mobile_req_profile_edit, with the same one-time prefill
     * and unchanged-number block as mEditMobile.
     */
    var mEditPhoneNum: String? = null
    var isBackUpPhoneVerification = false
    /**
     * This default of true lasts only until initData runs, which writes false when
     * is_email_verification_req is missing, so an absent key means mobile mode.
     */
    var isEmailVerification = true
    var isMobileFromProfile = false
    var isEmailFromProfile = false
    var isFromMainActivity = false
    /**
     * True only when is_recomended_email_verify was set; it is forwarded under the recommended key
     * for the active mode.
     */
    var isRecommended = false
    /**
     * Filled in initData from the user's first name, but only when the fetched user record has a
     * non-null title.
     */
    var mUserName = ""
    /**
     * The two providers below call .value in their initializers, so this lazy repository is
     * resolved when the fragment object is constructed, not at first text lookup.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(
        StringRepository::class.java
    )
    /**
     * Auth-module texts; almost every label, hint and snackbar message on this screen comes from
     * here.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(
        SdkModule.AUTH_MODULE
    )

    /**
     * Used only for the skip_for_now label in mobile mode.
     */
    private val stringProviderSettings: StringProvider = stringRepository.value.createStringProvider(
        SdkModule.SETTINGS_MODULE
    )

    /**
     * Turns the send button on (clickable, alpha 1.0) or off (unclickable, alpha 0.3). Email mode
     * needs isValidEmail to pass. Mobile mode needs exactly 10 characters and, for backup or
     * profile entry, a number different from the prefilled one. For example, with mEditMobile
     * 9876543210, typing that same number keeps the button off even though its length is 10.
     */
    private fun checkValidation(isEmailVerification: Boolean) {
        if (isEmailVerification) {
            if (isValidEmail(binding.emailInput.text.toString())) {
                binding.sendOtpEmailButton.isClickable = true
                binding.sendOtpEmailButton.alpha = 1.0f
            } else {
                binding.sendOtpEmailButton.isClickable = false
                binding.sendOtpEmailButton.alpha = 0.3f
            }
        } else {
            // The unchanged-number checks come before the length test, so a prefilled number of
            // exactly 10 characters still cannot enable the button.
            if (isBackUpPhoneVerification && !mEditMobile.isNullOrEmpty() && mEditMobile == binding.mobileInput.text.toString()) {
                binding.sendOtpEmailButton.isClickable = false
                binding.sendOtpEmailButton.alpha = 0.3f
            } else if (isMobileFromProfile && !mEditPhoneNum.isNullOrEmpty() && mEditPhoneNum == binding.mobileInput.text.toString()) {
                binding.sendOtpEmailButton.isClickable = false
                binding.sendOtpEmailButton.alpha = 0.3f
            } else if (binding.mobileInput.text.toString().length == 10) {
                binding.sendOtpEmailButton.isClickable = true
                binding.sendOtpEmailButton.alpha = 1.0f
            } else {
                binding.sendOtpEmailButton.isClickable = false
                binding.sendOtpEmailButton.alpha = 0.3f
            }
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, which lets both callbacks
     * call it without checking first.
     */
    fun dismissOTPProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Reads the mode flags and edit values from arguments, sets the greeting text, decides which
     * exit control is visible, attaches a TextWatcher to the input in use, and logs a screen view.
     * It is called from onStart, so all of this repeats on every start of the fragment.
     */
    private fun initData() {
        // getBoolean returns false for a missing key, and the == true comparison also turns a null
        // arguments Bundle into false.
        isEmailVerification = arguments?.getBoolean("is_email_verification_req") == true
        isBackUpPhoneVerification = arguments?.getBoolean("is_backup_phn_req") == true
        isEmailFromProfile = arguments?.getBoolean("email_req_profile") == true
        isMobileFromProfile = arguments?.getBoolean("mobile_req_profile") == true
        isFromMainActivity = arguments?.getBoolean("From") == true
        // onStart calls setTextOnUi or setTextOnUiMobile after this, and both assign securityText
        // and verifyEmailText again, so that later call decides what those two views show.
        if (arguments?.getBoolean("is_recomended_email_verify") == true) {
            binding.helloText.text =
                if (Utils.getStringValue(
                        "hello_text_recomended",
                        stringProvider
                    ) != null
                ) stringProvider.getString(
                    "hello_text_recomended"
                ) else getString(
                    StringResourceIds2.hello_text_recomended
                )
            binding.securityText.text =
                if (Utils.getStringValue(
                        "enhance_data_security_email",
                        stringProvider
                    ) != null
                ) stringProvider.getString("enhance_data_security_email") else getString(
                    StringResourceIds2.enhance_data_security_email
                )
            binding.verifyEmailText.text =
                if (Utils.getStringValue("v_email_text", stringProvider) != null) stringProvider.getString(
                    "v_email_text"
                ) else getString(
                    StringResourceIds2.v_email_text
                )
            isRecommended = true
        } else {
            // Non-recommended entry: the user name is taken from the stored user details, and the
            // greeting uses the same key as the recommended branch.
            val jioUser: JioUser? = JioUtils.fetchUserDetails(activity)
            if (jioUser != null && jioUser.title != null) {
                val firstName = jioUser.firstName
                if (firstName != null) {
                    mUserName = firstName
                }
            }
            binding.helloText.text =
                if (Utils.getStringValue(
                        "hello_text_recomended",
                        stringProvider
                    ) != null
                ) stringProvider.getString(
                    "hello_text_recomended"
                ) else getString(
                    StringResourceIds2.hello_text_recomended
                )
            // Both exits are hidden here, but the visibility block that follows reassigns them in
            // every case.
            binding.iconClose.setVisibility(View.GONE)
            binding.skipText.setVisibility(View.GONE)
            isRecommended = false
        }
        // This overrides the visibility chosen above. From backup or profile entry the close icon
        // is the exit; otherwise the skip text is.
        if (isBackUpPhoneVerification || isEmailFromProfile || isMobileFromProfile) {
            binding.skipText.setVisibility(View.GONE)
            binding.iconClose.setVisibility(View.VISIBLE)
        } else {
            binding.skipText.setVisibility(View.VISIBLE)
            binding.iconClose.setVisibility(View.GONE)
        }
        // This runs after the block above, so when the mandatoryEmail preference is true in email
        // mode, both exits are removed and neither icon nor skip text can leave the screen.
        if (isEmailVerification) {
            if (activity?.let { LoginPrefManager.getInstance(it) }?.getBoolean(
                    "mandatoryEmail", false
                ) == true
            ) {
                binding.iconClose.setVisibility(View.GONE)
                binding.skipText.setVisibility(View.GONE)
            }
            // Every edit re-checks the send button for email mode only; the mobile input gets no
            // watcher in this mode.
            binding.emailInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    checkValidation(true)
                }
            })
        } else {
            binding.mobileInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    checkValidation(false)
                }
            })
        }
        // The analytics screen name depends on the mode: mandatory or optional email, or backup or
        // primary phone.
        if (isEmailVerification) {
            if (activity?.let { LoginPrefManager.getInstance(it) }?.getBoolean(
                    "mandatoryEmail", false
                ) != true
            ) JioAnalyticUtil.logScreenViewed(
                activity,
                "Email_Verification",
                ""
            ) else JioAnalyticUtil.logScreenViewed(
                activity,
                "Mandatory_Email_Verification",
                ""
            )
        } else {
            if (isBackUpPhoneVerification) {
                JioAnalyticUtil.logScreenViewed(
                    activity,
                    "Backup_Phone_Verification",
                    ""
                )
            } else {
                JioAnalyticUtil.logScreenViewed(
                    activity,
                    "Phone_Verification",
                    ""
                )
            }
        }
        // The prefill happens only while mEditMobile is still null. The first onStart sets the
        // text and moves the cursor to the end, and later starts leave the user's edits alone.
        if (isBackUpPhoneVerification && mEditMobile == null && arguments?.getString("backup_phn_req_edit") != null) {
            mEditMobile = arguments?.getString("backup_phn_req_edit")
            binding.mobileInput.setText(mEditMobile)
            binding.mobileInput.setSelection(binding.mobileInput.length())
        }
        // Unlike the mobile cases, there is no null guard here, so EMAIL_ID is read again on each
        // start; it is only compared against the input, never written into it.
        if (isEmailFromProfile && arguments?.getString("EMAIL_ID") != null) {
            mEditEmail = arguments?.getString("EMAIL_ID")
        }
        // The same one-time prefill and cursor placement, for a phone number coming from the
        // profile.
        if (isMobileFromProfile && mEditPhoneNum == null && arguments?.getString("mobile_req_profile_edit") != null) {
            mEditPhoneNum = arguments?.getString("mobile_req_profile_edit")
            binding.mobileInput.setText(mEditPhoneNum)
            binding.mobileInput.setSelection(binding.mobileInput.length())
        }
        // An empty input starts the button greyed out. A non-empty prefill is left to the
        // checkValidation calls from onViewCreated and to the watcher.
        if (isEmailVerification) {
            if (binding.emailInput.text.toString().length == 0) {
                binding.sendOtpEmailButton.isClickable = false
                binding.sendOtpEmailButton.alpha = 0.3f
            }
        } else {
            if (binding.mobileInput.text.toString().length == 0) {
                binding.sendOtpEmailButton.isClickable = false
                binding.sendOtpEmailButton.alpha = 0.3f
            }
        }
    }

    /**
     * Each label comes from stringProvider when Utils.getStringValue finds the key there, and
     * otherwise from the bundled resource of the same name. This method also shows only the email
     * input.
     */
    private fun setTextOnUi() {
        binding.securityText.text =
            if (Utils.getStringValue(
                    "enhance_data_security_email",
                    stringProvider
                ) != null
            ) stringProvider.getString(
                "enhance_data_security_email"
            ) else getString(
                StringResourceIds2.enhance_data_security_email
            )
        binding.helloText.text =
            if (Utils.getStringValue(
                    "hello_text_recomended",
                    stringProvider
                ) != null
            ) stringProvider.getString(
                "hello_text_recomended"
            ) else getString(
                StringResourceIds2.hello_text_recomended
            )
        binding.skipText.text =
            if (Utils.getStringValue("skip_for_now", stringProvider) != null) stringProvider.getString(
                "skip_for_now"
            ) else getString(
                StringResourceIds2.skip_for_now
            )
        binding.verifyEmailText.text =
            if (Utils.getStringValue("v_email_text", stringProvider) != null) stringProvider.getString(
                "v_email_text"
            ) else getString(
                StringResourceIds2.v_email_text
            )
        binding.emailInput.hint =
            if (Utils.getStringValue("enter_email", stringProvider) != null) stringProvider.getString(
                "enter_email"
            ) else getString(
                StringResourceIds2.enter_email
            )
        binding.sendOtpEmailButton.text =
            if (Utils.getStringValue("send_otp", stringProvider) != null) stringProvider.getString(
                "send_otp"
            ) else getString(
                StringResourceIds2.send_otp
            )
        // The mobile input is hidden even if onViewCreated put mobile_no text into it, so only the
        // email field can be edited.
        binding.mobileInput.visibility = View.GONE
        binding.emailInput.visibility = View.VISIBLE
        // This is logged on every start in email mode, in addition to the screen view that
        // initData logs.
        JioAnalyticUtil.logScreenViewed(context, "Verify email id ", null)
    }

    /**
     * The mobile counterpart of setTextOnUi. helloText is not set here, so it keeps the value from
     * initData, and skip_for_now is looked up in the settings provider instead of the auth
     * provider.
     */
    private fun setTextOnUiMobile() {
        binding.securityText.text =
            if (Utils.getStringValue(
                    "enhance_data_security_mobile",
                    stringProvider
                ) != null
            ) stringProvider.getString(
                "enhance_data_security_mobile"
            ) else getString(
                StringResourceIds2.enhance_data_security_mobile
            )
        binding.verifyEmailText.text =
            if (Utils.getStringValue("v_mobile_text", stringProvider) != null) stringProvider.getString(
                "v_mobile_text"
            ) else getString(
                StringResourceIds2.v_mobile_text
            )
        binding.mobileInput.hint =
            if (Utils.getStringValue("enter_mob", stringProvider) != null) stringProvider.getString(
                "enter_mob"
            ) else getString(
                StringResourceIds2.enter_mob
            )
        // Only the mobile input is shown, even if onViewCreated had put an Email argument into the
        // email field.
        binding.mobileInput.visibility = View.VISIBLE
        binding.emailInput.visibility = View.GONE
        binding.sendOtpEmailButton.text =
            if (Utils.getStringValue("send_otp", stringProvider) != null) stringProvider.getString(
                "send_otp"
            ) else getString(
                StringResourceIds2.send_otp
            )
        binding.skipText.text =
            if (Utils.getStringValue("skip_for_now", stringProviderSettings) != null) stringProviderSettings.getString(
                "skip_for_now"
            ) else getString(
                StringResourceIds2.skip_for_now
            )
        // Logged on every start in mobile mode, in addition to the screen view that initData logs.
        JioAnalyticUtil.logScreenViewed(context, "Verify Mobile no", null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Shared by the close icon and the skip text. Profile and backup entries only finish the
     * hosting activity. Otherwise the recommendation is declined: the flag is cleared, and
     * MainActivity is started with values read from PreferencesManager before this activity
     * finishes.
     */
    fun onClickCross(v: View?) {
        // The keyboard is hidden before the activity can finish, using the tapped view's window.
        Util.hideSoftKeyboard(context, v)
        if (isMobileFromProfile || isEmailFromProfile) {
            activity?.finish()
        } else if (isBackUpPhoneVerification) {
            activity?.finish()
        } else {
            // The denial event is logged only in email mode, although the other steps below run in
            // mobile mode too.
            if (isEmailVerification) {
                JioAnalyticUtil.logReactEventWithoutProperty(
                    activity,
                    "Recommended_Email_Denied"
                )
            }
            // Writing false means later reads of is_recomended_email_verify from LoginPrefManager
            // get false.
            activity?.let { LoginPrefManager.getInstance(it) }?.putBoolean(
                "is_recomended_email_verify",
                false
            )
            // The values read here are passed to MainActivity as extras under the same key names.
            val userNetworkSelectionPref = PreferencesManager.getOrCreate(
                requireActivity()
            )?.getInt(
                "user_network_selection_pref",
                0
            )
            val jiosystem_file_id = PreferencesManager.getOrCreate(
                requireActivity()
            )?.getString(
                "JIOSYSTEM_FILE_ID",
                ""
            )
            val displayname_data = PreferencesManager
                .getOrCreate(requireActivity())
                ?.getString("data", "")
            activity?.let { LoginPrefManager.getInstance(it) }?.getBoolean(
                "is_recomended_email_verify", false
            )
            // The outer Intent copies an explicit MainActivity intent, and the data and extras are
            // then set on that copy.
            val intent = Intent(
                Intent(
                    activity, MainActivity::class.java
                )
            )
            // The stored data string becomes the data Uri of the intent for MainActivity.
            intent.setData(Uri.parse(displayname_data))
            intent.putExtra("user_network_selection_pref", userNetworkSelectionPref)
            intent.putExtra("JIOSYSTEM_FILE_ID", jiosystem_file_id)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Inflates the view without attaching it; the fragment manager adds the returned root to the
     * container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEmailVerifyBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    /**
     * Hides the keyboard whenever the fragment pauses, through the hosting activity's window.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * initData must run first because the isEmailVerification value it reads decides which label
     * setter runs; that setter then replaces some texts initData assigned.
     */
    override fun onStart() {
        super.onStart()
        initData()
        if (isEmailVerification) {
            setTextOnUi()
        } else {
            setTextOnUiMobile()
        }
    }

    /**
     * Prefills the inputs and wires the three click listeners. This runs before onStart, so the
     * mode flags and edit values still hold their defaults here, and checkValidation(false) tests
     * only the length. The send listener reads isEmailFromProfile and mEditEmail at click time,
     * after initData has filled them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checking arguments first keeps requireArguments from throwing IllegalStateException when
        // no Bundle was given.
        if (arguments != null && requireArguments().getString("Email") != null) {
            mEmail = requireArguments().getString("Email")
            binding.emailInput.setText(mEmail)
            checkValidation(true)
        }
        if (arguments != null && requireArguments().getString("mobile_no") != null) {
            mMobile = requireArguments().getString("mobile_no")
            binding.mobileInput.setText(mMobile)
            checkValidation(false)
        }
        // Both exit controls share onClickCross, so its mode checks decide what leaving means.
        binding.iconClose.setOnClickListener { v -> onClickCross(v) }
        binding.skipText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickCross(v)
            }
        })
        binding.sendOtpEmailButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An unchanged profile email is already verified, so no OTP is requested for it
                if (isEmailFromProfile && mEditEmail != null && mEditEmail!!.length != 0 &&
                    mEditEmail == binding.emailInput.text.toString().trim { it <= ' ' }
                ) {
                    // The already-verified message comes from stringProvider when it has the key,
                    // and from the activity's resources otherwise; either way the return skips the
                    // request.
                    if (Utils.getStringValue(
                            "contact_info_email_already_verified",
                            stringProvider
                        ) != null
                    ) {
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("contact_info_email_already_verified"),
                            Snackbar.LENGTH_SHORT
                        )
                    } else {
                        Util.showCustomSnackBar(
                            activity,
                            activity?.getString(StringResourceIds2.contact_info_email_already_verified),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                    return
                }
                // Any other input goes on to the OTP request.
                onclickSendOTPEmail(v)
            }
        })
        // Setting the click listener makes the button clickable again, so the prefill state is
        // applied once more here.
        if (mEmail != null) {
            checkValidation(true)
        }
        if (mMobile != null) {
            checkValidation(false)
        }
    }

    /**
     * Without a connection, it only shows the internet_not_connected message. With one, it hides
     * the keyboard, shows the blocking progress dialog and sends a request. Backup mode calls
     * DataRepository.verifyBackupMobileNumber with the mobile input; other modes call
     * JioDriveAPI.verifyMobileNumber with only the field for the current mode filled. The
     * callbacks dismiss the dialog and then either show a snackbar or open VerifyEmailFragment.
     */
    fun onclickSendOTPEmail(v: View?) {
        if (Util.isConnected(context)) {
            var email = ""
            var mobile = ""
            Util.hideSoftKeyboard(context, binding.sendOtpEmailButton)
            showOTPProgressDialog()
            // In email mode, mobile keeps its initial value, and in mobile mode email does, so the
            // call carries only the field for the current mode.
            if (isBackUpPhoneVerification == false) {
                if (isEmailVerification) {
                    email = binding.emailInput.text.toString()
                } else {
                    mobile = binding.mobileInput.text.toString()
                }
                JioDriveAPI.verifyMobileNumber(
                    activity,
                    mobile,
                    email,
                    object : JioUser.SuccessListener {
                        // Dismissing the dialog, showing the message and logging all happen inside
                        // the non-null check, so a null exception leaves the dialog showing.
                        override fun onFault(jioTejException: JioTejException?) {
                            if (jioTejException != null) {
                                dismissOTPProgressDialog()
                                // Each listed code selects a fixed string key from stringProvider.
                                // SCLN0401 shows the exception's displayError instead, and any
                                // other code shows its error text.
                                if ("SCLN0314" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("email_already_verified"),
                                        Snackbar.LENGTH_SHORT
                                    )
                                } else if ("SCLN0309" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("max_email_limit"),
                                        Snackbar.LENGTH_SHORT
                                    )
                                } else if ("SCLN0401" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        jioTejException.displayError,
                                        Snackbar.LENGTH_SHORT
                                    )
                                } else if ("SCLN0197" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("email_exists_verified_google"),
                                        Snackbar.LENGTH_LONG
                                    )
                                } else if ("SCLN0198" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("email_exists_verified_fb"),
                                        Snackbar.LENGTH_LONG
                                    )
                                } else if ("SCLN0199" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("email_exists_verified_apple"),
                                        Snackbar.LENGTH_LONG
                                    )
                                } else if ("SCLN0200" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("email_exists_verified_jcpc"),
                                        Snackbar.LENGTH_LONG
                                    )
                                } else if ("SCLN0201" == jioTejException.code) {
                                    Util.showCustomSnackBar(
                                        activity,
                                        stringProvider.getString("email_exists_verified_another"),
                                        Snackbar.LENGTH_LONG
                                    )
                                } else {
                                    Util.showCustomSnackBar(
                                        activity,
                                        jioTejException.error,
                                        Snackbar.LENGTH_LONG
                                    )
                                }
                                // Exceptions from analytics are caught and ignored, so the
                                // snackbar already shown is not affected.
                                try {
                                    JioAnalyticUtil.logMandatoryOTPRequest(
                                        jioTejException.error,
                                        if (isEmailVerification) "Email" else "Mobile",
                                        activity
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        }

                        // Builds the arguments for VerifyEmailFragment: the entered address or
                        // number, the recommended flag under the key for the mode, and every mode
                        // flag, so the next screen runs in the same mode.
                        override fun onSuccess() {
                            try {
                                Util.showCustomToastforSendOTP(activity, isEmailVerification)
                                dismissOTPProgressDialog()
                                val verifiedEmailFragment: Fragment = VerifyEmailFragment()
                                val fragmentManager = activity?.supportFragmentManager
                                val bundle = Bundle()
                                if (isEmailVerification) {
                                    bundle.putString("Email", binding.emailInput.text.toString())
                                    bundle.putBoolean("is_recomended_email_verify", isRecommended)
                                    JioAnalyticUtil.logMandatoryOTPRequest(
                                        "SUCCESS",
                                        "Email",
                                        activity
                                    )
                                } else {
                                    bundle.putBoolean("is_recomended_mobile_verify", isRecommended)
                                    bundle.putString("mobile_no", binding.mobileInput.text.toString())
                                    JioAnalyticUtil.logMandatoryOTPRequest(
                                        "SUCCESS",
                                        "Mobile",
                                        activity
                                    )
                                }
                                bundle.putBoolean("is_backup_phn_req", isBackUpPhoneVerification)
                                bundle.putBoolean("email_req_profile", isEmailFromProfile)
                                bundle.putBoolean("mobile_req_profile", isMobileFromProfile)
                                bundle.putBoolean("From", isFromMainActivity)
                                bundle.putBoolean("is_email_verification_req", isEmailVerification)
                                // EMAIL_ID is forwarded only when profile entry supplied it.
                                if (mEditEmail != null) {
                                    bundle.putString("EMAIL_ID", mEditEmail)
                                }
                                verifiedEmailFragment.arguments = bundle
                                val fragmentTransaction = fragmentManager?.beginTransaction()
                                // replace together with addToBackStack lets Back return to this
                                // input screen.
                                fragmentTransaction?.replace(ResourceIds.layout_container, verifiedEmailFragment)
                                fragmentTransaction?.addToBackStack(null)
                                // commitAllowingStateLoss does not throw when the callback arrives
                                // after the activity saved its state, unlike commit. In that case
                                // the transaction may not survive a restore.
                                fragmentTransaction?.commitAllowingStateLoss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                // Only the mobile input is sent for a backup number; the email argument is passed
                // empty.
                DataRepository.verifyBackupMobileNumber(
                    requireActivity(),
                    binding.mobileInput.text.toString(),
                    "",
                    object : JioUser.SuccessListener {
                    // This uses the same code-to-message mapping as the primary path, but
                    // analytics always records Mobile here.
                    override fun onFault(jioTejException: JioTejException?) {
                        if (jioTejException != null) {
                            dismissOTPProgressDialog()
                            if ("SCLN0314" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("email_already_verified"),
                                    Snackbar.LENGTH_SHORT
                                )
                            } else if ("SCLN0309" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("max_email_limit"),
                                    Snackbar.LENGTH_SHORT
                                )
                            } else if ("SCLN0401" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    jioTejException.displayError,
                                    Snackbar.LENGTH_SHORT
                                )
                            } else if ("SCLN0197" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("email_exists_verified_google"),
                                    Snackbar.LENGTH_LONG
                                )
                            } else if ("SCLN0198" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("email_exists_verified_fb"),
                                    Snackbar.LENGTH_LONG
                                )
                            } else if ("SCLN0199" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("email_exists_verified_apple"),
                                    Snackbar.LENGTH_LONG
                                )
                            } else if ("SCLN0200" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("email_exists_verified_jcpc"),
                                    Snackbar.LENGTH_LONG
                                )
                            } else if ("SCLN0201" == jioTejException.code) {
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("email_exists_verified_another"),
                                    Snackbar.LENGTH_LONG
                                )
                            } else {
                                Util.showCustomSnackBar(
                                    activity,
                                    jioTejException.error,
                                    Snackbar.LENGTH_LONG
                                )
                            }
                            try {
                                JioAnalyticUtil.logMandatoryOTPRequest(
                                    jioTejException.error,
                                    "Mobile",
                                    activity
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // Unlike the primary path, the bundle holds only mobile_no and the two mode
                    // flags; the profile, From and recommended flags are not put.
                    override fun onSuccess() {
                        try {
                            // false selects the mobile variant of the OTP-sent toast.
                            Util.showCustomToastforSendOTP(activity, false)
                            dismissOTPProgressDialog()
                            val verifiedEmailFragment: Fragment = VerifyEmailFragment()
                            val fragmentManager = activity?.supportFragmentManager
                            val bundle = Bundle()
                            bundle.putString("mobile_no", binding.mobileInput.text.toString())
                            JioAnalyticUtil.logMandatoryOTPRequest(
                                "SUCCESS",
                                "Mobile",
                                activity
                            )
                            bundle.putBoolean("is_backup_phn_req", true)
                            bundle.putBoolean("is_email_verification_req", false)
                            verifiedEmailFragment.arguments = bundle
                            val fragmentTransaction = fragmentManager?.beginTransaction()
                            fragmentTransaction?.replace(ResourceIds.layout_container, verifiedEmailFragment)
                            fragmentTransaction?.addToBackStack(null)
                            fragmentTransaction?.commitAllowingStateLoss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        } else {
            // The request is skipped entirely, and no progress dialog is shown.
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("internet_not_connected"),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Creates a new dialog on each call and overwrites the previous reference.
     * setCancelable(false) stops Back or an outside tap from closing it while the request is
     * pending.
     */
    fun showOTPProgressDialog() {
        mProgressDialog = ProgressDialog(context)
        mProgressDialog!!.setMessage(stringProvider.getString("progress_title_please_wait"))
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.setIcon(R.drawable.custom_waiting_progress)
        mProgressDialog!!.show()
    }

    /**
     * This screen sets no toolbar title.
     */
    override fun setToolbarTitle() {
    }

    companion object {
        /**
         * Sets the window's soft input mode to always hidden, then hides the keyboard from the
         * currently focused view. A context that is not an Activity fails the cast; that exception
         * is caught and printed, so nothing else happens.
         */
        fun hideKeyboard(context: Context?) {
            try {
                (context as Activity?)?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                )
                // A focused view with a window token is needed to hide the keyboard now; without
                // one, only the soft input mode change applies.
                if ((context as Activity?)?.currentFocus != null && (context as Activity?)?.currentFocus?.windowToken != null) {
                    val inputManager =
                        context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(
                        (context as Activity?)?.currentFocus?.windowToken
                        , 0
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun isValidEmail(target: String?): Boolean {
            var pattern: Pattern? = null
            // The concatenated pieces form a single expression; the split changes nothing in the
            // pattern.
            val pattern1 =
                "^[a-zA-Z0-9_+&*-]+(?:\\."+"[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z"+"A-Z]{2,7}$"
            // The pattern is compiled again on every call, including each keystroke through
            // checkValidation.
            pattern = Pattern.compile(pattern1)
            return if (target == null) false else pattern.matcher(target).matches()
        }
    }
}
