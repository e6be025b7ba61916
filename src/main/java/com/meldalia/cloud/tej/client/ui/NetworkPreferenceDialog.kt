/*
 * Presents a dialog fragment that cannot be cancelled, where the user picks when backups may use
 * the network: Wi-Fi only, Wi-Fi and cellular, or Wi-Fi and free cellular. The user can also enter
 * a referral code, and must agree or disagree to go on. onCreateView inflates the binding and
 * styles the window. onViewCreated then reads the caller's ResultReceiver from the arguments,
 * registers for backup-setting changes and preselects a radio from the stored settings. Agreeing
 * sends the chosen preference back through that receiver with code 567; disagreeing opens a
 * confirmation dialog whose outcome returns to dialogResultReceiver, where code 101 closes this
 * dialog and asks MainActivity to exit.
 */
package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.referral.JioReferral
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import com.meldalia.cloud.tej.amiko.fragment.ResultReceiverFragment
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap
import jio.cloud.drive.log.JioLog
import unnamed.DialogHelper
import unnamed.DialogNetworkPreferenceBinding
import unnamed.ReferralService
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Network Preference Dialog
 */
class NetworkPreferenceDialog : ResultReceiverFragment(), View.OnClickListener, FilesHelper.BackUpSettingChangeListener {
    /**
     * Receiver passed by the caller under the "result_receiver" argument; it stays null until
     * onViewCreated, and while null the agree button only dismisses without reporting a choice.
     */
    private var mDialogResultReceiver: ResultReceiver? =null
    /**
     * Application context captured in onCreateView; the referral visibility check and the apply
     * handler read it, and both run only after onCreateView has set it.
     */
    private var mContext: Context?=null
    private val stringRepository: Lazy<StringRepository> = ServiceLocator[StringRepository::class.java]
    /**
     * Resolved at construction, so ServiceLocator must already be able to supply
     * StringRepository before this fragment is instantiated.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Passed to DialogHelper.showDialog in the disagree branch so the confirmation's outcome comes
     * back here; 101 dismisses this dialog and then starts the exit flow, 102 only dismisses
     * progress dialog 1, and any other code is ignored. Handler() binds to the looper of the
     * thread constructing the fragment, so results are delivered on that thread.
     */
    var dialogResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == 101) {
                dismiss()
                exitApp()
            } else if (resultCode == 102) {
                AlertDialogFragment.dismissProgressDialog(1)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroy; every use goes through a safe call, so
     * callbacks that arrive after teardown change nothing.
     */
    var binding: DialogNetworkPreferenceBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNetworkPreferenceBinding.inflate(inflater, container, false)

        setTextOnUi()

        // Window.requestFeature only takes effect before the window's content is set, so this
        // styling belongs here rather than in a later lifecycle callback.
        val window = dialog?.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(0.60f)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // consume every key, including back, so the dialog cannot be dismissed
        dialog?.setOnKeyListener { _, _, _ ->
            true
        }
        // requireActivity throws if the fragment is not attached, which cannot happen during
        // onCreateView.
        mContext =  requireActivity().applicationContext
        val view = binding!!.root

        return view
    }

    private fun exitApp() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and finishes the
        // activities above it; the exit_app extra is left for MainActivity to act on.
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("exit_app", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * The termsOfText value set here is replaced by the clickable version from
     * makeAppClickableLinks, because initViews runs afterwards from onViewCreated.
     */
    private fun setTextOnUi() {

        binding?.headerTitle?.text = stringProvider.getString("when_to_backup")
        binding?.headerSubtext?.text = stringProvider.getString("backup_option_msg")
        binding?.recommendedTitle?.text = stringProvider.getString("recommended")
        binding?.wifiFreeCellularTitle?.text = stringProvider.getString("wifi_and_free_cellular_network")
        binding?.wifiTitle?.text = stringProvider.getString("wifi_only")
        binding?.wifiCellularTitle?.text = stringProvider.getString("free_in_trial")
        binding?.wifiCellularText?.text = stringProvider.getString("used_on_another_network")
        binding?.wifiFreeCellularText?.text = stringProvider.getString("free_cellular_message")
        binding?.dateSettingText?.text = stringProvider.getString("easy_to_change_setting")
        binding?.termsOfText?.text = stringProvider.getString("network_preference_terms_of_service_desc")
        binding?.applyBtn?.text = stringProvider.getString("apply_text")
        binding?.disagree?.text = stringProvider.getString("disagree")
        binding?.agree?.text = stringProvider.getString("continue_text")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle, so callers must always supply one; a missing key only leaves the
        // receiver null.
        mDialogResultReceiver = requireArguments().getParcelable("result_receiver")
        val sdkWrapper = SdkWrapper.instance
        // Paired with removeSettingChangeHook in onDestroy; while attached, onBackUpSettingChange
        // refreshes the free-cellular option whenever backup settings change.
        sdkWrapper?.fileHelper?.attachSettingChangeHook(this)
        initViews()
        binding?.applyBtn?.setOnClickListener { view: View -> onClickApplyCodeButton(view) }
        binding?.wifiCellularRadioContainer?.setOnClickListener { onWifiCellularClick() }
        binding?.wifiRadioContainer?.setOnClickListener { onWifiClick() }
        binding?.wifiFreeCellularRadioContainer?.setOnClickListener { onWifiAndFreeCellularClick() }
        // Both buttons route to onClickHeader, which tells them apart by view id.
        binding?.agree?.setOnClickListener { view -> onClickHeader(view) }
        binding?.disagree?.setOnClickListener { view -> onClickHeader(view) }
    }

    override fun onClick(v: View) {
        // no-op; selection is handled by the container click listeners
    }

    private fun callReferralCodeApi(referralCode: String) {
        // Fragment.getContext is null once the fragment is detached; the listener callbacks touch
        // views only through binding?., so a reply after teardown updates nothing.
        JioDriveAPI.applyReferralCode(context, referralCode, object  : ReferralService.ReferralListener{
            // The timeout shows the message and hides the spinner, but leaves the apply button
            // hidden; a fault hides the spinner and shows the apply button again.
            override fun onTimeoutTick(timeSpan: Long) {
                binding?.referralMsg?.visibility = View.VISIBLE
                binding?.progressBar?.visibility = View.GONE
            }

            override fun onReferralResult(result: JioReferral?) {}

            override fun onFault(jioTejException: JioTejException?) {
                binding?.progressBar?.visibility = View.GONE
                binding?.applyBtn?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Hides the keyboard first, then validates the trimmed code; only a valid code swaps the apply
     * button for the spinner before the request starts.
     */
    fun onClickApplyCodeButton(view: View?) {
        Util.hideSoftKeyboard(mContext, view)
        // If binding is null, the safe-call chain yields null and toString() gives "null", whose
        // four characters then fail validation.
        var referralCode = binding?.referralCode?.text.toString()
        // The predicate strips leading and trailing spaces and control characters, so " AB12CD "
        // becomes "AB12CD" before the length check.
        referralCode = referralCode.trim { it <= ' ' }
        if (validateCouponCode(referralCode)) {
            binding?.applyBtn?.visibility = View.GONE
            binding?.progressBar?.visibility =View.VISIBLE
            callReferralCodeApi(referralCode)
        } else {
            binding?.referralMsg?.text = stringProvider.getString("error_referral_code")
        }
    }

    private fun validateCouponCode(coupon: String?): Boolean {
        // Accepts exactly six characters and does not check which ones: "AB12CD" passes, while
        // "AB12C" and "AB12CDE" both show the error_referral_code message.
        return !(coupon == null || coupon.length != 6)
    }


    private fun handleReferralViewVisibility() {
        // The referral section and its message are shown only when user details exist and
        // phoneNumber equals "Y"; every other case, including no stored user, hides both.
        val driveUser: JioUser? = JioUtils.fetchUserDetails(mContext)
        if (driveUser != null && "Y" == driveUser.phoneNumber) {
            binding?.backupAndReferral?.visibility = View.VISIBLE
            binding?.referralMsg?.visibility = View.VISIBLE
        } else {
            binding?.backupAndReferral?.visibility = View.GONE
            binding?.referralMsg?.visibility = View.GONE
        }
    }

    /**
     * The welcome snackbar appears on every click routed here, disagree included; with no stored
     * user, the interpolation produces "null null" as the name.
     */
    fun onClickHeader(v: View) {
        val driveUser = JioUtils.fetchUserDetails(App.getAppContext())
        val myWelcomeScreenStringFinal = stringProvider.getString("jio_welcome_user")
        val s = String.format(myWelcomeScreenStringFinal, "${driveUser?.firstName} ${driveUser?.lastName}")
        Util.showCustomSnackBar(activity, s, Snackbar.LENGTH_LONG)

        when(v.id){
            ResourceIds.agree_button -> {
                if (mDialogResultReceiver != null) {
                    val bundle = Bundle()
                    // The radios are checked in order: Wi-Fi only wins, then Wi-Fi and cellular,
                    // and only when neither is checked does the free-cellular preference get sent.
                    val networkPreference = if (binding?.wifiRadio?.isChecked == true) DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference
                    else if (binding?.wifiCellularRadio?.isChecked == true) DriveConstants.NetworkPreference.WIFI_AND_CELLULAR.networkPreference
                    else DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference
                    bundle.putInt("selected_network", networkPreference)
                    // The caller tells this result apart by code 567 and reads the choice from the
                    // "selected_network" int.
                    mDialogResultReceiver?.send(567, bundle)
                }
                // Dismisses even when no receiver was supplied, so agreeing always closes the
                // dialog.
                dismiss()

            }
            ResourceIds.disagree_button -> {
                AlertDialogFragment.dismissProgressDialog(1)
                // Shows confirmation dialog 1 with request code 568 and returns its result to
                // dialogResultReceiver; this dialog stays open until that receiver gets code 101.
                DialogHelper.showDialog(
                    1 ,dialogResultReceiver ,
                    stringProvider.getString("app_name"),
                    stringProvider.getString("jiodrive_will_exit"),
                    -1,
                    stringProvider.getString("ok"),
                    stringProvider.getString("cancel"),
                    null,
                    false,
                    activity,
                    false,
                    568)

            }
            // These radio-id branches set the same checked states as onWifiClick,
            // onWifiAndFreeCellularClick and onWifiCellularClick.
            ResourceIds.wifi_only_radio -> {
                binding?.wifiCellularRadio?.isChecked= false
                binding?.wifiRadio?.isChecked =true
                binding?.wifiFreeCellularRadio?.isChecked = false
            }
            ResourceIds.wifi_and_free_cellular_radio -> {
                binding?.wifiCellularRadio?.isChecked= false
                binding?.wifiRadio?.isChecked =false
                binding?.wifiFreeCellularRadio?.isChecked = true
            }
            ResourceIds.wifi_and_cellular_radio -> {
                binding?.wifiCellularRadio?.isChecked= true
                binding?.wifiRadio?.isChecked =false
                binding?.wifiFreeCellularRadio?.isChecked = false
            }
        }
    }

    /**
     * Each of the three selectors sets all three radios explicitly, so exactly one stays checked;
     * the agree branch reads these states to pick the preference.
     */
    fun onWifiClick() {
        binding?.wifiCellularRadio?.isChecked= false
        binding?.wifiRadio?.isChecked =true
        binding?.wifiFreeCellularRadio?.isChecked = false
    }


    fun onWifiCellularClick() {
        binding?.wifiCellularRadio?.isChecked= true
        binding?.wifiRadio?.isChecked =false
        binding?.wifiFreeCellularRadio?.isChecked = false
    }

    fun onWifiAndFreeCellularClick() {
        binding?.wifiCellularRadio?.isChecked= false
        binding?.wifiRadio?.isChecked =false
        binding?.wifiFreeCellularRadio?.isChecked = true
    }


    private fun initViews() {
        binding?.networkPreference?.text= stringProvider.getString("wifi_and_cellular_network")
        // The radios report to this fragment's onClick; the container listeners set in
        // onViewCreated drive the other radios' states.
        binding?.wifiCellularRadio?.setOnClickListener(this)
        binding?.wifiRadio?.setOnClickListener(this)
        binding?.wifiFreeCellularRadio?.setOnClickListener(this)

        makeAppClickableLinks()

        // Reads the stored settings map; if either singleton or the map is missing, the safe calls
        // leave map null and the checks below fall through to their defaults.
        val sharedSettingManager = SharedSettingManager.getInstance()
        val list = sharedSettingManager?.getCurrentAppSettings(App.getAppContext())
        val settingHelper = SettingHelper.getInstance()
        val map = settingHelper?.getCurrentSetting(list)
        var isNightTime: Boolean? = false
        var networkPreferences:Int? = null
        if (map?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
            val networkPreferencesTemp =map?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
            if(networkPreferencesTemp is Boolean)
            isNightTime =  networkPreferencesTemp
        }
        // A missing network setting becomes 0, while a present value that is not an Int leaves the
        // preference null.
        if (map?.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) != null) {
            val networkPreferencesTemp =map[DriveConstants.SettingKey.BACKUP_NETWORK_SETTING]
            if(networkPreferencesTemp is Int)
                networkPreferences =  networkPreferencesTemp
        } else {
            networkPreferences = 0
        }
        val defaultNetworkPreference = DriveConstants.NetworkPreference.WIFI_ONLY.ordinal

        // A stored value equal to WIFI_ONLY's ordinal preselects Wi-Fi only; any other value,
        // including null, preselects Wi-Fi and cellular, so the free-cellular radio is never
        // preselected here. The missing-setting default of 0 picks Wi-Fi only only when WIFI_ONLY
        // is the enum's first constant.
        if (networkPreferences!=null && networkPreferences==defaultNetworkPreference) {
            onWifiClick()
        } else {
            onWifiCellularClick()
        }
        if (map != null) {
            removeNighLteOption(map)
        }
        handleReferralViewVisibility()
    }

    /**
     * Re-reads the settings and refreshes only the free-cellular row's visibility; the selected
     * radio is left as it is.
     */
    override fun onBackUpSettingChange() {
        val sharedSettingManager = SharedSettingManager.getInstance()
        val list = sharedSettingManager?.getCurrentAppSettings(App.getAppContext())
        val settingHelper = SettingHelper.getInstance()
        var map: ConcurrentHashMap<DriveConstants.SettingKey, Any>? = null
        if (settingHelper != null) {
            map= settingHelper.getCurrentSetting(list)
        }
        if (map != null) {
            removeNighLteOption(map)
        }
    }

    private fun removeNighLteOption(map: ConcurrentHashMap<DriveConstants.SettingKey, Any>) {
        // Acts only when IS_NIGHT_TIME is present: the Boolean true shows the free-cellular row
        // and its text, any other value hides both, and a missing key leaves their current
        // visibility unchanged.
        if (map[DriveConstants.SettingKey.IS_NIGHT_TIME] != null) {
            val isCellularDataExpensive=
                    (map[DriveConstants.SettingKey.IS_NIGHT_TIME] == true)
            if (isCellularDataExpensive) {
                binding?.wifiFreeCellularRadioContainer?.visibility = View.VISIBLE
                binding?.wifiFreeCellularText?.visibility = View.VISIBLE
            } else {
                binding?.wifiFreeCellularRadioContainer?.visibility = View.GONE
                binding?.wifiFreeCellularText?.visibility = View.GONE
            }
        }
    }

    private fun makeAppClickableLinks() {
        val termsString: String = stringProvider.getString("terms_of_service")
        val privacyPolicyString: String = stringProvider.getString("privacy_policy")
        // The description is formatted with both labels as arguments, and the spans are then
        // placed over those labels where they appear in the result.
        val text = stringProvider.getString("network_preference_terms_of_service_desc", arrayOf(termsString, privacyPolicyString))
        val spannableString = SpannableString(text)
        val termOfUsageText: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(App.getAppContext(), JioWebViewCacheActivity::class.java)
                // The two spans differ only in the item_code (100 or 101) and the title they pass
                // to JioWebViewCacheActivity.
                intent.putExtra("item_code", 100)
                intent.putExtra("item_title", stringProvider.getString("terms_of_service"))
                startActivity(intent)
            }

            // super applies the link colour; turning off the underline leaves the links marked by
            // colour alone.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val privacyPolicyText: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = Intent(App.getAppContext(), JioWebViewCacheActivity::class.java)
                intent.putExtra("item_code", 101)
                intent.putExtra("item_title", stringProvider.getString("privacy_policy"))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // indexOf returns -1 for a label that is missing, and setSpan rejects a negative start, so
        // the formatted text must contain both labels. Only their first occurrences are linked.
        val mTrailIndex = text.indexOf(termsString)
        val mPPIndex = text.indexOf(privacyPolicyString)
        spannableString.setSpan(
                termOfUsageText,
                mTrailIndex,
                mTrailIndex + termsString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                privacyPolicyText,
                mPPIndex,
                mPPIndex + privacyPolicyString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.termsOfText?.text = spannableString
        // A ClickableSpan only receives clicks when the TextView uses LinkMovementMethod.
        binding?.termsOfText?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        // The binding is released before the hook is removed; a setting change in between still
        // reaches onBackUpSettingChange but finds no views to update.
        cleanUpResources()
        val sdkWrapper = SdkWrapper.instance
        sdkWrapper?.fileHelper?.removeSettingChangeHook(this)
        super.onDestroy()
    }

    open fun cleanUpResources() {
        binding = null
    }

    override fun dismiss() {

        // Any exception from the base dismiss is logged rather than propagated, so the agree
        // branch and the result receiver cannot crash while closing the dialog.
        try {
            super.dismiss()
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
    }

    override fun dismissAllowingStateLoss() {

        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // guard against showing the dialog twice
            val fragment = manager.findFragmentByTag(NetworkPreferenceDialog::class.java.canonicalName)
            if (fragment != null) {
                manager.beginTransaction().remove(fragment).commit()
                JioLog.writeLog("WaitingDialog", "Yay!! Waiting dialog found and removed", Log.ERROR)
            }
        } catch (e: Exception) {
            JioLog.writeLog("BackupDialog", e.message, Log.ERROR)
        }

        // Runs even if the lookup or removal threw, so a failed cleanup never prevents the dialog
        // from showing.
        super.show(manager, tag)
    }
}
