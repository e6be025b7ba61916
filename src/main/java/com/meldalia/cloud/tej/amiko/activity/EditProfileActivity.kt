/*
 * Shows and edits the signed-in user's profile. fetchData reads the user from
 * JioDriveAPI.getUserInformation, fills the labels from SDK string providers with bundled-resource
 * fallbacks, and wires the click handlers and name watchers. initData reloads the quota and then
 * reruns fetchData, which is how the screen is redrawn after saves, verification results,
 * notifications and picture uploads. Camera results (request 14) and picked files (request 16)
 * become a Uri that goes through CropFragment into onImageCropped, and Util.setProfilePicCropTask
 * uploads the result while the profile-pic bus reports progress to onProfilePicUpdate. The
 * user-profile hook and the bus subscription live between onResume and onPause, the notification
 * hook between onCreate and onDestroy, and the UploadOptionsMenu registration between onStart and
 * onStop.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.gcm.INotification
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.NotificationsHelper
import com.meldalia.cloud.tej.sdk.helper.UserHelper
import com.privilix.StringProvider

import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

import unnamed.ActivityEditProfileBinding
import unnamed.ColorResourceIds
import unnamed.CropCallback
import unnamed.CropFragment
import unnamed.DialogHelper
import unnamed.DrawableIds2
import unnamed.ErrorMessages
import unnamed.FragmentHost
import unnamed.LayoutIds3
import unnamed.ProfilePicStatus
import unnamed.ResourceIds
import unnamed.ResourceStrings
import unnamed.ScanState
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.UserDetailsManager
import io.reactivex.disposables.Disposable

/**
 * Acts as the CropCallback for CropFragment, whose cropped bitmap arrives in onImageCropped. Of
 * the action overrides in this class, only onCapturePhotoAction, onBrateRiaUploadAction and
 * onGalleryUploadAction start anything; the others are empty.
 */
