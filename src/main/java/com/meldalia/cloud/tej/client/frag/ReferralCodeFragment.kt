/*
 * Runs the referral-code step of the welcome flow, where the user can apply a six-character code,
 * skip it after a confirmation dialog, or continue. onViewCreated binds the views and localized
 * texts, then either fetches referral quotas from the server and caches them in preferences or,
 * when offline, fills the invite texts from that cache. Applying a code checks its length, then
 * calls the SDK's applyReferralCode; onFault reports the error, while onTimeoutTick writes the
 * referral flags and swaps the form for the congratulations container. Navigation goes to the host
 * activity through the communicator set in onAttach, and a network hook is registered in onResume
 * and removed in onPause.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.ProgressDialog
import android.content.Context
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
import android.view.KeyEvent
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
import com.meldalia.cloud.tej.client.app.WelcomeActivity
import com.meldalia.cloud.tej.client.ui.JioCustomButton
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.text.DecimalFormat
import java.util.Random
import kotlin.math.log10
import kotlin.math.pow
import unnamed.ContentPickerListener
import unnamed.DialogHelper
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.ColorResourceIds
import unnamed.PreferencesManager
import unnamed.ReferralService
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.UnitResult

/**
 * The host must be a WelcomeActivity, because onAttach casts the context to that type and any
 * other host throws ClassCastException.
 */
class ReferralCodeFragment : BaseFragment {
    /**
     * Null until onAttach runs, so the safe calls below skip navigation instead of failing.
     */
    private var communicator: ContentPickerListener? = null
    var mEditReferralCode: EditText? = null
    var mApplyButton: JioCustomButton? = null
    var mContinueBtn: Button? = null
    var mTextHeadEarnBonusSpace: TextView? = null
    var mScrollView: ScrollView? = null
    var mTvUser: TextView? = null
    var mProfileName: TextView? = null
    /**
     * Holds the first name loaded in getUserInformation; on success it replaces the "Hey "
     * greeting in mProfileName, and it stays empty if the user was never loaded.
     */
    private var mUserName: String = ""
    var mRelCongratesConatiner: RelativeLayout? = null

    var mBalloonView: BalloonView? = null
    var mBalloonView2: BalloonView? = null
    var mBalloonView3: BalloonView? = null
    var mBalloonView4: BalloonView? = null
    var mBalloonView5: BalloonView? = null

    var mTxtDontHaveReferral: TextView? = null
    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    /**
     * Starts false, so a first "disconnected" report shows no snackbar; only a change from
     * connected to disconnected does.
     */
    private var mIsConnected: Boolean = false
    /**
     * Each showProgressDialog creates a new dialog and overwrites this reference.
     */
    private var mProgressDialog: ProgressDialog? = null
    var inviteeReferraltext: TextView? = null
    var inviterReferraltext: TextView? = null


    private val stringRepository = ServiceLocator.inject<StringRepository>(StringRepository::class.java)
    /**
     * Every user-visible text on this screen is looked up by key through this provider, which is
     * scoped to the REFER_AND_EARN module.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.REFER_AND_EARN)

    /**
     * The no-argument constructor lets the framework re-create the fragment; the property
     * initializers and the init block below still run with it.
     */
    constructor()

    override fun setToolbarTitle() {
    }

