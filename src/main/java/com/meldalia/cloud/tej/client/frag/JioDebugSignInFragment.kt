/*
 * Runs a sign-in screen that takes a username and password, a Google account or a Facebook
 * account, and turns each into LoginCredentials pushed into SdkWrapper's socialLoginAuthProvider.
 * Replies come back on socialLoginResponse to tejSocialLoginResponseConsumer, and the click
 * handlers call registerDisposable first so a subscriber is in place. Google sign-in passes
 * through a contacts permission check and an account choice, then GAuthViewModel, whose
 * tokenResult observer calls useAuthToken. Facebook results travel from onActivityResult through
 * mCallbackManager to the callback registered in onCreate. LoginPrefManager flags read in
 * onViewCreated and changes reported to onThirdPartyChange decide which social options show, and
 * isDirectLogin must be set before onCreateView because it picks the layout.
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
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.facebook.AccessToken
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
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.ui.JioCustomButton
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import org.json.JSONException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import unnamed.AppPreferences
import io.reactivex.functions.Consumer
import unnamed.DeviceRegistrationHelper
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.ItemActions
import unnamed.JioSession
import unnamed.JioSignInBinding
import unnamed.LogUtils
import unnamed.LoginCredentials
import unnamed.LoginJioBinding
import com.facebook.login.LoginResult
import androidx.lifecycle.Observer
import unnamed.PreferencesManager
import unnamed.PromoBannerRotator
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import java.util.Arrays

/**
 * Implements ThirdPartyChangeListener so FilesHelper can report login-option flag changes to
 * onThirdPartyChange while the hook added in onViewCreated is registered.
 */
class JioDebugSignInFragment : BaseFragment(), FilesHelper.ThirdPartyChangeListener {

    /**
     * Only ever set to true, by showHideGoogleLogin; passed to the other-login-options dialog so
     * it can leave the Google choice out.
     */
    var mIsGoogleHide = false
    /**
     * Only ever set to true, by showHideFacebookLogin; hideShowThirdPartyLogin hides the same view
     * at startup without setting it.
     */
    var mIsFacebookHide = false
    /**
     * Disabled until both text fields are non-empty, and again while a login is in flight under
     * AppStartActivity; resetLoginButtonState turns it back on after a failed reply.
     */
    var mLoginButton: JioCustomButton? = null
    /**
     * Read from the host activity's "is_myjio" intent extra in onViewCreated; while true, none of
     * the show/hide helpers will make a social option visible, though they can still hide one.
     */
    private var mIsMyJioFlow: Boolean = false
    /**
     * Created in subscribeToGAuthVM during onViewCreated; fetchToken calls made before then are
     * skipped by the safe call.
     */
    private var gAuthViewModel: GAuthViewModel? = null

    /**
     * Exposed as a plain field for Java callers. It selects LoginJioBinding over JioSignInBinding
     * in onCreateView and is the only case in which callService sends password credentials, so it
     * has to be set before the view is built.
     */
    @JvmField
    var isDirectLogin: Boolean = false

    /**
     * Resolved through ServiceLocator; the next property reads .value during construction, so
     * StringRepository must be registered before this fragment is instantiated.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Supplies every user-visible string on this screen, looked up by key within the auth module.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Holds the one subscription to socialLoginResponse; registerDisposable creates it only while
     * this is null, and the field is never cleared here, so one subscription serves the fragment's
     * lifetime.
     */
    private var disposable: Disposable? = null

    /**
     * These view references are reassigned from whichever binding onCreateView inflates;
     * mForgotPassword is assigned only in the LoginJioBinding branch and stays null otherwise,
     * although both bindings have that view.
     */
    var mTextPassword: EditText? = null
    var mTextUserName: EditText? = null
    var mCreateJioIdText: TextView? = null
    var mFaceBookLogin: LinearLayout? = null
    var mGoogleLogin: LinearLayout? = null
    var mForgotPassword: TextView? = null
    /**
     * Built only when AccountManager reports no Google account, to launch the Google Sign-In
     * intent; onStop disconnects it.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    var mSocialLoginLayout: TextView? = null
    var mFragmentLayout: FrameLayout? = null
    /**
     * Created in onCreate; it receives the activity results that no earlier branch of
     * onActivityResult claims, which is how the Facebook callback gets its result.
     */
    var mCallbackManager: CallbackManager? = null
    var mChangeLanguage: TextView? = null
    var mTermsOfServiceTextView: TextView? = null
    /**
     * Progress shown by this fragment while a Google token is fetched; the tokenResult observer
     * dismisses it. It is separate from the login progress owned by AppStartActivity.
     */
    private var pd: ProgressDialog? = null

