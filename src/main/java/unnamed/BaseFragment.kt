package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.common.AccountPicker
import com.meldalia.cloud.tej.client.frag.GAuthViewModel
import com.meldalia.cloud.tej.client.frag.TokenResult
import com.meldalia.cloud.tej.common.Util
import com.vallelia.jio.jiosdk.util.JioConstant
import jio.cloud.drive.R

/**
 * The base of the older sign-in screens that offer Google and Facebook sign-in (SigninFragment,
 * SocialLoginFragment). A provider's token goes to the sdk's sign-in as a LoginRequest on the bus,
 * as the launcher's sign-in sends it (JioDebugSignInFragment); a failure is posted as a
 * LoginErrorEvent. The answer comes back as a JioSession (onEventMainThread).
 */
abstract class BaseFragment : BaseLoginFragment() {

    private val facebookCallbacks: CallbackManager = CallbackManager.Factory.create()
    private var googleAuth: GAuthViewModel? = null
    private var progress: ProgressDialog? = null

    private var facebookRegistered = false

    fun startFacebookLogin() {
        if (!facebookRegistered) {
            facebookRegistered = true
            LoginManager.getInstance().registerCallback(facebookCallbacks, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) = sendToken(JioConstant.AuthProvider.Facebook, result.accessToken.token)
                override fun onCancel() {}
                override fun onError(error: FacebookException) = postError(error)
            })
        }
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
    }

    fun startGoogleLogin() {
        if (googleAuth == null) {
            googleAuth = ViewModelProvider(this).get(GAuthViewModel::class.java).also { model ->
                model.tokenResult.observe(this) { result ->
                    when (result) {
                        is TokenResult.Success -> sendRequest(
                            LoginRequest(null, null, JioConstant.AuthProvider.Google, result.token, result.fcmToken, false)
                        )
                        is TokenResult.Failure -> postError(result.error)
                        else -> {}
                    }
                }
            }
        }
        startActivityForResult(
            AccountPicker.newChooseAccountIntent(null, null, arrayOf("com.google"), true, null, null, null, null),
            PICK_GOOGLE_ACCOUNT
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_GOOGLE_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) googleAuth?.fetchToken(data?.getStringExtra("authAccount"))
        } else {
            facebookCallbacks.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendToken(provider: JioConstant.AuthProvider, token: String?) {
        Util.getFCMToken(context, object : Util.FcmTokenListener {
            override fun onSuccess(fcmToken: String?) {
                sendRequest(LoginRequest(null, null, provider, token, fcmToken, false))
            }

            override fun onError(error: String?) = postError(Exception(error))
        })
    }

    /** A provider's sign-in is under way until its answer (hideProgress). */
    private fun sendRequest(request: LoginRequest) {
        hideProgress()
        progress = ProgressDialog.show(activity, null, getString(R.string.please_wait))
        getEventBus().post(request)
    }

    fun hideProgress() {
        progress?.dismiss()
        progress = null
    }

    private fun postError(error: Exception) {
        getEventBus().post(LoginErrorEvent(LoginErrorEvent.Error(error, error.message)))
    }

    /** The answer of a sign-in; a screen that shows it overrides this. */
    open fun onEventMainThread(response: JioSession) {}

    open fun onEventMainThread(event: LoginErrorEvent) {}

    /** Drops the screen's bound views; screens override it and call it last. */
    open fun releaseViews() {}

    private companion object {
        const val PICK_GOOGLE_ACCOUNT = 4201
    }
}
