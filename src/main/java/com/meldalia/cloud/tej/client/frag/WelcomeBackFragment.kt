/*
 * Shows a welcome-back screen for a returning user and offers two ways forward: continuing with
 * the account or recovering it. In onStart it reads the current user from JioDriveAPI, greets them
 * by first name and shows their storage as text and as a colour-banded progress bar. The "lets go"
 * button opens a login flow dialog. The verify-email button starts account recovery behind a
 * blocking progress dialog. On success, recovery moves to FragmentVerifyLogin; on failure, error
 * codes are routed to a recovery-mail dialog, a token refresh or a snackbar. Fields such as
 * userId, sessionId and requestId are filled by user loading or recovery errors and later read by
 * the dialogs. Between onResume and onPause, a file-helper hook is registered so that a lost
 * connection raises a snackbar.
 */
package com.meldalia.cloud.tej.client.frag

import unnamed.StringRepository
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.facebook.FacebookSdk
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.amiko.activity.RecoverAccountActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow
import unnamed.DrawableIds2
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.FragmentWelcomeBackBinding
import unnamed.ResourceIds
import unnamed.PreferencesManager
import unnamed.ServiceLocator
import unnamed.SdkModule

class WelcomeBackFragment : BaseFragment() {
    /**
     * Set in onCreateView; every UI access uses safe calls, so updates are skipped while it is
     * null.
     */
    private var binding: FragmentWelcomeBackBinding? = null
    /**
     * A new hook object is built on each onResume, and that same reference is handed to removeHook
     * in onPause.
     */
    private var fileHelperHook: FilesHelper.FileListHookBase? = null
    /**
     * Written from user.isLoggedIn() when the user is loaded, and set to false by the continue
     * dialog's OK button when the device is online.
     */
    private var isVerified = false
    /**
     * Starts false, so a disconnect event arriving before any connect event shows no snackbar.
     */
    private var isNetworkConnected = false
    private var userId: String? = null
    private var progressDialog: ProgressDialog? = null
    private var sessionId: String? = null
    /**
     * Filled from the "request_id" entry of a recovery error bundle, then passed to the
     * recovery-mail dialog and the care mail.
     */
    private var requestId: String? = null
    private var mobileNumber: String? = null
    private var recoveryEmail: String? = null
    private val sdkWrapper =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Built once when the fragment is constructed; the screen's text keys are resolved through it
     * for the auth module.
     */
    private val stringProvider = sdkWrapper.value.createStringProvider(SdkModule.AUTH_MODULE)

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        val inflatedBinding = FragmentWelcomeBackBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding?.root;
    }


    private fun attachHookToHelper() {
        fileHelperHook= object : FilesHelper.FileListHookBase(){
            override fun onFetchUploadQueue(fileList: List<UploadFile>?, isUpdate: Boolean) {

            }

            override fun onAdjustFABButton(count: Int) {
            }

            // Warns only on a connected-to-disconnected change. For example, the sequence true,
            // false, false shows a single snackbar, on the first false.
            override fun networkChanged(isConnected: Boolean) {
                if (!isConnected){
                    if (isNetworkConnected){
                        Util.showCustomSnackBar(activity,stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                    }
                    isNetworkConnected = false
                }
                else{
                    isNetworkConnected= true
                }

            }

        }
        // The cast cannot fail here because the hook was assigned just above.
        SdkWrapper.getInstance()?.fileHelper?.setHook(fileHelperHook as FilesHelper.FileListHookBase)
    }

    override fun onPause() {
        super.onPause()
        // Paired with attachHookToHelper in onResume, so connectivity warnings appear only while
        // this screen is resumed.
        SdkWrapper.getInstance()?.fileHelper?.removeHook(fileHelperHook)
    }

    override fun onResume() {
        super.onResume()
        attachHookToHelper()
    }





    override fun onStart() {
        super.onStart()
        // Runs after onViewCreated, so the binding exists; the user data and storage bar are
        // reloaded each time the fragment starts.
        getUserInformation()
    }

    private fun setTextOnUi() {
        binding?.tvMissedYou?.text=stringProvider.getString("we_missed_you_text")
        binding?.tvStorageConsumed?.text=stringProvider.getString("storage_space_consumed")
        binding?.tvContinue?.text=stringProvider.getString("continue_welcome_back_text")
        binding?.tvNotYourAccount?.text=stringProvider.getString("not_your_account")
        binding?.tvDontWorry?.text=stringProvider.getString("dont_worry_go_to_my_account")
        binding?.tvVerifyEmail?.text=stringProvider.getString("verify_my_email")
        binding?.tvLetsGo?.text=stringProvider.getString("lets_go")
    }

    override fun setToolbarTitle() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Static texts are set before the click listeners that lead to the dialogs.
        setTextOnUi()
        binding?.tvLetsGo?.apply {
            setOnClickListener {
                showContinueDialog(it)
            }
        }
        binding?.tvVerifyEmail?.apply {
            setOnClickListener {
                onRecoverAccountClicked(it)
            }
        }
    }

    fun setVerified(verified: Boolean) {
        isVerified = verified
    }

    fun dismissOTPProgressDialog() {
        // Dismisses only a dialog that exists and is still showing, which makes the call harmless
        // when a callback arrives after the dialog is already closed.
        if (progressDialog != null) if (progressDialog!!.isShowing) progressDialog?.dismiss()
    }

    fun onRecoverAccountClicked(view: View?) {
        // Offline, no SDK call is made and only the "internet_not_connected" snackbar is shown.
        if (Util.isConnected(requireContext())) {
            showOTPProgressDialog()
            JioDriveAPI.recoverAccount(context, sessionId, object : JioUser.PairResultCallback {
                override fun onResult(email: String?, requestId: String?) {
                    dismissOTPProgressDialog()
                    // If either value is null, the progress dialog closes and the screen stays as
                    // it is.
                    if (email != null && requestId != null)
                        showVerifyLoginFragment(email, requestId)
                }

                override fun showError(bundle: Bundle?) {
                    bundle?.apply {
                        // Stored before handleErrorMessages runs, because showRecoveryEmailDialog
                        // reads requestId.
                        this@WelcomeBackFragment.requestId = bundle.getString("request_id")
                    }
                    dismissOTPProgressDialog()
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
        // Each call creates a fresh dialog and overwrites the previous reference; it is not
        // cancelable, so it stays until a recovery callback dismisses it.
        progressDialog = ProgressDialog(context)
        progressDialog?.setMessage(stringProvider.getString("progress_title_please_wait"))
        progressDialog?.setCancelable(false)
        progressDialog?.setIcon(R.drawable.custom_waiting_progress)
        progressDialog?.show()
    }

    fun showContinueDialog(view: View?) {
        Util.showLoginFlowDialog(
            requireActivity(),
            userId,
            3,
            "",
            "",
            "",
            "",
            object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    // OK only clears the verified flag when the device is online; otherwise the
                    // user sees a snackbar. Cancel does nothing.
                    if (Util.isConnected(requireActivity())) setVerified(false)
                    else Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
                }

                override fun cancelClicked() {}
            })
    }

    fun showRecoveryEmailDialog() {
        // A missing preference yields "". If getOrCreate returns null, mobileNumber is null, which
        // is not equal to "", so recoveryEmail becomes null.
        mobileNumber = PreferencesManager.getOrCreate(context)?.getString(
            "loginMobileNo",
            ""
        )
        // A stored "" falls back to sessionId; any other value, null included, is used as is.
        recoveryEmail = if (mobileNumber != "") mobileNumber else sessionId
        Util.showLoginFlowDialog(requireActivity(), userId, 2, "", recoveryEmail,
            requestId, "RECOVERY_MAIL", object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    // Sends the care mail with the same recoveryEmail and requestId the dialog was
                    // given, then logs the analytics tap.
                    Util.sendMailToCareBrateRia(
                        requireActivity(), userId,
                        recoveryEmail, "", requestId, "RECOVERY_MAIL"
                    )
                    JioAnalyticUtil.logCustomeCareTapEvent(
                        activity,
                        "Login_with_emailid"
                    )
                }

                override fun cancelClicked() {}
            })


    }

    fun getRecoveryEmail() : String? {
        return recoveryEmail
    }

    fun showVerifyLoginFragment(email: String, requestId: String) {
        val verifyOTPFragment: Fragment = FragmentVerifyLogin()
        val fragmentManager = requireActivity().supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        val args = Bundle()
        // FragmentVerifyLogin reads its arguments under the keys "emailId" and "request_id".
        args.putString("emailId", email)
        args.putString("request_id", requestId)
        verifyOTPFragment.arguments = args
        // The replace into ResourceIds.layout_container happens only when the host is
        // RecoverAccountActivity.
        if (activity is RecoverAccountActivity) {
            ft.replace(ResourceIds.layout_container, verifyOTPFragment, FragmentOTPLogin.TAG)
        }
        // The back-stack entry is named with this class's TAG.
        ft.addToBackStack(TAG)
        ft.commit()
    }

    fun handleErrorMessages(bundle: Bundle?) {
        // A null bundle does nothing. SCLN0110 or SCLN0311 opens the recovery-mail dialog,
        // TEJGA0401 refreshes the token with the application context, and any other code shows
        // errorMessage; a missing errorMessage becomes the text "null" through toString.
        if (bundle != null) {
            if ("SCLN0110" == bundle["errorCode"] || "SCLN0311" ==
                bundle["errorCode"]
            )
                showRecoveryEmailDialog()
            else if ("TEJGA0401" == bundle["errorCode"])
                JioDriveAPI.refreshToken(FacebookSdk.getApplicationContext())
            else {
                val errorMessage: String = bundle.get("errorMessage").toString()
                Util.showCustomSnackBar(activity, errorMessage, Snackbar.LENGTH_LONG)
            }
        }
    }

    fun getUserInformation() {
        // Stays 0 when the user information or a positive quota is missing, which puts the bar at
        // 0 with the default drawable.
        var progressBarStatus = 0
        val user = JioDriveAPI.getUserInformation(
            context
        )
        // With no user, the UI is left unchanged and only the screen-view event is logged.
        if (user != null) {
            val isLogIn2 = user.isLoggedIn()
            isVerified = isLogIn2
            userId = user.mobileNumber
            sessionId = user.locale
            binding?.tvLetsGo?.apply {
               isVisible = false
            }
            binding?.welcomeLayout?.apply {
               isVisible  = true
            }
            binding?.tvLetsGo?.apply {
                isVisible = false
            }
            binding?.tvMissedYou?.apply {
               isVisible = false
            }

            binding?.tvWelcome?.apply {
                text= stringProvider.getString("welcome_login_text")
            }

            // Replaces the text set just above, so the greeting shown is welcome_back_text
            // formatted with the first name.
            binding?.tvWelcome?.apply {
                text = String.format(stringProvider.getString("welcome_back_text"),
                    user.firstName)
            }

            binding?.tvTotalStorage?.apply {
                text = getFileSize(user.quotaAllocated)
            }

            binding?.tvStorageOf?.apply {
                text = stringProvider.getString("welcome_sc_of")
            }

            binding?.tvStorage?.apply {
                text = stringProvider.getString("welcome_sc_storage")
            }

            binding?.progressStorage?.max=100
            // Both values are divided by 1073741824.0, so the percentage equals
            // balance*100/expiryTime. For example, 5368709120 and 10737418240 give 50; toInt
            // truncates, so 49.9 gives 49.
            val userInformation = JioDriveAPI.getUserInformation(activity)
            if (userInformation != null) {
                val allocated = userInformation.balance.toDouble()
                val expiryTime = userInformation.expiryTime.toDouble()
                // bytes to GB
                val userusageMegaBytes =
                    allocated / 1073741824.0
                val userQuotaMegaBytes =
                    expiryTime / 1073741824.0
                // A zero or negative divisor skips the calculation and leaves the status at 0.
                if (userQuotaMegaBytes > 0) {
                    progressBarStatus =
                        (userusageMegaBytes * 100 / userQuotaMegaBytes).toInt()
                }
                binding?.tvUsedStorage?.apply {
                    // The used-storage text is formatted from the raw balance.
                    text = getFileSize(usedBytes = userInformation.balance)
                }
                setProgressBarStatus(progressBarStatus)
            }
        }
        JioAnalyticUtil.logScreenViewed(activity, "Welcome", "")
    }

    fun getFileSize(usedBytes: Long): String {
        // Zero or negative sizes short-circuit here, before log10, which would otherwise be
        // undefined.
        if (usedBytes <= 0) return "0 KB"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // Picks the unit as floor(log base 1024 of the size). For example, 1536 gives 1.058,
        // truncated to 1, so 1536/1024 = 1.5 and the result is "1.5 KB".
        val digitGroups = (log10(usedBytes.toDouble()) / log10(1024.0)).toInt()
        // The pattern "#,##0.#" keeps at most one decimal and groups thousands in the default
        // locale.
        return DecimalFormat("#,##0.#").format(
            usedBytes / 1024.0
                .pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    fun setProgressBarStatus(progressBarStatus: Int) {
        // The current bounds are captured before the drawable is swapped and reapplied afterwards,
        // so the new drawable fills the same area; !! throws if the binding or drawable is null.
        val bounds = binding?.progressStorage?.progressDrawable?.bounds!!

        val resources: Resources = this.resources

        // The drawable is chosen by percentage: above 50 up to 90 is orange, above 90 is red, and
        // anything else is the default. For example, 75 gives orange, 95 gives red and 30 gives
        // default.
        if (binding?.progressStorage?.progressDrawable !== resources
                .getDrawable(DrawableIds2.jio_progress_horizontal_orange) && progressBarStatus > 50 && progressBarStatus <= 90
        ) {
            binding?.progressStorage?.progressDrawable =
                resources.getDrawable(DrawableIds2.jio_progress_horizontal_orange)
            binding?.progressStorage?.progressDrawable?.bounds = bounds
        } else if (binding?.progressStorage?.progressDrawable !== resources
                .getDrawable(DrawableIds2.jio_progress_horizontal_red) && progressBarStatus > 90
        ) {
            binding?.progressStorage?.progressDrawable =
                resources.getDrawable(DrawableIds2.jio_progress_horizontal_red)
            binding?.progressStorage?.progressDrawable?.bounds = bounds
        } else if (binding?.progressStorage?.progressDrawable !== resources
                .getDrawable(DrawableIds2.jio_progress_horizontal_default)
        ) {
            binding?.progressStorage?.progressDrawable =
                resources.getDrawable(DrawableIds2.jio_progress_horizontal_default)
            binding?.progressStorage?.progressDrawable?.bounds = bounds
        }
        // Set after the drawable swap, against the max of 100 set while loading the user.
        binding?.progressStorage?.progress = progressBarStatus
    }


    companion object {
        /**
         * Used as the back-stack name in showVerifyLoginFragment.
         */
        var TAG = "WelcomeBackFragment"
    }

}