    /**
     * Handles each JioSession reply. A reply that arrives while the fragment is detached or not
     * visible is dropped with no UI change, so the social buttons are made clickable again only on
     * a visible screen.
     */
    private val tejSocialLoginResponseConsumer = Consumer { jioResponse: JioSession ->
        if (activity == null) return@Consumer
        if (isVisible) {
            mGoogleLogin?.isClickable = true
            mFaceBookLogin?.isClickable = true
            val view =
                requireActivity().window.decorView.findViewById<View>(android.R.id.content)
            // Only a failure that carries a response body takes this branch. A failure whose
            // lastResponse is null goes to the else branch, where lastResponse?.getString yields
            // null, TextUtils.isEmpty(null) is true and error_unknown is shown.
            if (!jioResponse.isSuccess && jioResponse.lastResponse != null) {
                // The launcher's progress ends and the button takes another try.
                dismissProgressDialog()
                resetLoginButtonState()
                // Either of these two codes shows the wrong_username message and ends handling
                // before the generic message below.
                if (jioResponse.lastResponse?.has("code") == true) {
                    if (jioResponse.lastResponse!!.optString("code") == "SCLN0006" || jioResponse.lastResponse!!.optString("code") == "TEJVF0002") {
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("wrong_username"),
                            Snackbar.LENGTH_SHORT
                        )
                        return@Consumer
                    }
                }
                if (jioResponse.lastResponse?.has("code") == true) {
                    // This code opens the Facebook error popup; OK launches the intent from
                    // buildFacebookIntent, and cancel does nothing.
                    if (jioResponse.lastResponse!!.optString("code") == "SCLN0318") {
                        Util.showFBErrorPopup(requireActivity(), object : BackupDialogFragment.DialogActionListener {
                            override fun okClicked() {
                                val intent = buildFacebookIntent(activity)
                                startActivity(intent)
                            }

                            override fun cancelClicked() {}
                        })
                        return@Consumer
                    }
                }
                // Reached for any other code, or for a body with no "code" key.
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT
                )
            } else {
                // Defaults to false when the key is missing; it is null only when lastResponse is
                // null, which the userId check below sends to the error path anyway.
                val isMultiAccOnDevice = jioResponse.lastResponse?.optBoolean(
                    "isMultiAccOnDevice", false
                )
                try {
                    // getString throws JSONException when "userId" is absent, which lands in the
                    // catch and shows nothing; an empty userId shows error_unknown instead.
                    if (!TextUtils.isEmpty(jioResponse.lastResponse?.getString("userId"))) {
                        SdkWrapper.instance?.setUserData(
                            jioResponse.userDetails?.title,
                            jioResponse.userDetails?.region
                        )
                        SdkWrapper.instance?.appFetchInitData()
                        // lastResponse is non-null inside this branch, so isMultiAccOnDevice is
                        // never null here and registerDevice always runs; the host activity is
                        // passed only if it implements the listener, otherwise null.
                        isMultiAccOnDevice?.let {
                            DeviceRegistrationHelper.registerDevice(
                                this.activity as? DeviceRegistrationHelper.DeviceRegistrationListener,
                                it
                            )
                        }
                        // Set only after the user data is stored and the initial data fetch is
                        // requested.
                        App.isUserLoggedIn = true
                    } else {
                        CustomSnackBar.make(
                            view,
                            stringProvider.getString("error_unknown"), Snackbar.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends password credentials only with the direct-login layout; otherwise the call does
     * nothing. The subscription is made first so the reply reaches tejSocialLoginResponseConsumer,
     * and the provider is TEJ, with the two slots that useAuthToken fills with the provider and
     * FCM tokens left null.
     */
    private fun callService(username: String, password: String) {
        if (isDirectLogin) {
            registerDisposable()
            SdkWrapper.instance?.socialLoginAuthProvider?.onNext(
                LoginCredentials(
                    username,
                    password,
                    DriveConstants.LoginProvider.TEJ,
                    null,
                    null,
                    false
                )
            )
        }
    }

    override fun setToolbarTitle() {}
    override fun onStart() {
        super.onStart()
    }

    /**
     * A connected client is disconnected and released from auto-management, using the same
     * activity that startGoogleLogin passed to enableAutoManage.
     */
    override fun onStop() {
        super.onStop()

        if (mGoogleApiClient?.isConnected == true) {
            mGoogleApiClient?.stopAutoManage(requireActivity())
            mGoogleApiClient?.disconnect()
        }
    }

    /**
     * Registers the Facebook callback on the LoginManager singleton, tied to this fragment's
     * CallbackManager, so results arrive only when onActivityResult forwards them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The FCM token is fetched first so it can travel with the Facebook token;
                    // that token is then read from the current AccessToken rather than from
                    // result.
                    Util.getFCMToken(
                        context,
                        object : Util.FcmTokenListener {
                            override fun onSuccess(token: String?) {
                                val mCurrentToken =
                                    AccessToken.getCurrentAccessToken()
                                useAuthToken(
                                    mCurrentToken?.token,
                                    DriveConstants.LoginProvider.Facebook,
                                    token
                                )
                            }
                        })
                }

                override fun onCancel() {
                    Util.showCustomSnackBar(
                        activity,
                        stringProvider.getString("login_cancelled"), Snackbar.LENGTH_SHORT
                    )
                }

                // A message containing ERR_NAME_NOT_RESOLVED anywhere means no connectivity, while
                // the SSL text must match the whole message, ignoring case; a null message fails
                // both checks and shows the generic error.
                override fun onError(exception: FacebookException) {
                    val messageInfo = exception.message
                    if (messageInfo != null && messageInfo.contains("ERR_NAME_NOT_RESOLVED")) {
                        Util.showCustomSnackBar(
                            activity, stringProvider.getString("no_connectivity"),
                            Snackbar.LENGTH_SHORT
                        )
                    } else if (exception.message.equals(
                            "net::ERR_SSL_PROTOCOL_ERROR", ignoreCase = true
                        )
                    ) {
                        Util.showCustomSnackBar(
                            activity, stringProvider.getString("login_error_msg_fb"), Snackbar.LENGTH_SHORT
                        )
                    } else {
                        Util.showCustomSnackBar(
                            activity,
                            stringProvider
                                .getString("something_went_wrong"), Snackbar.LENGTH_SHORT
                        )
                    }
                }
            })
    }

    /**
     * Toggles between exactly two languages: English becomes Hindi, and anything else, including a
     * null stored language, becomes English. It logs the newly chosen language, then restarts
     * AppStartActivity in a cleared task.
     */
    fun changeLanguageClickedInLogin() {
        if (getAppLanguage().equals(DriveConstants.Language.ENGLISH.code, ignoreCase = true)) {
            setAppLanguage(DriveConstants.Language.HINDI.code)
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.context,
                stringProvider.getString("lang_hindi_analytic"), "Login"
            )
        } else {
            setAppLanguage(DriveConstants.Language.ENGLISH.code)
            JioAnalyticUtil.logSelectedLanguageEvent(
                App.context,
                stringProvider.getString("lang_english"), "Login"
            )
        }
        setLanguageTextOnButton()
        val intent =
            Intent(context, AppStartActivity::class.java)
        // Clearing the task removes the current stack, this fragment included, so no screen built
        // in the old language stays behind.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        requireContext().startActivity(intent)
    }

    /**
     * The label always names the language the user would switch to: with English stored it shows
     * lang_hindi. ORing in the underline flag is idempotent, so repeated calls from onResume add
     * nothing.
     */
    private fun setLanguageTextOnButton() {
        if (getAppLanguage().equals(DriveConstants.Language.ENGLISH.code, ignoreCase = true)) {
            mChangeLanguage?.text = stringProvider.getString("lang_hindi")
        } else {
            mChangeLanguage?.text = stringProvider.getString("lang_english")
        }
        mChangeLanguage?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the label each time the screen returns, replacing the fixed lang_hindi text
        // set in onCreateView.
        setLanguageTextOnButton()
    }

    override fun onPause() {
        super.onPause()
        // Asks the rotator obtained for this activity to detach its views while the screen is
        // paused.
        PromoBannerRotator.initialize(activity)?.detachViews()
    }

    /**
     * Both branches bind the same view references and click handlers. They differ in the layout
     * inflated and in that the direct-login branch also binds mForgotPassword and sets the button
     * texts through setTextOnUi. The terms text set here is the raw agreement string, which
     * makeAppClickableLinks later replaces with the formatted, clickable version.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = null
        if (isDirectLogin) {
            val layoutBinding = LoginJioBinding.inflate(inflater, container, false)
            view = layoutBinding.root
            mTermsOfServiceTextView = layoutBinding.termsOfServiceTextView
            mSocialLoginLayout = layoutBinding.socialLoginLayout
            mTextUserName = layoutBinding.textUserName
            mTextPassword = layoutBinding.textPassword
            mLoginButton = layoutBinding.loginButton
            mFragmentLayout = layoutBinding.fragmentLayout
            mCreateJioIdText = layoutBinding.createJioIdText
            mChangeLanguage = layoutBinding.changeLanguage
            mFaceBookLogin = layoutBinding.faceBookLogin
            mGoogleLogin = layoutBinding.googleLogin
            mForgotPassword = layoutBinding.forgotPassword
            layoutBinding.changeLanguage.text = stringProvider.getString("lang_hindi")
            layoutBinding.socialLoginLayout.text = stringProvider.getString("other_login_option")
            layoutBinding.loginOptionsText.text = stringProvider.getString("login_options")
            layoutBinding.googleText.text = stringProvider.getString("googleText")
            layoutBinding.facebookText.text = stringProvider.getString("facText")
            layoutBinding.termsOfServiceTextView.text = stringProvider.getString("login_agreement_text")
            setTextOnUi() //Set the sign in text
            layoutBinding.loginButton.setOnClickListener { v: View? -> performLogin() }
            layoutBinding.forgotPassword.setOnClickListener { v: View? -> forgotPassword() }
            layoutBinding.socialLoginLayout.setOnClickListener { v: View? -> showOtherLoginOption() }
            layoutBinding.createJioIdText.setOnClickListener { v: View? -> signUp() }
            layoutBinding.googleLogin.setOnClickListener { v: View? -> loginWithGoogle() }
            layoutBinding.faceBookLogin.setOnClickListener { v: View? -> loginWithFacebook() }
            layoutBinding.changeLanguage.setOnClickListener { v: View? -> changeLanguageClickedInLogin() }
        } else {
            val layoutBinding = JioSignInBinding.inflate(inflater, container, false)
            view = layoutBinding.root
            mTermsOfServiceTextView = layoutBinding.termsOfServiceTextView
            mSocialLoginLayout = layoutBinding.socialLoginLayout
            mTextUserName = layoutBinding.textUserName
            mTextPassword = layoutBinding.textPassword
            mLoginButton = layoutBinding.loginButton
            mFragmentLayout = layoutBinding.fragmentLayout
            mCreateJioIdText = layoutBinding.createJioIdText
            mChangeLanguage = layoutBinding.changeLanguage
            mFaceBookLogin = layoutBinding.faceBookLogin
            mGoogleLogin = layoutBinding.googleLogin
            layoutBinding.changeLanguage.text = stringProvider.getString("lang_hindi")
            layoutBinding.socialLoginLayout.text = stringProvider.getString("other_login_option")
            layoutBinding.loginOptionsText.text = stringProvider.getString("login_options")
            layoutBinding.googleText.text = stringProvider.getString("googleText")
            layoutBinding.facebookText.text = stringProvider.getString("facText")
            layoutBinding.termsOfServiceTextView.text = stringProvider.getString("login_agreement_text")
            layoutBinding.loginButton.text = stringProvider.getString("login")
            layoutBinding.forgotPassword.text = stringProvider.getString("action_forgot_password")
            layoutBinding.createJioIdText.text = stringProvider.getString("create_jio_id")
            layoutBinding.loginButton.setOnClickListener { v: View? -> performLogin() }
            layoutBinding.forgotPassword.setOnClickListener { v: View? -> forgotPassword() }
            layoutBinding.socialLoginLayout.setOnClickListener { v: View? -> showOtherLoginOption() }
            layoutBinding.createJioIdText.setOnClickListener { v: View? -> signUp() }
            layoutBinding.googleLogin.setOnClickListener { v: View? -> loginWithGoogle() }
            layoutBinding.faceBookLogin.setOnClickListener { v: View? -> loginWithFacebook() }
            layoutBinding.changeLanguage.setOnClickListener { v: View? -> changeLanguageClickedInLogin() }
        }
        return view
    }

    /**
     * Can be called before every login attempt because it subscribes only when no subscription is
     * held. An error from the stream only dismisses the launcher's progress dialog.
     */
    private fun registerDisposable() {
        if (disposable == null) {
            disposable = SdkWrapper.instance?.socialLoginResponse?.subscribeOn(
                Schedulers.io()
            )?.subscribe(tejSocialLoginResponseConsumer) { throwable: Throwable? ->
                dismissProgressDialog()
            }
            // Disposed with the fragment's other subscriptions in BaseFragment.onDestroy.
            registerDisposable(disposable)
        }
    }

    /**
     * Hiding also records mIsFacebookHide for the options dialog; showing is refused in the MyJio
     * flow.
     */
    private fun showHideFacebookLogin(isHidden: Boolean) {
        if (isHidden) {
            mFaceBookLogin?.visibility = View.GONE
            mIsFacebookHide = true
        } else if (!mIsMyJioFlow) {
            mFaceBookLogin?.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as showHideFacebookLogin, applied to the Google option and mIsGoogleHide.
     */
    private fun showHideGoogleLogin(isHidden: Boolean) {
        if (isHidden) {
            mGoogleLogin?.visibility = View.GONE
            mIsGoogleHide = true
        } else if (!mIsMyJioFlow) {
            mGoogleLogin?.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the stored hideThirdPartyLogin flag at startup; unlike showHideFacebookLogin it
     * leaves mIsFacebookHide unchanged.
     */
    private fun hideShowThirdPartyLogin(isHidden: Boolean) {
        if (isHidden) {
            mFaceBookLogin?.visibility = View.GONE
        } else if (!mIsMyJioFlow) {
            mFaceBookLogin?.visibility = View.VISIBLE
        }
    }

    /**
     * The other-login-options entry is hidden only when both flags are true, and both default to
     * true when not stored, so with no stored flags it is hidden. INVISIBLE keeps its space in the
     * layout, and the MyJio flow never makes it visible.
     */
    private fun hideNonJioLayout() {
        val app = context
        app?.let { context ->
            if (LoginPrefManager.getInstance(context)
                    ?.getBoolean("hideThirdPartyLogin", true) == true &&
                LoginPrefManager.getInstance(context)
                    ?.getBoolean("disableGoogleLogin", true) == true
            ) {
                mSocialLoginLayout?.visibility = View.INVISIBLE
            } else {
                if (!mIsMyJioFlow) {
                    mSocialLoginLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * PermissionManager handles the result and then runs this check for any request code. A
     * CONTACT_READ status of 0 continues to startGoogleLogin; any other status stores
     * CONTACT_DENIED and shows the permission snackbar instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        PermissionManager.onRequestPermissionsResult(
            activity, requestCode, permissions, grantResults
        ) { _, _, _, _ ->
            if (PermissionManager.getPermissionStatus(
                    activity, PermissionCategory.CONTACT_READ
                ) == 0
            ) {
                startGoogleLogin()
            } else {

                PreferencesManager.getOrCreate(activity)
                    ?.putBoolean("CONTACT_DENIED", true)
                Util.showPermissionSnackbar(activity, 14)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A null category becomes a null permission name at the same index; every request from this
     * fragment uses request code 1.
     */
    private fun reqFragPermissions(permissionList: Array<PermissionCategory?>) {
        val requestedPermission = arrayOfNulls<String>(permissionList.size)
        for (i in permissionList.indices) {
            requestedPermission[i] = permissionList[i]?.manifestPermission
        }
        requestPermissions(requestedPermission, 1)
    }

    /**
     * Used only by the direct-login layout, where mForgotPassword is bound; the other layout sets
     * these texts on its binding.
     */
    private fun setTextOnUi() {
        mLoginButton?.text = stringProvider.getString("login")
        mForgotPassword?.text = stringProvider.getString("action_forgot_password")
        mCreateJioIdText?.text = stringProvider.getString("create_jio_id")
    }

    /**
     * Formats the agreement text with the two link labels, then makes the first occurrence of each
     * label clickable, opening JioWebViewFragment over the login container with WebUrl 100 or 101.
     * The formatted text must contain both labels exactly, case included: indexOf returns -1 for a
     * missing one and setSpan rejects a negative start. For example, with "Terms" at index 11 the
     * first span covers 11 to 16.
     */
    private fun makeAppClickableLinks() {
        val mFirstText = stringProvider.getString("terms_and_condition")
        val mSecondText = stringProvider.getString("privacy_policy")
        val mFullText = stringProvider.getString("login_agreement_text", arrayOf(mFirstText, mSecondText))

        val mSpan = SpannableString(mFullText)

        // A transparent highlight stops a tapped link from flashing a background color.
        mTermsOfServiceTextView?.highlightColor = Color.TRANSPARENT
        val clickableSpan1 =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Offline taps show internet_not_connected instead of navigating.
                    if (Util.isConnected(requireContext())) {
                        if (isAdded && activity != null) {
                            val bundle = Bundle()
                            bundle.putInt("WebUrl", 100)
                            val webViewFragment =
                                JioWebViewFragment()
                            webViewFragment.arguments = bundle
                            val fragmentManager = activity?.supportFragmentManager
                            fragmentManager
                                ?.beginTransaction()
                                ?.replace(
                                    R.id.login_fragment_container,
                                    webViewFragment
                                )?.addToBackStack("TAG")
                                ?.commit()
                            // mFragmentLayout is made visible with each web view transaction, here
                            // and in the second span, forgotPassword and signUp.
                            mFragmentLayout?.visibility = View.VISIBLE
                        }
                    } else {
                        Util.showCustomSnackBar(activity, stringProvider
                            .getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
                    }

                }

                // Resources need an attached fragment, so while detached the paint is left as it
                // is, without even the default link styling from super.
                override fun updateDrawState(ds: TextPaint) {
                    if (activity != null) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = resources.getColor(R.color.black)
                    }
                }
            }

        val clickableSpan2 =
            object : ClickableSpan() {

                override fun onClick(widget: View) {
                    val context = context
                    if (context != null && Util.isConnected(context)) {
                        if (activity != null) {
                            val bundle = Bundle()
                            bundle.putInt("WebUrl", 101)
                            val webViewFragment =
                                JioWebViewFragment()
                            webViewFragment.arguments = bundle
                            val fragmentManager =
                                activity?.supportFragmentManager
                            fragmentManager
                                ?.beginTransaction()
                                ?.replace(
                                    R.id.login_fragment_container,
                                    webViewFragment
                                )
                                ?.addToBackStack(
                                    "TAG"
                                )
                                ?.commit()
                            mFragmentLayout?.visibility = View.VISIBLE
                        }
                    } else {
                        Util.showCustomSnackBar(activity, stringProvider
                            .getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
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

        // A case-sensitive search from the start, so the span goes on each label's first
        // occurrence.
        val mFirstString = mFullText.indexOf(mFirstText, 0, false)
        val mSecondString = mFullText.indexOf(mSecondText, 0, false)

        mSpan.setSpan(
            clickableSpan1, mFirstString, (mFirstText.length + mFirstString),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mSpan.setSpan(
            clickableSpan2,
            mSecondString,
            (mSecondText.length + mSecondString),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mTermsOfServiceTextView?.text = mSpan
        // Without LinkMovementMethod, a TextView does not deliver taps to its ClickableSpans.
        mTermsOfServiceTextView?.movementMethod = LinkMovementMethod
            .getInstance()
    }

    /**
     * The button starts disabled, and both watchers apply one rule on every edit: enabled only
     * when neither field is empty. The check uses untrimmed text, so a username of two spaces with
     * any password enables the button, even though performLogin trims that username to an empty
     * string.
     */
    private fun setTextChangeListener() {
        mLoginButton?.isEnabled = false
        mTextUserName?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if ((mTextPassword?.text.toString().isEmpty()
                                || mTextUserName?.text.toString().isEmpty())
                    ) {
                        mLoginButton?.isEnabled = false
                    } else {
                        mLoginButton?.isEnabled = true
                    }
                }

                override fun afterTextChanged(
                    s: Editable
                ) {
                }
            })

        mTextPassword?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                     count: Int,
                    after: Int
                ) {
                    /* Do nothing */
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if ((mTextPassword?.text.toString().isEmpty()
                                    || mTextUserName?.text.toString().isEmpty())
                    ) {
                        mLoginButton?.isEnabled = false
                    } else {
                        mLoginButton?.isEnabled = true
                    }

                }

                override fun afterTextChanged(
                    s: Editable
                ) {
                }
            })
    }

    /**
     * Order matters: the ViewModel observer needs viewLifecycleOwner, which exists only from now
     * on; then the logout flags are cleared, the hook is added, and the stored flags are applied
     * before the text listeners and links are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeToGAuthVM()

        if (activity != null) {
            // A missing extra defaults to false, the regular flow.
            mIsMyJioFlow = requireActivity().intent.getBooleanExtra("is_myjio", false)
            App.context?.let {
                LoginPrefManager.getInstance(it)
                    ?.putBoolean("IS_FROM_LOGOUT", false)
            }
            App.context?.let {
                LoginPrefManager.getInstance(it)
                    ?.putBoolean("IS_FROM_TEJ_LOGOUT", false)
            }
            // Paired with removeThirdPartyHook in onDestroy.
            SdkWrapper.instance?.fileHelper?.addThirdPartyChangeHook(this)

            // Start - hide third party login

            // If myjio is called from mytej intent then do not show facebook, google layout
            if (mIsMyJioFlow) {
                mSocialLoginLayout?.visibility = View.GONE
            } else {
                mSocialLoginLayout?.visibility = View.VISIBLE
            }

            // May turn the entry INVISIBLE right after it was made VISIBLE above, when both flags
            // are set.
            hideNonJioLayout()

            // Both flags default to true, so with nothing stored the Facebook and Google options
            // both start hidden; only the Google call records its hide flag.
            context?.let { context ->
                hideShowThirdPartyLogin(
                    LoginPrefManager.getInstance(context)?.getBoolean("hideThirdPartyLogin", true) == true
                )

                showHideGoogleLogin(
                    LoginPrefManager.getInstance(context)?.getBoolean("disableGoogleLogin", true) == true
                )
            }
            // End - hide third party login

            setTextChangeListener()

            makeAppClickableLinks()

            // Rebuilds the entry's text as a plain string and underlines all of it, dropping any
            // styling the text had.
            val mSpan = SpannableString(mSocialLoginLayout?.text.toString())

            mSpan.setSpan(UnderlineSpan(), 0, mSpan.length, 0)

            mSocialLoginLayout?.text = mSpan
        }
    }

    /**
     * Opens JioWebViewFragment with WebUrl 1001 over the login container and adds it to the back
     * stack, so Back returns to the form; offline, it hides the keyboard and shows
     * internet_not_connected.
     */
    fun forgotPassword() {
        if (Util.isConnected(requireActivity())) {
            if (activity != null) {
                val bundle = Bundle()
                bundle.putInt("WebUrl", 1001)
                val webViewFragment =
                    JioWebViewFragment()
                webViewFragment.arguments = bundle
                val fragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().replace(
                    R.id.login_fragment_container,
                    webViewFragment
                ).addToBackStack("TAG")?.commit()
                mFragmentLayout?.visibility = View.VISIBLE
            }
        } else {
            mCreateJioIdText?.let { Util.hideKeyboard(requireContext(), it) }
            Util.showCustomSnackBar(activity, stringProvider
                .getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Same steps as forgotPassword, with WebUrl 1002.
     */
    fun signUp() {
        if (Util.isConnected(requireActivity())) {
            if (activity != null) {
                val bundle = Bundle()
                bundle.putInt("WebUrl", 1002)
                val webViewFragment =
                    JioWebViewFragment()
                webViewFragment.arguments = bundle
                val fragmentManager =
                    requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().replace(
                    R.id.login_fragment_container,
                    webViewFragment
                ).addToBackStack("TAG")?.commit()
                mFragmentLayout?.visibility = View.VISIBLE
            }
        } else {
            mCreateJioIdText?.let { Util.hideKeyboard(requireContext(), it) }
            Util.showCustomSnackBar(activity, stringProvider
                .getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * The dialog's first action starts the Google flow and its second the Facebook flow, and each
     * subscribes to replies before starting; the two hide flags let the dialog leave out options
     * already hidden.
     */
    fun showOtherLoginOption() {
        Util.showOtherLoginOptionDialog(requireActivity(), mIsGoogleHide, mIsFacebookHide, object :ItemActions{
            override fun onFirstAction() {
                registerDisposable()
                initiatePermissionCheck()
            }

            override fun onSecondAction() {
                registerDisposable()
                startFacebookLogin()
            }
        })

    }

    /**
     * Passing the fragment brings the login activity's result back to this fragment's
     * onActivityResult, which forwards it to mCallbackManager. Offline, it shows no_connectivity
     * and starts nothing.
     */
    fun startFacebookLogin() {
        if (activity != null) {
            if (Util.isConnected(requireActivity().applicationContext)) {
                LoginManager.getInstance().logInWithReadPermissions(
                    this, Arrays.asList("email", "public_profile", "user_friends", "user_mobile_phone")
                )
            } else {
                Util.showCustomSnackBar(activity, stringProvider
                    .getString("no_connectivity"), Snackbar.LENGTH_LONG)
            }
        }
    }

    /**
     * Branch order matters: the fixed request codes are checked first, then any result whose data
     * carries "authAccount", the account-name key AccountManager uses, is treated as a Google
     * account choice, and only the rest reaches the Facebook CallbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result of the recovery intent started in subscribeToGAuthVM is handled here.
        if (requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR) {
            handleAuthorizeResult(resultCode, data)
        } else if (requestCode == PICK_ACCOUNT_REQUEST) {
            // A cancelled picker does nothing and leaves the user on the form.
            if (resultCode == Activity.RESULT_OK) {
                val accountName = data?.getStringExtra("authAccount")
                accountName?.let { gAuthViewModel?.fetchToken(it) }
                // Shown once the fetch has started; the tokenResult observer dismisses it.
                pd = ProgressDialog.show(
                    activity, null, stringProvider.getString("please_wait")
                )
            }
        } else if (ADD_ACCOUNT_REQUEST == requestCode) {
            // Returning from the Google Sign-In intent, the result code is ignored; if a Google
            // account now exists, the whole check runs again, which leads to the single-account
            // fetch or the picker.
            val mAccountManager =
                AccountManager.get(activity)
            val oauthAccounts =
                mAccountManager.getAccountsByType("com.google")

            if (oauthAccounts.isNotEmpty()) {
                initiatePermissionCheck()
            }
        } else if (data != null && !TextUtils.isEmpty(data.getStringExtra("authAccount"))) {
            // Results with other request codes that still carry an account name start a token
            // fetch here, but only when RESULT_OK.
            val accountName = data.getStringExtra("authAccount")
            if (resultCode == Activity.RESULT_OK) {
                accountName?.let { gAuthViewModel?.fetchToken(it) }
                pd = ProgressDialog.show(
                    activity, null, stringProvider.getString("please_wait")
                )
            }
        } else {
            mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shows the host's login progress, then pushes a token login for the given provider. It does
     * not subscribe itself and relies on an earlier registerDisposable call for
     * tejSocialLoginResponseConsumer to receive the reply.
     */
    fun useAuthToken(
        token: String?,
        loginProvider: DriveConstants.LoginProvider?,
        fcmToken: String?
    ) {
        showLoginProgressDialog()
        SdkWrapper.instance?.socialLoginAuthProvider?.onNext(
            LoginCredentials(
                null,
                null,
                loginProvider,
                token,
                fcmToken,
                false
            )
        )
    }

    /**
     * Missing data is reported as error_unknown before the result code is checked, so a cancel
     * without data shows error_unknown rather than the rejection message. On success the account
     * name starts another token fetch; only the cancel branch ends the launcher's progress.
     */
    private fun handleAuthorizeResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            Util.showMessage(
                context,
                stringProvider.getString("error_unknown")
            )
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            val accountName = data.getStringExtra("authAccount")
            accountName?.let { gAuthViewModel?.fetchToken(it) }
            pd = ProgressDialog.show(
                activity, null, stringProvider.getString("please_wait")
            )
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Util.showMessage(
                context,
                stringProvider
                    .getString("user_authorization_reject")
            )
            dismissProgressDialog()
        } else {
            Util.showMessage(
                context,
                stringProvider
                    .getString("error_unknown")
            )
        }
    }

    /**
     * Prepare and initiate Google Login and also, check permissions before login flow
     */
    fun initiatePermissionCheck() {
        // Returns without a message if detached; offline it shows no_connectivity before any
        // permission work.
        if (activity == null) return
        if (!Util.isConnected(requireActivity().applicationContext)) {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            return
        }
        // ii marks that a request is needed, cc that the rationale comes first, and ll counts the
        // entries in permArray; only CONTACT_READ can be added, so ll ends as 0 or 1.
        var ii = 0
        var cc = 0
        var ll = 0
        val permissions = activity
        // Sized for every category, but only the ll used entries are kept below.
        val permArray = arrayOfNulls<PermissionCategory>(PermissionCategory.values().size)
        // Trace: status 1 gives ll = 1, cc = 1, ii = 1 and shows the rationale; status 2 gives cc
        // = 0, ii = 1 and requests at once; any other status skips the request and starts Google
        // login.
        if (PermissionManager.getPermissionStatus(
                permissions, PermissionCategory.CONTACT_READ
            ) == 2 || PermissionManager.getPermissionStatus(
                permissions, PermissionCategory.CONTACT_READ
            ) == 1
        ) {
            permArray[ll++] = PermissionCategory.CONTACT_READ

            if (PermissionManager.getPermissionStatus(
                    permissions, PermissionCategory.CONTACT_READ
                ) == 1
            ) {
                cc = 1
            }
            ii = 1
        }
        val perarmRedafr =
            arrayOfNulls<PermissionCategory>(ll)
        // Copies only the filled slots, so no trailing null goes into the request.
        System.arraycopy(permArray, 0, perarmRedafr, 0, ll)
        if (cc == 1) {
            showRationale()
        } else if (ii == 1) {
            reqFragPermissions(perarmRedafr)
        } else {
            startGoogleLogin()
        }
    }

    /**
     * Explains the contacts request in a dialog that a touch outside cannot dismiss. OK dismisses
     * it and requests CONTACT_READ; cancel dismisses it and shows the permission snackbar without
     * a request, so Google login does not start.
     */
    private fun showRationale() {
        val messageInfo = stringProvider.getString("rational_message_login_google")
        val viewInfo: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_fragment, null)
        val positiveButton: Button
        val negativeButton: Button
        val body: TextView
        val alertDialog: AlertDialog =
            AlertDialog.Builder(activity).create()
        alertDialog.setView(viewInfo, 0, 0, 0, 0)
        alertDialog.setCanceledOnTouchOutside(false)
        body = viewInfo.findViewById(R.id.dialog_details)
        body.visibility = View.VISIBLE
        negativeButton = viewInfo.findViewById(R.id.cancel_btn)
        positiveButton = viewInfo.findViewById(R.id.ok_btn)
        positiveButton.text = stringProvider.getString("dialog_ok")
        // Html.fromHtml lets the message string carry markup.
        body.text = Html.fromHtml(messageInfo)
        // Captured when the dialog is built and used by the cancel handler.
        val activity = activity
        positiveButton.setOnClickListener {
            alertDialog.dismiss()
            reqFragPermissions(arrayOf<PermissionCategory?>(PermissionCategory.CONTACT_READ))
        }
        negativeButton.setOnClickListener { v: View? ->
            alertDialog.dismiss()
            if (activity != null) {
                Util.showPermissionSnackbar(
                    activity,
                    14
                )
            }
        }
        alertDialog.show()

    }

    /**
     * When Util.getAccountNames returns exactly one account, it is used directly with no picker.
     * Otherwise, Google accounts in AccountManager lead to the picker, whose result arrives as
     * PICK_ACCOUNT_REQUEST, and no accounts lead to the Google Sign-In intent, whose result
     * arrives as ADD_ACCOUNT_REQUEST and reruns the permission check.
     */
    fun startGoogleLogin() {
        if (activity == null) return
        if (Util.isConnected(requireActivity().applicationContext)) {
            val googleAccount = Util.getAccountNames(context)
            if (googleAccount.size == 1) {
                val accountName = googleAccount[0]
                accountName?.let { gAuthViewModel?.fetchToken(it) }
                pd = ProgressDialog.show(
                    activity, null,
                    stringProvider.getString("please_wait")
                )
            } else {
                val mAccountManager =
                    AccountManager.get(activity)
                val oauthAccounts =
                    mAccountManager.getAccountsByType("com.google")
                var signInIntent: Intent? = null
                if (oauthAccounts.isNotEmpty()) {
                    // Limited to the "com.google" account type, and always prompts, even when only
                    // one such account exists.
                    signInIntent = AccountPicker.newChooseAccountIntent(
                        null,
                        null,
                        arrayOf("com.google"),
                        true,
                        null,
                        null,
                        null,
                        null
                    )
                    startActivityForResult(
                        signInIntent, PICK_ACCOUNT_REQUEST
                    )
                } else {
                    val gso =
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build()
                    // Build a GoogleApiClient with access to the Google Sign-In API and the
                    // options specified by gso.
                    try {
                        // enableAutoManage ties the client to the activity, and onStop undoes it.
                        // Any exception while building or launching is printed, and the flow ends
                        // with no message to the user.
                        mGoogleApiClient = GoogleApiClient.Builder(requireActivity())
                            .enableAutoManage(
                                requireActivity()
                            ) { }
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build()
                        mGoogleApiClient?.let {
                            signInIntent = Auth.GoogleSignInApi.getSignInIntent(it)
                        }
                        signInIntent?.let {
                            startActivityForResult(
                                it,
                                ADD_ACCOUNT_REQUEST
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            Util.showCustomSnackBar(activity, stringProvider
                .getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Shows the Play services error dialog on the UI thread for the status code from the
     * availability exception, with REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR as its request
     * code; the trailing lambda does nothing on cancel.
     */
    fun showErrorDialog(errorCode: Int) {
        if (activity != null) {
            requireActivity().runOnUiThread {
                GooglePlayServicesUtil.showErrorDialogFragment(
                    errorCode,
                    requireActivity(),
                    this,
                    REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR
                ) { }
            }
        }
    }

    /**
     * Does nothing unless hosted by AppStartActivity, which owns the login progress dialog.
     */
    private fun showLoginProgressDialog() {
        if (activity is AppStartActivity) {
            (activity as? AppStartActivity)?.showLoginProgressDialog()
        }
    }

    /**
     * Same host check; also called when a reply reports failure or the reply stream errors.
     */
    fun dismissProgressDialog() {
        if (activity is AppStartActivity) {
            (activity as? AppStartActivity)?.dismissLoginProgressDialog()
        }
    }

    /**
     * Subscribes before the flow starts so the eventual reply is received.
     */
    fun loginWithGoogle() {
        registerDisposable()
        initiatePermissionCheck()
    }

    fun loginWithFacebook() {
        registerDisposable()
        startFacebookLogin()
    }

    /**
     * Hides the keyboard, then builds the credentials from trimmed text; offline it shows
     * internet_not_connected and sends nothing.
     */
    fun performLogin() {
        App.context?.let { context -> mLoginButton?.let { Util.hideKeyboard(context, it) } }
        if (Util.isConnected(requireContext())) {
            // The predicate trims spaces and every control character below a space from both ends.
            val mUserName = mTextUserName?.text.toString().trim { it <= ' ' }
            // Exactly ten digits get the +91 prefix: "1234567890" becomes "+911234567890", while
            // nine digits, or an entry already starting with "+", stays as typed. An empty entry
            // counts as digits only but fails the length check.
            val strUserName =
                if (TextUtils.isDigitsOnly(mUserName) && mUserName.length == 10) {
                    "+91$mUserName"
                } else {
                    mUserName
                }
            val strPassword = mTextPassword?.text.toString().trim { it <= ' ' }
            if (activity != null) {
                // Only under AppStartActivity is the button disabled and the host told;
                // callService runs for any attached host.
                if (activity is AppStartActivity) {
                    mLoginButton?.isEnabled = false
                    (activity as? AppStartActivity)?.onLoginClicked()
                }
                callService(strUserName, strPassword)
            }
        } else {
            Util.showCustomSnackBar(activity, stringProvider
                .getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Called after a failed reply so the user can try again.
     */
    fun resetLoginButtonState() {
        mLoginButton?.isEnabled = true
    }

    /**
     * The key decides which option value updates; for any key, the options entry is then
     * recomputed from the stored flags rather than from value.
     */
    override fun onThirdPartyChange(key: String?, value: Boolean) {
        if (key == "disableGoogleLogin") {
            showHideGoogleLogin(value)
        } else if (key == "hideThirdPartyLogin") {
            showHideFacebookLogin(value)
        }

        hideNonJioLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the hook added in onViewCreated, so FilesHelper stops calling this fragment.
        SdkWrapper.instance?.fileHelper?.removeThirdPartyHook(this)
    }

    /**
     * Both language helpers use requireContext, so they throw when the fragment is detached.
     */
    fun getAppLanguage(): String? {
        return AppPreferences.getInstance(requireContext()).getLanguage()
    }

    fun setAppLanguage(language: String?) {
        AppPreferences.getInstance(requireContext()).setLanguage(language)
    }

    private fun subscribeToGAuthVM() {
        // Scoping the ViewModel to the fragment keeps an in-flight token fetch across
        // configuration changes; the observer is bound to the view lifecycle, so this must run
        // after the view exists.
        gAuthViewModel = ViewModelProvider(this@JioDebugSignInFragment).get(GAuthViewModel::class.java)
        // Each result first ends the fragment's own progress dialog, then a success becomes a
        // Google token login and a failure chooses its message by exception type.
        gAuthViewModel?.tokenResult?.observe(viewLifecycleOwner, Observer { gAuthResult: TokenResult ->

                if (pd != null && pd!!.isShowing) {
                    pd!!.dismiss()
                }

                LogUtils.debug("subscribeToGAuthVM", "gAuthResult: $gAuthResult")

                if (gAuthResult is TokenResult.Success) {
                    useAuthToken(gAuthResult.token,
                        DriveConstants.LoginProvider.Google, gAuthResult.fcmToken)
                } else {
                    // Every non-Success result is treated as a Failure.
                    val error = (gAuthResult as TokenResult.Failure).error
                    // The checks go from the most specific type:
                    // GooglePlayServicesAvailabilityException extends
                    // UserRecoverableAuthException, which extends GoogleAuthException, so
                    // reordering would send availability errors to a broader branch.
                    if (error is GooglePlayServicesAvailabilityException) {
                        showErrorDialog(error.connectionStatusCode)
                    } else if (error is UserRecoverableAuthException) {
                        // 'recover' for this exception and handle the unusual
                        // activity, pass the Intent that's embedded in the exception
                        val recoveryIntent = error.intent
                        if (recoveryIntent != null) {
                            startActivityForResult(
                                recoveryIntent,
                                REQUEST_CODE_RECOVER_FROM_AUTH_ERROR
                            )
                        }
                    } else if (error is GoogleAuthException) {
                        // Shows the raw exception message after a fixed prefix.
                        Util.showMessage(context, "Unrecoverable error " + error.message)
                    }else {
                        // An error whose message matches the login_error_msg text, ignoring case,
                        // shows that text; anything else shows something_went_wrong.
                        if(stringProvider.getString("login_error_msg").equals(error.message, true)){
                            Util.showCustomSnackBar(activity, stringProvider
                                .getString("login_error_msg"), Snackbar.LENGTH_SHORT)
                        }else {
                            Util.showCustomSnackBar(
                                activity, stringProvider
                                    .getString("something_went_wrong"), Snackbar.LENGTH_SHORT
                            )
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * The four request codes must stay distinct.
         */
        const val ADD_ACCOUNT_REQUEST = 102
        const val PICK_ACCOUNT_REQUEST = 101
        const val REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001
        const val REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002

        @JvmField
        var TAG: String = "JioDebugSignInFragment"

        /**
         * The package lookup picks the intent: when the Facebook app is not installed,
         * getPackageInfo throws and the web address is used. A null context skips the lookup
         * without throwing, so the app link is returned.
         */
        fun buildFacebookIntent(context: Context?): Intent {
            return try {
                context?.packageManager?.getPackageInfo(
                    "com.facebook.katana",
                    0
                )
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("fb://page/")
                )
            } catch (e: Exception) {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://www.facebook.com/")
                )
            }
        }
    }
}
