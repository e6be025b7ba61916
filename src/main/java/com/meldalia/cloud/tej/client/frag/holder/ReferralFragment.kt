/*
 * Runs the screen where a new user enters a six-character referral code or skips it, then moves on
 * to the main activity. onViewCreated binds the views, sets their texts and input filters, and
 * fills the quota lines from stored preferences. onStart loads the user's first name, and
 * onResume/onPause attach and detach a file-helper hook that reports connectivity loss. Applying a
 * code goes through validateCouponCode and callReferralCodeApi, whose listener either shows an
 * error or switches to the congratulations panel with balloons. Several login preference flags
 * ("is_new_user_referral", "IS_REFERRAL", "is_welcome_back_shown") are written from the skip,
 * limit and applied-code paths.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.referral.JioReferral
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.animation.BalloonView
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.client.ui.JioCustomButton
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider

import java.text.DecimalFormat
import java.util.Random
import kotlin.math.log10
import kotlin.math.pow

import unnamed.ColorResourceIds
import unnamed.DialogHelper
import unnamed.LayoutIds3
import unnamed.PreferencesManager
import unnamed.ReferralService
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class ReferralFragment : BaseFragment() {
    /**
     * Last connectivity state seen by the hook; starts false, so a first "disconnected" report
     * shows no snackbar.
     */
    private var mIsConnected = false
    /**
     * First name fetched in getUserInformation; copied into mProfileName again when the
     * congratulations panel is shown.
     */
    private var mUserName: String? = null

    // file helper hook, attached in onResume and removed in onPause
    var mFileHelperHook: FilesHelper.FileListHookBase? = null

    /**
     * View references below are null until initViews runs from onViewCreated, so every access uses
     * safe calls.
     */
    var mEditReferralCode: EditText? = null
    var mTxtDontHaveReferral: TextView? = null
    var mApplyButton: JioCustomButton? = null
    var mContinueButton: Button? = null
    var mProfileName: TextView? = null
    var inviterReferraltext: TextView? = null
    var inviteeReferraltext: TextView? = null
    var mTextHeadEarnBonusSpace: TextView? = null
    var mTvUser: TextView? = null
    var mScrollView: ScrollView? = null
    var mRelCongratesConatiner: RelativeLayout? = null
    var mBalloonView: BalloonView? = null
    var mBalloonView2: BalloonView? = null
    var mBalloonView3: BalloonView? = null
    var mBalloonView4: BalloonView? = null
    var mBalloonView5: BalloonView? = null
    var mUserTotalSpace: TextView? = null
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)

    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.REFER_AND_EARN)

    override fun setToolbarTitle() {}

    /**
     * Receives the result of the skip-referral confirmation dialog; result code 102
     * proceeds to the main screen and clears the referral flags.
     */
    private val mSkipResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        // Only result code 102 acts; any other code from the dialog leaves the user on this screen
        // with flags unchanged.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (102 == resultCode) {
                // Flags are written after the activity start is requested, and only when the
                // application context exists.
                openMainActivity()
                val context = App.context
                if (context != null) {
                    LoginPrefManager.getInstance(context)?.putBoolean("is_new_user_referral", false)
                    LoginPrefManager.getInstance(context)?.putBoolean("IS_REFERRAL", false)
                    LoginPrefManager.getInstance(context)?.putBoolean("is_welcome_back_shown", true)
                }
            }
        }
    }

    /**
     * Builds a fresh hook object on every call, so the instance removed in onPause is the one set
     * by the latest onResume.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onAdjustFABButton(i: Int) {}

            override fun onFetchUploadQueue(
                list: List<UploadFile>?,
                flag: Boolean
            ) {
            }

            // Snackbar appears only on a connected-to-disconnected transition, so repeated offline
            // reports do not stack messages.
            override fun networkChanged(connected: Boolean) {
                if (!connected && mIsConnected) {
                    Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                }
                mIsConnected = connected
            }
        }
        val SDK = SdkWrapper.getInstance()
        if (SDK != null) {
            SDK.fileHelper?.setHook(mFileHelperHook)
        }
    }

    /**
     * Sends the code through JioDriveAPI; outcomes arrive in the listener, where onFault handles
     * errors and onTimeoutTick drives the congratulations flow.
     */
    private fun callReferralCodeApi(couponCode: String) {
        JioDriveAPI.applyReferralCode(context, couponCode, object : ReferralService.ReferralListener {
            override fun onReferralResult(referral: JioReferral?) {}
            override fun onFault(error: JioTejException?) {
                // Skips all UI work when the fragment is no longer attached, since the callback
                // may arrive after it was removed.
                if (isAdded) {
                    if (error != null) {
                        // Only the limit and invalid-code cases keep this true; the other branches
                        // show a snackbar and leave the field untouched.
                        var markInvalidInput = true
                        if (!TextUtils.isEmpty(error.code) && error.code.equals("SCLN0114", ignoreCase = true)) {
                            // Max-limit error also clears the new-user referral flag and marks the
                            // welcome-back screen as shown.
                            showErrorPopUp("Referrals max limit reached")
                            val context = App.context
                            if (context != null) {
                                LoginPrefManager.getInstance(context)?.putBoolean("is_new_user_referral", false)
                                LoginPrefManager.getInstance(context)?.putBoolean("is_welcome_back_shown", true)
                            }
                        } else if (!TextUtils.isEmpty(error.code) && error.code.equals("SCLN0113", ignoreCase = true)) {
                            showErrorPopUp(stringProvider.getString("invalid_code"))
                        } else if (!TextUtils.isEmpty(error.code) && error.code.equals("SCLN0120", ignoreCase = true)) {
                            Util.showCustomSnackBar(activity, stringProvider.getString("avail_referal_error"), Snackbar.LENGTH_LONG, null)
                            markInvalidInput = false
                        } else {
                            Util.showCustomSnackBar(activity, error.displayError, Snackbar.LENGTH_LONG, null)
                            markInvalidInput = false
                        }
                        // Marks the field with a 1-pixel error-colour stroke and empties it so the
                        // user must retype the code.
                        if (markInvalidInput) {
                            val background = mEditReferralCode?.background as GradientDrawable
                            background.setStroke(1, resources.getColor(ColorResourceIds.error_2))
                            mEditReferralCode?.background = background
                            mEditReferralCode?.setText("")
                        }
                    }
                    // Analytics failures are caught and ignored so they cannot break error
                    // handling; the label is the error code, "NA," and the display message joined.
                    try {
                        if (error != null) {
                            JioAnalyticUtil.postReferralEvent(
                                "CodeUsed",
                                error.code + "NA," + error.displayError, activity)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Treated as the applied-code outcome: flags are reset first, even when detached, then
            // the congratulations UI runs only if the fragment is attached.
            override fun onTimeoutTick(x: Long) {

                val context = App.context
                if (context != null) {
                    LoginPrefManager.getInstance(context)?.putBoolean("is_new_user_referral", false)
                    LoginPrefManager.getInstance(context)?.putBoolean("is_welcome_back_shown", true)
                    LoginPrefManager.getInstance(context)?.putBoolean("IS_REFERRAL", false)
                }
                if (isAdded) {
                    JioFileCache.getOrCreateInstance()?.remoteConfig
                        ?.getString("Android_Referral_Congralution_Header")
                    JioFileCache.getOrCreateInstance()?.remoteConfig
                        ?.getString("Android_Referral_Congralution_Desc")
                    // Balloons start before the scroll view is hidden and the congratulations
                    // container is shown below.
                    startBallonAnimation()
                    val prefContext = App.context
                    if (prefContext != null) {
                        LoginPrefManager.getInstance(prefContext)?.remove("NOTIFICATION_COUNT")
                    }
                    val fragmentActivity = activity
                    if (fragmentActivity != null) {
                        // Cancels queued work tagged "INVITED_FRIEND" and records that a referral
                        // was consumed, which loadLocalReferralDetails-style readers see under the
                        // same key.
                        JioWorkManagerAppUtil.cancelWork(fragmentActivity, "INVITED_FRIEND")
                        val preferencesManager = PreferencesManager.getOrCreate(fragmentActivity)
                        if (preferencesManager != null) {
                            preferencesManager.putBoolean(
                                "shared_pref_referral_EverConsumedReferral",
                                true
                            )
                        }
                    }
                    mProfileName?.text = mUserName
                    mScrollView?.visibility = View.GONE
                    mRelCongratesConatiner?.visibility = View.VISIBLE

                    JioAnalyticUtil.postReferralEvent("CodeUsed", "SUCCESS", activity)
                    val application = App.context
                    if (application != null) {
                        // Sets IS_REFERRAL back to true after the earlier false write, so the
                        // final stored value on this path is true.
                        LoginPrefManager.getInstance(application)?.putBoolean("IS_REFERRAL", true)
                    }
                    JioAnalyticUtil.postReferralComplete(App.context)
                }
            }
        })
    }

    /**
     * Picks the unit from log base 1024 of the size; for 1536 bytes log10(1536)/log10(1024) is
     * about 1.06, truncated to 1, giving "1.5 KB". Zero or negative sizes return "0".
     */
    private fun getFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    /**
     * Does nothing when offline; when online but the SDK returns no user information, the
     * no-connectivity snackbar is shown instead.
     */
    private fun getUserInformation() {
        if (Util.isConnected(context)) {
            val inforrmation = JioDriveAPI.getUserInformation(context)
            if (inforrmation != null) {
                val userFullName = inforrmation.firstName
                mUserName = userFullName
                mProfileName?.text=userFullName
            } else
            { Util.showCustomSnackBar(
                activity,
                stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG
            ) }
        }
    }

    /**
     * Must run before any other view access; it also wires the three click listeners to the
     * methods further down.
     */
    private fun initViews(root: View) {
        mEditReferralCode = root.findViewById(ResourceIds.edit_referral_code)
        mTxtDontHaveReferral = root.findViewById(ResourceIds.txt_dont_have_referral)
        mApplyButton = root.findViewById(ResourceIds.apply_button)
        mContinueButton = root.findViewById(ResourceIds.continue_btn)
        mProfileName = root.findViewById(ResourceIds.tv_user_name)
        inviteeReferraltext = root.findViewById(ResourceIds.txt_referral_invitee)
        inviterReferraltext = root.findViewById(ResourceIds.txt_referral_inviter)
        mTextHeadEarnBonusSpace = root.findViewById(ResourceIds.tv_earn_bonus_space)

        mTvUser = root.findViewById(ResourceIds.tv_user)
        mApplyButton?.text = stringProvider.getString("apply_text")
        mScrollView = root.findViewById(ResourceIds.scroll_view)
        mRelCongratesConatiner = root.findViewById(ResourceIds.rel_congrats)
        mBalloonView = root.findViewById(ResourceIds.ballon1)
        mBalloonView2 = root.findViewById(ResourceIds.ballon2)
        mBalloonView3 = root.findViewById(ResourceIds.ballon3)
        mBalloonView4 = root.findViewById(ResourceIds.ballon4)
        mBalloonView5 = root.findViewById(ResourceIds.ballon5)

        mApplyButton?.setOnClickListener(this::onClickApplyCodeButton)
        mContinueButton?.setOnClickListener(this::onClickContinueButton)
        mTxtDontHaveReferral?.setOnClickListener(this::onClickDontHaveReferral)
    }

    /**
     * Quota keys default to 0, and a line's text is replaced only when its stored quota is above
     * zero, keeping the layout's text otherwise.
     */
    private fun loadLocalReferralDetails() {
        if (activity == null) { return }
        // The non-null assertion is covered by the early return above.
        val mReferralInfo = PreferencesManager.getOrCreate(activity!!)
        val mMyQuota: Float? = mReferralInfo?.getFloat(
            "shared_pref_referral_total_invitee_quota", 0f)
        val mQuotaInviter: Float? = mReferralInfo?.getFloat(
            "shared_pref_referral_total_inviter_quota", 0f)
        mReferralInfo?.getBoolean("shared_pref_referral_EverConsumedReferral", true)

        if (mMyQuota != null && mMyQuota > 0) {
            val text = stringProvider.getString("you_can_also")
            // The provider string is used as a format pattern, with the GB value from
            // Util.getQuotaGB filling its placeholder.
            inviteeReferraltext?.text = String.format(text, Util.getQuotaGB(mMyQuota))
        }

        if (mQuotaInviter != null && mQuotaInviter > 0) {
            val premiumInviteText = stringProvider.getString("get_gb_extra")
            inviterReferraltext?.text = String.format(premiumInviteText, Util.getQuotaGB(mQuotaInviter))
        }
    }


    private fun openMainActivity() {
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TOP drops activities above an existing MainActivity in the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * The dialog reports back through mSkipResultReceiver, which acts only on result code 102.
     */
    private fun showConfirmationPopUp() {
        DialogHelper.showDialog(
            1,
            mSkipResultReceiver,
            null,
            stringProvider.getString("skip_referral_text"),
            -1,
            stringProvider.getString("dialog_cancel"),
            stringProvider.getString("dialog_ok"),
            null,
            false, activity, true, -1
        )
    }

    private fun showErrorPopUp(errorMessage: String) {
        Util.showErrorPopup(activity, errorMessage)
    }

    /**
     * Every balloon is made visible and placed at the screen's bottom edge, then all are animated
     * by minus the screen height with staggered starts at 0, 500 and 1000 ms.
     */
    private fun startBallonAnimation() {
        mBalloonView?.visibility = View.VISIBLE
        mBalloonView2?.visibility = View.VISIBLE
        mBalloonView3?.visibility = View.VISIBLE
        mBalloonView4?.visibility = View.VISIBLE
        mBalloonView5?.visibility = View.VISIBLE
        val displaymetrics = DisplayMetrics()
        // Without an attached activity the metrics stay at their defaults, so height would be
        // zero.
        if (activity != null) {
            activity!!.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        }
        val height = displaymetrics.heightPixels
        mBalloonView?.y = height.toFloat()
        mBalloonView2?.y = height.toFloat()
        mBalloonView3?.y = height.toFloat()
        mBalloonView4?.y = height.toFloat()
        mBalloonView5?.y = height.toFloat()
        // -nextInt(201) + 100 yields a value from -100 to 100; balloons 4 and 2 start immediately
        // with 3000 and 2000 ms.
        mBalloonView4?.animateBalloon(
            -height,
            (-Random().nextInt(201) + 100).toFloat(), 3000, 12
        )
        mBalloonView2?.animateBalloon(
            -height,
            (-Random().nextInt(201) + 100).toFloat(), 2000, 12
        )
        Handler().postDelayed(
            {
                // Here nextInt(101) gives 0 to 100, and balloon 5 uses nextInt(201) + 100, giving
                // 100 to 300.
                mBalloonView?.animateBalloon(
                    -height,
                    Random().nextInt(101).toFloat(),
                    3000,
                    15
                )
                mBalloonView5?.animateBalloon(
                    -height,
                    (Random().nextInt(201) + 100).toFloat(),
                    2000,
                    -15
                )
            },
            500
        )
        Handler().postDelayed(
            {
                mBalloonView3?.animateBalloon(
                    -height,
                    (-Random().nextInt(201) + 100).toFloat(), 3000, -15
                )
            },
            1000
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    /**
     * Offline, only a snackbar is shown; online, a button reading the "continue_text" string opens
     * the main activity instead of applying a code.
     */
    fun onClickApplyCodeButton(view: View?) {
        if (Util.isConnected(context)) {
            if (stringProvider.getString("continue_text") != mApplyButton?.getText().toString()) {
                Util.hideSoftKeyboard(view?.context, view)
                // Trimming removes leading and trailing characters at or below space before the
                // length check.
                val coupon = mEditReferralCode?.text.toString().trim { it <= ' ' }
                if (validateCouponCode(coupon)) {
                    callReferralCodeApi(coupon)
                } else {
                    showErrorPopUp(stringProvider.getString("invalid_code"))
                }
            } else {
                openMainActivity()
            }
        } else {

            Util.showCustomSnackBar(activity,stringProvider.getString("no_connectivity"),Snackbar.LENGTH_LONG)
              }
    }

    /**
     * Accepts exactly six characters; the field's LengthFilter(6) caps input, so shorter codes are
     * what this rejects in practice.
     */
    private fun validateCouponCode(couponCode: String?): Boolean {
        return couponCode != null && couponCode.length == 6
    }

    fun onClickContinueButton(view: View?) {
        openMainActivity()
    }

    /**
     * Shows the skip dialog first, then posts the "CodeSkip" event with no detail.
     */
    fun onClickDontHaveReferral(view: View?) {
        showConfirmationPopUp()
        JioAnalyticUtil.postReferralEvent("CodeSkip", null, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds3.fragment_referral, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        val SDK = SdkWrapper.getInstance()
        if (SDK != null) {
            SDK.fileHelper?.removeHook(mFileHelperHook)
        }
    }

    override fun onResume() {
        super.onResume()
        attachHookToHelper()


    }

    override fun onStart() {
        super.onStart()
        getUserInformation()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initViews(view)
        mTextHeadEarnBonusSpace?.setText(stringProvider.getString("got_referral_code"))
        mEditReferralCode?.setHint(stringProvider.getString("referral_hint"))
        mTvUser?.text = stringProvider.getString("referral_code_apply")
        mContinueButton?.text = stringProvider.getString("continue_text")
        // Masks the action bits so a Done action triggers apply; returning false leaves the event
        // unconsumed for default handling.
        mEditReferralCode?.setOnEditorActionListener { v, actionId, event ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                onClickApplyCodeButton(mEditReferralCode)
            }
            false
        }
        Util.showSoftKeyboard(
            view.context, view
        )
        val spannableString =
            SpannableString(stringProvider.getString("dont_have_referral_text"))
        // Underlines the whole text, from index 0 to its length.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        mTxtDontHaveReferral?.setText(spannableString)
        // AllCaps uppercases typed letters and LengthFilter(6) stops input after six characters,
        // matching validateCouponCode.
        mEditReferralCode?.setFilters(
            arrayOf<InputFilter>(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(6)
            )
        )
        // Runs last so quota texts overwrite whatever the layout set for those two views.
        loadLocalReferralDetails()
    }

    /**
     * Styles only the first occurrence of boldPartMsg; for "Get 5 GB free" and "5 GB", start is 4
     * and end is 8.
     */
    fun setTextWithSpan(textView: TextView, wholeMsg: String, boldPartMsg: String, styleSpan: StyleSpan?) {
        val finalText = SpannableStringBuilder(wholeMsg)
        val start = wholeMsg.indexOf(boldPartMsg)
        val end = start + boldPartMsg.length
        finalText.setSpan(styleSpan, start, end, Spannable.SPAN_POINT_POINT)
        textView.text = finalText
    }


}
