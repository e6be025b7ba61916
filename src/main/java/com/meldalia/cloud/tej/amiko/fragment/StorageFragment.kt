/*
 * Shows the user's storage screen: a used-of-allocated total, a bar split into photo, video,
 * audio, other and family-member shares, and rows for free, promotional, paid, family and trash
 * storage. onViewCreated binds the views, wires clicks and LiveData observers, then calls
 * getUserQuota when online or renders straight from cached user information when offline.
 * getUserQuota copies the fetched quota into the fragment's fields and calls initViewAndData.
 * initViewAndData fills still-zero fields from cached user information, picks which rows are
 * visible, may start member, invite or navigation work, and draws the bar through setProgressBar.
 * The family and invite requests run in GlobalScope on the IO dispatcher and switch to the main
 * thread before touching views.
 */
package com.meldalia.cloud.tej.amiko.fragment

import unnamed.StringRepository
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.filesdk.utils.NativeShareUtil
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SubmitInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.EditProfileActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import java.util.ArrayList
import org.json.JSONObject
import unnamed.AuthProviderUtils
import unnamed.ExpandCollapseAnimator
import unnamed.FamilyShareAdapter
import unnamed.NetworkUtils3
import unnamed.SdkModule
import unnamed.AnalyticsEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class StorageFragment : PromotionalShareFragment() {
    lateinit var dropdown_family_storage: RelativeLayout
    /**
     * Created in initFamilyShareRecyclerView, which runs at the end of onViewCreated.
     * callFamilyMembersDetailApi checks isInitialized before notifying it because initViewAndData
     * can start a member request, and the offline path of onViewCreated calls initViewAndData
     * before the adapter exists.
     */
    private lateinit var mFamilyShareAdapter: FamilyShareAdapter
    /**
     * Set from userInfo.sessionId in initViewAndData. openFamilyShareFragment does nothing while
     * it is false, which covers the owner row click and the family_share link alike.
     */
    var isFamilyShare: Boolean = false
    lateinit var mOrderHistory: TextView
    lateinit var mFamilyShareOwnerSubtext: TextView
    /**
     * Assigned on the IO thread by callSubmitInviteAPI and read there, before and after switching
     * to the main thread.
     */
    lateinit var mSubmitInviteResult: BaseResponse
    lateinit var mFreeStorage: TextView
    lateinit var mManageStorage: TextView
    /**
     * Zero means not known yet. initViewAndData fills it from cached user information only while
     * it is zero. When it and totalUsedQuota are both still zero, initViewAndData requests the
     * quota instead of rendering.
     */
    var totalAllocatedQuota: Long = 0
    /**
     * Byte counts for the bar segments, set only from the quota in onQuotaLoaded. Until a quota
     * arrives they stay 0, so their segments are drawn 0 px wide.
     */
    var usedVideoSpace: Long = 0
    lateinit var mViewTrash: TextView
    /**
     * Read from the arguments in onCreate and handed on to BuyStorageFragment.newInstance by
     * openBuyStorageFragment.
     */
    private var isViewPlansNav = false
    /**
     * Plan details kept as JSON object text. initViewAndData parses it for storagePurchased,
     * planStatus and endDate, so it must hold a valid JSON object when those branches run. While
     * it is empty, it is filled from userInfo.planName.
     */
    var paidPlan = ""
    /**
     * Family members' share of the bar, taken from quota.bonus. It also counts toward the
     * storage-full test in setProgressBar.
     */
    var familyMembersUsedQuota: Long = 0
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var mStorageContainer: LinearLayout
    private var isRefresh: Boolean = false
    lateinit var mVideoFileCountTextView: TextView
    lateinit var mManageBottomText: TextView
    lateinit var mNextButton: Button
    lateinit var mOtherProgress: ImageView
    lateinit var free_storage_line: View
    lateinit var mVideoProgress: ImageView
    lateinit var buy_storage_line: View
    lateinit var order_history_line: View
    lateinit var mUsedTV: TextView
    /**
     * Set by a successful accept in callSubmitInviteAPI and checked after the quota load that
     * follows. That load resets the quota exhaust time and restarts auto backup, then clears the
     * flag, so this happens once per accept.
     */
    var isAccept: Boolean = false
    lateinit var mAudioText: TextView
    lateinit var mFamilyshareStorage: TextView
    lateinit var mTitle: TextView
    lateinit var mVideoText: TextView
    lateinit var mAudioFileCountTextView: TextView
    lateinit var mFamilyStorageUsedSpace: TextView
    lateinit var mFamilyShareContainer: RelativeLayout
    lateinit var mPhotoProgress: ImageView
    lateinit var mFreeStorageText: TextView
    /**
     * Holds the buy_storage argument. initViewAndData navigates when it equals buy_storage or
     * family_share. A missing argument becomes the text null through toString and matches neither.
     */
    private var isBuyStorageUniversalLink: String = ""
    lateinit var mFamilyStorageContainer: RelativeLayout
    lateinit var mPhotoText: TextView
    lateinit var mDocCountTextView: TextView
    lateinit var mUserQuatoText: TextView
    lateinit var mSpaceUsedTextView: TextView
    lateinit var mPramotionsBottomText: TextView
    /**
     * Reread from the inviteCode preference on each render. A non-empty value leads to validation
     * or to an error toast, and it is also the first field of the submit request body.
     */
    var mInviteCode: String = ""
    lateinit var mFamilyMemberCountText: TextView
    /**
     * Second field of the SubmitInviteRequestBody built by callSubmitInviteAPI.
     */
    var inviteSubmitCode: String = ""
    /**
     * Taken from quota.limit. It is shown in the family share row only when the member type is M.
     */
    var mFamilyPlanQuota: Long = 0
    var totalUsedQuota: Long = 0
    var usedAudioSpace: Long = 0
    var usedDocumentSpace: Long = 0
    var usedPhotoSpace: Long = 0
    lateinit var mDocumentsText: TextView
    lateinit var mBuyStorage: TextView
    var action: String = ""
    var userName: String = ""
    lateinit var mPramotionsQuotaText: TextView
    lateinit var mFamilyQuotaUsed: ImageView
    lateinit var mFamilyStorage: TextView
    /**
     * Holds quota.code as text. O and M both trigger a member fetch and differ only in whether the
     * family share row shows. M also sends buy storage actions to the leave family screen instead.
     */
    var mMemberType: String = ""
    /**
     * Set to true by the promotional error observer and never cleared in this class. From then on,
     * tapping the promotional row shows a retry toast instead of opening that screen.
     */
    private var isApiFailed: Boolean = false
    // True while a quota callback renders, so that render does not request the quota again.
    private var isRenderingQuotaResult: Boolean = false
    lateinit var mPhotoFileCountTextView: TextView
    lateinit var mFreeStorageContainer: RelativeLayout
    lateinit var mButStorageSubtext: TextView
    lateinit var rc_family_share_storage: RecyclerView
    var mOwner: String = ""
    lateinit var mIconDropDown: ShapeFontButton
    lateinit var mIconFamilyStorageDropDown: ShapeFontButton
    lateinit var mPromotionalStorage: TextView
    /**
     * Holds userInfo.zipCode as text, set only when serviceName is Y. In the invite check, PA gets
     * an error toast and the stored code is dropped.
     */
    var mUserType: String = ""
    lateinit var mFamilyShareOwnerContainer: RelativeLayout
    lateinit var mFamilyShareOwner: TextView
    lateinit var mFamilyShare: TextView
    lateinit var mManageStorageText: TextView
    /**
     * Passed by reference to mFamilyShareAdapter, so members are changed in place and the adapter
     * is notified; the list is never replaced.
     */
    var familyMembersList: ArrayList<FamilyDetails> = ArrayList()
    lateinit var mAudioProgress:ImageView
    lateinit var pramotional_storage_line: View
    var familyStorageQuota: String = ""
    /**
     * Formatted size of storagePurchased, handed to FamilyShareFragment. It stays empty until a
     * plan JSON with that key has been parsed.
     */
    var totalPaidPlanQuota: String = ""
    private var mAlertDialog: Dialog? = null
    var submitInviteRequestBody = SubmitInviteRequestBody("", "", "")
    lateinit var mManageStorageContainer: RelativeLayout
    lateinit var mProgressBarContainer: LinearLayout
    lateinit var mPramotionsContainer: RelativeLayout
    private val stringRepository: StringRepository by inject()
    /**
     * These initializers read the injected repository while the fragment is being constructed.
     * Koin's inject() is lazy, so the repository is resolved on this first access.
     */
    val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Used only for the four file category labels in onViewCreated.
     */
    private val settingsStringProvider = stringRepository.createStringProvider(SdkModule.SETTINGS_MODULE)
    lateinit var mValidateInviteResult: ValidateInviteResponse
    lateinit var mBack: ShapeFontButton
    lateinit var mBuyBottomText: TextView
    lateinit var mOrderHistoryContainer: RelativeLayout
    lateinit var family_share_line: View
    lateinit var mBuyStorageContainer: RelativeLayout
    lateinit var mViewTrashContainer: RelativeLayout

    companion object {
        /**
         * Packs the three values under the keys that onCreate reads back. isBuyStorage is text,
         * not a flag: it is compared against buy_storage and family_share.
         */
        fun newInstance(isRefresh: Boolean, isBuyStorage: String, isViewPlansNav: Boolean): StorageFragment {
            val bundle = Bundle()
            bundle.putBoolean("refresh", isRefresh)
            bundle.putBoolean("view_plans_nav", isViewPlansNav)
            bundle.putString("buy_storage", isBuyStorage)
            val fragment = StorageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Binds the adapter to familyMembersList itself, so later in-place changes only need
     * notifyDataSetChanged. false and FamilyRowClickListener are passed to the adapter as given.
     */
    private fun initFamilyShareRecyclerView() {
        linearLayoutManager = LinearLayoutManager(activity)
        rc_family_share_storage.layoutManager = linearLayoutManager
        mFamilyShareAdapter = FamilyShareAdapter(familyMembersList,
                false,
                FamilyRowClickListener()
        )
        rc_family_share_storage.adapter = mFamilyShareAdapter
    }

    /**
     * Renders the screen from the fields set by the last quota load, falling back to cached user
     * information for values that are still zero or empty. With no user information, or with both
     * totals zero, it requests the quota instead. The guard in getUserQuota turns that request
     * into a no-op when this runs inside a quota callback. JSONObject and toLong can throw on
     * malformed plan text, and each of the three callers wraps this method in try/catch.
     */
    private fun initViewAndData() {
        var userInfo = JioDriveAPI.getUserInformation(activity)
        if (userInfo != null) {
            // Only zero values are replaced, so numbers copied from the quota callback are kept.
            if (totalAllocatedQuota == 0.toLong()) {
                totalAllocatedQuota = userInfo.expiryTime
            }
            if (totalUsedQuota == 0.toLong()) {
                totalUsedQuota = userInfo.balance
            }
            if (paidPlan == "") {
                paidPlan = userInfo.planName.toString()
            }
            // Example: no quota yet and cached values both 0 leads here to a quota request. A
            // cached allocation of 5 GB with 0 used skips the request and renders.
            if (totalAllocatedQuota == 0.toLong() && totalUsedQuota == 0.toLong()) {
                getUserQuota()
            } else {
                // The format string receives the used size first and the allocated size second,
                // both formatted by Util.getFileSize.
                val quota = stringProvider.getString("app_setting_space_used_value_hamburger") ?: ""
                mSpaceUsedTextView.text = String.format(quota, Util.getFileSize(totalUsedQuota), Util.getFileSize(totalAllocatedQuota))
                mFreeStorageText.text = " (" + Util.getFileSize(userInfo.validTo) + ")"
                mPramotionsQuotaText.text = " (" + Util.getFileSize(userInfo.validFrom) + ")"
                mPhotoFileCountTextView.text = Util.getFileSize(usedPhotoSpace)
                mVideoFileCountTextView.text = Util.getFileSize(usedVideoSpace)
                mAudioFileCountTextView.text = Util.getFileSize(usedAudioSpace)
                // The other-files text shows userInfo.cacheSize, while the bar's other segment is
                // sized from usedDocumentSpace.
                mDocCountTextView.text = Util.getFileSize(userInfo.cacheSize)
                setProgressBar(usedPhotoSpace,
                        usedVideoSpace,
                        usedAudioSpace,
                        usedDocumentSpace,
                        familyMembersUsedQuota,
                        totalAllocatedQuota
                )
                // serviceName decides the paid-storage rows. Y shows order history plus either the
                // buy or the manage row. N shows buy and order history. Any other value hides all
                // three.
                if (userInfo.serviceName == "Y") {

                    // For zipCode PE a SHOW_EXPIRED_BANNER flag is stored in LoginPrefManager;
                    // this screen only writes it.
                    if(userInfo.zipCode=="PE") {
                        var mLoginPrefManager: LoginPrefManager? = LoginPrefManager.getInstance(requireContext())
                        mLoginPrefManager?.putBoolean("SHOW_EXPIRED_BANNER",true);
                    }

                    mUserType= userInfo.zipCode.toString()
                    mOrderHistoryContainer.visibility=View.VISIBLE
                    // FU shows the buy row. Any other zipCode under Y shows the manage row and
                    // reads its details from paidPlan.
                    if (userInfo.zipCode == "FU") {
                        mBuyStorageContainer.visibility=View.VISIBLE
                        mManageStorageContainer.visibility=View.GONE
                    } else {
                        mBuyStorageContainer.visibility= View.GONE
                        mManageStorageContainer.visibility = View.VISIBLE
                        // Example: the text
                        // {"storagePurchased":"1024","planStatus":"X","endDate":"5"} sets both
                        // size texts from 1024. Since the status is neither E nor G, it also sets
                        // the renews_on line from 5.
                        var objJSON = JSONObject(paidPlan)
                        if (objJSON.has("storagePurchased")) {
                            // optString returns text, so toLong throws NumberFormatException when
                            // the value is not a whole number.
                            mManageStorageText.text = "(" + Util.getFileSize(objJSON.optString("storagePurchased").toLong()) + ")"
                            totalPaidPlanQuota = Util.getFileSize(objJSON.optString("storagePurchased").toLong())
                        }
                        if (objJSON.has("planStatus")) {
                            // E and G both color the line red, each with its own message. endDate
                            // is read only for other statuses.
                            if (objJSON.optString("planStatus").equals("E")) {
                                mManageBottomText.text = stringProvider.getString("payment_expired")
                                mManageBottomText.setTextColor(resources.getColor(com.meldalia.cloud.tej.R.color.error_bg_red))
                            } else if (objJSON.optString("planStatus").equals("G")) {
                                mManageBottomText.text = stringProvider.getString("payment_due")
                                mManageBottomText.setTextColor(resources.getColor(com.meldalia.cloud.tej.R.color.error_bg_red))
                            } else {
                                if (objJSON.has("endDate")) {
                                    mManageBottomText.text = String.format(stringProvider.getString("renews_on"), Util.getDateForPramotions(objJSON.optString("endDate").toLong()))
                                }
                            }
                        }
                    }
                } else if (userInfo.serviceName == "N") {
                    mBuyStorageContainer.visibility = View.VISIBLE
                    mManageStorageContainer.visibility = View.GONE
                    mOrderHistoryContainer.visibility=View.VISIBLE
                } else {
                    mBuyStorageContainer.visibility = View.GONE
                    mManageStorageContainer.visibility= View.GONE
                    mOrderHistoryContainer.visibility= View.GONE
                }
                // sessionId Y enables the family share owner row and isFamilyShare. N and any
                // other value both hide the row and clear the flag.
                if (userInfo.sessionId == "Y") {
                    isFamilyShare = true
                    mFamilyShareOwnerContainer.visibility = View.VISIBLE
                    mFamilyShareOwnerContainer.alpha = 1f
                    mFamilyShareOwnerContainer.isClickable = true
                    // Fills the paid quota text when the branch above did not, for example when
                    // zipCode is FU or serviceName is not Y, so FamilyShareFragment still receives
                    // it.
                    if (totalPaidPlanQuota == "") {
                        var objJSON = JSONObject(paidPlan)
                        if (JSONObject(paidPlan).has("storagePurchased")) {
                            totalPaidPlanQuota = Util.getFileSize(objJSON.optString("storagePurchased").toLong())
                        }
                    }
                } else if (userInfo.sessionId == "N") {
                    isFamilyShare = false
                    mFamilyShareOwnerContainer.visibility = View.GONE
                } else {
                    isFamilyShare = false
                    mFamilyShareOwnerContainer.visibility = View.GONE
                }
                // O and M both refresh the member list; only M shows the family share row, with
                // mFamilyPlanQuota.
                if (mMemberType.equals("O")) {
                    mFamilyShareContainer.visibility = View.GONE
                    callFamilyMembersDetailApi()
                } else if (mMemberType.equals("M")) {
                    callFamilyMembersDetailApi()
                    mFamilyShareContainer.visibility = View.VISIBLE
                    mFamilyshareStorage.text = " (" + Util.getFileSize(mFamilyPlanQuota) + ")"
                } else {
                    mFamilyShareContainer.visibility = View.GONE
                }
                // ssoToken Y shows the family storage row, with userInfo.maxDevices formatted as a
                // size.
                if (userInfo.ssoToken == "Y") {
                    mFamilyStorageContainer.visibility = View.VISIBLE
                    mFamilyStorageUsedSpace.text = (Util.getFileSize(userInfo.maxDevices)).toString()
                } else {
                    mFamilyStorageContainer.visibility = View.GONE
                }
                userName = userInfo.name.toString()
                familyStorageQuota = Util.getFileSize(userInfo.lastLoginTime)

                // Link handling runs on every render and dismisses the progress dialog first.
                // buy_storage opens leave family for member type M, and otherwise buy storage
                // unless zipCode is D. family_share opens family share only if isFamilyShare was
                // set above.
                if (this.isBuyStorageUniversalLink == "buy_storage") {
                    NativeShareUtil.dismissDialog()
                    if (mMemberType == "M") {
                        openLeaveFamilyFragment()
                    } else {
                        if(userInfo.zipCode != "D") {
                            openBuyStorageFragment()
                        }
                    }
                } else if (this.isBuyStorageUniversalLink == "family_share") {
                    NativeShareUtil.dismissDialog()
                    openFamilyShareFragment()
                }
                // The stored invite code is reread from preferences on every render, not cached in
                // the fragment.
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    var loginPrefManager = LoginPrefManager.getInstance(fragmentActivity)
                    mInviteCode = loginPrefManager?.getString("inviteCode", "").toString()
                }
                // A PA user gets an error toast, and the code is cleared so it is not checked
                // again. Other users validate it through callValidateInviteAPI.
                if (mInviteCode != "") {
                    if (mUserType.equals("PA")) {
                        var activity = activity
                        if (activity != null) {
                            Util.showCustomToastBlueBaner(activity, stringProvider.getString("invite_code_error"))
                            var loginPrefManager = LoginPrefManager.getInstance(activity)
                            loginPrefManager?.putString("inviteCode", "")
                        }
                    } else {
                        callValidateInviteAPI()
                    }
                }
            }
        } else {
            // No cached user information exists, so the quota is fetched. Inside a quota callback,
            // the guard makes this call return at once.
            getUserQuota()
        }
    }

    /**
     * Restarts auto backup when backup is switched on and storage permission is granted.
     */
    private fun initiateAutoBackup(context: Context) {
        val userDetails = JioUtils.fetchUserDetails(context)
        // Each missing prerequisite ends the method without starting anything. These are: no user
        // title, no settings map, a switch value that is not Boolean true, or a permission result
        // other than true.
        if (userDetails?.title == null) {
            return
        }
        val currentAppSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
        val mUserSettingsMap =
            SettingHelper.getInstance()?.getCurrentSetting(currentAppSettings) ?: return
        if (mUserSettingsMap.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
        ) {
            val backupOnSettings =
                mUserSettingsMap[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS]
            if (backupOnSettings is Boolean && backupOnSettings) {
                val storagePermissionAllowed: Boolean? = context.let {
                    JioUtils.isStoragePermissionAllowed(it)
                }
                // A null result counts as not allowed, since only true passes.
                if (storagePermissionAllowed != true) {
                    return
                }
                val backupConfig = SettingHelper.getInstance()
                    ?.getConfig(context, mUserSettingsMap, userDetails?.title)
                // The config is set to the default mode with autoEnabled false before starting. A
                // null config stays null through the safe calls and is passed on unchanged.
                backupConfig?.mode = BackupConfig.defaultValue
                backupConfig?.autoEnabled = false
                JioDriveAPI.startAutoBackup(context, backupConfig, null)
            }
        }
    }

    /**
     * Fetches the family members on the IO dispatcher and shows them through the adapter on the
     * main thread. An error response posts true to errorDataLiveData and shows the message for its
     * code. Offline, it only shows a toast. When the fragment has no context, no request is made
     * and the response is treated as null.
     */
    fun callFamilyMembersDetailApi() {
        // Emptied before the request, so a failed, skipped or null response leaves no old members
        // in the list.
        familyMembersList.clear()
        if (activity?.let { NetworkUtils3.isConnectedNow(it) } == true) {
            GlobalScope.launch(Dispatchers.IO) {
                val memberDetailsResponse: MemberDetailsResponse? =
                    if (context == null) null else familyShareViewModel.getMemberDetails()
                if (memberDetailsResponse?.errorResponse != null) {
                    familyShareViewModel.errorDataLiveData.postValue(true)
                    // A missing code becomes empty text, which falls to the generic message in
                    // handeleErrorMessage.
                    withContext(Dispatchers.Main) { handeleErrorMessage(memberDetailsResponse?.errorResponse?.code ?: "") }
                } else {
                    withContext(Dispatchers.Main) {
                        // The members replace the list here, so two requests that overlap do not
                        // list them twice.
                        memberDetailsResponse?.let {
                            familyMembersList.clear()
                            familyMembersList.addAll(it.familyDetails)
                        }
                        if (::mFamilyShareAdapter.isInitialized) {
                            mFamilyShareAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            activity?.let { it1 -> Util.showCustomToastBlueBaner(it1, stringProvider.getString("no_internet_connecton")) }
        }
    }

    /**
     * Sends an accept or decline for the stored invite. The analytics labels treat action A as
     * accept and any other value as Decline. On success it reloads the quota. For A it also sets
     * isAccept, so that reload resets the quota exhaust time and restarts auto backup.
     */
    fun callSubmitInviteAPI(action: String) {
        if(activity !=null && Util.isConnected(requireActivity())) {
            GlobalScope.launch(Dispatchers.IO) {
                // Built on the IO thread from mInviteCode, inviteSubmitCode and the action, in
                // that order.
                submitInviteRequestBody = SubmitInviteRequestBody(mInviteCode, inviteSubmitCode, action)
                val familyShareViewModel = familyShareViewModel
                mSubmitInviteResult = familyShareViewModel.submiteInvite(submitInviteRequestBody)
                // An error response with code 204 still counts as a successful submit
                if(mSubmitInviteResult.errorResponse != null && mSubmitInviteResult.errorResponse?.code != "204") {
                    // postValue is used because this runs off the main thread, where LiveData does
                    // not allow setValue.
                    familyShareViewModel.errorDataLiveData.postValue(true)
                    withContext(Dispatchers.Main) { context?.let { handeleErrorMessage(mSubmitInviteResult.errorResponse?.code ?: "") } }
                    // The failure is logged with the error response's text as its result.
                    if (action == "A") {
                        JioAnalyticUtil.logFamilShareAcceptInviteClickEvent(context, "User_FamilyShare_AcceptInvite", mSubmitInviteResult.errorResponse.toString(), "Accept")
                    } else {
                        JioAnalyticUtil.logFamilShareAcceptInviteClickEvent(context, "User_FamilyShare_AcceptInvite", mSubmitInviteResult.errorResponse.toString(), "Decline")
                    }
                } else {
                    // isAccept must be set before getUserQuota, so the callback that follows sees
                    // it.
                    withContext(Dispatchers.Main) {
                        if (action == "A") {
                            isAccept = true
                        }
                        getUserQuota()
                    }
                    JioAnalyticUtil.logFamilShareAcceptInviteClickEvent(context, "User_FamilyShare_AcceptInvite", "SUCCESS", if (action == "A") "Accept" else "Decline")
                }
            }
        } else {
            activity?.let { Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton")) }
        }
    }

    /**
     * Checks mInviteCode with the server. On error it clears the stored inviteCode preference, so
     * the next render does not validate the same code again, and it shows the message for the
     * code. On success it only dismisses the progress dialog.
     */
    fun callValidateInviteAPI() {
        if (activity != null && Util.isConnected(activity!!)) {
            GlobalScope.launch(Dispatchers.IO) {
                val familyShareViewModel = familyShareViewModel
                var validateInviteRequestBody = ValidateInviteRequestBody(mInviteCode)
                mValidateInviteResult = familyShareViewModel.validateInvite(validateInviteRequestBody)
                if (mValidateInviteResult.errorResponse != null) {
                    familyShareViewModel.errorDataLiveData.postValue(true)
                    var activity = activity
                    if (activity != null) {
                        var loginPrefManager = LoginPrefManager.getInstance(activity)
                        loginPrefManager?.putString("inviteCode", "")
                    }
                    withContext(Dispatchers.Main) { handeleErrorMessage(mValidateInviteResult.errorResponse?.code ?: "") }
                } else {
                    withContext(Dispatchers.Main) { NativeShareUtil.dismissDialog() }
                }
            }
        } else {
            activity?.let { Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton")) }
        }
    }

    /**
     * Scales a byte count to a pixel width as size * totalWidth / total in Long arithmetic,
     * multiplying first so the fraction is kept. Example: 250 of 1000 bytes in a 400 px bar gives
     * 250 * 400 / 1000 = 100, whereas dividing first would give 250 / 1000 = 0. total must be
     * non-zero, since Long division by zero throws ArithmeticException.
     */
    fun getPercentWidth(size: Long, total: Long, totalWidth: Int): Int {
        return (size * totalWidth / total).toInt()
    }

    /**
     * Shows the progress dialog and requests the quota. Each callback dismisses the dialog and
     * renders only while the fragment is still attached. The render flag is set around each render
     * and reset in finally, so an exception thrown while rendering cannot leave it set and block
     * later requests.
     */
    fun getUserQuota() {
        if (isRenderingQuotaResult) return
        activity?.let { NativeShareUtil.showProgressDialog(it) }
        JioDriveAPI.getUserQuota(App.instance, object : JioUser.QuotaCallback {
            // On failure it still renders from whatever the fields and cached user information
            // hold, then shows a retry toast.
            override fun onFault(error: JioTejException?) {
                if (activity != null) {
                    NativeShareUtil.dismissDialog()
                    isRenderingQuotaResult = true
                    try {
                        initViewAndData()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        isRenderingQuotaResult = false
                    }
                    requireActivity().let { it1 -> Util.showCustomToastBlueBaner(it1, stringProvider.getString("something_went_wrong_try_again")) }
                }
            }

            // Copies the quota's fields into the fragment under the names as they stand, for
            // example reserved into totalAllocatedQuota and pending into totalUsedQuota.
            // initViewAndData keeps any non-zero value copied here over the cached user values.
            override fun onQuotaLoaded(quota: JioUser.Quota?) {
                if (activity != null) {
                    NativeShareUtil.dismissDialog()
                    JioUtils.invalidateUser(true)
                    UserAnalyticsProfile.postStoragePlanData(JioUtils.fetchUserDetails(App.instance))
                    isRenderingQuotaResult = true
                    try {
                        // A null quota leaves the previous fields as they were, so the render uses
                        // earlier or cached numbers.
                        if (quota != null) {
                            mMemberType = quota.code.toString()
                            mFamilyPlanQuota = quota.limit
                            totalAllocatedQuota = quota.reserved
                            totalUsedQuota = quota.pending
                            usedAudioSpace = quota.free
                            usedDocumentSpace = quota.extra
                            usedPhotoSpace = quota.shared
                            usedVideoSpace = quota.total
                            familyMembersUsedQuota = quota.bonus
                            paidPlan = quota.plan.toString()
                        }
                        initViewAndData();
                        // Runs once per accepted invite, because the flag is cleared right after.
                        if (isAccept) {
                            JioUtils.resetQuotaExhaustTime(requireContext())
                            initiateAutoBackup(requireContext())
                            isAccept = false
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        isRenderingQuotaResult = false
                    }
                }
            }
        })
    }

    /**
     * Maps three server codes to specific string keys. Every other code, including empty text,
     * keeps the something_went_wrong text. The toast is skipped when no activity is attached.
     */
    fun handeleErrorMessage(errorCode: String) {
        try {
            var msg = stringProvider.getString("something_went_wrong")
            when (errorCode) {
                "SCLN0166" -> msg = stringProvider.getString("family_share_invitation_no_longer_valid")
                "SCLN0167" -> msg = stringProvider.getString("active_paid_plan")
                "SCLN0169" -> msg = stringProvider.getString("you_need_to_verify_your_email_id")
                else -> {
                }
            }
            activity?.let { Util.showCustomToastBlueBaner(it, msg) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reads the arguments written by newInstance. Without arguments the defaults stay: false flags
     * and an empty link value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isRefresh = requireArguments().getBoolean("refresh")
            isViewPlansNav = requireArguments().getBoolean("view_plans_nav")
            isBuyStorageUniversalLink = requireArguments().getString("buy_storage").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.meldalia.cloud.tej.R.layout.storage_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dismisses any progress dialog still open from a quota or link flow, so it does not outlive
     * the visible screen.
     */
    override fun onStop() {
        super.onStop()
        NativeShareUtil.dismissDialog();
    }

    /**
     * View lookups come first because initViewAndData and setProgressBar write to these lateinit
     * fields, and reading one before it is set throws UninitializedPropertyAccessException. After
     * that come texts, click handlers and observers, then the first load and the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mIconDropDown = view.findViewById(com.meldalia.cloud.tej.R.id.ic_dropdown)
        mIconFamilyStorageDropDown = view.findViewById(com.meldalia.cloud.tej.R.id.ic_dropdown_family_storage)
        dropdown_family_storage = view.findViewById(com.meldalia.cloud.tej.R.id.dropdown_family_storage)
        mFamilyStorageUsedSpace = view.findViewById(com.meldalia.cloud.tej.R.id.family_storage_text);
        mFamilyMemberCountText = view.findViewById(com.meldalia.cloud.tej.R.id.family_member_text);
        mStorageContainer = view.findViewById(com.meldalia.cloud.tej.R.id.storage_info_container)
        mBack = view.findViewById(com.meldalia.cloud.tej.R.id.fragment_backup_preference_back_button)
        mTitle = view.findViewById(com.meldalia.cloud.tej.R.id.header_text)
        mFreeStorageContainer = view.findViewById(com.meldalia.cloud.tej.R.id.free_storage_container)
        mPramotionsContainer = view.findViewById(com.meldalia.cloud.tej.R.id.pramotional_storage_container)
        mManageStorageContainer = view.findViewById(com.meldalia.cloud.tej.R.id.manage_storage_container)
        mManageStorageText = view.findViewById(com.meldalia.cloud.tej.R.id.free_manage_text)
        mBuyStorageContainer = view.findViewById(com.meldalia.cloud.tej.R.id.buy_storage_container)
        mOrderHistoryContainer = view.findViewById(com.meldalia.cloud.tej.R.id.order_history_container)
        mViewTrashContainer = view.findViewById(com.meldalia.cloud.tej.R.id.view_trash_container)
        mPhotoFileCountTextView = view.findViewById(com.meldalia.cloud.tej.R.id.photo_file_count_text);
        mVideoFileCountTextView = view.findViewById(com.meldalia.cloud.tej.R.id.video_text);
        mAudioFileCountTextView = view.findViewById(com.meldalia.cloud.tej.R.id.music_text);
        mDocCountTextView = view.findViewById(com.meldalia.cloud.tej.R.id.others_text);
        mFreeStorageText = view.findViewById(com.meldalia.cloud.tej.R.id.free_storage_text);
        mUserQuatoText = view.findViewById(com.meldalia.cloud.tej.R.id.space_used_text);
        mSpaceUsedTextView = view.findViewById(com.meldalia.cloud.tej.R.id.space_consumed_text);
        mPramotionsBottomText = view.findViewById(com.meldalia.cloud.tej.R.id.free_pramotional_bottom_text);
        mPramotionsQuotaText = view.findViewById(com.meldalia.cloud.tej.R.id.free_pramotional_text);
        mProgressBarContainer = view.findViewById(com.meldalia.cloud.tej.R.id.progressbar_container)
        mPhotoProgress = view.findViewById(com.meldalia.cloud.tej.R.id.progress_photo)
        mVideoProgress = view.findViewById(com.meldalia.cloud.tej.R.id.progress_video)
        mAudioProgress = view.findViewById(com.meldalia.cloud.tej.R.id.progress_audio)
        mOtherProgress = view.findViewById(com.meldalia.cloud.tej.R.id.progress_other)
        rc_family_share_storage = view.findViewById(com.meldalia.cloud.tej.R.id.rc_family_share_storage)
        mFamilyQuotaUsed = view.findViewById(com.meldalia.cloud.tej.R.id.progress_familystorage)
        mNextButton = view.findViewById(com.meldalia.cloud.tej.R.id.next_button)
        mButStorageSubtext = view.findViewById(com.meldalia.cloud.tej.R.id.buy_firebase_text);
        mManageBottomText = view.findViewById(com.meldalia.cloud.tej.R.id.free_manage_bottom_text)
        mFamilyShareOwnerContainer = view.findViewById(com.meldalia.cloud.tej.R.id.family_share_owner_container)
        mFamilyShareOwnerSubtext = view.findViewById(com.meldalia.cloud.tej.R.id.family_share_owner_subtext);
        mFamilyShareContainer = view.findViewById(com.meldalia.cloud.tej.R.id.family_share_container)
        mFamilyshareStorage = view.findViewById(com.meldalia.cloud.tej.R.id.family_share_storage)
        mFamilyStorageContainer = view.findViewById(com.meldalia.cloud.tej.R.id.family_storage_container)
        free_storage_line = view.findViewById(com.meldalia.cloud.tej.R.id.free_storage_line)
        pramotional_storage_line = view.findViewById(com.meldalia.cloud.tej.R.id.pramotional_storage_line)
        family_share_line = view.findViewById(com.meldalia.cloud.tej.R.id.family_share_line)
        buy_storage_line = view.findViewById(com.meldalia.cloud.tej.R.id.buy_storage_line)
        order_history_line = view.findViewById(com.meldalia.cloud.tej.R.id.order_history_line)
        mUsedTV = view.findViewById(com.meldalia.cloud.tej.R.id.used_text)
        mPhotoText = view.findViewById(com.meldalia.cloud.tej.R.id.photos_text)
        mVideoText = view.findViewById(com.meldalia.cloud.tej.R.id.videos_text)
        mAudioText = view.findViewById(com.meldalia.cloud.tej.R.id.audios_text)
        mDocumentsText = view.findViewById(com.meldalia.cloud.tej.R.id.documents_text)
        mFamilyStorage = view.findViewById(com.meldalia.cloud.tej.R.id.family_storage);
        mFamilyShare = view.findViewById(com.meldalia.cloud.tej.R.id.family_share);
        mFreeStorage = view.findViewById(com.meldalia.cloud.tej.R.id.free_storage);
        mPromotionalStorage = view.findViewById(com.meldalia.cloud.tej.R.id.pramotional_storage);
        mManageStorage = view.findViewById(com.meldalia.cloud.tej.R.id.manage_storage);
        mBuyStorage = view.findViewById(com.meldalia.cloud.tej.R.id.buy_storage);
        mBuyBottomText= view.findViewById(com.meldalia.cloud.tej.R.id.buy_bottom_text)
        mOrderHistory= view.findViewById(com.meldalia.cloud.tej.R.id.order_history)
        mViewTrash= view.findViewById(com.meldalia.cloud.tej.R.id.view_trash)
        mFamilyShareOwner = view.findViewById(com.meldalia.cloud.tej.R.id.family_share_owner)

        mFamilyShareOwner.text= stringProvider.getString("family_Share")
        mViewTrash.text= stringProvider.getString("view_trash")
        mOrderHistory.text= stringProvider.getString("order_history")
        mBuyBottomText.text=stringProvider.getString("buy_bottom_text")
        mNextButton.text= stringProvider.getString("new_text")
        mBuyStorage.text= stringProvider.getString("buy_storage")
        mManageStorage.text= stringProvider.getString("manage_storage")
        mFamilyShare.text= stringProvider.getString("family_Share")
        mPramotionsBottomText.text=stringProvider.getString("expired_storage_msg")
        mPromotionalStorage.text= stringProvider.getString("pramotional_storage")
        mFreeStorage.text= stringProvider.getString("free_storage")
        mFamilyStorage.text= stringProvider.getString("family_storage")
        // The four category labels come from the settings string module, not the file module.
        mDocumentsText.text = settingsStringProvider.getString("Documents")
        mAudioText.text = settingsStringProvider.getString("Audios")
        mVideoText.text = settingsStringProvider.getString("Videos")
        mPhotoText.text = settingsStringProvider.getString("photos")
        mUsedTV.text = stringProvider.getString("used_out_of")
        mTitle.text= stringProvider.getString("storage_title")


        JioAnalyticUtil.logScreenViewEvent("Storage details", context)
        // The paid-storage rows start hidden. initViewAndData shows the right ones once the user's
        // plan is known.
        mManageStorageContainer.visibility = View.GONE;
        mOrderHistoryContainer.visibility = View.GONE;
        mBuyStorageContainer.visibility = View.GONE;


        // A non-empty enterprise user value hides free and promotional storage and all five
        // divider lines. Otherwise all of them are shown.
        if (!JioUtils.getEnterpriseUser(context).isNullOrEmpty()) {
            mPramotionsContainer.visibility = View.GONE
            mFreeStorageContainer.visibility = View.GONE
            free_storage_line.visibility = View.GONE
            pramotional_storage_line.visibility = View.GONE
            family_share_line.visibility = View.GONE
            buy_storage_line.visibility = View.GONE
            order_history_line.visibility = View.GONE
        } else {
            mPramotionsContainer.visibility = View.VISIBLE
            mFreeStorageContainer.visibility = View.VISIBLE
            free_storage_line.visibility = View.VISIBLE
            pramotional_storage_line.visibility = View.VISIBLE
            buy_storage_line.visibility = View.VISIBLE
            order_history_line.visibility = View.VISIBLE
            family_share_line.visibility = View.VISIBLE
        }



        mIconDropDown.setOnClickListener(View.OnClickListener {
            // The current icon text holds the toggle state. The inactive icon expands the section
            // and switches to the active icon; anything else collapses it.
            if (mIconDropDown.getIconText() ==  getString(com.meldalia.cloud.tej.R.string.icon_dropdown_Inactive)) {
                mIconDropDown.setIconText(getString(com.meldalia.cloud.tej.R.string.icon_dropdown_Active))
                ExpandCollapseAnimator.expand(mStorageContainer)
            } else {
                mIconDropDown.setIconText(getString(com.meldalia.cloud.tej.R.string.icon_dropdown_Inactive))
                ExpandCollapseAnimator.collapse(mStorageContainer)
            }
        })

        // Same toggle, applied to the family member list.
        mIconFamilyStorageDropDown.setOnClickListener(View.OnClickListener {
            if (mIconFamilyStorageDropDown.getIconText() == getString(com.meldalia.cloud.tej.R.string.icon_dropdown_Inactive)) {
                mIconFamilyStorageDropDown.setIconText(getString(com.meldalia.cloud.tej.R.string.icon_dropdown_Active))
                ExpandCollapseAnimator.expand(rc_family_share_storage)
            } else {
                mIconFamilyStorageDropDown.setIconText(getString(com.meldalia.cloud.tej.R.string.icon_dropdown_Inactive))
                ExpandCollapseAnimator.collapse(rc_family_share_storage)
            }
        })

        JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Android_Referral_Message")
        mBack.setOnClickListener(View.OnClickListener { activity?.finish() })
        // Opens buy storage with no view-plans argument, unlike openBuyStorageFragment, which
        // passes isViewPlansNav.
        mManageStorageContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (activity != null && Util.isConnected(requireActivity())) {
                    val buyStorageFragment = BuyStorageFragment.newInstance()
                    // hide plus add with addToBackStack keeps this fragment and its fields alive
                    // underneath. Pressing back pops the transaction and shows this fragment
                    // again.
                    activity?.supportFragmentManager?.beginTransaction()?.hide(this@StorageFragment)?.add(com.meldalia.cloud.tej.R.id.frameLayout, buyStorageFragment)?.addToBackStack("")?.commit()
                    context?.let { JioAnalyticUtil.logManageStorageClickEvent(it, "User_Storage_Manage") }
                    JioAnalyticUtil.manageStorageClickEvent(context,AnalyticsEvents.MANAGE_STORAGE_CLICKED,"Mobile","Storage_screen")
                    JioAnalyticUtil.logScreenViewed(context, "Manage Subscription ", null);
                } else {
                    activity?.let { Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton")) }
                }
            }
        })

        mOrderHistoryContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (activity != null && Util.isConnected(requireActivity())) {
                    val orderHistoryFragment = OrderHistoryFragment.createFragment()
                    activity?.supportFragmentManager?.beginTransaction()?.hide(this@StorageFragment)?.add(com.meldalia.cloud.tej.R.id.frameLayout, orderHistoryFragment)?.addToBackStack("")?.commit()
                    context?.let { JioAnalyticUtil.logOrderHistoryClickEvent(it, "User_Screen_View", "Order History") }
                    JioAnalyticUtil.orderHistoryClickEvent( context,AuthProviderUtils.getUserType(requireContext()),"Mobile")
                    JioAnalyticUtil.logScreenViewed(context, "Order History", null);

                } else {
                    activity?.let { Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton")) }
                }
            }
        })

        mBuyStorageContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (activity != null && Util.isConnected(requireActivity())) {
                    // Member type M goes to the leave family screen instead of buy storage, the
                    // same rule as for the buy_storage link.
                    if(mMemberType.equals("M")){
                        openLeaveFamilyFragment()
                    } else{
                        openBuyStorageFragment()
                    }
                    JioAnalyticUtil.manageStorageClickEvent(context,AnalyticsEvents.MANAGE_STORAGE_CLICKED,"Mobile","Storage_screen")
                    JioAnalyticUtil.logScreenViewed(context, "Manage Subscription ", null);
                } else {
                    activity?.let { Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton")) }
                }
            }
        })

        mPramotionsContainer.setOnClickListener(View.OnClickListener {
            if (activity != null && Util.isConnected(requireActivity())) {
                if (isApiFailed) {
                    requireActivity()?.let { it1 -> Util.showCustomToastBlueBaner(it1, stringProvider.getString("something_went_wrong_try_again")) } }
                else {
                    JioAnalyticUtil.logReactEventWithoutProperty(activity,"User_Promotional_Storage_Details_Viewed")
                    JioAnalyticUtil.logScreenViewed(context, "Promotional storage ", null) ;
                    val pramotionalFragment =
                        PramotionalFragment.newInstance(false)
                    // In this lambda, this refers to the fragment, while the anonymous objects
                    // above need this@StorageFragment.
                    activity?.supportFragmentManager?.beginTransaction()?.hide(this)
                        ?.add(com.meldalia.cloud.tej.R.id.frameLayout, pramotionalFragment)
                        ?.addToBackStack("")
                        ?.commit()
                }
            } else {
                activity?.let { Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton")) }
            }
        })


        mViewTrashContainer.setOnClickListener {
            // Opens the trash page in JioWebViewCacheActivity with item_code 111, the clear trash
            // title and the trash URL from AppUrls.
            val trash = Intent(App.instance, JioWebViewCacheActivity::class.java)
            trash.putExtra("item_code", 111)
            trash.putExtra("item_title", stringProvider.getString("app_setting_clear_trash"))
            trash.putExtra("WEB_URL", AppUrls.instance.traseUrl)
            startActivity(trash)
            JioAnalyticUtil.logScreenViewed(context, "View Trash", null);
        }



        // Does nothing unless the last render set isFamilyShare.
        mFamilyShareOwnerContainer.setOnClickListener(View.OnClickListener {
            openFamilyShareFragment()
        })

        // Y shows the expired line in red; any other text hides it.
        pramotionalVM.messageLiveData.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<String> {
            override fun onChanged(isExpired: String) {
                if (isExpired.equals("Y")) {
                    mPramotionsBottomText.visibility = View.VISIBLE
                    mPramotionsBottomText.setTextColor(resources.getColor(com.meldalia.cloud.tej.R.color.error_bg_red))
                } else {
                    mPramotionsBottomText.visibility = View.GONE
                }
            }
        })

        pramotionalVM.errorDataLiveData.observe(viewLifecycleOwner,object : androidx.lifecycle.Observer<Boolean> {
            override fun onChanged(isError: Boolean) {
                if (isError) {
                    isApiFailed = true
                }
            }
        })

        // Each one-shot flag is acted on when true and then reset by posting false. LiveData hands
        // its last value to every new observer, so a recreated view would otherwise repeat the
        // action.
        val memberLeaveFamilyShareLiveData: LiveData<Boolean?>? = familyShareViewModel?.isMemberLeaveFamilyShareLiveData
        memberLeaveFamilyShareLiveData?.observe(viewLifecycleOwner) { isMemberLeaveFamilyShareLiveData ->
            if (isMemberLeaveFamilyShareLiveData == true){
                getUserQuota();
                openBuyStorageFragment()
                familyShareViewModel?.isMemberLeaveFamilyShareLiveData?.postValue(false)
            }
        }

        val membberAddedLiveData: LiveData<Boolean?>? = familyShareViewModel?.isMembberAddedLiveData
        // Adding or removing a member refreshes only the member list, not the quota.
        membberAddedLiveData?.observe(viewLifecycleOwner) { isMembberAddedLiveData ->
            if (isMembberAddedLiveData == true) {
                callFamilyMembersDetailApi()
                familyShareViewModel?.isMembberAddedLiveData?.postValue(false)
            }
        }

        val memberDeletedLiveData: LiveData<Boolean?>? = familyShareViewModel?.isMemberDeletedLiveData
        memberDeletedLiveData?.observe(viewLifecycleOwner) { isMemberDeletedLiveData ->
            if (isMemberDeletedLiveData == true) {
                callFamilyMembersDetailApi()
                familyShareViewModel?.isMemberDeletedLiveData?.postValue(false)
            }
        }


        // Promotional size updates overwrite the value that initViewAndData took from
        // userInfo.validFrom.
        pramotionalVM.storageSizeLiveData.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<Long> {
            override  fun onChanged(quota: Long) {
                mPramotionsQuotaText.text = " (" + Util.getFileSize(quota) + ")"
            }
        })

        // Online, the screen renders from a fresh quota. Offline, it renders at once from cached
        // user information, and a parse exception is caught.
        if (activity != null && Util.isConnected(requireActivity())) {
            getUserQuota()
        }
        else{
            try {
                initViewAndData()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        setupFireBaseText()
        initFamilyShareRecyclerView()
    }

    /**
     * Passes the isViewPlansNav argument on to the buy storage screen.
     */
    fun openBuyStorageFragment() {
        var buyStorageFragment = BuyStorageFragment.newInstance(isViewPlansNav)
        activity?.supportFragmentManager?.beginTransaction()?.hide(this)?.add(com.meldalia.cloud.tej.R.id.frameLayout, buyStorageFragment)?.addToBackStack("")?.commit()
    }

    /**
     * Reached from the OK button of the unverified account dialog.
     */
    fun openEditProfileActivity() {
        val intent = Intent(requireContext(), EditProfileActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        JioAnalyticUtil.logScreenViewed(context, "Edit Profile")
    }

    /**
     * totalPaidPlanQuota may still be empty if no plan JSON with storagePurchased has been parsed.
     */
    fun openFamilyShareFragment() {
        if (isFamilyShare) {
            var storageFragment = FamilyShareFragment.newInstance(totalPaidPlanQuota)
            activity?.supportFragmentManager?.beginTransaction()?.hide(this)?.add(com.meldalia.cloud.tej.R.id.frameLayout, storageFragment)?.addToBackStack("")?.commit()
        }
    }

    fun openLeaveFamilyFragment() {
        var leaveFamilyFragment = LeaveFamilyShareFragment.newInstance()
        activity?.supportFragmentManager?.beginTransaction()?.hide(this)?.add(com.meldalia.cloud.tej.R.id.frameLayout, leaveFamilyFragment)?.addToBackStack("")?.commit()
    }

    /**
     * Sizes the five segments in proportion to totalQuota. Once the five parts reach or pass
     * totalQuota, it shows the storage_full text and turns the whole bar red. The work is posted
     * to the container so it runs after layout, when the width is known; before layout the width
     * is 0 and every segment would be 0 px. Example: total 1000 with parts 300, 200, 100, 250 and
     * 150 sums to exactly 1000, so the bar turns red.
     */
    fun setProgressBar(usedPhotoSpace: Long, usedVideoSpace: Long, usedAudioSpace: Long,usedDocumentSpace: Long, mFamilyMembersUsedQuota: Long, totalQuota: Long) {
        var viewWidthForBlankSpace = 0
        mProgressBarContainer.post {
            viewWidthForBlankSpace = mProgressBarContainer.width
            val photoWidth = getPercentWidth(usedPhotoSpace, totalQuota, viewWidthForBlankSpace)
            val videoWidth = getPercentWidth(usedVideoSpace, totalQuota, viewWidthForBlankSpace)
            val audioWidth = getPercentWidth(usedAudioSpace, totalQuota, viewWidthForBlankSpace)
            val otherWidth = getPercentWidth(usedDocumentSpace, totalQuota, viewWidthForBlankSpace)
            val familyWidth = getPercentWidth(mFamilyMembersUsedQuota, totalQuota, viewWidthForBlankSpace)
            mPhotoProgress.layoutParams = LinearLayout.LayoutParams(photoWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            mVideoProgress.layoutParams = LinearLayout.LayoutParams(videoWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            mAudioProgress.layoutParams = LinearLayout.LayoutParams(audioWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            mOtherProgress.layoutParams = LinearLayout.LayoutParams(otherWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            mFamilyQuotaUsed.layoutParams = LinearLayout.LayoutParams(familyWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            // The full test compares raw byte sums, not the rounded pixel widths.
            if (totalQuota <= usedPhotoSpace + usedVideoSpace + usedAudioSpace + usedDocumentSpace + mFamilyMembersUsedQuota) {
                // Coloring is skipped if the fragment is detached by the time the posted work
                // runs.
                context?.let { ctx ->
                    mSpaceUsedTextView.text = stringProvider.getString("storage_full")
                    mSpaceUsedTextView.setTextColor(ContextCompat.getColor(ctx, com.meldalia.cloud.tej.R.color.verify_email_red))
                    mProgressBarContainer.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.verify_email_red)
                    mVideoProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.verify_email_red)
                    mAudioProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.verify_email_red)
                    mPhotoProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.verify_email_red)
                    mOtherProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.verify_email_red)
                    mFamilyQuotaUsed.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.verify_email_red)
                }
            } else {
                // Below the limit only the text color is restored; the text set by initViewAndData
                // stays.
                context?.let { ctx ->
                    mSpaceUsedTextView.setTextColor(ContextCompat.getColor(ctx, com.meldalia.cloud.tej.R.color.typoPrimary))
                    mProgressBarContainer.background = ctx.getDrawable(com.meldalia.cloud.tej.R.drawable.jio_progress_horizontal_storage)
                    mVideoProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.storage_video_color)
                    mAudioProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.storage_music_color)
                    mPhotoProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.storage_photo_color)
                    mOtherProgress.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.storage_other_color)
                    mFamilyQuotaUsed.background = ctx.getDrawable(com.meldalia.cloud.tej.R.color.storage_family_color)
                }
            }
        }
    }



    /** update price on buy storage **/
    fun setupFireBaseText() {
        // Inserts the remote config price text into the start_with_low string shown under the buy
        // row.
        var string = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price");
        var subTextFireBase = String.format(stringProvider.getString("start_with_low"), string);
        mButStorageSubtext.text = subTextFireBase;
    }

    fun showAccountMismatchedDialog() {
        // Shows the dialog only while an activity is attached.
        activity?.let { Util.showAccountMismatchedDialog(it) }
    }

    /**
     * OK opens the edit profile screen; cancel closes the dialog and does nothing else.
     */
    fun showVerifyAccountDialog() {
        activity?.let { activity ->
            Util.showUnverifiedAccountDialog(activity, object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    openEditProfileActivity()
                }
                override fun cancelClicked() {

                }
            })
        }
    }
}