    /**
     * Builds a fresh hook on each call and registers it with the SDK file helper; onPause removes
     * the same mFileHelperHook reference, so this field must not be replaced between onResume and
     * onPause.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {

            override fun onAdjustFABButton(gone: Int) {
            }

            // Tracks connectivity transitions: true then false shows the snackbar, false then
            // false shows nothing, and any true report just sets the flag.
            override fun networkChanged(isConnected: Boolean) {
                if (!isConnected) {
                    if (mIsConnected) {
                        Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                    }
                    mIsConnected = false
                    return
                }
                mIsConnected = true
            }

            override fun onFetchUploadQueue(uploadQueueResponse: List<UploadFile>?, inMainFragment: Boolean) {
            }

        }
        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook as FilesHelper.FileListHookBase)
    }




    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the activity as the communicator; all Continue and skip navigation goes through
        // it.
        communicator = context as WelcomeActivity
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the hook while the fragment is paused, so network callbacks cannot reach a
        // fragment that is not in the foreground.
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)

    }

    override fun onResume() {
        super.onResume()
        attachHookToHelper()
    }

    override fun onStart() {
        super.onStart()
        // Reloads the user on every start; this runs after onViewCreated, so mProfileName is
        // already bound.
        getUserInformation()
    }

    /**
     * Returns UnitResult on every path; when offline it returns early with no snackbar, and when
     * the SDK returns no user it shows the no-connectivity snackbar.
     */
    private fun getUserInformation(): UnitResult {
        if (!Util.isConnected(requireContext())) return UnitResult


        val user = JioDriveAPI.getUserInformation(context)
        if (user != null) {
            mUserName = user.firstName.toString()
            mProfileName?.text ="Hey "+ user.firstName

        }else{
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
        return UnitResult
    }


    /**
     * Handles both roles of the button: if its label equals the "continue_text" string it only
     * navigates on, otherwise it validates the typed code and submits it.
     */
    fun onClickApplyCodeButton(view: View?) {
        if (Util.isConnected(requireContext())) {
            val buttonName = mApplyButton?.text.toString()
            if (stringProvider.getString("continue_text") != buttonName) {
                Util.hideSoftKeyboard(view?.context, view)
                // The predicate trims spaces and control characters at both ends, so " AB12CD "
                // becomes "AB12CD"; if the view is null the safe call gives the string "null",
                // which fails the length check.
                val code = mEditReferralCode?.text.toString().trim { it <= ' ' }

                if (validateCouponCode(code)) {
                    callReferralCodeApi(code)
                } else {
                    showErrorPopUp(stringProvider.getString("invalid_code"))
                }
            } else {
                communicator?.onClickContinueButton()
            }
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
    }

    fun onClickContinueButton(view: View?) {
        if (Util.isConnected(requireContext())) {
            communicator?.onClickContinueButton()
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
    }

    /**
     * The skip analytics event is posted as soon as the link is tapped, before the user answers
     * the confirmation dialog.
     */
    fun onClickDontHaveReferral(view: View?) {
        showConfirmationPopUp()
        JioAnalyticUtil.postReferralEvent("CodeSkip", null, activity)
    }

    /**
     * Checks length only, not characters; with the six-character input filter, mainly short codes
     * fail, e.g. "AB12C" (5) leads to the invalid_code popup.
     */
    private fun validateCouponCode(code: String?): Boolean {
        return code != null && code.length == 6
    }


    /**
     * digitGroups is the whole part of log base 1024 of size, e.g. 1536 gives 1, and 1536/1024 =
     * 1.5 is formatted as "1.5 KB"; zero or negative sizes give "0", and the unit index is valid
     * only for sizes below 1024^5 bytes.
     */
    private fun getFileSize(size: Long): String {
        if (size <= 0L) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * spanText must occur in text, and only its first occurrence gets the span; the span is
     * inclusive at both ends, so text inserted at its edges takes the style too.
     */
    fun setTextWithSpan(textView: TextView, text: String, spanText: String, span: StyleSpan?) {
        val builder = SpannableStringBuilder(text)
        val index = text.indexOf(spanText)
        builder.setSpan(span, index, index + spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = builder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds3.fragment_referral_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        mEditReferralCode?.hint = stringProvider.getString("referral_hint")
        mTvUser?.text = stringProvider.getString("referral_code_apply")
        // The action id is masked with 0xff before the comparison with IME_ACTION_DONE; returning
        // false leaves the action unconsumed, so the editor's default handling still runs.
        mEditReferralCode?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if ((actionId and 0xff) == EditorInfo.IME_ACTION_DONE) {
                onClickApplyCodeButton(mEditReferralCode)
            }
            false
        }

        mTextHeadEarnBonusSpace?.text = stringProvider.getString("got_referral_code")
        val underLineSpannableString = SpannableString(stringProvider.getString("dont_have_referral_text"))
        // Underlines the whole string so the skip text reads as a link.
        underLineSpannableString.setSpan(UnderlineSpan(), 0, underLineSpannableString.length, 0)
        mTxtDontHaveReferral?.text = underLineSpannableString
        // Upper-cases input and caps it at six characters, which matches the length that
        // validateCouponCode accepts.
        mEditReferralCode?.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(6))
        JioAnalyticUtil.logScreenViewed(activity,"Enter_referral","")

        // Online, the quotas come from the server; offline, they come from the values cached by an
        // earlier fetch.
        if (Util.isConnected(requireContext())) {
            fetchReferralCode()
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            loadLocalReferralDetails()
        }
    }

    /**
     * Must run before any other view access in this class; it also wires the three click handlers
     * and sets the initial apply label that onClickApplyCodeButton compares against.
     */
    private fun initViews(view: View) {
        mEditReferralCode = view.findViewById(ResourceIds.edit_referral_code)
        mTxtDontHaveReferral = view.findViewById(ResourceIds.txt_dont_have_referral)
        mApplyButton = view.findViewById(ResourceIds.apply_button)
        mContinueBtn = view.findViewById(ResourceIds.continue_btn)
        mScrollView = view.findViewById(ResourceIds.scroll_view)
        mTvUser = view.findViewById(ResourceIds.tv_user)
        mApplyButton?.text = stringProvider.getString("apply_text")
        mProfileName = view.findViewById(ResourceIds.tv_user_name)
        mRelCongratesConatiner = view.findViewById(ResourceIds.rel_congrats)
        inviteeReferraltext = view.findViewById(ResourceIds.txt_referral_invitee)
        inviterReferraltext = view.findViewById(ResourceIds.txt_referral_inviter)
        mTextHeadEarnBonusSpace = view.findViewById(ResourceIds.tv_earn_bonus_space)
        mBalloonView = view.findViewById(ResourceIds.ballon1)
        mBalloonView = view.findViewById(ResourceIds.ballon1)
        mBalloonView2 = view.findViewById(ResourceIds.ballon2)
        mBalloonView3 = view.findViewById(ResourceIds.ballon3)
        mBalloonView4 = view.findViewById(ResourceIds.ballon4)
        mBalloonView5 = view.findViewById(ResourceIds.ballon5)
        mApplyButton?.setOnClickListener { v -> onClickApplyCodeButton(v) }
        mContinueBtn?.setOnClickListener { v -> onClickContinueButton(v) }
        mTxtDontHaveReferral?.setOnClickListener { v -> onClickDontHaveReferral(v) }

    }

    /**
     * onReferralResult does nothing here; the congratulations path is driven from onTimeoutTick,
     * and errors from onFault.
     */
    private fun callReferralCodeApi(referralCode: String) {

        JioDriveAPI.applyReferralCode(context, referralCode, object : ReferralService.ReferralListener {
            override fun onReferralResult(referral: JioReferral?) {
            }

            override fun onFault(e: JioTejException?) {
                // The callback can arrive after the fragment is detached, when activity and
                // resources are no longer available, so all UI work is skipped then.
                if (isAdded) {

                    if (e != null) {
                        // only rejected codes mark the input field as invalid
                        var highlightInput = true
                        // Error codes are compared without regard to case; this code shows a fixed
                        // message and clears the new-user flags, "SCLN0113" shows invalid_code,
                        // "SCLN0120" and any other code show a snackbar without marking the field.
                        if (!TextUtils.isEmpty(e.code) && e.code.equals("SCLN0114", ignoreCase = true)) {
                            showErrorPopUp("Referrals max limit reached")
                            val ctx = App.context
                            if (ctx != null) {
                                LoginPrefManager.getInstance(ctx)?.putBoolean("is_new_user_referral", false)
                                LoginPrefManager.getInstance(ctx)?.putBoolean("is_welcome_back_shown", true)
                            }
                        } else if (!TextUtils.isEmpty(e.code) && e.code.equals("SCLN0113", ignoreCase = true)) {
                            showErrorPopUp(stringProvider.getString("invalid_code"))
                        } else if (!TextUtils.isEmpty(e.code) && e.code.equals("SCLN0120", ignoreCase = true)) {
                            Util.showCustomSnackBar(activity, stringProvider.getString("avail_referal_error"), Snackbar.LENGTH_LONG, null)
                            highlightInput = false
                        } else {
                            Util.showCustomSnackBar(activity, e.displayError, Snackbar.LENGTH_LONG, null)
                            highlightInput = false
                        }

                        if (highlightInput) {
                            // The field's background must be a GradientDrawable for this cast; it
                            // gets a 1-pixel stroke in the error color and the text is cleared so
                            // the user can retype.
                            val shape = mEditReferralCode?.background as GradientDrawable
                            shape.setStroke(1, resources.getColor(ColorResourceIds.error_2))
                            mEditReferralCode?.background = shape
                            mEditReferralCode?.setText("")
                        }
                    }
                    try {
                        if (e != null) {
                            // The label joins the code, "NA," and the message, so code "X1" with
                            // message "Bad" gives "X1NA,Bad".
                            JioAnalyticUtil.postReferralEvent("CodeUsed", e.code + "NA," + e.displayError, activity)
                        }
                    } catch (e: Exception) {
                        // should not crash
                    }
                }
            }

            // The first three flags are written before the isAdded check, so they persist even
            // when the fragment is gone; IS_REFERRAL is then set back to true only when the
            // fragment is still added.
            override fun onTimeoutTick(millisUntilFinished: Long) {
                App.context?.let { ctx ->
                    LoginPrefManager.getInstance(ctx)?.putBoolean("is_new_user_referral", false)
                    LoginPrefManager.getInstance(ctx)?.putBoolean("is_welcome_back_shown", true)
                    LoginPrefManager.getInstance(ctx)?.putBoolean("IS_REFERRAL", false)          // set is_referral false
                }



                if (!isAdded) return
                val congratesHeader = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Android_Referral_Congralution_Header")
                val congratesMsg = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Android_Referral_Congralution_Desc")

                // Shows the plain first name, without the "Hey " prefix that getUserInformation
                // added.
                mProfileName?.text = mUserName
                // Swaps the input form for the congratulations container.
                mScrollView?.visibility = View.GONE
                mRelCongratesConatiner?.visibility = View.VISIBLE

                JioAnalyticUtil.postReferralEvent("CodeUsed", "SUCCESS", activity)

                App.context?.let { ctx ->
                    LoginPrefManager.getInstance(ctx)?.putBoolean("IS_REFERRAL", true)          // set is_referral true
                }
                JioAnalyticUtil.postReferralComplete(App.context)
                JioAnalyticUtil.logScreenViewed(activity, "Welcome", "")

            }


        })
    }

    /**
     * Assigned once in the init block below; showConfirmationPopUp passes it to the dialog, so the
     * dialog's result arrives here.
     */
    private val mSkipResultReceiver: ResultReceiver

    init {
        // Handler() binds to the Looper of the thread that constructs the fragment, so results are
        // delivered on that thread.
        val mHandler = Handler()
        mSkipResultReceiver = object : ResultReceiver(mHandler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                super.onReceiveResult(resultCode, resultData)
                // Only result code 102 proceeds; any other code leaves the screen and the
                // preferences unchanged.
                if (102 == resultCode) {

                    // Skipping navigates on, schedules the invited-friends notification and clears
                    // the referral flags, the same flags that a successful apply writes.
                    communicator?.onClickContinueButton()
                    JioWorkManagerAppUtil.addReferralInvitedFriendsNotification()
                    App.context?.let { ctx ->
                        LoginPrefManager.getInstance(ctx)?.putBoolean("is_new_user_referral", false)
                        LoginPrefManager.getInstance(ctx)?.putBoolean("IS_REFERRAL", false)            // set is_referral false
                        LoginPrefManager.getInstance(ctx)?.putBoolean("is_welcome_back_shown", true)
                    }
                }
            }
        }
    }

    private fun showConfirmationPopUp() {
        // Cancel and OK labels come from the string provider; the receiver gets whatever result
        // code the dialog reports.
        DialogHelper.showDialog(1, mSkipResultReceiver, null, stringProvider.getString("skip_referral_text"), -1,
                stringProvider.getString("dialog_cancel"), stringProvider.getString("dialog_ok"), null, false, activity, true, -1)
    }

    private fun showErrorPopUp(errorDesc: String) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        Util.showErrorPopup(requireActivity(),errorDesc)
    }

    /**
     * Reads the float totals cached by fetchReferralCode; the !! throws if
     * PreferencesManager.getOrCreate returns null, and a quota of zero or less leaves the matching
     * text as the layout set it.
     */
    private fun loadLocalReferralDetails() {

        var InviteeReferralquota = PreferencesManager.getOrCreate(activity)?.getFloat("shared_pref_referral_total_invitee_quota", 0f)!!
        var InviterReferralquota = PreferencesManager.getOrCreate(activity)?.getFloat("shared_pref_referral_total_inviter_quota", 0f)!!
        val everConsumedReferral = PreferencesManager.getOrCreate(activity)?.getBoolean("shared_pref_referral_EverConsumedReferral", true)!!

        if (InviteeReferralquota > 0) {
            val format = stringProvider.getString("you_can_also")
            // The quota is converted by Util.getQuotaGB and inserted into the "you_can_also"
            // format string.
            inviteeReferraltext?.text = String.format(format, Util.getQuotaGB(InviteeReferralquota));
        }

        if (InviterReferralquota > 0) {
            val format = stringProvider.getString("get_gb_extra");
            inviterReferraltext?.text = String.format(format, Util.getQuotaGB(InviterReferralquota.toFloat()));
        }
    }

    /**
     * The progress dialog cannot be cancelled, so it stays up until one of the listener paths
     * below dismisses it.
     */
    private fun fetchReferralCode(){
        showProgressDialog();
        JioDriveAPI.fetchReferralCode(activity, object : ReferralService.ReferralListener {

            override fun onReferralResult(referral: JioReferral?) {
               // When the activity is gone, this returns before dismissing the dialog, and nothing
               // is cached.
               if(activity == null)return

                dismissProgressDialog();
                if (referral != null) {
                    // referral.startTime and endTime are cached as longs under the invitee and
                    // inviter keys; rating and weight are cached as the float totals that
                    // loadLocalReferralDetails reads.
                    PreferencesManager.getOrCreate(activity)?.putLong("shared_pref_referral_invitee_quota",referral.startTime)
                    PreferencesManager.getOrCreate(activity)?.putLong("shared_pref_referral_inviter_quota",referral.endTime)
                    PreferencesManager.getOrCreate(activity)?.putFloat("shared_pref_referral_total_invitee_quota",referral.rating.toFloat())
                    PreferencesManager.getOrCreate(activity)?.putFloat("shared_pref_referral_total_inviter_quota",referral.weight.toFloat())
                    PreferencesManager.getOrCreate(activity)?.putBoolean("shared_pref_referral_EverConsumedReferral",referral.enabled)
                    var InviteeQuota = referral.rating.toFloat()
                    var InviterQuota = referral.weight.toFloat()

                    // Same rule as the offline path: a text is updated only for a positive quota.
                    if (InviteeQuota > 0) {
                        val format = stringProvider.getString("you_can_also")
                        inviteeReferraltext?.text = String.format(format, Util.getQuotaGB(referral.rating.toFloat()));
                    }

                    if (InviterQuota > 0) {
                        val format = stringProvider.getString("get_gb_extra")
                        inviterReferraltext?.text = String.format(format, Util.getQuotaGB(referral.weight.toFloat()));
                    }
                }
            }

            // On failure, cached details are shown only when both long values from an earlier
            // fetch are positive; after that the dialog is closed and the server message appears
            // in a snackbar.
            override fun onFault(e: JioTejException?) {

                var InviteeReferralquota = PreferencesManager.getOrCreate(activity)?.getLong("shared_pref_referral_invitee_quota", 0)!!
                var InviterReferralquota = PreferencesManager.getOrCreate(activity)?.getLong("shared_pref_referral_inviter_quota", 0)!!
                val everConsumedReferral = PreferencesManager.getOrCreate(activity)?.getBoolean("shared_pref_referral_EverConsumedReferral", true)!!

                // The check uses the long keys, but loadLocalReferralDetails reads the float total
                // keys, so both pairs come from the same earlier fetch.
                if (InviteeReferralquota > 0 && InviterReferralquota > 0) {
                    loadLocalReferralDetails()

                    }
                dismissProgressDialog();
                Util.showCustomSnackBar(activity, e?.displayError, Snackbar.LENGTH_LONG, null)
            }

            // The fetch takes no action on timeout ticks; only onReferralResult and onFault close
            // the dialog.
            override fun onTimeoutTick(millisUntilFinished: Long) {

            }
        })
    }
    private fun showProgressDialog() {
        mProgressDialog = ProgressDialog(activity);
        mProgressDialog?.setMessage(stringProvider.getString("loading_text"));
        mProgressDialog?.isIndeterminate = true
        mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog?.setCancelable(false);
        mProgressDialog?.show();
    }
    /**
     * Dismisses only when the fragment still has an activity and the dialog is showing, so
     * repeated calls are harmless.
     */
    private fun dismissProgressDialog() {

        if (activity != null) {
            if (mProgressDialog != null && mProgressDialog?.isShowing == true) {
                mProgressDialog?.dismiss();
            }
        }
    }
    /**
     * Makes the five balloons visible, moves each to the bottom edge of the display and animates
     * each by minus the screen height.
     */
    private fun startBallonAnimation() {
        mBalloonView?.visibility = View.VISIBLE
        mBalloonView2?.visibility = View.VISIBLE
        mBalloonView3?.visibility = View.VISIBLE
        mBalloonView4?.visibility = View.VISIBLE
        mBalloonView5?.visibility = View.VISIBLE
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        mBalloonView?.y = height.toFloat()
        mBalloonView2?.y = height.toFloat()
        mBalloonView3?.y = height.toFloat()
        mBalloonView4?.y = height.toFloat()
        mBalloonView5?.y = height.toFloat()

        // -nextInt(201)+100 gives a second argument from -100 to 100; balloons 4 and 2 start at
        // once.
        mBalloonView4?.animateBalloon(-height, (-Random().nextInt(201) + 100).toFloat(), 3000, 12)
        mBalloonView2?.animateBalloon(-height, (-Random().nextInt(201) + 100).toFloat(), 2000, 12)
        Handler().postDelayed({
            // After 500 ms balloon 1 starts with a value from 0 to 100, and balloon 5 with one
            // from 100 to 300.
            mBalloonView?.animateBalloon(-height, Random().nextInt(101).toFloat(), 3000, 15)
            mBalloonView5?.animateBalloon(-height, (Random().nextInt(201) + 100).toFloat(), 2000, -15)
        }, 500)
        // Balloon 3 starts last, after 1000 ms, with a value from -100 to 100.
        Handler().postDelayed({ mBalloonView3?.animateBalloon(-height, (-Random().nextInt(201) + 100).toFloat(), 3000, -15) }, 1000)
    }
}
