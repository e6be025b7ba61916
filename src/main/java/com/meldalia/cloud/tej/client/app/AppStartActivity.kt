package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextSwitcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import butterknife.Unbinder
import com.galsavik.filesdk.fragments.intro.AppIntroFragment
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.client.frag.DeviceAccountFragment
import com.meldalia.cloud.tej.client.frag.MainSignInFragment
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AuthResult
import unnamed.DeviceRegistrationHelper
import unnamed.ProgressDialogFragment
import unnamed.PromoBannerRotator
import unnamed.SharedFilesLoader
import unnamed.SyncManagerHolder

/**
 * The launcher. A signed-in user goes on to MainActivity, or, when files were shared to the app,
 * to the share or upload screen. Without a user the sign-in fragments open in
 * login_fragment_container over the promo pages, under the sign-in intro until it was completed; once a sign-in there has registered the device
 * (onDeviceRegistrationSuccess), the first-run steps or the main screen open.
 */
class AppStartActivity : AppCompatActivity(), DeviceRegistrationHelper.DeviceRegistrationListener {

    // Bound by AppStartActivity_ViewBinding.
    @JvmField var mViewPager: ViewPagerCustomDuration? = null
    @JvmField var mTextSwitcher: TextSwitcher? = null
    @JvmField var mLoginFragmentContainer: FrameLayout? = null

    val appStartActivityViewModel: Lazy<SharedFilesLoader> = viewModels()

