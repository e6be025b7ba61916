/*
 * Shows the user's referral code and lets them copy it or share it to other apps. When the device
 * is online it fetches referral details through JioDriveAPI, writes them to preferences and
 * updates the heading. When offline, or when the fetch fails, it falls back to those cached
 * preference values. A connectivity hook is attached in onResume and removed in onPause; it shows
 * the no-internet banner and re-fetches once the network returns after an error. The fields
 * inviteeQuota, isErrorOccured and mDays are shared by the fetch, cache and share paths and decide
 * the share text and whether the invite-friends section appears.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Telephony
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.referral.JioReferral
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.client.app.task.ReferalActivity
import com.meldalia.cloud.tej.client.ui.ViewAnimationHelper
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider

import unnamed.FragmentReferAndEarnBonusBinding
import unnamed.PreferencesManager
import unnamed.ReferralService
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class ReferAndEarnBonusFragment : BaseFragment(){

    /**
     * Resolved lazily, but the two provider fields below read .value in their initializers, so the
     * repository is resolved when the fragment object is constructed.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)

     override fun setToolbarTitle() {
    }

    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.REFER_AND_EARN)
    private val authStringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Kept across view recreation, because onCreateView inflates only when this is still null.
     */
    var binding : FragmentReferAndEarnBonusBinding? = null
    /**
     * Holds referral.startTime after a successful fetch, or the cached invitee value after a local
     * load; every share method passes it to Util.getReferralSubject.
     */
    private var inviteeQuota : Long = 0

    var mFileHelperHook: FilesHelper.FileListHookBase? = null

    /**
     * Last known connectivity; networkChanged compares against it so that it reacts only to
     * transitions.
     */
    private var mIsConnected = false

    private var errorMessage: String? = null
    private var mProgressDialog : ProgressDialog? = null
    /**
     * Set when no usable referral data is available: offline at start, or a fault with nothing
     * cached. Cleared by a successful fetch or by a cache holding both quotas. It gates the
     * re-fetch on reconnect and is passed into the share text.
     */
    private var isErrorOccured : Boolean = false
    var mRootView : View? = null

    private var mUserLoginDate: String? = null
    /**
     * Value returned by Util.getDateBetweenTwoDate for the stored login date and today; the
     * invite-friends section is shown only while it is below 30.
     */
    private var mDays = 0

    /**
     * Registers a hook that reacts to network connectivity changes.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = (object : FilesHelper.FileListHookBase() {
            override fun onFetchUploadQueue(pendingUploadFiles: List<UploadFile>?, isBackedUp: Boolean) {}

            override fun onAdjustFABButton(diff: Int) { }

            // Acts on edges only. Connected to disconnected shows the banner once, while repeated
            // disconnect events stay silent. Disconnected to connected re-fetches only if
            // isErrorOccured is set. For example, starting offline sets the flag, so the first
            // connect event triggers fetchReferralCode.
            override fun networkChanged(connected: Boolean) {
                if (!connected) {
                    if (mIsConnected) {
                        binding?.layoutNoInternet?.noInternetFrame?.let {
                            ViewAnimationHelper.slideInAndAutoHide(it)
                        }
                    }
                    mIsConnected = false
                } else {
                    if (!mIsConnected && isErrorOccured) { // network just connected
                        fetchReferralCode()
                    }
                    mIsConnected = true
                }

            }
        })
        val sdkWrapper: SdkWrapper? =
            SdkWrapper.getInstance()
        // The hook stays registered until onPause removes it with the same mFileHelperHook
        // reference.
        sdkWrapper?.fileHelper?.setHook(mFileHelperHook as FilesHelper.FileListHookBase)
    }

    private fun dismissProgressDialog() {
        // The dialog is shown from an async path and dismissed from callbacks and onDetach, so it
        // is dismissed only while it is still showing and the fragment still has an activity.
        if (this.activity != null && mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Runs only when Util.isConnected reported offline; it asks SdkWrapper for a second opinion
     * before marking the error state and setting the no-connectivity message used by copyCode.
     */
    private fun checkNetworkStatus() {
        val sdkWrapper: SdkWrapper? =
            SdkWrapper.getInstance()
        if (sdkWrapper != null && sdkWrapper.networkConnStatus) {
            mIsConnected = true
        } else {
            binding?.layoutNoInternet?.noInternetFrame?.let {
                ViewAnimationHelper.slideInAndAutoHide(it)
            }
            isErrorOccured = true
            mIsConnected = false
            errorMessage = stringProvider.getString("no_connectivity")
        }
    }

    /**
     * Blocks the screen with a spinner until one of the listener callbacks dismisses it;
     * onTimeoutTick is ignored.
     */
    private fun fetchReferralCode() {
        showProgressDialog()
        JioDriveAPI.fetchReferralCode(activity, object : ReferralService.ReferralListener {
            override fun onReferralResult(referral: JioReferral?) {
                dismissProgressDialog()
                // A result that arrives after the fragment has left its activity is dropped. The
                // activity is needed for the preferences below.
                if (activity != null && referral != null) {
                    isErrorOccured = false
                    inviteeQuota = referral.startTime
                    binding?.referralContainer?.referralCodeTv?.text = referral.referralCode
                    // A referral that is not enabled, for a user who logged in fewer than 30 days
                    // ago, makes the invite-friends section visible; nothing here hides it again.
                    if (!referral.enabled && mDays < 30) {
                        if(null != binding?.inviteFriendsContainer) {
                            binding?.inviteFriendsContainer?.visibility = View.VISIBLE
                        }
                    }
                    // Cached for offline use: the invitee key stores startTime and the inviter key
                    // stores endTime. onFault and loadLocalReferralDetails read these keys back.
                    PreferencesManager.getOrCreate(activity)
                        ?.putLong("shared_pref_referral_invitee_quota", referral.startTime)
                    PreferencesManager.getOrCreate(activity)
                        ?.putLong("shared_pref_referral_inviter_quota", referral.endTime)
                    PreferencesManager.getOrCreate(activity)?.putFloat(
                        "shared_pref_referral_total_invitee_quota", referral.getRating()
                    )
                    PreferencesManager.getOrCreate(activity)?.putFloat(
                        "shared_pref_referral_total_inviter_quota", referral.weight
                    )
                    PreferencesManager.getOrCreate(activity)
                        ?.putBoolean(
                            "shared_pref_referral_EverConsumedReferral",
                            referral.enabled
                        )
                    // The heading uses the rating, which is also cached as the total invitee
                    // quota, so the online and offline headings come from the same value.
                    updateTitle(Util.getQuotaGB(referral.getRating()))
                }
            }

            override fun onFault(e: JioTejException?) {
                // Returns without dismissing the dialog when detached; onDetach has already
                // dismissed it.
                if (activity == null) return
                val inviteeQuotaConsumed = PreferencesManager.getOrCreate(activity)!!
                    .getLong("shared_pref_referral_invitee_quota", 0)
                val inviterQuotaConsumed = PreferencesManager.getOrCreate(activity)!!
                    .getLong("shared_pref_referral_inviter_quota", 0)
                // A missing flag defaults to true, so with an empty cache the invite-friends
                // section stays hidden.
                if (!PreferencesManager.getOrCreate(activity)!!
                        .getBoolean("shared_pref_referral_EverConsumedReferral", true) && mDays < 30) {
                    if(null != binding?.inviteFriendsContainer) {
                        binding?.inviteFriendsContainer?.visibility = View.VISIBLE
                    }
                }
                // Both cached values being zero means nothing was ever stored, so the error state
                // is set. Otherwise the cache is applied, but loadLocalReferralDetails updates the
                // title only when both are above zero. With invitee 5 and inviter 0, for example,
                // neither the flag nor the title changes.
                if (inviteeQuotaConsumed == 0L && inviterQuotaConsumed == 0L) {
                    isErrorOccured = true
                } else {
                    loadLocalReferralDetails()
                }
                errorMessage = e?.displayError
                dismissProgressDialog()
                // The same error text is kept in errorMessage so that a later copy with an empty
                // code can show it again.
                Util.showCustomSnackBar(activity, e?.displayError, Snackbar.LENGTH_LONG, null)
            }

            override fun onTimeoutTick(remainingTime: Long) {}
        })
    }

    /**
     * Any earlier dialog is dismissed first so only one is tracked; it cannot be cancelled, so it
     * stays until a callback or onDetach closes it.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        mProgressDialog = ProgressDialog(activity)
        mProgressDialog!!.setMessage(stringProvider.getString("loading_text"))
        mProgressDialog!!.setIndeterminate(true)
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.show()
    }

    override fun onDetach() {
        super.onDetach()
        dismissProgressDialog()
    }

    /**
     * Paired with attachHookToHelper in onResume, so connectivity events reach this fragment only
     * while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        val sdkWrapper: SdkWrapper? =
            SdkWrapper.getInstance()
        sdkWrapper?.fileHelper?.removeHook(mFileHelperHook)

    }

    override fun onResume() {
        super.onResume()
        attachHookToHelper()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The code view first shows the user's email; a successful fetch replaces it with the
        // referral code.
        val jioUser = JioUtils.fetchUserDetails(activity)
        if(jioUser  != null && !TextUtils.isEmpty(jioUser.email)){
            binding?.referralContainer?.referralCodeTv?.text = jioUser.email
        }

        // When no login date is stored, the current date is used for both dates when mDays is
        // computed.
        mUserLoginDate = PreferencesManager.getOrCreate(activity)?.getString("USER_LOGIN_DATE",
            Util.getCurrentDate())
        mDays = Util.getDateBetweenTwoDate(mUserLoginDate, Util.getCurrentDate())


        // Online: the fetch fills both the views and the cache. Offline: the error state is set
        // first, and the cache may then clear it if it holds both quotas.
        if (Util.isConnected(requireContext())){
             mIsConnected = true
             fetchReferralCode() // will fetch & update shared preferences and Views as well
        } else { // loads from shared pref and updates UI views
            checkNetworkStatus()
            loadLocalReferralDetails()
        }

        binding?.termsAndConditionsTv?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                termsAndConditions()
            }
        })

        binding?.enterCode?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                JioAnalyticUtil.logScreenViewed(context, "Refer & earn enter code  ", null)
                callReferralFragment()
            }
        })
        binding?.referralContainer?.copyCodeButton?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                copyCode()
            }
        })
        binding?.shareToOtherApps?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                shareToOtherApps(v)
            }
        })

        binding?.shareToWhatsApp?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                shareToWhatsApp(v)
            }
        })

        binding?.shareToFacebook?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                shareToFacebook(v)
            }
        })
        binding?.shareToMessage?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                shareToMessage(v)
            }
        })

        binding?.includeLayout?.headingBack?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                requireActivity().finish()
            }
        })
        binding?.includeLayout?.headingText?.text = authStringProvider.getString("refer_earn_title")


    }

    /**
     * Reads back the values cached by fetchReferralCode, and also by onFault, to restore the
     * invite-friends section and the heading without a network call.
     */
    private fun loadLocalReferralDetails() {
        val inviteeQuotaConsumed = PreferencesManager.getOrCreate(activity)!!.
            getLong("shared_pref_referral_invitee_quota", 0)
        val inviterQuotaConsumed = PreferencesManager.getOrCreate(activity)!!.
            getLong("shared_pref_referral_inviter_quota", 0)
        val totalInviteeQuotaConsumed = PreferencesManager.getOrCreate(activity)!!.
            getFloat("shared_pref_referral_total_invitee_quota", 0f)
        val everConsumedReferral = PreferencesManager.getOrCreate(activity)!!.
            getBoolean("shared_pref_referral_EverConsumedReferral", true)

        if (!everConsumedReferral && mDays < 30) {
            if(null != binding?.inviteFriendsContainer) {
                binding?.inviteFriendsContainer?.visibility = View.VISIBLE
            }
        }

        // Both quotas must be positive to count as valid data; only then is the error state
        // cleared and the heading formatted from the cached total.
        if(inviteeQuotaConsumed > 0 && inviterQuotaConsumed > 0){
            isErrorOccured = false
            inviteeQuota = inviteeQuotaConsumed
            updateTitle(Util.getQuotaGB(totalInviteeQuotaConsumed))
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Copies whatever the code view holds at that moment (the email placeholder or the fetched
     * code); empty text shows errorMessage instead.
     */
    fun copyCode() {
        try {
            val data: String
            val pasteBuffer = binding?.referralContainer?.referralCodeTv?.text
            data = pasteBuffer.toString()

            if (!TextUtils.isEmpty(data)) {
                val clipboard = requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", data)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity,
                    stringProvider.getString("referral_code_copied"), Toast.LENGTH_SHORT).show()
                JioAnalyticUtil
                    .postReferralCodeShareEvent(activity, "Copy")
            } else {
                Util.showCustomSnackBar(activity, errorMessage, Snackbar.LENGTH_LONG)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun callReferralFragment() {
        JioAnalyticUtil.logReactEventWithoutProperty(activity, "REFERRALCODE_REFER")
        startActivity(Intent(activity, ReferalActivity::class.java))
    }

    /**
     * Shares with no target activity, leaving the choice of app to Util.shareReferralCode; the
     * text is built from the displayed code, inviteeQuota and the error flag.
     */
    fun shareToOtherApps(view: View?) {
        var data: String? = null
        val pasteBuffer = binding?.referralContainer?.referralCodeTv?.text
        data = pasteBuffer.toString()
        Util.shareReferralCode(requireActivity(), null,
            Util.getReferralSubject(this.activity, data, inviteeQuota, isErrorOccured),
            stringProvider.getString("referral_share_subject"))
        JioAnalyticUtil
            .postReferralCodeShareEvent(this.activity, "Other")
    }

    fun shareToFacebook(view: View?) {
        var data: String? = null
        val pasteBuffer = binding?.referralContainer?.referralCodeTv?.text
        data = pasteBuffer.toString()
        // Each targeted share follows the same path: resolve the app's activity by package name,
        // share through it and log an analytics label, or show a snackbar when it cannot be
        // resolved.
        val info = Util.getActivityInfo(
            "com.facebook.katana",
            requireActivity()
        )
        if (null != info) {
            Util.shareReferralCode(
                requireActivity(),
                info,
                Util.getReferralSubject(
                    this.activity,
                    data,
                    inviteeQuota,
                    isErrorOccured
                ),
                stringProvider.getString("referral_share_subject")
            )
            JioAnalyticUtil.postReferralCodeShareEvent(
                this.activity,
                "FB"
            )
        } else {
            Util.showCustomSnackBar(activity, "Facebook not available on device", Snackbar.LENGTH_LONG, null)
        }
    }

    fun shareToMessage(view: View?) {
        var data: String? = null
        val pasteBuffer = binding?.referralContainer?.referralCodeTv?.text
        data = pasteBuffer.toString()
        // The platform returns the package of the default SMS app, or null if there is none; the
        // subject argument is null for this target.
        val packageName = Telephony.Sms.getDefaultSmsPackage(activity)
        val info = Util.getActivityInfo(packageName, requireActivity())
        if (null != info) {
            Util.shareReferralCode(
                requireActivity(),
                info,
                Util.getReferralSubject(
                    this.activity,
                    data,
                    inviteeQuota,
                    isErrorOccured
                ),
                null
            )
            JioAnalyticUtil.postReferralCodeShareEvent(
                this.activity,
                "Messages"
            )
        } else {
            Util.showCustomSnackBar(activity, "Message app not available on device", Snackbar.LENGTH_LONG, null)
        }
    }

    fun shareToWhatsApp(view : View?) {
        var data: String? = null
        val pasteBuffer = binding?.referralContainer?.referralCodeTv?.text
        data = pasteBuffer.toString()
        val info = Util.getActivityInfo("com.whatsapp", requireActivity())
        if (null != info) {
            Util.shareReferralCode(requireActivity(), info,
                Util.getReferralSubject(this.activity, data, inviteeQuota, isErrorOccured),
                stringProvider.getString("referral_share_subject"))
            JioAnalyticUtil
                .postReferralCodeShareEvent(this.activity, "Whatsapp")
        } else {
            Util.showCustomSnackBar(activity, "Whatsapp not available on device", Snackbar.LENGTH_LONG, null)
        }
    }

    /**
     * Static labels are reapplied each time the view is created, which also resets the heading to
     * its unformatted string until updateTitle runs again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(binding == null) {
            binding = FragmentReferAndEarnBonusBinding.inflate(inflater, container,false)
        }
        setTextOnUi()
        return binding?.root
    }

    fun updateTitle(quotaGb: String?) {
        var title = stringProvider.getString("referral_heading_text")
        // The heading string is used as a format pattern, with quotaGb substituted into it by
        // String.format.
        title = String.format(title.toString(), quotaGb)
        binding?.headingTv?.text = title
    }

    fun termsAndConditions(){
        // The web view screen is given an item code and the localized terms title as extras.
        startActivity(Intent(activity, JioWebViewCacheActivity::class.java).apply {
            putExtra("item_code", 106)
            putExtra("item_title",
               stringProvider.getString("terms_and_conditions") )
        })
    }

    private fun setTextOnUi(){
        binding?.enterCode?.text = stringProvider.getString("enter_code")
        binding?.inviteByFriends?.text = stringProvider.getString("invite_by_friends")
        binding?.headingTv?.text = stringProvider.getString("referral_heading_text")
        binding?.inviteFriendsTv?.text = stringProvider.getString("invite_friends")
        binding?.termsAndConditionsTv?.text = stringProvider.getString("terms_and_conditions")
        binding?.referralContainer?.shareCodeTv?.text = stringProvider.getString("share_your_referal_code")
        binding?.referralContainer?.copyCodeButton?.text = stringProvider.getString("copy_code")

    }

    companion object {
        private val TAG = ReferAndEarnBonusFragment::class.java.simpleName
    }
}