class EditProfileActivity : BaseCompatActivity(), CustomSnackBar.Callback, FragmentHost,
    CropCallback {

    /**
     * Inflated in onCreate. Every view access uses safe calls on it, so code reached before
     * inflation changes no views.
     */
    var binding: ActivityEditProfileBinding? = null
    /**
     * Set to this in onCreate and not reassigned afterwards. The enterprise checks, the
     * connectivity checks and the callback guards read it, so fetchData must run after it is set.
     */
    private var context: Context? = null
    /**
     * Profile snapshot taken by fetchData. The name watchers, the Save handler and
     * isDiscardChanges treat its firstName and lastName as the saved values. After a successful
     * save it must be refreshed through initData, or the new names would still count as changes.
     */
    private var jioUser: JioUser? = null
    /**
     * Scratch copies of the edit-field text. The watchers, the Save handler and isDiscardChanges
     * reread them from the views right before each comparison.
     */
    private var stringFirstName: String? = null
    private var stringLastName: String? = null
    private var isChangesDiscardToBeShown = false
    /**
     * Read by userProfileHook to send a profile update down the SMS-permission and
     * mobile-verification path. userProfileHook.onFault clears it.
     */
    private var isMobileVerificationInitiated = false
    /**
     * Read by userProfileHook and by the VERIFICATION_REQUEST_CODE result to decide whether to
     * show the email-verification dialog. onFault clears it together with the mobile flag.
     */
    var isEmailVerificationInitiated = false
    /**
     * Subscription to the profile-picture bus. It is created in onResume and disposed in onPause,
     * so picture progress reaches this screen only while it is resumed.
     */
    private var profilePicDisposable: Disposable? = null
    /**
     * Kept as fields because fetchData runs again after every initData. Holding them lets it
     * detach the previous watcher before attaching a new one, instead of stacking one more per
     * reload.
     */
    private var firstNameWatcher: TextWatcher? = null
    private var lastNameWatcher: TextWatcher? = null

    /**
     * Koin lazy handle. Its value is read during construction by the three providers below, each
     * bound to a different SDK module.
     */
    private val stringRepository: Lazy<StringRepository> =
        inject(StringRepository::class.java)

    /**
     * Each inject(...).value resolves immediately while the activity is being constructed. The
     * Koin StringRepository must therefore be available before this activity is instantiated,
     * not just before onCreate.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    /**
     * Used only for the email label in setTextOnUi.
     */
    private val authStringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Used only for the phone label in setTextOnUi, and only for non-enterprise users.
     */
    private val contactStringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)

    private val COUNTRY_CODE_VALUE = "+91"

    private val ACCEPTABLE_MOBILE_LENGTH = 10
    /**
     * Request code for the SMS permission. Both the direct request in initiatePermissionCheck and
     * the OK button of the rationale dialog use it, so both answers land in the same
     * onRequestPermissionsResult branch.
     */
    private val SMS_PERMISSION_REQUEST_CODE = 2001

    /**
     * Held so that onDestroy removes the same instance that attachNotificationHook registered.
     */
    private var notificationHook: NotificationsHelper.NotificationHook? = null

    /**
     * Registered with the SDK user helper in onResume and removed in onPause. Each callback first
     * hides the OTP spinner, then routes by which verification flag is set. With neither flag set,
     * an update only hides the spinner.
     */
    private val userProfileHook = object : UserHelper.UserProfileHookAdapter() {
        override fun onUserProfileUpdated2() {
            binding?.otpProgressBar?.visibility = View.GONE
            if (isMobileVerificationInitiated) {
                // A status other than 0 goes to initiatePermissionCheck, which acts only on status
                // 1 or 2 and leaves onRequestPermissionsResult to open VerifyMobileActivity later.
                // Status 0 opens it at once.
                if (PermissionManager.getPermissionStatus(
                        this@EditProfileActivity,
                        PermissionManager.PermissionCategory.SMS
                    ) != 0
                ) {
                    initiatePermissionCheck(this@EditProfileActivity)

                } else {
                    openVerifyMobileActivity()
                }
            } else if (isEmailVerificationInitiated) {
                // Uses dialogResultReceiver, so any button result other than 104 opens an
                // email-app chooser after the message.
                DialogHelper.showDialog(
                    1,
                    dialogResultReceiver,
                    stringProvider.getString("email_verification_title"),
                    stringProvider.getString("email_verification_msg"),
                    -1,
                    null,
                    null,
                    stringProvider.getString("ok"),
                    false,
                    this@EditProfileActivity,
                    true,
                    -1
                )
                JioAnalyticUtil.logChangeEmailEvent(
                    "SUCCESSFUL",
                    null,
                    applicationContext
                )
            }

        }

        // Every fault hides the spinner, clears both verification flags and logs a FAILED
        // email-change event. Only code SCLN0107 during an email flow shows the verification
        // dialog, logs a SUCCESSFUL event and shows the max-limit snackbar, so that path logs both
        // events. SCLN0107 outside an email flow shows nothing. Any other code shows the server
        // error text in a long snackbar.
        override fun onFault(e: JioTejException?) {
            binding?.otpProgressBar?.visibility = View.GONE
            // The literal is on the left, so a null exception or a null code falls to the else
            // branch, which then hands a null message to the snackbar.
            if ("SCLN0107" == e?.code) {
                if (isEmailVerificationInitiated) {
                    DialogHelper.showDialog(
                        1,
                        dialogResultReceiver,
                        stringProvider.getString("email_verification_title"),
                        stringProvider.getString("email_verification_msg"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this@EditProfileActivity,
                        true,
                        -1
                    )
                    JioAnalyticUtil.logChangeEmailEvent(
                        "SUCCESSFUL",
                        null,
                        applicationContext
                    )
                    Util.showCustomSnackBar(this@EditProfileActivity, stringProvider.getString("max_limit_error"), Snackbar.LENGTH_SHORT)
                }
            } else {
                Util.showCustomSnackBar(this@EditProfileActivity, e?.error, Snackbar.LENGTH_LONG)
            }
            isEmailVerificationInitiated = false
            isMobileVerificationInitiated = false
            JioAnalyticUtil.logChangeEmailEvent(
                "FAILED",
                e?.serverErrorResponse,
                applicationContext
            )
        }

    }


    /**
     * Sends the names with an empty fourth argument. On success it shows the saved snackbar and
     * calls initData, which reloads the quota and reruns fetchData, so jioUser, the fields and the
     * Save visibility are rebuilt from the updated profile. On fault it hides the spinner and
     * shows a generic error.
     */
    private fun callUpdateFirstLastNameApi(firstName: String?, lastName: String) {
        JioDriveAPI.updateUserFirstLastName(
            context,
            firstName,
            lastName,
            "",
            object : UserDetailsManager.NameListener {
                override fun updateFirstLastNameSuccess() {
                    if (context != null) {
                        Util.showCustomSnackBar(
                            this@EditProfileActivity,
                            stringProvider.getString("nave_save_success"),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                    initData()
                    // The spinner is hidden here as well as in initData's quota callback, so it
                    // clears without waiting for the quota reload.
                    if (binding?.otpProgressBar != null) {
                        binding?.otpProgressBar?.visibility = View.GONE
                    }
                }

                override fun onFault(e: JioTejException?) {
                    if (context != null) {
                        // The error snackbar is shown only inside this binding check, so it is
                        // skipped whenever the progress bar is absent.
                        if (binding?.otpProgressBar != null) {
                            binding?.otpProgressBar?.visibility = View.GONE
                            Util.showCustomSnackBar(
                                this@EditProfileActivity,
                                stringProvider.getString("something_went_wrong"),
                                Snackbar.LENGTH_SHORT
                            )
                        }
                    }
                }

            })
    }


    /**
     * Pops the CropFragment that cropImageAndUpload pushed, then shows the picture spinner and
     * blocks thumbnail taps before starting the upload. The bus later reports STARTED and
     * COMPLETED to onProfilePicUpdate, which leads back to the idle state.
     */
    override fun onImageCropped(resultBitmap: Bitmap?) {
        supportFragmentManager.popBackStackImmediate()
        initiateProfilePicProgress()
        Util.setProfilePicCropTask(resultBitmap, true, ProfilePicCallback())
    }

    /**
     * Offline, the picked Uri is dropped with a snackbar and the user must pick again. Online,
     * CropFragment replaces cropper_container and is added to the back stack, so onImageCropped or
     * the back key removes it. newInstance's result is asserted non-null, so a null fragment
     * throws before the transaction.
     */
    private fun cropImageAndUpload(uri: Uri?, localFile: Boolean, source: String?) {
        if (!Util.isConnected(this)) {
            Util.showCustomSnackBar(this, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG, this)
        } else {
            supportFragmentManager.beginTransaction().replace(
                ResourceIds.cropper_container, CropFragment.newInstance(
                    this, uri, localFile,
                    false, 0
                )!!
            ).addToBackStack(null).commit()
        }
    }

    override fun onDocScannerAction() {}

    override fun onCaptureVideoAction() {}

    /**
     * Order matters here. The binding is inflated and context set before fetchData, which writes
     * views and checks the enterprise user through context. setTextOnUi runs last and sets
     * lblMobile only for non-enterprise users, so the company label that fetchData set for
     * enterprise users survives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plain assignment replaces any other system UI flags with the light-status-bar flag
        // alone, which gives dark status-bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        context = this
        fetchData()
        attachNotificationHook()
        JioAnalyticUtil.logScreenViewedEvent(context, "Profile")
        // fetchData hid verifyText. It is relabelled here as the Save action and becomes visible
        // only when a name watcher sees a difference.
        binding?.verifyText?.text = stringProvider.getString("save")
        binding?.verifyText?.textSize = 16f
        setTextOnUi()
    }

    /**
     * The hook is scoped to the edit-profile screen and reacts only to the four email or mobile
     * verified access types, calling initData so the badges refresh when verification completes
     * elsewhere. Other notifications are ignored.
     */
    private fun attachNotificationHook() {
        notificationHook = object : NotificationsHelper.EmptyNotificationHook(
            NotificationsHelper.NotificationScreen.EDIT_PROFILE_SCREEN
        ) {
            override fun onNotificationAdded2(notification: INotification?, badgeCount: Int) {
                notification?.apply {
                    if (this.accessType == BoardNotificationType.emailVerified || this.accessType == BoardNotificationType.emailVerifiedConfirm
                        || this.accessType == BoardNotificationType.mobileVerified || this.accessType == BoardNotificationType.mobileVerifiedConfirm
                    ) {
                        initData()
                    }
                }

            }

        }
        // If the SDK wrapper or its notification helper is null, the hook is silently not
        // registered and verification notifications do not refresh this screen.
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.notificationHelper?.setNotificationHook(notificationHook)
    }

    /**
     * Shared by the View plans and Manage rows. Both open NewStorageActivity on the buy-storage
     * screen with view_plans_nav set.
     */
    private fun navigateToBuyStorage() {
        val intent = Intent(this, NewStorageActivity::class.java)
        intent.putExtra("screen_name","buy_storage")
        intent.putExtra("view_plans_nav",true)
        startActivity(intent)
    }

    /**
     * Sets the static field labels after fetchData, so anything set here overrides what fetchData
     * wrote to the same views.
     */
    private fun setTextOnUi() {
        binding?.lblFirstName?.text = stringProvider.getString("first_name")
        binding?.lblLastName?.text = stringProvider.getString("last_name")
        binding?.lblEmail?.text = authStringProvider.getString("email")
        if (JioUtils.getEnterpriseUser(context) == null)
            binding?.lblMobile?.text = contactStringProvider.getString("phone")
        binding?.lblBackupPhone?.text = stringProvider.getString("backup_phone")
        binding?.lblJuid?.text = stringProvider.getString("juid")
        binding?.tvJCPrem?.text = stringProvider.getString("app_name")
    }

    /**
     * Rebuilds the whole screen from a fresh getUserInformation result; it runs in onCreate and
     * after each successful quota load in initData. With a null user, only the header texts are
     * set and the per-user click handlers are not attached. The name watchers and the handlers
     * from the watcher block onward are still wired.
     */
    private fun fetchData() {
        binding?.verifyText?.visibility = View.GONE
        binding?.headerText?.text = stringProvider.getString("edit_profile")
        binding?.pvtInfoTxt?.text = stringProvider.getString("pvt_info")
        // A non-null JioUtils.getEnterpriseUser(context) marks an enterprise account. The same
        // test reappears below to hide the plan, backup and verification UI.
        if (JioUtils.getEnterpriseUser(context) != null) {
            binding?.pvtInfoSubtext?.text = stringProvider.getString("pvt_info_msg_enterprise")
        } else {
            binding?.pvtInfoSubtext?.text = stringProvider.getString("pvt_info_msg")
        }

        jioUser = JioDriveAPI.getUserInformation(this)
        if (jioUser != null) {

            // Reloads the picture on every rebuild, which is how a completed upload becomes
            // visible.
            jioUser?.let { downloadImage(it) }
            // Social-login users get no backup-phone row. Everyone else sees it: as a grey prompt
            // with an arrow when jioUser.city is null or empty, or as that value with a green
            // Verified badge.
            if (jioUser?.nickname != null && JioUtils.isSocialUser(jioUser?.nickname)) {
                binding?.layoutBackupPhone?.visibility = View.GONE
            } else {
                binding?.layoutBackupPhone?.visibility = View.VISIBLE
                val strBackUpMobileNo = jioUser?.city
                if (strBackUpMobileNo == null || strBackUpMobileNo.isEmpty()) {
                    binding?.txtBackupVerify?.visibility = View.GONE
                    binding?.backupErrorIcon?.visibility = View.GONE
                    // Most labels follow this pattern: the SDK string provider is used when
                    // Utils.getStringValue finds the key, otherwise the bundled string resource is
                    // used.
                    binding?.txtBackup?.text =
                        if (Utils.getStringValue("verify_backup_number", stringProvider) != null)
                            stringProvider.getString("verify_backup_number")
                        else getString(
                            StringResourceIds2.verify_backup_number
                        )
                    binding?.txtBackup?.setTextColor(resources.getColor(ColorResourceIds.gray_80))
                    binding?.backupErrorIcon?.setIconText(getString(ResourceStrings.icon_right_open_arrow_option))
                    binding?.backupErrorIcon?.setIconColor(resources.getColor(ColorResourceIds.black))
                } else {
                    binding?.txtBackup?.text = jioUser?.city
                    binding?.txtBackupVerify?.text =
                        if (Utils.getStringValue("verified", stringProvider) != null)
                            stringProvider.getString("verified")
                        else getString(
                            StringResourceIds2.verified
                        )
                    binding?.txtBackupVerify?.setTextColor(
                        resources.getColor(ColorResourceIds.verified_green)
                    )
                    binding?.backupErrorIcon?.setIconText(getString(StringResourceIds2.icon_filled_circle))
                    binding?.backupErrorIcon?.setIconColor(resources.getColor(ColorResourceIds.verified_green))
                    binding?.txtBackupVerify?.visibility = View.VISIBLE
                    binding?.backupErrorIcon?.visibility = View.VISIBLE
                }
            }
            // jioUser.mobileNumber is shown as the JUID, and it is what the copy icon copies.
            binding?.txtJuid?.text = jioUser?.mobileNumber
            // Clears the picture spinner and re-enables thumbnail taps on every rebuild. A
            // finished upload ends in initData, so this is how the thumbnail returns to its idle
            // state.
            binding?.profileImageProgress?.visibility = View.INVISIBLE
            binding?.partFileImageThumbnail?.isClickable = true

            // Reads jioUser at tap time, so it copies the value from the most recent fetchData.
            binding?.icCopyJUID?.setOnClickListener {
                Utils.copyToClipBoard(this@EditProfileActivity, jioUser?.mobileNumber)
            }
            // The thumbnail and the edit badge open the same UploadOptionsMenu with the same
            // flags; offline, they show a connectivity snackbar instead. The analytics event is
            // logged on every tap, online or not.
            binding?.partFileImageThumbnail?.setOnClickListener {
                val currentContext = context
                if (currentContext != null && Util.isConnected(
                        currentContext
                    )
                ) {
                    val uploadOptionsMenu: UploadOptionsMenu? =
                        UploadOptionsMenu.getInstance()
                    uploadOptionsMenu?.show(
                        this@EditProfileActivity,
                        true,
                        true,
                        false,
                        false,
                        ""
                    )
                } else {
                    Util.showCustomSnackBar(
                        this@EditProfileActivity,
                        stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG, this@EditProfileActivity
                    )
                }
                JioAnalyticUtil.logUserProfileEvent(applicationContext)
            }

            // Same behaviour as the thumbnail tap above.
            binding?.flEditableView?.setOnClickListener {
                val currentContext = context
                if (currentContext != null && Util.isConnected(
                        currentContext
                    )
                ) {
                    val uploadOptionsMenu: UploadOptionsMenu? =
                        UploadOptionsMenu.getInstance()
                    uploadOptionsMenu?.show(this@EditProfileActivity, true, true, false, false, "")

                } else {
                    Util.showCustomSnackBar(
                        this@EditProfileActivity,
                        stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG, this@EditProfileActivity
                    )
                }
                JioAnalyticUtil.logUserProfileEvent(applicationContext)
            }

            // Prefills each name with the cursor at the end, or shows a hint when it is empty.
            // From the second fetchData on, these setText calls fire the watchers from the
            // previous run. Those watchers compare against the jioUser just reloaded at the top of
            // this method, so after a save both names match and the Save text is hidden.
            if (jioUser?.lastName != null && !TextUtils.isEmpty(jioUser?.lastName)
            ) {
                binding?.lastnameEditText?.setText(jioUser?.lastName)
                binding?.lastnameEditText?.length()?.let { length ->
                    binding?.lastnameEditText?.setSelection(length)
                }
            } else {
                binding?.lastnameEditText?.hint =
                    if (Utils.getStringValue("last_name", stringProvider) != null)
                        stringProvider.getString("last_name")
                    else getString(
                        StringResourceIds2.last_name
                    )
            }
            if (jioUser?.firstName != null && !TextUtils.isEmpty(jioUser?.firstName)) {
                binding?.firstnameEditText?.setText(jioUser?.firstName)
                binding?.firstnameEditText?.length()?.let { length ->
                    binding?.firstnameEditText?.setSelection(length)
                }
            } else {
                binding?.firstnameEditText?.hint =
                    if (Utils.getStringValue("first_name", stringProvider) != null)
                        stringProvider.getString("first_name")
                    else getString(
                        StringResourceIds2.first_name
                    )
            }
            // jioUser.middleName is shown as the email only when it is non-empty; otherwise
            // txtEmail keeps whatever text it already had.
            if (jioUser?.middleName != null && !TextUtils.isEmpty(jioUser?.middleName)) {
                binding?.txtEmail?.text = jioUser?.middleName
            }
            // jioUser.locale fills the mobile row, or the verify_phone prompt when it is null or
            // empty.
            if (jioUser?.locale != null && !TextUtils.isEmpty(jioUser?.locale)) {
                binding?.txtMobile?.text = jioUser?.locale
            } else {
                binding?.txtMobile?.text =
                    if (Utils.getStringValue("verify_phone", stringProvider) != null)
                        stringProvider.getString("verify_phone")
                    else getString(
                        StringResourceIds2.verify_phone
                    )
            }

            binding?.tvJC?.text =
                if (Utils.getStringValue("go", stringProvider) != null) stringProvider.getString("go")
                else getString(StringResourceIds2.go)

            binding?.tvJcPremium?.text =
                if (Utils.getStringValue("premium", stringProvider) != null) stringProvider.getString("premium")
                else getString(StringResourceIds2.premium)
            binding?.btnViewPlans?.text =
                if (Utils.getStringValue("view_plans", stringProvider) != null) stringProvider.getString("view_plans")
                else getString(
                    StringResourceIds2.view_plans
                )
            binding?.btnManage?.text =
                if (Utils.getStringValue("manage", stringProvider) != null) stringProvider.getString("manage")
                else getString(StringResourceIds2.manage)
            binding?.tvJcPremiumLbl?.text =
                if (Utils.getStringValue("premium", stringProvider) != null) stringProvider.getString("premium")
                else getString(StringResourceIds2.premium)

            // When the provider lacks plans_start_at, the bundled format string is filled with the
            // remote-config price. Otherwise the provider formats it, and a null remote config or
            // price then leaves the text null.
            if (Utils.getStringValue("plans_start_at", stringProvider) == null) {
                binding?.tvPlanStart?.text = String.format(
                    getString(StringResourceIds2.plans_start_at),
                    JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price")
                )
            } else {
                binding?.tvPlanStart?.text =
                    JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price")
                        ?.let {
                            stringProvider.getString(
                                "plans_start_at",
                                arrayOf(it)
                            )
                        }
            }

            binding?.lblBackupInfo?.text =
                if (Utils.getStringValue("backup_mobile_label", stringProvider) != null)
                    stringProvider.getString("backup_mobile_label")
                else getString(StringResourceIds2.backup_mobile_label)
            binding?.lblJuidInfo?.text =
                if (Utils.getStringValue("juid_label", stringProvider) != null) stringProvider.getString("juid_label")
                else getString(StringResourceIds2.juid_label)
            binding?.lblBackupPhone?.hint =
                if (Utils.getStringValue("backup_phone", stringProvider) != null) stringProvider.getString("backup_phone")
                else getString(StringResourceIds2.backup_phone)
            binding?.lblJuid?.hint =
                if (Utils.getStringValue("juid", stringProvider) != null) stringProvider.getString("juid")
                else getString(StringResourceIds2.juid)

            // Enterprise layout: the mobile row becomes a company row, and the backup phone, plan
            // banners, info labels and arrows are hidden, with both profile borders greyed. The
            // company name then comes from jioUser.planCode parsed as JSON. A non-empty entName is
            // shown, otherwise the row is blanked, and a JSONException only prints a stack trace,
            // leaving the company label text in place.
            if (JioUtils.getEnterpriseUser(context) != null) {
                binding?.txtMobile?.text = stringProvider.getString("company")
                binding?.lblMobile?.text = stringProvider.getString("company")
                binding?.layoutBackupPhone?.visibility = View.GONE
                binding?.rlNonPremium?.visibility = View.GONE
                binding?.rlPremium?.visibility = View.GONE
                binding?.viewLineMobile?.visibility = View.GONE
                binding?.lblEmailInfo?.visibility = View.GONE
                binding?.lblMobileInfo?.visibility = View.GONE
                binding?.icNext?.visibility = View.INVISIBLE
                binding?.icNextPhone?.visibility = View.INVISIBLE
                binding?.profileImageThumbLayout?.background =
                    ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                binding?.flEdit?.background =
                    ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                try {
                    val jsonObj = JSONObject(jioUser?.planCode)
                    if (jsonObj.has("entName") && jsonObj.optString("entName").isNotEmpty()) {
                        binding?.txtMobile?.text = jsonObj.optString("entName")
                    } else {
                        binding?.txtMobile?.text = ""
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (jioUser?.nickname != null && JioUtils.isSocialUser(jioUser?.nickname)) {
                binding?.lblEmailInfo?.text =
                    if (Utils.getStringValue("logged_in_using_email", stringProvider) != null)
                        stringProvider.getString("logged_in_using_email")
                    else getString(
                        StringResourceIds2.logged_in_using_email
                    )
                binding?.lblMobileInfo?.text =
                    if (Utils.getStringValue("verified_mobile_label", stringProvider) != null)
                        stringProvider.getString("verified_mobile_label")
                    else getString(StringResourceIds2.verified_mobile_label)
                binding?.viewLineMobile?.visibility = View.VISIBLE
                binding?.icNextPhone?.visibility = View.VISIBLE
                binding?.icNext?.visibility = View.INVISIBLE
            } else {
                binding?.lblEmailInfo?.text =
                    if (Utils.getStringValue("verified_email_label", stringProvider) != null)
                        stringProvider.getString("verified_email_label")
                    else getString(
                        StringResourceIds2.verified_email_label
                    )
                binding?.lblMobileInfo?.text =
                    if (Utils.getStringValue("logged_in_using_num", stringProvider) != null)
                        stringProvider.getString("logged_in_using_num")
                    else getString(StringResourceIds2.logged_in_using_num)
                binding?.viewLineMobile?.visibility = View.GONE
                binding?.icNextPhone?.visibility = View.INVISIBLE
                binding?.icNext?.visibility = View.VISIBLE
            }

            if (jioUser?.active == true) {
                binding?.txtMobile?.setTextColor(resources.getColor(ColorResourceIds.gray_80))
            }

            // Email badge rules: prepaid social users get grey text and no badge; prepaid
            // non-social non-enterprise users get a green Verified badge; prepaid enterprise users
            // get grey text and no badge. A non-prepaid user whose nickname is "4" gets a red
            // Unverified badge, and everyone else gets no badge.
            if (jioUser?.prepaid == true) {
                if (jioUser?.nickname != null && JioUtils.isSocialUser(jioUser?.nickname)) {
                    binding?.txtEmail?.setTextColor(resources.getColor(ColorResourceIds.gray_80))
                    binding?.txtEmailVerify?.visibility = View.GONE
                    binding?.icErrorEmail?.visibility = View.GONE
                } else {
                    if (JioUtils.getEnterpriseUser(context) == null) {
                        binding?.txtEmailVerify?.text =
                            if (Utils.getStringValue("verified", stringProvider) != null)
                                stringProvider.getString("verified")
                            else getString(StringResourceIds2.verified)
                        binding?.txtEmailVerify?.setTextColor(resources.getColor(ColorResourceIds.verified_green))
                        binding?.icErrorEmail?.setIconColor(resources.getColor(ColorResourceIds.verified_green))
                        binding?.icErrorEmail?.setIconText(getString(StringResourceIds2.icon_filled_circle))
                        binding?.txtEmailVerify?.visibility = View.VISIBLE
                        binding?.icErrorEmail?.visibility = View.VISIBLE
                    } else {
                        binding?.txtEmailVerify?.visibility = View.GONE
                        binding?.icErrorEmail?.visibility = View.GONE
                        binding?.txtEmail?.setTextColor(resources.getColor(ColorResourceIds.gray_80))

                    }

                }
            } else if (jioUser?.prepaid != true && jioUser?.nickname == "4") {
                binding?.txtEmailVerify?.setTextColor(resources.getColor(ColorResourceIds.error_bg_red))
                binding?.icErrorEmail?.setIconText(getString(StringResourceIds2.icon_error_filled))
                binding?.icErrorEmail?.setIconColor(resources.getColor(ColorResourceIds.error_bg_red))
                binding?.txtEmailVerify?.visibility = View.VISIBLE
                binding?.icErrorEmail?.visibility = View.VISIBLE
                binding?.txtEmailVerify?.text =
                    if (Utils.getStringValue("unverified", stringProvider) != null)
                        stringProvider.getString("unverified")
                    else getString(StringResourceIds2.unverified)
            } else {
                binding?.txtEmailVerify?.visibility = View.GONE
                binding?.icErrorEmail?.visibility = View.GONE
            }

            // The phone badge is shown only for social non-enterprise users: green Verified when
            // jioUser.active is true, red Unverified otherwise. All other users have it hidden.
            if (jioUser?.nickname != null && JioUtils.isSocialUser(jioUser?.nickname) && JioUtils.getEnterpriseUser(
                    context
                ) == null
            ) {
                if (jioUser?.active == true) {
                    binding?.txtPhoneVerify?.text =
                        if (Utils.getStringValue("verified", stringProvider) != null)
                            stringProvider.getString("verified")
                        else getString(
                            StringResourceIds2.verified
                        )
                    binding?.txtPhoneVerify?.setTextColor(
                        resources.getColor(ColorResourceIds.verified_green)
                    )
                    binding?.icErrorPhone?.setIconText(getString(StringResourceIds2.icon_filled_circle))
                    binding?.icErrorPhone?.setIconColor(resources.getColor(ColorResourceIds.verified_green))
                    binding?.txtPhoneVerify?.visibility = View.VISIBLE
                    binding?.icErrorPhone?.visibility = View.VISIBLE
                } else {
                    binding?.txtPhoneVerify?.setTextColor(resources.getColor(ColorResourceIds.error_bg_red))
                    binding?.icErrorPhone?.setIconText(getString(StringResourceIds2.icon_error_filled))
                    binding?.icErrorPhone?.setIconColor(resources.getColor(ColorResourceIds.error_bg_red))
                    binding?.txtPhoneVerify?.visibility = View.VISIBLE
                    binding?.icErrorPhone?.visibility = View.VISIBLE
                    binding?.txtPhoneVerify?.text =
                        if (Utils.getStringValue("unverified", stringProvider) != null)
                            stringProvider.getString("unverified")
                        else getString(StringResourceIds2.unverified)
                }
            } else {
                binding?.icErrorPhone?.visibility = View.GONE
                binding?.txtPhoneVerify?.visibility = View.GONE
            }

            // Runs after the badge logic and overrides it. For nickname "4" or "25" with active
            // not true, the mobile text becomes a dash and the phone badge is hidden.
            if (jioUser?.nickname != null && (jioUser?.nickname == "4" || jioUser?.nickname == "25")) {
                if (jioUser?.active != true) {
                    binding?.txtMobile?.text = getString(StringResourceIds2.dash)
                    binding?.icErrorPhone?.visibility = View.GONE
                    binding?.txtPhoneVerify?.visibility = View.GONE
                }
            }

            // Premium / non-premium banner and profile border depend on the plan status
            if (JioUtils.getEnterpriseUser(context) == null && jioUser?.nickname != null && jioUser?.nickname != "25") {
                // serviceName picks the banner. "Y" with zipCode "PA" shows the premium banner and
                // plain borders; any other "Y" shows the non-premium banner. "N" shows the
                // non-premium banner for social users and no banner for others; "D" shows no
                // banner and removes the thumbnail border. Any other serviceName changes nothing
                // here, so the banners keep their previous state.
                if (jioUser?.serviceName == "Y") {
                    if (jioUser?.zipCode == "PA") {
                        binding?.profileImageThumbLayout?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile)
                        binding?.flEdit?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile)
                        binding?.rlPremium?.visibility = View.VISIBLE
                        binding?.rlNonPremium?.visibility = View.GONE
                    } else {
                        binding?.profileImageThumbLayout?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                        binding?.flEdit?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                        binding?.rlPremium?.visibility = View.GONE
                        binding?.rlNonPremium?.visibility = View.VISIBLE
                    }
                } else if (jioUser?.serviceName == "N") {
                    if (jioUser?.nickname != null && JioUtils.isSocialUser(jioUser?.nickname)) {
                        binding?.profileImageThumbLayout?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                        binding?.flEdit?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                        binding?.rlPremium?.visibility = View.GONE
                        binding?.rlNonPremium?.visibility = View.VISIBLE
                    } else {
                        binding?.rlNonPremium?.visibility = View.GONE
                        binding?.rlPremium?.visibility = View.GONE
                        binding?.profileImageThumbLayout?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                        binding?.flEdit?.background =
                            ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                    }
                } else if (jioUser?.serviceName == "D") {
                    binding?.rlNonPremium?.visibility = View.GONE
                    binding?.rlPremium?.visibility = View.GONE
                    binding?.profileImageThumbLayout?.background = null
                    binding?.flEdit?.background =
                        ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                }
            } else {
                // Enterprise users, users with a null nickname and nickname "25" get no banner and
                // greyed borders.
                binding?.rlNonPremium?.visibility = View.GONE
                binding?.rlPremium?.visibility = View.GONE
                binding?.profileImageThumbLayout?.background =
                    ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
                binding?.flEdit?.background =
                    ContextCompat.getDrawable(this, DrawableIds2.round_border_profile_grayed)
            }
        }

        firstNameWatcher?.let { binding?.firstnameEditText?.removeTextChangedListener(it) }
        firstNameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isChangesDiscardToBeShown = true
            }

            // Save is shown when either field differs from the saved name, ignoring case. For a
            // saved first name "Asha", typing "asha" keeps it hidden. A null saved lastName never
            // equals the field text, so for such users Save appears on any first-name edit.
            override fun afterTextChanged(s: Editable) {
                stringFirstName = getFirstName()
                if (stringFirstName.equals(jioUser?.firstName, true)) isChangesDiscardToBeShown =
                    false
                if (stringFirstName.equals(jioUser?.firstName, true) && binding?.lastnameEditText?.text.toString()
                        .equals(jioUser?.lastName, true)
                ) {
                    binding?.verifyText?.visibility = View.GONE
                } else {
                    binding?.verifyText?.visibility = View.VISIBLE
                }
            }
        }
        firstNameWatcher?.let { binding?.firstnameEditText?.addTextChangedListener(it) }
        lastNameWatcher?.let { binding?.lastnameEditText?.removeTextChangedListener(it) }
        lastNameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isChangesDiscardToBeShown = true
            }

            override fun afterTextChanged(s: Editable) {
                // Same test as the first-name watcher, started from the last-name side, so either
                // field's edit recomputes Save from both fields.
                if (binding?.lastnameEditText?.text.toString().equals(jioUser?.lastName, true)) isChangesDiscardToBeShown =
                    false
                stringFirstName = getFirstName()
                if (stringFirstName.equals(
                        jioUser?.firstName,
                        true
                    ) && binding?.lastnameEditText?.text.toString().equals(
                        jioUser?.lastName,
                        true
                    )
                ) {
                    binding?.verifyText?.visibility = View.GONE
                } else {
                    binding?.verifyText?.visibility = View.VISIBLE
                }
            }
        }
        lastNameWatcher?.let { binding?.lastnameEditText?.addTextChangedListener(it) }

        // Opens EmailVerifyActivity with is_email_verification_req false and is_backup_phn_req
        // true, clearing any activities above an existing instance in the task.
        binding?.rlEmail?.setOnClickListener {
            val intent = Intent(applicationContext, EmailVerifyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("is_email_verification_req", false)
            intent.putExtra("is_backup_phn_req", true)
            startActivity(intent)
        }

        binding?.rlViewPlans?.setOnClickListener {
            navigateToBuyStorage()

        }

        binding?.rlManage?.setOnClickListener {
            navigateToBuyStorage()

        }

        // Save handler: it reads both fields, hides the keyboard, and shows a snackbar when
        // offline. Online, an empty first or last name gets an OK dialog and stops, and names
        // exactly equal to the saved ones stop silently. Otherwise the spinner shows and the
        // update API is called. Nothing trims the text, so surrounding spaces are sent as typed.
        binding?.verifyText?.setOnClickListener {
            stringFirstName = getFirstName()
            stringLastName = binding?.lastnameEditText?.text.toString()
            context?.let { currentContext ->
                Util.hideKeyboard(currentContext, it)
            }
            val currentContext = context
            if (currentContext != null && Util.isConnected(currentContext)) {

                if (TextUtils.isEmpty(stringFirstName)) {
                    DialogHelper.showDialog(
                        1,
                        null,
                        null,
                        stringProvider.getString("first_name_empty"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        true,
                        this@EditProfileActivity,
                        true,
                        -1
                    )
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(stringLastName)) {
                    DialogHelper.showDialog(
                        1,
                        null,
                        null,
                        stringProvider.getString("last_name_empty"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        true,
                        this@EditProfileActivity,
                        true,
                        -1
                    )
                    return@setOnClickListener
                }
                if ((stringFirstName == jioUser?.firstName) && (stringLastName == jioUser?.lastName)) {
                    return@setOnClickListener
                }
                binding?.otpProgressBar?.visibility = View.VISIBLE
                // stringLastName comes from toString, so it is not null here and the let runs.
                stringLastName?.let { lastName ->
                    callUpdateFirstLastNameApi(stringFirstName, lastName)
                }
            } else {
                Util.showCustomSnackBar(this, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
            }
        }

        // For nickname "4" or "25", opens email verification from the profile. EMAIL_ID is
        // prefilled with jioUser.middleName only when that is non-empty and the user is prepaid.
        binding?.relPhone?.setOnClickListener {
            if (jioUser?.nickname != null && (jioUser?.nickname == "4" || jioUser?.nickname == "25")) {
                val intent = Intent(applicationContext, EmailVerifyActivity::class.java)
                intent.putExtra("is_email_verification_req", true)
                intent.putExtra("email_req_profile", true)
                if (jioUser?.middleName != null && jioUser?.middleName?.length != 0) {
                    if (jioUser?.prepaid == true) {
                        intent.putExtra("EMAIL_ID", jioUser?.middleName)
                    }
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                startActivity(intent)
            } else if (JioUtils.getEnterpriseUser(context) == null && jioUser?.nickname != null && JioUtils.isSocialUser(
                    jioUser?.nickname
                )
            ) {
                // Otherwise, mobile editing is offered only to non-enterprise social users; taps
                // from others do nothing.
                val intent = Intent(applicationContext, EmailVerifyActivity::class.java)
                intent.putExtra("is_email_verification_req", false)
                intent.putExtra("mobile_req_profile", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
        // Routes the on-screen back arrow through the same discard check as the system back key.
        binding?.icBack?.setOnClickListener { view -> onClickBackArrow(view) }
    }

    /**
     * Reads the user again from JioDriveAPI instead of the jioUser field and passes its locale as
     * mobile_no. It is reached from userProfileHook when the SMS status is 0, from the SMS
     * permission result, and from the Cancel button of the rationale dialog.
     */
    private fun openVerifyMobileActivity() {
        val intent = Intent(context, VerifyMobileActivity::class.java)
        intent.putExtra("mobile_no", JioDriveAPI.getUserInformation(this)?.locale)
        // The result returns to the VERIFICATION_REQUEST_CODE branch of onActivityResult.
        startActivityForResult(intent, VERIFICATION_REQUEST_CODE)
    }

    /**
     * A null jioUser.displayName shows the default profile drawable; otherwise Util.loadImage
     * loads it centre-cropped. A failed load swaps in the default drawable and a successful one
     * adds 5px padding. Both return false, so Glide still applies its own handling to the target.
     * With a null context nothing is loaded and the previous image stays.
     */
    private fun downloadImage(jioUser: JioUser) {
        binding?.partFileImageThumbnail?.visibility = View.VISIBLE
        val profileUrl = jioUser.displayName
        if (profileUrl == null) {
            binding?.partFileImageThumbnail?.setImageResource(DrawableIds2.ic_profile_new)
        } else {
            binding?.partFileImageThumbnail?.let { imageView ->
                context?.let {
                    Util.loadImage(profileUrl, imageView, ImageView.ScaleType.CENTER_CROP,
                        object : RequestListener<Any> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Any>,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding?.partFileImageThumbnail?.setImageResource(DrawableIds2.ic_profile_new)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Any,
                                model: Any,
                                target: Target<Any>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding?.partFileImageThumbnail?.setPadding(5, 5, 5, 5)
                                return false
                            }
                        }, it, false, null, true, true, true)
                }
            }
        }
    }

    /**
     * Kotlin's toString on a null receiver yields the text "null", so a missing binding or field
     * reads as that four-letter name rather than as an empty string.
     */
    private fun getFirstName(): String {
        return binding?.firstnameEditText?.text.toString()
    }

    /**
     * Public entry for the back arrow; it behaves the same as onBackPressed.
     */
    fun onClickBackArrow(view: View?) {
        if (isDiscardChanges()) {
            DialogHelper.showDialog(
                1,
                discardResultReceiver,
                stringProvider.getString("discard_changes_title"),
                stringProvider.getString("discard_changes_msg"),
                -1,
                stringProvider.getString("dialog_cancel"),
                stringProvider.getString("dialog_ok"),
                null,
                false,
                this@EditProfileActivity,
                true,
                -1
            )
        } else finish()
    }

    /**
     * Tells whether the editable name fields differ from the saved profile.
     */
    fun isDiscardChanges(): Boolean {
        // These comparisons are exact and case-sensitive, unlike the watchers. A saved "Asha" with
        // the field showing "asha" returns true, so back shows the discard dialog even though Save
        // is hidden. An empty first name also returns true.
        stringFirstName = getFirstName()
        stringLastName = binding?.lastnameEditText?.text.toString()
        val nameJioUserFirst = jioUser?.firstName
        val nameJioUserLast = jioUser?.lastName
        return TextUtils.isEmpty(stringFirstName) || nameJioUserFirst != stringFirstName ||
                TextUtils.isEmpty(stringFirstName) || nameJioUserLast != stringLastName
    }

    /**
     * The dialog reports through discardResultReceiver, which finishes only for result 102. Any
     * other result leaves the screen open with the edits in place.
     */
    override fun onBackPressed() {
        if (isDiscardChanges()) {
            DialogHelper.showDialog(
                1,
                discardResultReceiver,
                stringProvider.getString("discard_changes_title"),
                stringProvider.getString("discard_changes_msg"),
                -1,
                stringProvider.getString("dialog_cancel"),
                stringProvider.getString("dialog_ok"),
                null,
                false,
                this,
                true,
                -1
            )
        } else {
            finish()

        }
    }

    /**
     * Launches CameraActivity in image mode. Request code 14 brings the captured Uri back to
     * onActivityResult, which sends it to the cropper.
     */
    override fun onCapturePhotoAction() {
        val intent = Intent(applicationContext, CameraActivity::class.java)
        intent.action = "image"
        startActivityForResult(intent, 14)
    }

    /**
     * Opens the file picker on the fixed photos folder, converted to the IFile form that
     * Utils.openJCFilePicker takes.
     */
    override fun onBrateRiaUploadAction() {
        Utils.openJCFilePicker(
            FileUtil.convertJioFileToIFile(FileUtil.getFixedPhotosFolder(this)),
            this,
            true
        )

    }

    /**
     * Request codes 2010 and 2005 recheck permissions, 14 and 16 turn a captured or picked image
     * into a crop, and VERIFICATION_REQUEST_CODE triggers a refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Rechecks storage, then either passes the code to UploadOptionsMenu.permissionGranted
            // or shows permission snackbar 10.
            2010 -> {
                if (JioUtils.isStoragePermissionAllowed(context)) {
                    UploadOptionsMenu.getInstance()?.permissionGranted(requestCode)
                } else {
                    Util.showPermissionSnackbar(
                        this@EditProfileActivity,
                        10
                    )
                }
            }

            // Needs CAMERA and STORAGE both at status 0. Otherwise the snackbar depends on which
            // of them are at status 1 or 2: both give 11, camera only gives 4, storage only gives
            // 3. If neither is at 1 or 2, say camera 0 and storage 3, no snackbar appears.
            2005 -> if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 0
                && PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                UploadOptionsMenu.getInstance()?.permissionGranted(requestCode)
            } else {
                val storageFirst =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 2 || PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 1
                val cameraFirst =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 2 || PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 1
                if (cameraFirst && storageFirst) {
                    Util.showPermissionSnackbar(this, 11)
                } else if (cameraFirst) {
                    Util.showPermissionSnackbar(this, 4)
                } else if (storageFirst) {
                    Util.showPermissionSnackbar(this, 3)
                }
            }

            // Any result except RESULT_CANCELED is sent to cropping, even with no data, and a
            // missing fileUri extra reaches cropImageAndUpload as null.
            14 -> if (resultCode != Activity.RESULT_CANCELED) {
                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra("fileUri")
                }
                cropImageAndUpload(fileUri, true, "CAMERA")
            }
            // Only RESULT_OK is handled. The result's object key is resolved to a JioFile, and
            // without one nothing happens. A file that can play from local storage while STORAGE
            // is at status 0 is cropped from its local path; any other file is cropped from its
            // imageTranscodeUrl with localFile false.
            16 ->
                if (resultCode == Activity.RESULT_OK) {
                    data?.putExtra("requestCode", 16)
                    val iFileObject = data?.getStringExtra("com.meldalia.cloud.tej.iFileObject")
                    val jioFile = if (iFileObject != null) {
                        DataRepository.getJioFileFromObjectKey(iFileObject)
                    } else null
                    if (jioFile != null) {
                        val iFileObj = FileUtil.convertJioFileToIFile(jioFile) as LocalFile
                        if (FileUtil.canPlayFromLocal(iFileObj)
                            && PermissionManager.getPermissionStatus(
                                this,
                                PermissionManager.PermissionCategory.STORAGE
                            ) == 0
                        ) {
                            val path = iFileObj.path
                            cropImageAndUpload(
                                Uri.parse(
                                    if (path == null || !Util.isLocalFile(path)) "file://$path" else path
                                ),
                                true,
                                "JIO_DRIVE"
                            )
                        } else {
                            cropImageAndUpload(
                                Uri.parse(iFileObj.imageTranscodeUrl),
                                false, "JIO_DRIVE"
                            )
                        }
                    }
                }

            // Handled whatever the result code. The email flag shows the verification dialog, and
            // initData reloads so the badges reflect the outcome.
            VERIFICATION_REQUEST_CODE -> {
                if (isEmailVerificationInitiated) {
                    DialogHelper.showDialog(
                        1,
                        dialogResultReceiver,
                        stringProvider.getString("email_verification_title"),
                        stringProvider.getString("email_verification_msg"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this@EditProfileActivity,
                        true,
                        -1
                    )
                }
                initData()
            }

        }
    }

    /**
     * Reloads the quota and, on success, reruns fetchData. This is the refresh path after resume,
     * saves, notifications, verification results and picture uploads. fetchData runs only while
     * the binding's progress bar exists, but the storage-plan analytics are posted on every
     * success. On fault only the spinner is hidden and the screen keeps its current data.
     */
    private fun initData() {

        JioDriveAPI.getUserQuota(context, object : JioUser.QuotaCallback {
            override fun onQuotaLoaded(bytesUsed: JioUser.Quota?) {
                if (binding?.otpProgressBar != null) {
                    binding?.otpProgressBar?.visibility = View.GONE
                    fetchData()
                }
                UserAnalyticsProfile.postStoragePlanData(JioUtils.fetchUserDetails(App.getInstance()))

            }

            override fun onFault(e: JioTejException?) {
                if (binding?.otpProgressBar != null) {
                    binding?.otpProgressBar?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Created during construction, so its Handler binds to the constructing thread's looper and
     * results are delivered there. Result 104 is ignored; any other result opens a chooser for
     * email apps in a new task.
     */
    private val dialogResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (104 != resultCode) {
                val email = Intent(Intent.ACTION_MAIN)
                email.addCategory(Intent.CATEGORY_APP_EMAIL)
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(
                    Intent.createChooser(
                        email,
                        null
                    )
                )
            }
        }
    }

    /**
     * Result 102 is the only one that closes the screen.
     */
    private val discardResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (102 == resultCode) {
                finish()
            }
        }
    }

    /**
     * Subscribes to picture progress before reloading, then registers userProfileHook. onPause
     * undoes both in the same pairing.
     */
    override fun onResume() {
        super.onResume()
        registerProfilePicObserver()
        initData()
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.userHelper?.setUserHook(userProfileHook)

    }

    override fun onPause() {
        super.onPause()
        unRegisterProfilePicObserver()
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.userHelper?.removeHook(userProfileHook)
    }

    /**
     * Removes the notification hook registered in onCreate, using the same instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sdkWrapper = SdkWrapper.getInstance()
        sdkWrapper?.notificationHelper?.removeHook(notificationHook)
    }

    override fun onCreateFolderAction() {}

    override fun onDeviceFilesAction() {}

    fun OnUploadSheetOpened() {}

    override fun onUploadSheetClosed() {}

    override fun onThisBoardAction() {}

    override fun onDismiss() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.postAppPermissionEvent(this, arrayOf(*permissions), grantResults)
        if (requestCode == 2005) {//For Profile Picture permissions
            // Proceeds only when CAMERA and STORAGE are both at status 0 and, on Android 11 (R) or
            // later, UploadOptionsMenu.CAMERA_BOTH_PERMISSIONS_NOT_GIVEN is false.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.CAMERA
                ) == 0 && PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0 && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && UploadOptionsMenu.CAMERA_BOTH_PERMISSIONS_NOT_GIVEN)
            ) {
                UploadOptionsMenu.getInstance()?.permissionGranted(requestCode)
            } else {
                // Same snackbar choice as in onActivityResult. When both statuses are 0 but the
                // Android 11 flag blocked the grant, neither value is 1 or 2, so no snackbar is
                // shown.
                val cameraFirst =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 2 || PermissionManager.getPermissionStatus(
                        this,
                        PermissionManager.PermissionCategory.CAMERA
                    ) == 1
                val storageFirst = PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 2 ||
                        PermissionManager.getPermissionStatus(
                            this,
                            PermissionManager.PermissionCategory.STORAGE
                        ) == 1
                if (cameraFirst && storageFirst) {
                    Util.showPermissionSnackbar(this, 11)
                } else if (cameraFirst) {
                    Util.showPermissionSnackbar(this, 4)
                } else if (storageFirst) {
                    Util.showPermissionSnackbar(this, 3)
                }
            }
        } else if (requestCode == SMS_PERMISSION_REQUEST_CODE) {
            // SMS status 0 opens VerifyMobileActivity. Status 1 or 2 opens it too and adds
            // permission snackbar 7, so verification goes ahead either way. Any other status does
            // nothing.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.SMS
                ) == 0
            ) {
                openVerifyMobileActivity()
            } else if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.SMS
                ) == 1
                || PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.SMS
                ) == 2
            ) {
                openVerifyMobileActivity()
                Util.showPermissionSnackbar(
                    this@EditProfileActivity,
                    7
                )
            }
        } else if (requestCode == 2010) {//For Profile Picture
            // Storage at status 0 hands the code to UploadOptionsMenu; otherwise snackbar 10 is
            // shown, as in the 2010 branch of onActivityResult.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                UploadOptionsMenu.getInstance()?.permissionGranted(requestCode)
            } else {
                Util.showPermissionSnackbar(this, 10)
            }
        }
    }

    /**
     * Builds a custom rationale dialog from dialog_fragment, which touching outside does not
     * dismiss. OK requests SMS with SMS_PERMISSION_REQUEST_CODE, so the answer returns to
     * onRequestPermissionsResult. Cancel opens VerifyMobileActivity anyway and shows permission
     * snackbar 7.
     */
    private fun showRationale() {
        val reuqestSMSPermission = stringProvider.getString("rationale_message_sms")

        val dialogView = LayoutInflater.from(context).inflate(LayoutIds3.dialog_fragment, null)
        val builder = AlertDialog.Builder(context)
        val alertDialog = builder.create()
        alertDialog.setView(dialogView, 0, 0, 0, 0)
        alertDialog.setCanceledOnTouchOutside(false)
        val dialogTitle = dialogView.findViewById<View>(ResourceIds.dialog_title) as TextView
        val dialogPromptMessage = dialogView.findViewById<View>(ResourceIds.dialog_details) as TextView
        dialogPromptMessage.visibility = View.VISIBLE
        val cancelTxt = dialogView.findViewById<View>(ResourceIds.cancel_btn) as Button
        val okTxt = dialogView.findViewById<View>(ResourceIds.ok_btn) as Button
        okTxt.text = stringProvider.getString("dialog_ok")
        // The rationale text from the provider is rendered as HTML.
        dialogPromptMessage.text = Html.fromHtml(reuqestSMSPermission)
        // context is this activity once onCreate has run, so the cast holds; the null checks below
        // cover the case where context is still unset.
        val activity = context as Activity?
        okTxt.setOnClickListener {
            alertDialog.dismiss()
            val permission =
                arrayOf(PermissionManager.PermissionCategory.SMS)
            if (activity != null) PermissionManager.requestPermission(
                activity,
                permission,
                SMS_PERMISSION_REQUEST_CODE
            )
        }
        cancelTxt.setOnClickListener {
            alertDialog.dismiss()
            openVerifyMobileActivity()
            if (activity != null) Util.showPermissionSnackbar(
                activity,
                7
            )
        }
        alertDialog.show()
    }


    /**
     * Replaces the field on each onResume. The previous subscription was disposed in onPause, so
     * only one is live at a time.
     */
    private fun registerProfilePicObserver() {
        profilePicDisposable =
            UserHelper.registerProfilePicBus { profilePicUpdate ->
                onProfilePicUpdate(profilePicUpdate)
            }
    }

    /**
     * COMPLETED reloads through initData, which reruns fetchData and so restores the thumbnail and
     * reloads the picture; it then reports a failure through displayErrorMsg or logs success.
     * STARTED shows the picture spinner. Other states are ignored.
     */
    fun onProfilePicUpdate(response: ProfilePicStatus) {
        Log.d(TAG, "onProfilePicUpdate: ")
        if (response.state == ScanState.COMPLETED) {
            Log.d(TAG, "onProfilePicUpdate: COMPLETED")
            initData()
            if (!response.success) {
                displayErrorMsg(response.message)
            } else {
                JioAnalyticUtil.logEditProfileEvent(
                    "SUCCESS",
                    "PROFILE_PIC_CHANGED",
                    "PROFILE_PIC_CHANGED_ERROR",
                    context
                )
            }
        } else if (response.state == ScanState.STARTED) {
            Log.d(TAG, "onProfilePicUpdate: STARTED")
            initiateProfilePicProgress()
        }
    }

    private fun initiateProfilePicProgress() {
        binding?.profileImageProgress?.visibility = View.VISIBLE
        binding?.partFileImageThumbnail?.isClickable = false
    }

    /**
     * Logs the error text as the event status and restores the thumbnail at once rather than
     * waiting for the quota reload. It then shows the message ErrorMessages resolves for the
     * error, or a fixed English fallback when that is null or empty.
     */
    private fun displayErrorMsg(errorMsg: String?) {
        JioAnalyticUtil.logEditProfileEvent(
            errorMsg,
            "PROFILE_PIC_CHANGED",
            "PROFILE_PIC_CHANGED_ERROR",
            context
        )
        binding?.profileImageProgress?.visibility = View.GONE
        binding?.partFileImageThumbnail?.isClickable = true
        val errorCode = ErrorMessages.instance?.resolveErrorCode(context, errorMsg)
        if (!TextUtils.isEmpty(errorCode)) {
            Util.showCustomSnackBar(this, errorCode, Snackbar.LENGTH_SHORT)
        } else {
            Util.showCustomSnackBar(
                this,
                "Unable to update. Please try again.",
                Snackbar.LENGTH_SHORT
            )
        }

    }

    /**
     * Returns early when there is no subscription or it is already disposed. The field is not
     * cleared, and the next onResume replaces it.
     */
    private fun unRegisterProfilePicObserver() {
        if (profilePicDisposable == null || profilePicDisposable?.isDisposed()!!) {
            return
        }
        profilePicDisposable?.dispose()
    }

    /**
     * Pairs with unregister in onStop, tying the shared UploadOptionsMenu to this activity only
     * while it is started.
     */
    override fun onStart() {
        super.onStart()
        UploadOptionsMenu.getInstance()?.register(this)
    }

    override fun onStop() {
        super.onStop()
        UploadOptionsMenu.getInstance()?.unregister(this)
    }

    override fun takeActionForDeepLinks() {}
    override fun onCancel() {}
    override fun onShown(initialState: Int) {}

    /**
     * Passed to UploadFilesActivity as the OnActivityResultReceiver extra by
     * onGalleryUploadAction.
     */
    var filesActivityResultReceiver: ResultReceiver =
        FilesActivityResultReceiver(Handler())

    override fun onPreKitkatUploadDeviceFilesAction() {}

    /**
     * Opens UploadFilesActivity in profile mode with the thumbnail's x and y and the
     * allfiles_fixed media selection, using request code 202.
     */
    override fun onGalleryUploadAction() {
        val intent = Intent(applicationContext, UploadFilesActivity::class.java)
        intent.putExtra("is_profile_mode", true)
        intent.putExtra("coordinate_x", binding?.partFileImageThumbnail?.x)
        intent.putExtra("coordinate_y", binding?.partFileImageThumbnail?.y)
        intent.putExtra("OnActivityResultReceiver", filesActivityResultReceiver)
        intent.putExtra("mediaSelectionID", "allfiles_fixed")
        startActivityForResult(intent, 202)
    }

    /**
     * Builds the list of SMS permissions still to request. Status 1 adds SMS and switches to the
     * rationale dialog; status 2 adds it and requests it directly. Any other status leaves the
     * count at 0 and nothing happens. Example: status 2 gives count 1 and reducedPermissions
     * [SMS], followed by a request with SMS_PERMISSION_REQUEST_CODE.
     */
    fun initiatePermissionCheck(activity: Activity?) {

        // Sized for every permission category, though only SMS can be added; the copy below trims
        // it to the count.
        val permission =
            arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        var mShowRationale = false
        var mCanRequest = false
        var mPermissionCount = 0
        if (PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.SMS
            ) == 2 || PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.SMS
            ) == 1
        ) {
            permission[mPermissionCount] = PermissionManager.PermissionCategory.SMS
            mShowRationale = mShowRationale or (PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.SMS
            ) == 1)

            mCanRequest = true
            mPermissionCount++
        }

        val reducedPermissions = arrayOfNulls<PermissionManager.PermissionCategory>(mPermissionCount)
        for (i in 0 until mPermissionCount) {
            reducedPermissions[i] = permission[i]
        }
        // The rationale takes precedence over a direct request, and its OK button issues the same
        // request.
        if (mShowRationale) {
            showRationale()
        } else if (mCanRequest && activity != null) PermissionManager.requestPermission(
            activity,
            reducedPermissions,
            SMS_PERMISSION_REQUEST_CODE
        )
    }

    /**
     * TAG labels the profile-picture log lines. VERIFICATION_REQUEST_CODE is the request code that
     * openVerifyMobileActivity starts with and onActivityResult matches.
     */
    companion object {
        private val TAG = EditProfileActivity::class.java.simpleName
        const val VERIFICATION_REQUEST_CODE = 1001
    }
}
