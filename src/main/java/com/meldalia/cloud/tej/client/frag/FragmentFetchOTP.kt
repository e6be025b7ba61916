/*
 * Runs the login screen. One field takes a mobile number or an e-mail address and requests a login
 * OTP, while Google, Facebook, username/password, Jio ID and sign-up entries lead to other screens
 * or providers. Each tap first passes a runtime-permission step, and its result, like the
 * account-picker and provider results, comes back through onRequestPermissionsResult or
 * onActivityResult. Google tokens arrive from a view model and Facebook logins from a callback
 * registered in onCreate; both end in useAuthToken, whose SDK answer returns through the
 * subscription made by registerDisposable. Stored LoginPrefManager flags decide which entries are
 * visible, and a personal/business toggle sets isEnterpriseLogin, which input validation and OTP
 * requests read.
 */
package com.meldalia.cloud.tej.client.frag

import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.AccountPicker
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import org.json.JSONException
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import unnamed.AppUpdateManager
import unnamed.SharingConfig
import unnamed.ColorResourceIds
import io.reactivex.functions.Consumer
import unnamed.DeviceRegistrationHelper
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.DialogHelper
import io.reactivex.disposables.Disposable
import unnamed.FragmentSendOtpBinding
import io.reactivex.schedulers.Schedulers
import unnamed.ItemActions
import unnamed.JioSession
import unnamed.AppPreferences
import unnamed.LayoutIds3
import unnamed.LogUtils
import unnamed.LoginCredentials
import com.facebook.login.LoginResult
import unnamed.PreferencesManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Implements FilesHelper.ThirdPartyChangeListener so that flag changes pushed after the view
 * exists can show or hide login rows; the hook is added in onViewCreated. Most members touch
 * binding, so they may run only between onCreateView and the destruction of the view.
 */
class FragmentFetchOTP : Fragment(), FilesHelper.ThirdPartyChangeListener {
    lateinit var binding: FragmentSendOtpBinding
    /**
     * mIsFacebookHide and mIsGoogleHide mirror the hidden state of the Facebook and Google rows;
     * showOtherLoginOption passes them to the options dialog, and they are set from the stored
     * flags in onViewCreated and from onThirdPartyChange.
     */
    var mIsFacebookHide = false

    /**
     * Set by verifyNumAndSendOTP: it holds the typed address when the input has an '@', otherwise
     * an empty string, with mobileNumber filled the opposite way; the OTP screen, the care mail
     * and the analytics channel all read these two.
     */
    var mEmailId: String? = null
    private var mCallbackManager: CallbackManager? = null
    /**
     * True when the host activity's intent carries is_myjio; while it is set, the show helpers
     * never make the Facebook, Google or other-options entries visible, though they can still hide
     * them.
     */
    private var mIsMyJioFlow = false
    var mIsGoogleHide = false
    private var mMobileNumberOrEmail: String? = null
    /**
     * Business-mode flag, set by the toggle views or the isEnterpriseLogin argument; it stops the
     * text watcher from accepting phone numbers, changes which error text handleErrorMessages
     * shows, and is sent with both OTP requests and to the OTP screen.
     */
    var isEnterpriseLogin = false
    /**
     * Cleared at the start of each verifyNumAndSendOTP and filled from the request_id of a failed
     * response, so the trouble-login dialogs and the care mail carry the id of the latest failed
     * request, or null.
     */
    private var sendOtpRequestId: String? = null
    /**
     * True when the last submitted input had no '@'; handleErrorMessages uses it to choose between
     * the number and the e-mail error text.
     */
    var isMobileNumber = false

    var mobileNumber: String? = null
    /**
     * Set when handleErrorMessages shows the not-verified error; after that, every input the text
     * watcher accepts hides the error container and the trouble link again.
     */
    var isNumberNotVerified = false
    /**
     * Taken when an OTP request starts and when its callback arrives.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    var diff: Long = 0
    /**
     * Blocking progress shown during OTP and trouble-login requests; it is separate from the login
     * progress that AppStartActivity owns, which showLoginProgressDialog and dismissProgressDialog
     * drive.
     */
    private var mFetchOTPProgressDialog: ProgressDialog? = null

    /**
     * Becomes true only when the SMS permission result comes back with status 0 in
     * onRequestPermissionsResult, and is forwarded to the OTP screen as is_sms_permission.
     */
    private var isSMSPermission = false
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * All user-facing text here is looked up by key through this auth-module provider rather than
     * through Android string resources.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(
        SdkModule.AUTH_MODULE
    )