    private var unbinder: Unbinder? = null
    private var progressDialog: ProgressDialogFragment? = null
    private var promoRotator: PromoBannerRotator? = null
    private var loginResults: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        unbinder = ButterKnife.bind(this)
        val user = JioUtils.fetchUserDetails(this)
        if (user?.title != null) {
            SdkWrapper.getInstance()?.init(TAG)
            SdkWrapper.getInstance()?.setUserData(user.title, user.region)
            if (isShareIntent(intent)) loadSharedFiles() else goToHome()
        } else if (savedInstanceState == null) {
            showSignIn()
        } else {
            promoRotator = PromoBannerRotator.initialize(this)
            promoRotator?.attachViews(mViewPager, mTextSwitcher, supportFragmentManager)
        }
    }

    override fun onStart() {
        super.onStart()
        active = true
    }

    override fun onStop() {
        active = false
        super.onStop()
    }

    override fun onDestroy() {
        loginResults?.dispose()
        promoRotator?.stopTimer()
        unbinder?.unbind()
        super.onDestroy()
    }

    private fun isShareIntent(intent: Intent?): Boolean =
        intent?.action == Intent.ACTION_SEND || intent?.action == Intent.ACTION_SEND_MULTIPLE

    private fun showSignIn() {
        promoRotator = PromoBannerRotator.initialize(this)
        promoRotator?.attachViews(mViewPager, mTextSwitcher, supportFragmentManager)
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, MainSignInFragment(), MainSignInFragment::class.java.simpleName)
            .commit()
        // A new install sees the sign-in intro first; its finish marks it complete and opens the OTP entry.
        if (LoginPrefManager.getInstance(this)?.getBoolean("IS_APP_INTRO_COMPLETE", false) != true) {
            AppIntroFragment().show(supportFragmentManager, AppIntroFragment::class.java.simpleName)
        }
    }

    /** Reads the shared files off the main thread; AppStartSharedFilesCallback opens the next screen. */
    private fun loadSharedFiles() {
        val callback = AppStartSharedFilesCallback(this)
        lifecycleScope.launch(AppDispatchers.io) {
            callback.onLoadingChanged(true)
            val fileInfoMap = SharedFilePathUtil.getContentFromIntent(this@AppStartActivity, intent)
            callback.onLoadingChanged(false)
            callback.onSharedFilesLoaded(fileInfoMap)
        }
    }

    /** Opens the main screen with this launch's link and file, and closes the sign-in screens. */
    fun goToHome() {
        val home = Intent(this, MainActivity::class.java)
        home.data = intent?.data
        intent?.extras?.let { home.putExtras(it) }
        home.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(home)
        finish()
    }

    fun startFileShareActivity(fileInfoMap: HashMap<Uri, SharedFileInfo>, appName: String?, shareFileActivity: Intent) {
        shareFileActivity.putExtra("sharedFileInfo", fileInfoMap)
        shareFileActivity.putExtra("share_app_name", appName)
        shareFileActivity.putExtra("calledFrom", intent?.extras?.getString("calledFrom") ?: TAG)
        shareFileActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(shareFileActivity)
        finish()
    }

    fun startFileUploadActivity(fileDetails: ArrayList<SharedFileInfo>?, appName: String?, uploadIntent: Intent) {
        uploadIntent.putParcelableArrayListExtra("sharedFileInfo", fileDetails)
        uploadIntent.putExtra("share_app_name", appName)
        uploadIntent.putExtra("calledFrom", intent?.extras?.getString("calledFrom") ?: TAG)
        uploadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(uploadIntent)
        finish()
    }

    fun showProcessGooglePhotoLoader(isLoading: Boolean) {
        runOnUiThread { if (isLoading) showLoginProgressDialog() else dismissLoginProgressDialog() }
    }

    // ----------------------------------------------------------------- sign-in fragments

    fun showLoginProgressDialog() {
        if (progressDialog == null && !isFinishing) {
            progressDialog = ProgressDialogFragment().also {
                it.show(supportFragmentManager, ProgressDialogFragment::class.java.canonicalName)
            }
        }
    }

    fun dismissLoginProgressDialog() {
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    fun showLoginProgress() = showLoginProgressDialog()

    fun onLoginClicked() = showLoginProgressDialog()

    fun loginUsingOtp() {
        showLoginProgressDialog()
        awaitLoginResult()
    }

    fun prepareAutoLogin() {
        showLoginProgressDialog()
        awaitLoginResult()
    }

    /**
     * The OTP sign-in and the auto login end on the sdk's tejSSoLoginResponse: a signed-in user's device is
     * registered (then onDeviceRegistrationSuccess opens the main screen); a failure closes the progress and says why.
     */
    private fun awaitLoginResult() {
        if (loginResults != null) return
        val results = SdkWrapper.getInstance()?.getTejSSoLoginResponse() ?: return
        // The subject still holds the result of an earlier sign-in in this process; only this sign-in's counts.
        loginResults = results.skip(if (results.hasValue()) 1L else 0L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    DeviceRegistrationHelper.registerDevice(this, result.response?.optBoolean("isMultiAccOnDevice", false) == true)
                } else {
                    dismissLoginProgressDialog()
                    Util.showCustomSnackBar(this, result.response?.optString("error"), Snackbar.LENGTH_SHORT)
                }
            }, { dismissLoginProgressDialog() })
    }

    /** Signs in with the operator SIM of this device (IDAM); the sdk answers on its auth stream. */
    fun startAutoLogin() {
        SdkWrapper.getInstance()?.getmAuthProvider()?.onNext(AuthResult(DriveConstants.LoginProvider.IDAM, Bundle()))
    }

    /**
     * The sign-in fragments register the device once the sign-in succeeded; then the user's data syncs and, as after
     * LoginActivity's sign-in, the first-run steps (WelcomeActivity) open until the network preference is agreed, and
     * the main screen after.
     */
    override fun onDeviceRegistrationSuccess(isTagActivity: Boolean) {
        dismissLoginProgressDialog()
        SyncManagerHolder.getInstance(this).start()
        if (LoginPrefManager.getInstance(this)?.getBoolean("is_network_preference_agreed", false) != true) {
            startActivity(Intent(this, WelcomeActivity::class.java).setData(intent?.data))
            finish()
        } else {
            goToHome()
        }
    }

    fun showSelectedDeviceAccountScreen(account: DeviceAccount) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, DeviceAccountFragment.newInstance(account))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val TAG = "AppStartActivity"
        private var active = false

        /** True while the launcher is on screen; the compose sign-in flow waits for it to go. */
        @JvmStatic
        fun isActive(): Boolean = active
    }
}