    /**
     * Handles each answer the SDK publishes on socialLoginResponse after useAuthToken. A response
     * with no user details but a lastResponse is an error: its code picks a message, the login
     * progress is closed and nothing else runs. Otherwise a non-empty userId completes the login,
     * and an empty or absent one shows an unknown-error snackbar.
     */
    private val tejSocialLoginResponseConsumer: Consumer<JioSession> =
        Consumer<JioSession> { loginResponse ->
            if (activity == null) return@Consumer
            // Stops once the fragment is no longer shown, since the snackbars and binding calls
            // below need a visible view.
            if (!isVisible) return@Consumer
            // Re-enables the provider rows so another attempt can be made after this answer.
            binding.linGoogleParent.isClickable = true
            binding.linFacebookParent.isClickable = true
            // Root content view used for the unknown-error snackbar; it is null when the activity
            // has no window.
            val view = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
            if (loginResponse.userDetails == null && loginResponse.lastResponse != null) {
                val lastResponse = loginResponse.lastResponse
                // SCLN0006 and TEJVF0002 share the wrong-username message; each later branch
                // compares one more code, and anything unmatched falls back to the server's own
                // error text.
                if (lastResponse != null && lastResponse.has("code") && ("SCLN0006" == loginResponse.lastResponse?.get(
                        "code"
                    ) || "TEJVF0002" == loginResponse.lastResponse?.get("code"))
                ) {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("wrong_username"),
                        Snackbar.LENGTH_SHORT
                    )
                } else if (loginResponse.lastResponse != null && loginResponse.lastResponse!!.has("code") && "SCLN0318" == loginResponse.lastResponse!!.get(
                        "code"
                    )
                ) {
                    // Drops the current Facebook session before the error popup, so the next
                    // Facebook attempt starts a new login.
                    LoginManager.getInstance().logOut()
                    activity?.let {
                        Util.showFBErrorPopup(it, OkCancelListener(this@FragmentFetchOTP))
                    }
                } else if (loginResponse.lastResponse != null && loginResponse.lastResponse!!.has(
                        "code"
                    ) && "SCLN0192" == loginResponse.lastResponse!!.get("code")
                ) {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("email_used_in_google_login"),
                        Toast.LENGTH_SHORT
                    )
                } else if (loginResponse.lastResponse != null && loginResponse.lastResponse!!.has(
                        "code"
                    ) && "SCLN0193" == loginResponse.lastResponse!!.get("code")
                ) {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("email_used_in_fb_login"),
                        Toast.LENGTH_SHORT
                    )
                } else if (loginResponse.lastResponse != null && loginResponse.lastResponse!!.has(
                        "code"
                    ) && "SCLN0194" == loginResponse.lastResponse!!.get("code")
                ) {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("email_used_in_apple_login"),
                        Toast.LENGTH_SHORT
                    )
                } else if (loginResponse.lastResponse != null && loginResponse.lastResponse!!.has(
                        "code"
                    ) && "SCLN0195" == loginResponse.lastResponse!!.get("code")
                ) {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("email_used_in_otp_login"),
                        Toast.LENGTH_SHORT
                    )
                } else if (loginResponse.lastResponse != null && loginResponse.lastResponse!!.has(
                        "code"
                    ) && "SCLN0196" == loginResponse.lastResponse!!.get("code")
                ) {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("email_used_in_jcpc_login"),
                        Toast.LENGTH_SHORT
                    )
                } else {
                    // Unmatched codes show the response's error field; optString returns an empty
                    // string when that field is absent, so the snackbar text is then blank.
                    Util.showCustomSnackBar(
                        activity,
                        loginResponse.lastResponse?.optString("error").toString(),
                        Toast.LENGTH_SHORT
                    )
                }
                // Every error path ends here, closing the progress that useAuthToken opened.
                dismissProgressDialog()
                return@Consumer
            }
            var isMultiAccOnDevice: Boolean? = null
            // Stays null when there is no lastResponse, which also skips device registration
            // below; a missing field reads as false.
            if (loginResponse.lastResponse != null) isMultiAccOnDevice =
                loginResponse.lastResponse!!.optBoolean("isMultiAccOnDevice", false)
            try {
                // getString throws JSONException when userId is absent, caught below; with a null
                // lastResponse the safe call gives null, which counts as empty and takes the error
                // branch.
                if (!TextUtils.isEmpty(loginResponse.lastResponse?.getString("userId"))) {
                    var title: String? = null
                    var region: String? = null
                    if (loginResponse.userDetails?.title != null) {
                        title = loginResponse.userDetails?.title
                    }
                    if (loginResponse.userDetails?.region != null) {
                        region = loginResponse.userDetails?.region
                    }
                    // Title and region come from userDetails and either may be null; the SDK then
                    // fetches the app's initial data.
                    SdkWrapper.getInstance()?.setUserData(title, region)
                    SdkWrapper.getInstance()?.appFetchInitData()
                    if (isMultiAccOnDevice != null) {
                        // The host activity must implement DeviceRegistrationListener, since it is
                        // cast to that type here.
                        DeviceRegistrationHelper.registerDevice(
                            activity as DeviceRegistrationHelper.DeviceRegistrationListener, isMultiAccOnDevice
                        )
                    }
                    // The logged-in flag is set only on this success path.
                    App.isUserLoggedIn = true
                } else {
                    dismissProgressDialog()
                    if (null != view) CustomSnackBar.make(
                        view, stringProvider.getString("error_unknown"), Toast.LENGTH_SHORT
                    ).show()
                    return@Consumer
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    private var disposable: Disposable? = null
    /**
     * These receivers get the button results of the dialogs shown by showOnWifiNetworkDialog and
     * showJioSimAvailableDialog.
     */
    private val mWifiDialogResultReceiver: ResultReceiver =
        WifiDialogResultReceiver(Handler())
    private val mDialogResultReceiver: ResultReceiver = DialogResultReceiver(Handler())

    /**
     * Switches the form to business mode: only the input, Send OTP and the enterprise animation
     * stay, and the hint asks for a registered business e-mail. Setting isEnterpriseLogin makes
     * the text watcher accept e-mail addresses only.
     */
    private fun businessToggleView() {
        binding.businessToggle.isChecked = true
        binding.btnSigninJioidLayout.visibility = View.GONE
        binding.newUserLayout.visibility = View.GONE
        binding.troubleSignIn.visibility = View.GONE
        binding.otherLoginOptions.visibility = View.GONE
        binding.enterpriseAnimation.visibility = View.VISIBLE
        binding.txtMobileNumber.hint = stringProvider.getString("registered_business_email")
        isEnterpriseLogin = true
    }

    /**
     * Requests an OTP for an address found by trouble login: the mobile field is sent empty and
     * the address as contact. Success opens the OTP screen with the address and email_ditable set;
     * failure re-enables Send OTP and goes through handleErrorMessages.
     */
    private fun callSendOtpApi(contact: String) {
        if (Util.isConnected(context)) {
            startDate = Calendar.getInstance().time
            showOTPProgressDialog()
            // Send OTP stays disabled until a callback answers, so a second tap cannot start a
            // duplicate request.
            binding.btnSendOtp.isEnabled = false
            JioDriveAPI.sendOtpForLogin(
                context,
                "",
                contact,
                false,
                isEnterpriseLogin,
                object : JioUser.OtpCallback {
                    override fun onOtpSuccess() {
                        dismissOTPProgressDialog()
                        Util.showCustomToastforSendOTP(activity, true)
                        val fragment = FragmentOTPLogin()
                        val bundle = Bundle()
                        bundle.putString("mobile_no", "")
                        bundle.putString("Email", contact)
                        bundle.putBoolean("email_ditable", true)
                        bundle.putBoolean("is_sms_permission", isSMSPermission)
                        bundle.putBoolean("open_soft_keyboard", true)
                        bundle.putBoolean("isEnterpriseLogin", isEnterpriseLogin)
                        fragment.arguments = bundle
                        val ft =
                            activity?.supportFragmentManager?.beginTransaction()
                        // The replace is made only when the host is AppStartActivity; the
                        // transition is added to the back stack under this fragment's TAG.
                        if (activity is AppStartActivity && ft != null) {
                            ft.replace(
                                ResourceIds.login_fragment_container, fragment, FragmentOTPLogin.TAG
                            )
                        }
                        ft?.addToBackStack(TAG)
                        ft?.commit()
                        endDate = Calendar.getInstance().time
                        JioAnalyticUtil.logMandatoryOTPRequest(
                            "SUCCESS", "Email", activity
                        )
                    }

                    override fun showError(bundle: Bundle?) {
                        dismissOTPProgressDialog()
                        binding.btnSendOtp.isEnabled = true
                        endDate = Calendar.getInstance().time
                        handleErrorMessages(bundle)
                        // Analytics receive errorCode + "NA," + errorMessage, so a null bundle
                        // gives "nullNA,null"; an exception while logging is swallowed and cannot
                        // undo the error already shown.
                        try {
                            JioAnalyticUtil.logMandatoryOTPRequest(
                                (bundle?.get("errorCode"))
                                    .toString() + "NA," + (bundle?.get("errorMessage"))
                                    .toString(), "Email", activity
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                })
        } else {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Handles the AUTH_REQ result, started from the recovery intent of a
     * UserRecoverableAuthException. On RESULT_OK the returned account name is used to fetch a
     * token again, and the please-wait dialog stored in pd is closed by the token observer once a
     * result arrives.
     */
    private fun handleAuthorizeResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            Util.showMessage(context, stringProvider.getString("error_unknown"))
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (null != email) gAuthViewModel?.fetchToken(email)
            pd = ProgressDialog.show(
                activity, null, stringProvider.getString("please_wait")
            )
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Util.showMessage(
                context, stringProvider.getString("user_authorization_reject")
            )
            // Closes the activity's login progress; the fragment's own pd is not touched here.
            dismissProgressDialog()
        } else {
            Util.showMessage(context, stringProvider.getString("error_unknown"))
        }
    }

    /**
     * Maps an OTP error bundle to the UI. The inline error is hidden first, so an old message
     * never stays beside a new one; a few codes show it again or reveal the trouble link, and the
     * rest become snackbars. A null bundle changes nothing.
     */
    private fun handleErrorMessages(bundle: Bundle?) {
        if (null != bundle) {
            binding.errorContainer.visibility = View.GONE
            if ("SCLN0111" == bundle["errorCode"] || "SCLN0321" == bundle.getString("errorCode")) Util.showCustomSnackBar(
                activity, stringProvider.getString("many_unverified_attempts"), Toast.LENGTH_SHORT
            ) else if ("SCLN0309" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity, stringProvider.getString("max_limit_reached"), Toast.LENGTH_SHORT
            ) else if ("SCLN0311" == bundle["errorCode"]) binding.troubleSignIn.visibility =
                View.VISIBLE else if ("SCLN0310" == bundle["errorCode"]) {
                binding.errorContainer.visibility = View.VISIBLE
                binding.errorText.text = stringProvider.getString("email_error_msg")
            } else if ("SCLN0110" == bundle["errorCode"] || "TEJVF0002" == bundle["errorCode"] || "SCLN0032" == bundle["errorCode"]) {
                // For a number in personal mode Send OTP stays disabled until the text watcher
                // accepts a new edit; business mode and e-mail input get the e-mail text instead.
                binding.errorContainer.visibility = View.VISIBLE
                if (isMobileNumber && !isEnterpriseLogin) {
                    binding.errorText.text = stringProvider.getString("number_error_msg")
                    binding.btnSendOtp.isEnabled = false
                } else {
                    binding.errorText.text = stringProvider.getString("email_error_msg")
                }
                // Lets the text watcher clear this error on the next accepted input.
                isNumberNotVerified = true
                // The trouble link looks up accounts by mobile number, so business mode does not
                // offer it.
                if (!isEnterpriseLogin) binding.troubleSignIn.visibility = View.VISIBLE
            } else if ("SCLN0179" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity, bundle["errorMessage"].toString(), Toast.LENGTH_SHORT
            ) else if ("SCLN0192" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_google_login"),
                Toast.LENGTH_SHORT
            ) else if ("SCLN0193" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity, stringProvider.getString("email_used_in_fb_login"), Toast.LENGTH_SHORT
            ) else if ("SCLN0194" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_apple_login"),
                Toast.LENGTH_SHORT
            ) else if ("SCLN0195" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_otp_login"),
                Toast.LENGTH_SHORT
            ) else if ("SCLN0196" == bundle["errorCode"]) Util.showCustomSnackBar(
                activity,
                stringProvider.getString("email_used_in_jcpc_login"),
                Toast.LENGTH_SHORT
            ) else Util.showCustomSnackBar(
                activity, bundle["errorMessage"].toString(), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Maps trouble-login errors: SCLN0310 and SCLN0311 open the failure dialog with
     * MULTIPLE_RECORD_FOUND, SCLN0110 with ELEMENT_NOT_FOUND, TEJVF0002 shows an invalid-number
     * snackbar and anything else the server's errorMessage. A null bundle is ignored.
     */
    private fun handleTroubleLoginErrorMessages(bundle: Bundle?) {
        if (null != bundle) if ("SCLN0310" == bundle["errorCode"] || "SCLN0311" == bundle["errorCode"]) openTroubleLoginFailureDialog(
            "MULTIPLE_RECORD_FOUND"
        ) else if ("SCLN0110" == bundle["errorCode"]) openTroubleLoginFailureDialog("ELEMENT_NOT_FOUND") else if ("TEJVF0002" == bundle["errorCode"]) Util.showCustomSnackBar(
            activity, stringProvider.getString("invalid_mobile_no"), Toast.LENGTH_SHORT
        ) else Util.showCustomSnackBar(
            activity, bundle["errorMessage"].toString(), Toast.LENGTH_SHORT
        )
    }


    /**
     * Driven by disableBusinessLogin, which defaults to true when read in onViewCreated, so the
     * toggle stays hidden unless the flag is stored as false.
     */
    private fun hideEnterpiseLoginToggle(hide: Boolean) {
        if (hide) {
            binding.tabLayoutContainer.visibility = View.GONE
        } else {
            binding.tabLayoutContainer.visibility = View.VISIBLE
        }
    }

    /**
     * hideThirdPartyLogin and disableGoogleLogin both default to true, so with neither stored the
     * other-options link is INVISIBLE and keeps its space. If either is false the link is shown,
     * except in the MyJio flow, where its visibility is left as it was. Without a context nothing
     * changes.
     */
    private fun hideNonJioLayout() {
        val ctx = context ?: return
        if (LoginPrefManager.getInstance(ctx)?.getBoolean(
                "hideThirdPartyLogin", true
            ) == true && LoginPrefManager.getInstance(ctx)?.getBoolean(
                "disableGoogleLogin", true
            ) == true
        ) {
            binding.otherLoginOptions.visibility = View.INVISIBLE
        } else if (!mIsMyJioFlow) {
            binding.otherLoginOptions.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as showHideFacebookLogin: hiding always applies, while showing is refused in the
     * MyJio flow.
     */
    private fun hideShowThirdPartyLogin(hide: Boolean) {
        if (hide) {
            binding.linFacebookParent.visibility = View.GONE
        } else if (!mIsMyJioFlow) {
            binding.linFacebookParent.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the agreement sentence from login_agreement_text with the terms and privacy labels
     * filled in, then turns each label into a clickable span that opens JioWebViewFragment with
     * WebUrl 100 or 101 in the login container.
     */
    private fun makeAppClickableLinks() {
        val tos = stringProvider.getString("terms_and_condition")
        val pip = stringProvider.getString("privacy_policy")
        val text = stringProvider.getString("login_agreement_text", arrayOf(tos, pip))
        val ss = SpannableString(text)
        // A transparent highlight keeps a tap on a span from painting a selection box behind it.
        binding.termsOfServiceText.highlightColor = Color.TRANSPARENT
        val tosClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (Util.isConnected(context)) {
                    // A tap can arrive after the fragment is detached; without a host, the
                    // fragment manager and binding below cannot be used.
                    if (!isAdded || activity == null) return
                    JioAnalyticUtil.logScreenViewed(context, "Tos", null)
                    val bundle = Bundle()
                    bundle.putInt("WebUrl", 100)
                    val mTosFragment = JioWebViewFragment()
                    mTosFragment.arguments = bundle
                    if (null != activity) {
                        val fragmentManager = activity!!.supportFragmentManager
                        fragmentManager.beginTransaction()
                            .replace(
                                ResourceIds.login_fragment_container, mTosFragment
                            ).addToBackStack("TAG").commit()
                    }
                    // The web view is placed in login_fragment_container, so that container is
                    // made visible.
                    binding.loginFragmentContainer.visibility = View.VISIBLE
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("internet_not_connected"),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // updateDrawState can run while detached, when resources would throw; the span is
                // then left unstyled.
                if (activity == null) return
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(ColorResourceIds.black)
            }
        }
        val pipClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                if (Util.isConnected(context)) {
                    if (activity == null) return
                    JioAnalyticUtil.logScreenViewed(context, "Privacy_Policy", null)
                    val bundle = Bundle()
                    bundle.putInt("WebUrl", 101)
                    val mTosFragment = JioWebViewFragment()
                    mTosFragment.arguments = bundle
                    if (null != activity) {
                        val fragmentManager = activity!!.supportFragmentManager
                        fragmentManager.beginTransaction()
                            .replace(
                                ResourceIds.login_fragment_container, mTosFragment
                            ).addToBackStack("TAG").commit()
                    }
                    binding.loginFragmentContainer.visibility = View.VISIBLE
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("internet_not_connected"),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                if (activity == null) return
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(ColorResourceIds.black)
            }
        }
        // indexOf finds the first occurrence, so both labels must appear in the formatted text; a
        // -1 start would make setSpan throw.
        val tosStartIndex: Int = text.indexOf(tos)
        val pipStartIndex: Int = text.indexOf(pip)
        ss.setSpan(tosClick, tosStartIndex, tosStartIndex + tos.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(pipClick, pipStartIndex, pipStartIndex + pip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.termsOfServiceText.text = ss
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        binding.termsOfServiceText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens FragmentOTPLogin for the input just verified, passing the number and e-mail (one of
     * them empty), the SMS permission state and the mode, and stores the number under
     * loginMobileNo. commitAllowingStateLoss lets the transaction run even when the OTP callback
     * arrives after the activity has saved its state.
     */
    private fun openFragmentOTPLogin() {
        val fragment = FragmentOTPLogin()
        val bundle = Bundle()
        bundle.putString("mobile_no", mobileNumber)
        bundle.putString("Email", mEmailId)
        bundle.putBoolean("is_sms_permission", isSMSPermission)
        bundle.putBoolean("open_soft_keyboard", true)
        bundle.putBoolean("isEnterpriseLogin", isEnterpriseLogin)
        fragment.arguments = bundle
        context?.let {
            PreferencesManager.getOrCreate(it)?.putString(
                "loginMobileNo", mobileNumber
            )
        }
        val f = activity?.supportFragmentManager?.beginTransaction()
        if (activity is AppStartActivity && f != null) {
            f.replace(
                ResourceIds.login_fragment_container, fragment, FragmentOTPLogin.TAG
            )
        }
        f?.addToBackStack(TAG)
        f?.commitAllowingStateLoss()
    }

    /**
     * Clears the inline error, trouble link and input before the dialog; clearing the input also
     * leaves Send OTP disabled through the text watcher. ELEMENT_NOT_FOUND maps to reason 6 and
     * any other cause to 2, and OK mails customer care with the number, e-mail and last request
     * id.
     */
    private fun openTroubleLoginFailureDialog(cause: String) {
        binding.errorContainer.visibility = View.GONE
        binding.troubleSignIn.visibility = View.GONE
        binding.txtMobileNumber.setText("")
        val failureReason = if (cause == "ELEMENT_NOT_FOUND") 6 else 2
        Util.showLoginFlowDialog(
            activity,
            "",
            failureReason,
            "",
            mobileNumber,
            sendOtpRequestId,
            "NON_JIO_MAIL",
            object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    JioAnalyticUtil.logCustomeCareTapEvent(activity, "Login_with_emailid")
                    Util.sendMailToCareBrateRia(
                        activity,
                        "",
                        mobileNumber,
                        mEmailId,
                        sendOtpRequestId,
                        "NON_JIO_MAIL"
                    )
                }

                override fun cancelClicked() {}
            })
    }

    /**
     * Shows reason 1 with the address that trouble login found and the typed number; OK requests
     * an OTP to that address through callSendOtpApi, while cancel does nothing.
     */
    private fun openTroubleLoginSuccesDialog(email: String) {
        Util.showLoginFlowDialog(
            activity,
            "",
            1,
            email,
            binding.txtMobileNumber.text.toString(),
            sendOtpRequestId,
            "NON_JIO_MAIL",
            object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    callSendOtpApi(email)
                }

                override fun cancelClicked() {}
            })
    }

    /**
     * Restores the layouts businessToggleView hid, except the trouble and other-options links.
     * disableJioIdLogin (default true) is read again because the BrateRia PC layout was just made
     * visible.
     */
    private fun personalToggleView() {
        binding.personalToggle.isChecked = true
        binding.btnSigninJioidLayout.visibility = View.VISIBLE
        binding.newUserLayout.visibility = View.VISIBLE
        binding.enterpriseAnimation.visibility = View.GONE
        binding.txtMobileNumber.hint = stringProvider.getString("enter_number")
        // Personal mode lets the text watcher accept 10-digit and +91 numbers again.
        isEnterpriseLogin = false
        context?.let {
            val disableJioIdLogin = LoginPrefManager.getInstance(it)?.getBoolean(
                "disableJioIdLogin",
                true
            )
            disableJioIdLogin?.let { it1 -> showHideBrateRiaPCLogin(it1) }
        }
    }

    /**
     * Subscribes to the SDK's socialLoginResponse once; later calls find disposable set and add
     * nothing. The error consumer only closes the login progress. onDestroy disposes the
     * subscription, so nothing keeps calling into this fragment after it is destroyed.
     */
    private fun registerDisposable() {
        if (null == disposable) {
            disposable = SdkWrapper.getInstance()?.socialLoginResponse
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(tejSocialLoginResponseConsumer, Consumer {
                    dismissProgressDialog()
                })
        }
    }

    private fun reqFragPermissions(permissionList: Array<PermissionCategory?>, id: Int) {
        // Reading the OTP from SMS needs both the read and the receive permission
        val permissions: Array<String?> = if (permissionList[0]?.permissionName?.contains("sms") == true) {
            arrayOf<String?>(
                PermissionCategory.SMS.manifestPermission,
                PermissionCategory.RECIEVE_SMS.manifestPermission
            )
        } else {
            arrayOfNulls(1)
        }
        // Copies the requested categories over the start of the array; for SMS, index 0 becomes
        // SMS again while index 1 keeps RECIEVE_SMS, so two permissions are requested. The request
        // code returns unchanged to onRequestPermissionsResult.
        for (i in permissionList.indices) permissions[i] = permissionList[i]?.manifestPermission
        requestPermissions(permissions, id)
    }

    /**
     * The button offers the other language: Hindi while the app is in English, and English
     * otherwise, including when no language is stored, since a null value does not equal the
     * English code.
     */
    private fun setLanguageTextOnButton() {
        if (appLanguage.equals(DriveConstants.Language.ENGLISH.code, true)) {
            binding.changeLanguageJioId.text = stringProvider.getString("lang_hindi")
        } else {
            binding.changeLanguageJioId.text = stringProvider.getString("lang_english_login")
        }
        binding.changeLanguageJioId.paintFlags =
            binding.changeLanguageJioId.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Send OTP starts disabled and every edit disables it in beforeTextChanged; onTextChanged
     * re-enables it only for accepted input. In personal mode that is 13 characters containing
     * +91, such as +919876543210, or exactly 10 digits, such as 9876543210, and both also hide the
     * keyboard. In either mode it is text that isValidEmail accepts. Any accepted input also
     * clears a pending not-verified error.
     */
    private fun setTextChangeListener() {
        binding.btnSendOtp.isEnabled = false
        binding.txtMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.btnSendOtp.isEnabled = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The +91 branch checks only for a length of 13 and that +91 occurs; the
                // 10-character branch additionally requires digits only, through hasNonDigits.
                if (binding.txtMobileNumber.text.toString().isNotEmpty() && binding.txtMobileNumber.text.toString()
                        .contains("+91") && binding.txtMobileNumber.text.length == 13 && !isEnterpriseLogin
                ) {
                    binding.btnSendOtp.isEnabled = true
                    Util.hideSoftKeyboard(context, binding.txtMobileNumber)
                    if (isNumberNotVerified) {
                        binding.errorContainer.visibility = View.GONE
                        binding.troubleSignIn.visibility = View.GONE
                    }
                } else if (!hasNonDigits(binding.txtMobileNumber.text.toString()) && binding.txtMobileNumber.text.toString().isNotEmpty() && !binding.txtMobileNumber.text.toString()
                        .contains("+91") && binding.txtMobileNumber.text.length == 10 && !isEnterpriseLogin
                ) {
                    binding.btnSendOtp.isEnabled = true
                    Util.hideSoftKeyboard(context, binding.txtMobileNumber)
                    if (isNumberNotVerified) {
                        binding.errorContainer.visibility = View.GONE
                        binding.troubleSignIn.visibility = View.GONE
                    }
                } else if (isValidEmail(binding.txtMobileNumber.text.toString())) {
                    binding.btnSendOtp.isEnabled = true
                    if (isNumberNotVerified) {
                        binding.errorContainer.visibility = View.GONE
                        binding.troubleSignIn.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Fills the static labels from the provider; it is called once, from onViewCreated, and
     * nothing else here refreshes these labels.
     */
    private fun setTextOnUi() {
        binding.btnSendOtp.text = stringProvider.getString("send_otp")
        binding.btnSigninJioid.text = stringProvider.getString("signin_with_BrateRia_PC")
        binding.loginMoveToNextFragment.text = stringProvider.getString("login_options")
        binding.googleText.text = stringProvider.getString("google_text")
        binding.facText.text = stringProvider.getString("facebook_text")
        binding.tvWIthJioSim.text = stringProvider.getString("with_Jio_sim")
        binding.tvWithJioId.text = stringProvider.getString("with_Jio_Id")
        binding.tvWithUnPw.text = stringProvider.getString("with_UnPw")
        binding.tvNewUser.text = stringProvider.getString("new_user")
        binding.createJioId.text = stringProvider.getString("create_jio_id")
        binding.personalToggle.text = stringProvider.getString("personal")
        binding.businessToggle.text = stringProvider.getString("business")
    }

    /**
     * Hiding always applies; showing is skipped in the MyJio flow so that the flow keeps the
     * provider rows gone. showHideGoogleLogin follows the same rule.
     */
    private fun showHideFacebookLogin(hide: Boolean) {
        if (hide) {
            binding.linFacebookParent.visibility = View.GONE
        } else if (!mIsMyJioFlow) {
            binding.linFacebookParent.visibility = View.VISIBLE
        }
    }

    private fun showHideGoogleLogin(hide: Boolean) {
        if (hide) {
            binding.linGoogleParent.visibility = View.GONE
        } else if (!mIsMyJioFlow) {
            binding.linGoogleParent.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the provider rows, the PC sign-in layout and the ZLA layout below do not consult the
     * MyJio flow.
     */
    private fun showHideBrateRiaPCLogin(hide: Boolean) {
        if (hide) {
            binding.btnSigninJioidLayout.visibility = View.GONE
        } else {
            binding.btnSigninJioidLayout.visibility = View.VISIBLE
        }
    }

    private fun showHideZLALogin(hide: Boolean) {
        if (hide) {
            binding.zlaLayout.visibility = View.GONE
        } else {
            binding.zlaLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a one-button message dialog whose result goes to mDialogResultReceiver;
     * showOnWifiNetworkDialog does the same with the Wi-Fi text and mWifiDialogResultReceiver.
     */
    private fun showJioSimAvailableDialog() {
        DialogHelper.showDialog(
            1,
            mDialogResultReceiver,
            "",
            stringProvider.getString("jio_sim_login_fail"),
            -1,
            null,
            null,
            stringProvider.getString("ok_button_text"),
            false,
            activity,
            false,
            -1
        )
    }

    /**
     * The login progress belongs to AppStartActivity; under any other host nothing is shown.
     */
    private fun showLoginProgressDialog() {
        val activity = activity as? AppStartActivity
        activity?.showLoginProgressDialog()
    }

    private fun showOnWifiNetworkDialog() {
        DialogHelper.showDialog(
            1,
            mWifiDialogResultReceiver,
            "",
            stringProvider.getString("wifi_login_fail"),
            -1,
            null,
            null,
            stringProvider.getString("ok_button_text"),
            false,
            activity,
            false,
            -1
        )
    }

    /**
     * Explains why a permission is needed before asking: 7 uses the SMS text and 18 the
     * Google-login text. OK asks through reqFragPermissions with the matching category; cancel
     * still sends the OTP for 7, without the SMS permission, and for 18 shows the permission
     * snackbar, so the Google login does not start.
     */
    private fun showRationale(permission: Int) {
        var message: String? = null
        when (permission) {
            7 -> message =
                stringProvider.getString("rationale_message_sms")
            18 -> message =
                stringProvider.getString("rational_message_login_google")
        }
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(dialogView, 0, 0, 0, 0)
        // The dialog cannot be closed by tapping outside, so one of its two buttons always decides
        // the next step.
        dialog.setCanceledOnTouchOutside(false)
        val dialogText = dialogView.findViewById<TextView>(ResourceIds.dialog_details)
        dialogText.visibility = View.VISIBLE
        val cancel = dialogView.findViewById<Button>(ResourceIds.cancel_btn)
        val ok = dialogView.findViewById<Button>(ResourceIds.ok_btn)
        ok.text = stringProvider.getString("dialog_ok")
        dialogText.text = Html.fromHtml(message)
        val act = activity
        ok.setOnClickListener {
            dialog.dismiss()
            val permissionCategory = arrayOfNulls<PermissionCategory>(1)
            when (permission) {
                7 -> permissionCategory[0] = PermissionCategory.SMS
                18 -> permissionCategory[0] =
                    PermissionCategory.CONTACT_READ
            }
            reqFragPermissions(permissionCategory, permission)
        }
        cancel.setOnClickListener {
            dialog.dismiss()
            when (permission) {
                7 -> verifyNumAndSendOTP()

                18 -> Util.showPermissionSnackbar(
                    act, 14
                )
            }
        }
        dialog.show()
    }

    /**
     * Set in subscribeToGAuthVM; every fetchToken call goes through it, and the result arrives
     * through its tokenResult observer.
     */
    private var gAuthViewModel : GAuthViewModel? = null
    /**
     * Please-wait dialog opened beside each fetchToken call; the token observer dismisses it when
     * a result arrives.
     */
    private var pd: ProgressDialog? = null

    /**
     * Binds to the fragment-scoped GAuthViewModel and observes tokenResult with the view's
     * lifecycle, so it must run after the view exists, and the observer stops with the view.
     * Success hands the Google token and FCM token to useAuthToken; a failure becomes an error
     * dialog, a recovery activity under AUTH_REQ, or a message.
     */
    private fun subscribeToGAuthVM() {
        val vm = ViewModelProvider(this).get(GAuthViewModel::class.java)
        gAuthViewModel = vm
        vm?.tokenResult?.observe(viewLifecycleOwner, Observer { gAuthResult: TokenResult ->
            LogUtils.debug("subscribeToGAuthVM", "gAuthResult: $gAuthResult")
            if (null != pd && pd!!.isShowing) pd?.dismiss()
            when (gAuthResult) {
                is TokenResult.Success -> {
                    val token = gAuthResult.token
                    val fcmToken = gAuthResult.fcmToken
                    useAuthToken(token, DriveConstants.LoginProvider.Google, fcmToken)
                }
                else -> {
                    // Any result that is not Success is read as Failure.
                    val error = (gAuthResult as TokenResult.Failure).error
                    if (error is GooglePlayServicesAvailabilityException) {
                        showErrorDialog(error.connectionStatusCode)
                    } else if (error is UserRecoverableAuthException) {
                        // The recovery intent's result returns to onActivityResult under AUTH_REQ
                        // and goes on to handleAuthorizeResult.
                        error.intent?.let { startActivityForResult(it, AUTH_REQ) }
                    } else if (error is GoogleAuthException) {
                        Util.showMessage(context, "Unrecoverable error " + error.message)
                    } else if (stringProvider.getString("login_error_msg")
                            .equals(error.message, ignoreCase = true)
                    ) {
                        // An error whose message equals the login_error_msg text, ignoring case,
                        // is shown with that text; other errors get a generic message.
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("login_error_msg"),
                            Snackbar.LENGTH_SHORT
                        )
                    } else {
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("something_went_wrong"),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                }
            }
        })

    }

    /**
     * Splits the input on '@': an address goes into mEmailId with an empty mobile number, and
     * anything else is converted by Util.getMobileNumberWithCountryCode with an empty e-mail. Both
     * are sent, one of them empty. Success opens the OTP screen and logs by channel; failure
     * records request_id for trouble login.
     */
    private fun verifyNumAndSendOTP() {
        sendOtpRequestId = null
        mMobileNumberOrEmail = binding.txtMobileNumber.text.toString()
        if (mMobileNumberOrEmail!!.contains("@")) {
            mEmailId = mMobileNumberOrEmail
            mobileNumber = ""
            isMobileNumber = false
        } else {
            isMobileNumber = true
            mobileNumber = Util.getMobileNumberWithCountryCode(mMobileNumberOrEmail)
            mEmailId = ""
        }
        if (Util.isConnected(context)) {
            showOTPProgressDialog()
            startDate = Calendar.getInstance().time
            binding.btnSendOtp.isEnabled = false
            JioDriveAPI.sendOtpForLogin(
                context,
                mobileNumber,
                mEmailId,
                false,
                isEnterpriseLogin,
                object : JioUser.OtpCallback {
                    override fun onOtpSuccess() {
                        dismissOTPProgressDialog()
                        // The OTP screen opens before the toast and analytics, using the fields
                        // set at the top of this method.
                        openFragmentOTPLogin()
                        LogUtils.debug("Otp_for_login", "recived")
                        if (mEmailId != null && mEmailId!!
                                .contains("@")
                        ) {
                            Util.showCustomToastforSendOTP(activity, true)
                            endDate = Calendar.getInstance().time
                            JioAnalyticUtil.logMandatoryOTPRequest(
                                "SUCCESS", "Email", activity
                            )
                        } else {
                            Util.showCustomToastforSendOTP(activity, false)
                            JioAnalyticUtil.logMandatoryOTPRequest(
                                "SUCCESS", "Mobile", activity
                            )
                        }
                    }

                    override fun showError(bundle: Bundle?) {
                        dismissOTPProgressDialog()
                        binding.btnSendOtp.isEnabled = true
                        handleErrorMessages(bundle)
                        if (bundle != null) {
                            // Stored after handleErrorMessages, so a trouble-login dialog opened
                            // later carries this request id.
                            sendOtpRequestId = bundle.getString("request_id")
                        }
                        if (mEmailId != null && mEmailId!!
                                .contains("@")
                        ) {
                            try {
                                JioAnalyticUtil.logMandatoryOTPRequest(
                                    (bundle?.get("errorCode"))
                                        .toString() + "NA," + (bundle?.get("errorMessage"))
                                        .toString(), "Email", activity
                                )
                            } catch (ex: Exception) {
                            }
                        } else {
                            try {
                                JioAnalyticUtil.logMandatoryOTPRequest(
                                    (bundle?.get("errorCode"))
                                        .toString() + "NA," + (bundle?.get("errorMessage"))
                                        .toString(), "Mobile", activity
                                )
                            } catch (ex: Exception) {
                            }
                        }
                    }
                })
        } else {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Toggles between English and Hindi, with any value other than English switching to English,
     * logs the choice, stores it with a restart-pending mark, starts AppStartActivity in a new
     * cleared task with action local_change_event, and then ends the process with Runtime.exit(0).
     * Nothing after exit runs, so everything that must persist has to be written before it.
     */
    fun changeLanguageClickedInLogin() {
        if (appLanguage.equals(DriveConstants.Language.ENGLISH.code, true)) {
            appLanguage = DriveConstants.Language.HINDI.code
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.getContext(),
                stringProvider.getString("lang_hindi_analytic"),
                "Login"
            )
        } else {
            appLanguage = DriveConstants.Language.ENGLISH.code
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.getContext(), stringProvider.getString("lang_english"), "Login"
            )
        }
        setLanguageTextOnButton()
        val pref = App.getContext()?.let { AppPreferences.getInstance(it) }
        pref?.language = appLanguage
        pref?.setRestartPending(true)
        val intent = Intent(context, AppStartActivity::class.java)
        intent.action = "local_change_event"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (context != null) context?.startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Dismisses only a dialog that is showing, so extra calls after a dismissal do nothing.
     */
    fun dismissOTPProgressDialog() {
        if (mFetchOTPProgressDialog != null && mFetchOTPProgressDialog!!.isShowing) {
            mFetchOTPProgressDialog?.dismiss()
        }
    }

    /**
     * Closes the AppStartActivity login progress opened by showLoginProgressDialog; under another
     * host it does nothing.
     */
    fun dismissProgressDialog() {
        val activity = activity as? AppStartActivity
        activity?.dismissLoginProgressDialog()
    }

    /**
     * Read and written through AppPreferences on every access, with nothing cached here;
     * requireContext throws when the fragment is not attached.
     */
    var appLanguage: String?
        get() = AppPreferences.getInstance(requireContext()).language
        set(value) {
            AppPreferences.getInstance(requireContext()).language = value
        }

    // Request code 7 asks for the SMS permission, 18 for the contacts permission used by the Google login
    fun initiatePermissionCheck(permission: Int) {
        if (activity == null) return
        if (!Util.isConnected(activity?.applicationContext)) {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG
            )
            return
        }
        // Sized for every category, though at most one entry is filled; only the first
        // permissionCount entries are copied out below.
        val permissionIds =
            arrayOfNulls<PermissionCategory>(PermissionCategory.values().size)
        var permissionCount = 0
        var showRationale = false
        var requestPermission = false
        val act = activity
        when (permission) {
            7 -> {
                // An e-mail address gets its OTP by mail, so no SMS permission is asked for
                if (!binding.txtMobileNumber.text.toString().contains("@")) {
                    val account = PermissionCategory.SMS
                    if (PermissionManager.getPermissionStatus(act, account) == 2 ||
                        PermissionManager.getPermissionStatus(act, account) == 1
                    ) {
                        showRationale =
                            PermissionManager.getPermissionStatus(act, account) == 1
                        permissionIds[permissionCount] = account
                        permissionCount++
                        requestPermission = true
                    }
                }
            }
            18 -> {
                val account = PermissionCategory.CONTACT_READ
                if (PermissionManager.getPermissionStatus(act, account) == 2 ||
                    PermissionManager.getPermissionStatus(act, account) == 1
                ) {
                    showRationale =
                        PermissionManager.getPermissionStatus(act, account) == 1
                    permissionIds[permissionCount] = account
                    permissionCount++
                    requestPermission = true
                }
            }
        }

        val permissionsRequired =
            arrayOfNulls<PermissionCategory>(permissionCount)
        System.arraycopy(permissionIds, 0, permissionsRequired, 0, permissionCount)

        // On a Chromebook neither the rationale nor the system request is used, and the action
        // below runs directly.
        if (JioUtils.isChromeBook(act)) {
            requestPermission = false
            showRationale = false
        }

        if (showRationale) {
            showRationale(permission)
        } else if (requestPermission) {
            reqFragPermissions(permissionsRequired, permission)
        } else {
            when (permission) {
                7 -> {
                    verifyNumAndSendOTP()
                    LogUtils.debug("OTP_Login", "send otp")
                }
                18 -> {
                    startGoogleLogin()
                }
            }
        }
    }

    /**
     * registerDisposable must run before the login starts, so that the SDK's answer after
     * useAuthToken reaches tejSocialLoginResponseConsumer.
     */
    fun loginWithFacebook() {
        registerDisposable()
        startFacebookLogin()
    }

    /**
     * Makes the same subscription first; the Google flow then passes the contacts check (18)
     * before startGoogleLogin.
     */
    fun loginWithGoogle() {
        registerDisposable()
        initiatePermissionCheck(18)
    }

    /**
     * Opens JioDebugSignInFragment in the login container and adds the transition to the back
     * stack under TAG; loginWithUnPw does the same with isDirectLogin set.
     */
    fun loginWithJioID() {
        val f = JioDebugSignInFragment()
        val f1 = activity?.supportFragmentManager?.beginTransaction()
        if (activity is AppStartActivity && f1 != null) {
            f1.replace(
                ResourceIds.login_fragment_container, f, JioDebugSignInFragment.TAG
            )
        }
        f1?.addToBackStack(TAG)
        f1?.commit()
    }

    /**
     * Hides the keyboard and logs the screen, then routes through the SMS check (7); while online,
     * every branch of that check and of the permission result ends in verifyNumAndSendOTP, whether
     * or not the permission is granted.
     */
    fun loginWithOTP() {
        App.getContext()?.let { Util.hideKeyboard(it, binding.btnSendOtp) }
        JioAnalyticUtil.logScreenViewed(
            activity?.applicationContext, "Enter OTP", ""
        )
        initiatePermissionCheck(7)
    }

    fun loginWithUnPw() {
        val f = JioDebugSignInFragment()
        f.isDirectLogin = true
        val f1 = activity?.supportFragmentManager?.beginTransaction()
        if (activity is AppStartActivity && f1 != null) {
            f1.replace(
                ResourceIds.login_fragment_container, f, JioDebugSignInFragment.TAG
            )
        }
        f1?.addToBackStack(TAG)
        f1?.commit()
    }

    /**
     * Routes results by request code: AUTH_REQ goes to handleAuthorizeResult, 101 (the account
     * picker) to a token fetch, and REQUEST_CODE_ADD_ACCOUNT (Google sign-in) to a new account
     * check. Any other result carrying an account name also fetches a token, and only what is left
     * reaches the Facebook CallbackManager, so Facebook's request codes must not collide with
     * these.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTH_REQ) {
            handleAuthorizeResult(resultCode, data)
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                val email = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                if (null != email) gAuthViewModel?.fetchToken(email)
                pd = ProgressDialog.show(
                    activity, null, stringProvider.getString("please_wait")
                )
            }
        } else if (REQUEST_CODE_ADD_ACCOUNT == requestCode) {
            val am = AccountManager.get(activity)
            val account = am.getAccountsByType("com.google")
            // After the sign-in activity, the flow restarts from the permission check only if a
            // Google account now exists on the device; otherwise nothing happens.
            if (account.isNotEmpty()) initiatePermissionCheck(18)
        } else if (data != null && !TextUtils.isEmpty(
                data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            )
        ) {
            val email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            if (resultCode == Activity.RESULT_OK) {
                if (null != email) gAuthViewModel?.fetchToken(email)
                pd = ProgressDialog.show(
                    activity, null, stringProvider.getString("please_wait")
                )
            }
        } else {
            mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Creates the Facebook CallbackManager before registering the login callback with it;
     * onActivityResult forwards leftover results to this manager. A successful Facebook login
     * continues by fetching the FCM token with FacebookTokenCallback; cancel and errors show
     * snackbars.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCallbackManager = CallbackManager.Factory.create()
        activity?.let { AppUpdateManager.checkForUpdate(it) }
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Util.getFCMToken(context, FacebookTokenCallback(this@FragmentFetchOTP))
                }

                override fun onCancel() {
                    Util.showCustomSnackBar(
                        activity, stringProvider.getString("login_cancelled"), Snackbar.LENGTH_SHORT
                    )
                }

                override fun onError(exception: FacebookException) {
                    val str_errorMessage = exception.message
                    // Error messages are matched against provider strings: one containing
                    // err_name_not_resolved counts as no connectivity, and one equal to
                    // net_err_ssl_protocol_err, ignoring case, gets the Facebook login error text.
                    if (null != str_errorMessage && str_errorMessage.contains(
                            stringProvider.getString("err_name_not_resolved")
                        )
                    ) {
                        Util.showCustomSnackBar(
                            activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT
                        )
                    } else if (exception.message.equals(
                            stringProvider.getString("net_err_ssl_protocol_err"),
                            true
                        )
                    ) {
                        Util.showCustomSnackBar(
                            activity, stringProvider.getString("login_error_msg_fb"), Snackbar.LENGTH_SHORT
                        )
                    } else {
                        Util.showCustomSnackBar(
                            activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT
                        )
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is created here; onViewCreated and every later member rely on it.
        binding = FragmentSendOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stops the SDK subscription and releases the auto-managed Google client from the activity
     * before the fragment goes away; clearing the fields lets registerDisposable or
     * startGoogleLogin create them again if called later.
     */
    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        mGoogleApiClient?.let { client -> activity?.let { client.stopAutoManage(it) } }
        mGoogleApiClient = null
        super.onDestroy()
    }

    /**
     * For 7, both outcomes send the OTP; only status 0, logged as Allow, sets isSMSPermission, and
     * the analytics differ. For 18, status 0 starts the Google login, while any other status is
     * stored as CONTACT_DENIED and shown with snackbar 14.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            7 -> if (PermissionManager.getPermissionStatus(
                    activity, PermissionCategory.SMS
                ) == 0
            ) {
                isSMSPermission = true
                JioAnalyticUtil.postAppPermissionEvent(App.getContext(), "MESSAGES", "Allow")
                verifyNumAndSendOTP()
            } else {
                Util.showPermissionSnackbar(activity, 7)
                JioAnalyticUtil.postAppPermissionEvent(App.getContext(), "MESSAGES", "Deny")
                verifyNumAndSendOTP()
            }
            18 -> {
                if (PermissionManager.getPermissionStatus(
                        activity, PermissionCategory.CONTACT_READ
                    ) == 0
                ) {
                    startGoogleLogin()
                } else {
                    val mPermissionDeniedContact =
                        PreferencesManager.getOrCreate(requireActivity())
                    mPermissionDeniedContact?.putBoolean("CONTACT_DENIED", true)
                    Util.showPermissionSnackbar(
                        activity, 14
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setLanguageTextOnButton()
    }

    /**
     * Recolours the toggles from their checked state, so the tab colours match the mode again
     * whenever the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        if (binding.businessToggle.isChecked) {
            binding.personalToggle.setTextColor(resources.getColor(ColorResourceIds.link_tab_color))
            binding.businessToggle.setTextColor(resources.getColor(ColorResourceIds.white))
        } else {
            binding.businessToggle.setTextColor(resources.getColor(ColorResourceIds.link_tab_color))
            binding.personalToggle.setTextColor(resources.getColor(ColorResourceIds.white))
        }
    }

    /**
     * Applies one changed login flag to its row, keeping the hide flags in step, then re-evaluates
     * the other-options link, which depends on two of the flags; a null or unknown key only
     * triggers that re-evaluation.
     */
    override fun onThirdPartyChange(key: String?, newVal: Boolean) {
        if (null != key) {
            when (key) {
                "disableJioIdLogin" -> showHideBrateRiaPCLogin(newVal)
                "disableGoogleLogin" -> {
                    // The flags follow the new value, so the other-options dialog matches the
                    // layout.
                    mIsGoogleHide = newVal
                    showHideGoogleLogin(newVal)
                }
                "hideThirdPartyLogin" -> {
                    mIsFacebookHide = newVal
                    showHideFacebookLogin(newVal)
                }
                "disableZLALogin" -> showHideZLALogin(newVal)
                "disableBusinessLogin" -> hideEnterpiseLoginToggle(newVal)
            }
        }
        hideNonJioLayout()
    }

    /**
     * Sets up the screen in an order the later steps rely on: first the token observer and labels,
     * then the MyJio flag, the logout markers, the change hook and the stored login flags, each
     * defaulting to hidden. The arguments then restore the mode and prefill the input, the click
     * handlers are attached, and the personal or business view is applied last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToGAuthVM()
        if (SharingConfig.IS_PROD) {
            binding.debugSigninLayout.visibility = View.GONE
            binding.jioIdLayout.visibility = View.GONE
        }
        setTextOnUi()
        val troubleSignIn = SpannableString(stringProvider.getString("trouble_sign_in"))
        troubleSignIn.setSpan(UnderlineSpan(), 0, troubleSignIn.length, 0)
        binding.troubleSignIn.text = troubleSignIn
        val otherOptions = SpannableString(stringProvider.getString("other_login_option"))
        otherOptions.setSpan(UnderlineSpan(), 0, otherOptions.length, 0)
        binding.otherLoginOptions.text = otherOptions
        if (activity != null) {
            // Must be read before hideNonJioLayout and the show helpers, which consult it.
            mIsMyJioFlow = activity?.intent?.getBooleanExtra("is_myjio", false) == true
            // Both logout markers are reset now that the login screen is shown.
            App.getContext()?.let { LoginPrefManager.getInstance(it)?.putBoolean("IS_FROM_LOGOUT", false) }
            App.getContext()?.let { LoginPrefManager.getInstance(it)?.putBoolean("IS_FROM_TEJ_LOGOUT", false) }
            // From here on, onThirdPartyChange receives flag updates.
            SdkWrapper.getInstance()?.fileHelper?.addThirdPartyChangeHook(this)
            if (mIsMyJioFlow) binding.otherLoginOptions.visibility =
                View.GONE else binding.otherLoginOptions.visibility =
                View.VISIBLE
            hideNonJioLayout()
            context?.let {
                val disableJioIdLogin = LoginPrefManager.getInstance(it)?.getBoolean(
                    "disableJioIdLogin",
                    true
                )
                disableJioIdLogin?.let { showHideBrateRiaPCLogin(it) }
                val hideBusiness = LoginPrefManager.getInstance(it)?.getBoolean(
                    "disableBusinessLogin",
                    true
                )
                hideBusiness?.let { it1 -> hideEnterpiseLoginToggle(it1) }
                val hideThirdPartyLogin = LoginPrefManager.getInstance(it)?.getBoolean(
                    "hideThirdPartyLogin",
                    true
                )
                hideThirdPartyLogin?.let { it1 -> showHideFacebookLogin(it1) }
                mIsFacebookHide = hideThirdPartyLogin == true
                val disableGoogleLogin = LoginPrefManager.getInstance(it)?.getBoolean(
                    "disableGoogleLogin",
                    true
                )
                disableGoogleLogin?.let { it1 -> showHideGoogleLogin(it1) }
                mIsGoogleHide = disableGoogleLogin == true
                val disableZLALogin = LoginPrefManager.getInstance(it)?.getBoolean(
                    "disableZLALogin",
                    true
                )
                disableZLALogin?.let { it1 -> showHideZLALogin(it1) }
            }
            // The watcher is attached before the prefill below, so the prefilled text is validated
            // and can enable Send OTP.
            setTextChangeListener()
            makeAppClickableLinks()
        }
        if (arguments != null) {
            // The mode is restored before the prefill, so the watcher judges the text in the right
            // mode; a missing flag reads as false.
            isEnterpriseLogin = arguments?.getBoolean("isEnterpriseLogin") == true
            // An empty mobile_no marks an e-mail attempt, so the address is put back instead; a
            // missing key gives null, which differs from an empty string and takes the first
            // branch.
            if (arguments?.getString("mobile_no") != "") {
                binding.txtMobileNumber.setText(arguments?.getString("mobile_no"))
            } else {
                binding.txtMobileNumber.setText(arguments?.getString("Email"))
            }
            binding.txtMobileNumber.requestFocus()
            Util.showSoftKeyboard(view.context, binding.txtMobileNumber)
        }
        mMobileNumberOrEmail = binding.txtMobileNumber.text.toString()
        JioAnalyticUtil.logScreenViewed(
            activity?.applicationContext, "Login", ""
        )
        binding.directIcon.setOnClickListener { loginWithUnPw() }
        binding.jioidIcon.setOnClickListener { loginWithJioID() }
        binding.otherLoginOptions.setOnClickListener { showOtherLoginOption() }
        binding.troubleSignIn.setOnClickListener { troubleSignClick() }
        binding.createJioId.setOnClickListener { signUp() }
        binding.linFacebookParent.setOnClickListener { loginWithFacebook() }
        binding.linGoogleParent.setOnClickListener { loginWithGoogle() }
        binding.changeLanguageJioId.setOnClickListener { changeLanguageClickedInLogin() }
        binding.btnSendOtp.setOnClickListener { loginWithOTP() }
        binding.btnSigninJioid.setOnClickListener { openJioIdOTPFragment() }
        // Switching tabs clears the input and any inline error; personal mode also recomputes the
        // other-options link, which businessToggleView hides.
        binding.personalToggle.setOnClickListener {
            binding.businessToggle.setTextColor(resources.getColor(ColorResourceIds.link_tab_color))
            binding.personalToggle.setTextColor(resources.getColor(ColorResourceIds.white))
            binding.txtMobileNumber.setText("")
            binding.errorContainer.visibility = View.GONE
            hideNonJioLayout()
            personalToggleView()
        }
        binding.businessToggle.setOnClickListener {
            binding.personalToggle.setTextColor(resources.getColor(ColorResourceIds.link_tab_color))
            binding.businessToggle.setTextColor(resources.getColor(ColorResourceIds.white))
            binding.txtMobileNumber.setText("")
            binding.errorContainer.visibility = View.GONE
            businessToggleView()
        }
        // Applied last, so the chosen mode's visibility overrides what the flag setup above
        // produced.
        if (isEnterpriseLogin) {
            businessToggleView()
        } else {
            personalToggleView()
        }
        setLanguageTextOnButton()
        context?.let { Util.resetAllNudgeNotificationPrefrences(it) }
    }


    fun openJioIdOTPFragment() {
        val otp = FragmentJioIDSendOTP()
        val f1 = activity?.supportFragmentManager?.beginTransaction()
        if (activity is AppStartActivity && f1 != null) {
            f1.replace(
                ResourceIds.login_fragment_container, otp, FragmentOTPLogin.TAG
            )
        }
        f1?.addToBackStack(TAG)
        f1?.commitAllowingStateLoss()
    }

    /**
     * Shows the Play Services error dialog for the status code carried by a
     * GooglePlayServicesAvailabilityException, on the UI thread, with AUTH_ERROR_CODE as its
     * request code.
     */
    fun showErrorDialog(connectionStatusCode: Int) {
        if (activity == null) return
        activity?.runOnUiThread {
            GooglePlayServicesUtil.showErrorDialogFragment(
                connectionStatusCode, requireActivity(), this@FragmentFetchOTP, AUTH_ERROR_CODE
            ) { }
        }
    }

    /**
     * Creates a new dialog on every call and replaces the reference, so dismissOTPProgressDialog
     * closes only the latest one; the user cannot cancel it, so each request path has to dismiss
     * it in both of its callbacks.
     */
    fun showOTPProgressDialog() {
        mFetchOTPProgressDialog = ProgressDialog(context)
        mFetchOTPProgressDialog!!.setMessage(stringProvider.getString("progress_title_please_wait"))
        mFetchOTPProgressDialog!!.setCancelable(false)
        mFetchOTPProgressDialog!!.setIcon(R.drawable.custom_waiting_progress)
        mFetchOTPProgressDialog!!.show()
    }

    /**
     * Opens the provider dialog with the current hide flags; the first action follows the Google
     * path and the second the Facebook path, each registering the SDK subscription first, as
     * loginWithGoogle and loginWithFacebook do.
     */
    fun showOtherLoginOption() {
        Util.hideSoftKeyboard(activity, binding.txtMobileNumber)
        Util.showOtherLoginOptionDialog(activity, mIsGoogleHide, mIsFacebookHide,
            object : ItemActions {
                override fun onFirstAction() {
                    registerDisposable()
                    initiatePermissionCheck(18)
                }

                override fun onSecondAction() {
                    registerDisposable()
                    startFacebookLogin()
                }
            })
    }

    /**
     * When online, opens JioWebViewFragment with WebUrl 1002 in the login container; offline, the
     * keyboard is hidden and a snackbar is shown.
     */
    fun signUp() {
        if (Util.isConnected(activity)) {
            if (activity != null) {
                val bundle = Bundle()
                bundle.putInt("WebUrl", 1002)
                val fragment = JioWebViewFragment()
                fragment.arguments = bundle
                if (null != activity) {
                    val fragmentManager = requireActivity().supportFragmentManager
                    fragmentManager.beginTransaction()
                        .replace(
                            ResourceIds.login_fragment_container, fragment
                        ).addToBackStack("TAG").commit()
                }
                binding.loginFragmentContainer.visibility = View.VISIBLE
            }
        } else {
            Util.hideKeyboard(requireContext(), binding.createJioId)
            Util.showCustomSnackBar(
                activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Starts the Facebook login from this fragment with the listed read permissions; the result
     * comes back through onActivityResult to the CallbackManager and then to the callback
     * registered in onCreate.
     */
    fun startFacebookLogin() {
        if (activity == null) return
        if (Util.isConnected(activity?.applicationContext)) {
            LoginManager.getInstance().logInWithReadPermissions(
                this, Arrays.asList(
                    "email", "public_profile", "user_friends", "user_mobile_phone"
                )
            )
        } else {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Built at most once, and only when the device lists no Google account; the activity
     * auto-manages it and onDestroy releases it.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Chooses how to get an account: with exactly one name from Util.getAccountNames the token is
     * fetched directly. Otherwise the AccountPicker (request 101) opens if AccountManager lists
     * Google accounts, and with none the Google sign-in intent (REQUEST_CODE_ADD_ACCOUNT) lets the
     * user add one. Both results continue in onActivityResult.
     */
    fun startGoogleLogin() {
        if (activity == null) return
        if (Util.isConnected(activity?.applicationContext)) {
            val accountNames = Util.getAccountNames(
                context
            )
            if (accountNames.size == 1) {
                gAuthViewModel?.fetchToken(accountNames[0])
                pd = ProgressDialog.show(
                    activity, null, stringProvider.getString("please_wait")
                )
            } else {
                val am = AccountManager.get(activity)
                val accounts = am.getAccountsByType("com.google")
                if (accounts.isNotEmpty()) {
                    val intent = AccountPicker.newChooseAccountIntent(
                        null, null, arrayOf("com.google"), true, null, null, null, null
                    )
                    startActivityForResult(intent, 101)
                } else {
                    val gso = GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN
                    ).requestEmail().build()
                    try {
                        if (mGoogleApiClient == null) mGoogleApiClient = GoogleApiClient.Builder(requireActivity())
                            .enableAutoManage(requireActivity()) { }
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build()
                        mGoogleApiClient?.let {
                            val signInIntent = Auth.GoogleSignInApi
                                .getSignInIntent(it)
                            startActivityForResult(signInIntent, REQUEST_CODE_ADD_ACCOUNT)
                        }
                    } catch (e: Exception) {
                        // A failure to build the client or start sign-in is only logged, and the
                        // user stays on the login screen.
                        e.printStackTrace()
                    }
                }
            }
        } else {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Looks up the account for a typed mobile number. Empty input or anything containing '@' shows
     * the number error, as does a number whose country-code form is not 13 characters long. A
     * valid number goes to troubleLogin as typed; a found address opens the success dialog, and
     * errors go through handleTroubleLoginErrorMessages.
     */
    fun troubleSignClick() {
        val number = binding.txtMobileNumber.text.toString()
        val countryCode = Util.getMobileNumberWithCountryCode(number)
        if (binding.txtMobileNumber.text.toString().isEmpty() || binding.txtMobileNumber.text.toString()
                .contains("@")
        ) {
            binding.errorContainer.visibility = View.VISIBLE
            binding.errorText.text = stringProvider.getString("number_error_msg")
        } else if (countryCode.length != 13) {
            binding.errorContainer.visibility = View.VISIBLE
            binding.errorText.text = stringProvider.getString("number_error_msg")
        } else {
            if (Util.isConnected(context)) {
                showOTPProgressDialog()
                JioDriveAPI.troubleLogin(
                    context,
                    binding.txtMobileNumber.text.toString(),
                    object : JioUser.StringResultCallback {
                        override fun onSuccess(email: String?) {
                            dismissOTPProgressDialog()
                            // Without an address no dialog opens, though the success is still
                            // logged.
                            if (email != null) {
                                openTroubleLoginSuccesDialog(email)
                            }
                            JioAnalyticUtil.logTroubleLoginTapEvent(
                                "True", "SUCCESS", activity
                            )
                            JioAnalyticUtil.logScreenViewed(activity, "Trouble_Login", "")
                        }

                        override fun showError(bundle: Bundle?) {
                            dismissOTPProgressDialog()
                            handleTroubleLoginErrorMessages(bundle)
                            try {
                                JioAnalyticUtil.logTroubleLoginTapEvent(
                                    "False", (bundle?.get("errorMessage")).toString(), activity
                                )
                            } catch (ignored: Exception) {
                            }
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
    }


    /**
     * Shows the activity's login progress and pushes the provider token and FCM token into the
     * SDK's socialLoginAuthProvider. The answer comes back on socialLoginResponse and reaches this
     * fragment only if registerDisposable has run; the consumer then closes the progress on its
     * error paths.
     */
    fun useAuthToken(
        token: String?, provider: DriveConstants.LoginProvider?, fcmToken: String?
    ) {
        showLoginProgressDialog()
        SdkWrapper.getInstance()?.let {
            it.socialLoginAuthProvider?.onNext(
                LoginCredentials(
                    null, null, provider, token, fcmToken, false
                )
            ) }
    }

    companion object {
        /**
         * TAG is the back-stack name of the transitions this screen adds.
         */
        @JvmField
        var TAG = "FragmentFetchOTP"
        /**
         * Request codes for the Play Services error dialog, the Google recovery activity and the
         * sign-in intent; the account picker uses 101 directly.
         */
        private const val AUTH_ERROR_CODE = 1002
        private const val AUTH_REQ = 1001
        private const val REQUEST_CODE_ADD_ACCOUNT = 102
        fun createInstance(): FragmentFetchOTP {
            return FragmentFetchOTP()
        }

        /**
         * True when any character is not 0-9: "98765a" gives true and "9876543210" false, and an
         * empty string gives false because no non-digit is there to match.
         */
        fun hasNonDigits(number: String?): Boolean {
            val p = Pattern.compile(".*[^0-9].*")
            return p?.matcher(number)?.matches() == true
        }

        fun isValidEmail(email: String?): Boolean {
            val p = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$")
            return email?.let { p.matcher(it).matches() } == true
        }

        fun getFacebookIntent(context: Context?): Intent {
            try {
                context?.packageManager?.getPackageInfo("com.facebook.katana", 0)
                return Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"))
            } catch (e: java.lang.Exception) {
                return Intent(
                    Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/")
                )
            }
        }
    }
}
