/*
 * Builds the profile header shown at the top of a navigation drawer and fills it with the current
 * user's details, storage use and plan options. Every constructor runs initViews, which inflates
 * the layout, looks up the child views, sets fixed labels and then calls refreshUserInfo to bind
 * user data read from JioDriveAPI. refreshUserInfo also calls updateStorageInfo, which formats
 * byte counts with formatBytes and colours the progress bar through setProgressBarStatus. It then
 * picks the plan section's layout from the user's enterprise status, nickname and serviceName, and
 * wires click handlers that close the drawer, if one was given, before starting an activity and
 * logging analytics. Localized text comes from StringProviders kept in the companion object, with
 * bundled resources as the fallback, and fetchUserQuota can later re-bind the email line once a
 * quota request returns.
 */
package com.meldalia.cloud.tej.client.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.activity.EditProfileActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.text.DecimalFormat
import jio.cloud.drive.log.JioLog
import kotlin.math.log10
import kotlin.math.pow
import unnamed.AnalyticsEvents
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.R
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

// NavHeaderView — hamburger menu profile header with View Plans / Manage / Storage sections.
class NavHeaderView : FrameLayout {
    /**
     * Shows jioUser.middleName, not a field named for email. It is hidden when that value is null
     * or empty.
     */
    private var profileEmail: TextView? = null
    private var profileName: TextView? = null
    private var profileImage: ImageView? = null
    /**
     * Its label is set in setStaticLabels, and refreshUserInfo gives it a handler that opens
     * EditProfileActivity.
     */
    var mVerifyEmail: Button? = null
    var btnManage: Button? = null
    var btnViewPlans: Button? = null
    /**
     * Only assigned inside the fetchUserQuota callback. refreshUserInfo works on its own local
     * user.
     */
    private var currentUser: JioUser? = null
    /**
     * Its background is switched between the grayed border, the normal border or none, depending
     * on which plan branch refreshUserInfo takes.
     */
    var profileImageThumbLayout: RelativeLayout? = null
    /**
     * Only ever hidden in this class, for enterprise users and several plan branches. In every
     * other case it keeps the visibility set by the layout.
     */
    var layoutPremium: LinearLayoutCompat? = null
    /**
     * refreshUserInfo shows a green filled circle for enterprise users or for prepaid and active
     * users. Everyone else gets a red error icon.
     */
    var mVerfiyErrorIcon: ShapeFontButton? = null
    /**
     * Shows either the "go" label or the membership label, chosen by the serviceName branch.
     */
    var tvJC: TextView? = null
    var tvJcPremium: TextView? = null
    var tvPlanStart: TextView? = null
    /**
     * rlViewPlans and rlManage both call openBuyStorage. Only the analytics events they log
     * differ.
     */
    var rlViewPlans: RelativeLayout? = null
    var rlManage: RelativeLayout? = null
    var mParentLayout: RelativeLayout? = null

    var mUnverifiedView: RelativeLayout? = null
    var mInfoView: LinearLayout? = null
    /**
     * Made visible and clickable in refreshUserInfo, while mInfoView is set to INVISIBLE, so it
     * still takes up layout space.
     */
    var mCribLayout: LinearLayout? = null
    // Storage section + progress bar
    var mSpaceProgressBar: ProgressBar? = null
    /**
     * Clicking it opens NewStorageActivity without the buy-storage extras that openBuyStorage
     * adds.
     */
    var mStorageContainer: LinearLayout? = null
    /**
     * Hidden when both the allocated and used values are zero. Otherwise it shows either the
     * storage-full message or the "used of allocated" text.
     */
    private var storageSpaceText: TextView? = null
    // Localized section header strings
    var mUnverfiedAcc: TextView? = null
    var mProfileIcomplete: TextView? = null
    var mProfileIcompleteSubtext: TextView? = null
    var mStorageText: TextView? = null

    /**
     * Holds the hamburger space-used format string fetched on each updateStorageInfo call. That
     * call passes it two formatBytes results.
     */
    var `val`: String? = null

    var mContext: Context? = null
    /**
     * Only the two-argument constructor sets this, so in every other case it stays null. The click
     * handlers read the field when clicked, so closeDrawers is skipped when it is null.
     */
    var mDrawerLayout: DrawerLayout? = null

    /**
     * Initialized before any constructor body runs, so it exists before initViews. Reading
     * stringProviderLazy.value forces the injected StringRepository to be resolved when the first
     * instance is built.
     */
    @JvmField
    val fileStrings: StringProvider =
        stringProviderLazy.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * initViews runs before mDrawerLayout is assigned, so the field is still null during the first
     * refreshUserInfo. The listeners installed there read the field only when clicked, so they
     * still close the drawer.
     */
    constructor(context: Context, drawerLayout: DrawerLayout?) : super(context) {
        this.mContext = context
        initViews()
        this.mDrawerLayout = drawerLayout
    }

    /**
     * Views built through these constructors never get a drawer, so clicks open screens without
     * closing a drawer.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        initViews()
    }

    /**
     * Picks the bar's drawable from a 0–100 percentage. Values from 51 to 90 use orange, values
     * above 90 use red, and any other value uses the default drawable. For example, 75 gives
     * orange, 95 gives red and 30 gives default. A swap happens only when the current drawable has
     * bounds.
     */
    private fun setProgressBarStatus(i: Int) {
        val drawable: Drawable? = mSpaceProgressBar?.progressDrawable
        val bounds: Rect? = drawable?.bounds
        val resources = resources
        if (bounds != null) {
            if (!(drawable === resources.getDrawable(R.drawable.jio_progress_horizontal_orange)) && i > 50 && i <= 90) {
                mSpaceProgressBar?.progressDrawable =
                    resources.getDrawable(R.drawable.jio_progress_horizontal_orange)
                // A newly loaded drawable has no bounds yet, so the old bounds are copied over to
                // keep the bar drawn at the same size.
                mSpaceProgressBar?.progressDrawable?.bounds = bounds
            } else if (!(drawable === resources.getDrawable(R.drawable.jio_progress_horizontal_red)) && i > 90) {
                mSpaceProgressBar?.progressDrawable =
                    resources.getDrawable(R.drawable.jio_progress_horizontal_red)
                mSpaceProgressBar?.progressDrawable?.bounds = bounds
            } else if (!(drawable === resources.getDrawable(R.drawable.jio_progress_horizontal_default))) {
                mSpaceProgressBar?.progressDrawable =
                    resources.getDrawable(R.drawable.jio_progress_horizontal_default)
                mSpaceProgressBar?.progressDrawable?.bounds = bounds
            }
        }
        // The progress is set even when the drawable swap was skipped.
        mSpaceProgressBar?.progress = i
    }

    /**
     * displayName is passed to Util.loadImage as the image source. When it is null, the bundled
     * profile icon is shown and no load starts.
     */
    fun bindProfileImage(jioUser: JioUser): Unit {
        profileImage?.visibility = View.VISIBLE
        val displayName = jioUser.displayName
        if (displayName == null) {
            profileImage?.setImageResource(R.drawable.ic_profile_new)
            return
        }
        val imageView = profileImage
        val scaleType = ImageView.ScaleType.CENTER_CROP
        val imageLoadListener = ProfileImageListener()
        Util.loadImage(displayName, imageView, scaleType, imageLoadListener, context, false, null, true, true, true)

    }

    /**
     * Returns false from both callbacks, so Glide goes on with its normal handling of the target.
     * The listener only observes the result.
     */
    class ProfileImageListener : RequestListener<Any?> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Any?>, isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Any, model: Any, target: Target<Any?>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            return false
        }

    }

    /**
     * Turns a byte count into text, using one decimal place and grouping separators. Zero or
     * negative input gives "0 KB". For 500 the text is "500 B", and for 1536 it is "1.5 KB". For
     * 5368709120 the unit index is 3, so the text is "5 GB".
     */
    fun formatBytes(j: Long): String {
        if (j <= 0) {
            return "0 KB"
        }
        val strArr = arrayOf("B", "KB", "MB", "GB", "TB")
        val dj = j.toDouble()
        // log10(j)/log10(1024) is the base-1024 logarithm. For j ≥ 1 it is not negative, so the
        // Int cast floors it. For example, 1536 gives 1.058, which becomes 1 (KB).
        val round = (log10(dj) / log10(1024.0)).toInt()
        val decimalFormat = DecimalFormat("#,##0.#")
        return decimalFormat.format(dj / 1024.0.pow(round.toDouble())) + " " + strArr[round]
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes a child of this FrameLayout. Safe
     * casts leave a field null if an id is missing or has another type, and every later use goes
     * through ?. The lookups must come before the label and user binding below.
     */
    fun initViews() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.mainactivity_drawer_header, this, true)

        profileImage = findViewById<View>(R.id.profile_image) as? ImageView
        profileEmail = findViewById<View>(R.id.profile_email) as? TextView
        profileName = findViewById<View>(R.id.profile_name) as? TextView
        storageSpaceText = findViewById<View>(R.id.storage_space_text) as? TextView
        mVerfiyErrorIcon = findViewById<View>(R.id.verify_error_icon) as? ShapeFontButton

        mCribLayout = findViewById<View>(R.id.crib_layout) as? LinearLayout
        mInfoView = findViewById<View>(R.id.infoView) as? LinearLayout
        mUnverifiedView = findViewById<View>(R.id.relErrorUnverifiedView) as? RelativeLayout
        layoutPremium = findViewById<View>(R.id.layoutPremium) as? LinearLayoutCompat
        profileImageThumbLayout = findViewById<View>(R.id.profile_image_thumb_layout) as? RelativeLayout
        mVerifyEmail = findViewById<View>(R.id.btn_verify_email) as? Button
        btnManage = findViewById<View>(R.id.btnManage) as? Button
        btnViewPlans = findViewById<View>(R.id.btnViewPlans) as? Button
        mParentLayout = findViewById<View>(R.id.mainLayout) as? RelativeLayout
        rlViewPlans = findViewById<View>(R.id.rlViewPlans) as? RelativeLayout
        rlManage = findViewById<View>(R.id.rlManage) as? RelativeLayout
        mSpaceProgressBar = findViewById<View>(R.id.storage_space_progress) as? ProgressBar
        mStorageContainer = findViewById<View>(R.id.storage) as? LinearLayout
        mUnverfiedAcc = findViewById<View>(R.id.unverified_account) as? TextView
        mProfileIcomplete = findViewById<View>(R.id.profile_incomplete) as? TextView
        mProfileIcompleteSubtext = findViewById<View>(R.id.profile_incomplete_subtext) as? TextView
        mStorageText = findViewById<View>(R.id.storage_txt) as? TextView
        tvJC = findViewById<View>(R.id.tvJC) as? TextView
        tvJcPremium = findViewById<View>(R.id.tvJcPremium) as? TextView
        tvPlanStart = findViewById<View>(R.id.tvPlanStart) as? TextView

        setStaticLabels()
        refreshUserInfo()
    }

    /**
     * Adds the "screen_name" and "view_plans_nav" extras that distinguish this launch from the
     * plain storage screen opened by mStorageContainer. Nothing starts if mContext is null.
     */
    fun openBuyStorage() {
        val intent = Intent(mContext, NewStorageActivity::class.java)
        intent.putExtra("screen_name", "buy_storage")
        intent.putExtra("view_plans_nav", true)
        mContext?.startActivity(intent)

    }

    /**
     * Binds everything that depends on the user and reinstalls all click listeners, replacing
     * earlier ones, so it can be called again to refresh. A null user leaves the views as they are
     * with no handlers. Any exception is caught and dropped silently, so a failure partway keeps
     * the views updated before it and skips the rest.
     */
    fun refreshUserInfo() {
        try {
            val jioUser = JioDriveAPI.getUserInformation(context)

            if (jioUser != null) {
                bindProfileImage(jioUser)

                val email: CharSequence? = jioUser.middleName
                if (email != null && email.isNotEmpty()) {
                    profileEmail?.visibility = View.VISIBLE
                    profileEmail?.text = jioUser.middleName
                } else if (email == null || email.isEmpty()) {
                    profileEmail?.visibility = View.GONE
                }
                // Each label here uses the settingsStrings value when Utils.getStringValue finds
                // one. Otherwise it falls back to the bundled string resource.
                if (Utils.getStringValue("premium", settingsStrings) != null) {
                    tvJcPremium?.text = settingsStrings.getString("premium")
                } else {
                    tvJcPremium?.text = context.getString(R.string.premium)
                }

                if (Utils.getStringValue("view_plans", settingsStrings) != null) {
                    btnViewPlans?.text = settingsStrings.getString("view_plans")
                } else {
                    btnViewPlans?.text = context.getString(R.string.view_plans)
                }


                if (Utils.getStringValue("manage", settingsStrings) != null) {
                    btnManage?.text = settingsStrings.getString("manage")
                } else {
                    btnManage?.text = context.getString(R.string.manage)
                }

                // The enterprise check comes first, so an enterprise user gets the green icon and
                // a hidden premium section whatever their prepaid state.
                if (JioUtils.getEnterpriseUser(context) != null) {
                    mVerfiyErrorIcon?.setIconText(context.getString(R.string.icon_filled_circle))
                    mVerfiyErrorIcon?.setIconColor(
                        resources.getColor(R.color.verified_green)
                    )
                    layoutPremium?.visibility = View.GONE
                    profileImageThumbLayout?.background =
                        mContext?.resources?.getDrawable(R.drawable.round_border_profile_grayed)
                } else if (jioUser.prepaid && jioUser.active) {
                    mVerfiyErrorIcon?.setIconText(context.getString(R.string.icon_filled_circle))
                    mVerfiyErrorIcon?.setIconColor(
                        resources.getColor(R.color.verified_green)
                    )
                } else {
                    mVerfiyErrorIcon?.setIconText(context.getString(R.string.icon_error_filled))
                    mVerfiyErrorIcon?.setIconColor(
                        resources.getColor(R.color.error_bg_red)
                    )
                }

                // Names longer than 19 characters are cut and given "..". For example, "Abcdefghij
                // Klmnopqrst" (21 characters) becomes "Abcdefghij Klmnopqr..".
                val fullName = jioUser.firstName + " " + jioUser.lastName
                if (fullName.length > 19) {
                    profileName?.text = fullName.substring(0, 19) + ".."

                } else {
                    profileName?.text = "${jioUser.firstName} ${jioUser.lastName}"
                }

                // jioUser.expiryTime is passed as allocatedSpace and jioUser.balance as usedSpace.
                updateStorageInfo(jioUser.expiryTime, jioUser.balance)
                // updateStorageInfo reports progress as a percentage, so the bar's maximum is
                // pinned at 100.
                mSpaceProgressBar?.max = 100
                UserAnalyticsProfile.postStoragePlanData(jioUser)

                mCribLayout?.visibility = View.VISIBLE
                mInfoView?.visibility = View.INVISIBLE
                val nickname = jioUser.nickname

                // The plan section is configured only for non-enterprise users with a non-null
                // nickname other than "25". A serviceName outside "Y", "N" and "D" leaves that
                // section unchanged.
                if (JioUtils.getEnterpriseUser(mContext) == null && nickname != null && nickname != "25") {
                    when (jioUser.serviceName) {
                        "Y" -> if (jioUser.zipCode != "PA") {
                            profileImageThumbLayout?.background =
                                mContext?.resources?.getDrawable(R.drawable.round_border_profile_grayed)
                            // The price comes from the remote-config key and is passed as the
                            // format argument to the localized "plans_start_at" string. If the
                            // price is null, the text is set to null.
                            if (Utils.getStringValue("plans_start_at", settingsStrings) != null) {
                                tvPlanStart?.let {
                                    val jioFileCache = JioFileCache.getOrCreateInstance()
                                    val buyStoragePriceStr =
                                        jioFileCache?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price")
                                    it.setText(
                                        buyStoragePriceStr?.let { price ->
                                            settingsStrings.getString("plans_start_at", arrayOf(price))
                                        }
                                    )
                                }
                            } else {
                                tvPlanStart?.let {
                                    it.setText(
                                        java.lang.String.format(
                                            context.getString(R.string.plans_start_at),
                                            JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price")
                                        )
                                    )
                                }
                            }


                            if (Utils.getStringValue("go", settingsStrings) != null) {
                                tvJC?.setText(settingsStrings.getString("go"))
                            } else {
                                tvJC?.setText(context.getString(R.string.go))
                            }
                            btnManage?.visibility = View.GONE
                            btnViewPlans?.visibility = View.VISIBLE
                        } else {
                            // In the manage layout, the border is the normal one, the
                            // starting-price text is hidden and the membership label is set at
                            // 14sp. Only the Manage button stays visible.
                            profileImageThumbLayout?.background =
                                mContext?.resources?.getDrawable(R.drawable.round_border_profile)
                            tvPlanStart?.visibility = View.GONE

                            if (Utils.getStringValue("brateria_membership", settingsStrings) != null) {
                                tvJC?.setText(settingsStrings.getString("brateria_membership"))
                            } else {
                                tvJC?.setText(context.getString(R.string.brateria_membership))
                            }
                            tvJC?.setTextSize(14.0f)
                            btnManage?.visibility = View.VISIBLE
                            btnViewPlans?.visibility = View.GONE

                        }
                        "N" -> if (nickname != null && JioUtils.isSocialUser(nickname)) {
                            profileImageThumbLayout?.background =
                                mContext?.resources?.getDrawable(R.drawable.round_border_profile_grayed)
                            if (Utils.getStringValue("plans_start_at", settingsStrings) != null) {
                                tvPlanStart?.let {
                                    val jioFileCache = JioFileCache.getOrCreateInstance()
                                    val buyStoragePriceStr =
                                        jioFileCache?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price")
                                    it.setText(
                                        buyStoragePriceStr?.let { price ->
                                            settingsStrings.getString("plans_start_at", arrayOf(price))
                                        }
                                    )
                                }
                            } else {
                                tvPlanStart?.let {
                                    it.setText(
                                        java.lang.String.format(
                                            context.getString(R.string.plans_start_at),
                                            JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Storage_Screen_Buy_Storage_Price")
                                        )
                                    )
                                }
                            }
                            if (Utils.getStringValue("go", settingsStrings) != null) {
                                tvJC?.setText(settingsStrings.getString("go"))
                            } else {
                                tvJC?.setText(context.getString(R.string.go))
                            }
                            btnManage?.visibility = View.GONE
                            btnViewPlans?.visibility = View.VISIBLE
                        } else {
                            layoutPremium?.visibility = View.GONE
                            profileImageThumbLayout?.background =
                                mContext?.resources?.getDrawable(R.drawable.round_border_profile_grayed)
                        }
                        "D" -> {
                            layoutPremium?.visibility = View.GONE
                            profileImageThumbLayout?.background = null
                        }
                    }
                } else {
                    layoutPremium?.visibility = View.GONE
                    profileImageThumbLayout?.background =
                        mContext?.resources?.getDrawable(R.drawable.round_border_profile_grayed)
                }
                // Each handler closes the drawer first, if one is set, and then starts its screen
                // and logs its events.
                mVerifyEmail?.setOnClickListener { v ->
                    mDrawerLayout?.closeDrawers()

                    val intentPlan = Intent(mContext, EditProfileActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    mContext?.startActivity(intentPlan)
                    JioAnalyticUtil.logTapEvent(mContext, "Hamburger_Profile")
                }

                rlManage?.setOnClickListener { v ->
                    mDrawerLayout?.closeDrawers()
                    openBuyStorage()
                    JioAnalyticUtil.logTapEvent(mContext, "Hamburger_ManagePlans")
                    JioAnalyticUtil.manageStorageClickEvent(
                        mContext,
                        AnalyticsEvents.MANAGE_STORAGE_CLICKED, "Mobile", "Hamburger_ManagePlans"
                    )
                }

                rlViewPlans?.setOnClickListener { v ->
                    mDrawerLayout?.closeDrawers()
                    openBuyStorage()
                    JioAnalyticUtil.logTapEvent(mContext, "Hamburger_ViewPlans")
                    JioAnalyticUtil.viewPlanClickEvent(
                        mContext,
                        AnalyticsEvents.VIEW_PLANS_CLICKED, "Mobile", "Hamburger_ViewPlans"
                    )
                }
                // Uses FLAG_ACTIVITY_NEW_TASK and passes no extras, unlike openBuyStorage.
                mStorageContainer?.setOnClickListener { v ->
                    mDrawerLayout?.closeDrawers()
                    JioAnalyticUtil.logReactEventWithoutProperty(mContext, "User_Storage_Clicked")
                    JioAnalyticUtil.logScreenViewed(context, "STORAGE", null)
                    val intent = Intent(mContext, NewStorageActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    mContext?.startActivity(intent)

                }

                // Opens the same profile screen as the verify button and logs the same tap event,
                // and also logs a Profile screen view.
                mCribLayout?.setOnClickListener { v ->
                    mDrawerLayout?.closeDrawers()
                    val intent = Intent(mContext, EditProfileActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    mContext?.startActivity(intent)
                    JioAnalyticUtil.logTapEvent(mContext, "Hamburger_Profile")
                    JioAnalyticUtil.logScreenViewed(mContext, "Profile", null)
                }

            }

        } catch (e: Exception) {

        }
    }

    /**
     * The lint format check is suppressed because the format string only arrives from a
     * StringProvider at runtime.
     */
    @SuppressLint("StringFormatMatches")
    fun updateStorageInfo(allocatedSpace: Long, usedSpace: Long) {
        try {
            // Even when the text is hidden, the rest still runs. With both values zero, used is
            // 0.0 and the bar is set to 0.
            if (allocatedSpace == 0L && usedSpace == 0L) {
                storageSpaceText?.visibility = View.INVISIBLE
            } else {
                storageSpaceText?.visibility = View.VISIBLE
            }
            JioLog.writeLog("JioTej", "Allocated Space = $allocatedSpace, used Space = $usedSpace", Log.DEBUG)
            val freeSpace = allocatedSpace / 1073741824L
            val used =
                if (allocatedSpace > 0) (100 * usedSpace / allocatedSpace).toDouble() else 0.0
            if (this.mContext != null) {
                `val` =
                    fileStringsShared.getString("app_setting_space_used_value_hamburger")

            } else {
                `val` =
                    fileStringsShared.getString("app_setting_space_used_value_hamburger")
            }
            // At 100% or more, the full-storage message replaces the numbers, and the bar, now
            // above 90, turns red.
            if (used >= 100.0) {
                storageSpaceText?.text =
                    miscStrings.getString("setting_storage_full_text")
            } else {
                val segmentDataFormat = `val`
                // A null format string leaves the text from the previous call in place.
                if (segmentDataFormat != null) {
                    storageSpaceText?.text = String.format(
                        segmentDataFormat,
                        formatBytes(usedSpace),
                        formatBytes(allocatedSpace)
                    )

                }
            }
            setProgressBarStatus(used.toInt())
        } catch (e: Exception) {
            // Logs both inputs with the stack trace. trimIndent strips the blank first and last
            // lines and the common indentation.
            JioLog.writeLog(
                "JioTej",
                ("\n" + "     Allocated Space->" + allocatedSpace + "::Used Space->" + usedSpace + "\n     " + JioLog.getStackTrace(
                    e
                ) + "\n     ").trimIndent(),
                Log.ERROR
            )
        }
    }

    /**
     * Uses misc-module strings with no fallback to bundled resources, unlike the labels in
     * refreshUserInfo.
     */
    fun setStaticLabels() {
        mUnverfiedAcc?.text = miscStrings.getString("unverified_account")
        mProfileIcomplete?.text = miscStrings.getString("profile_incomplete")
        mProfileIcompleteSubtext?.text = miscStrings.getString("profile_incomplete_subtext")
        mVerifyEmail?.text = miscStrings.getString("verify_now")
        mStorageText?.text = miscStrings.getString("storage_title")
    }

    /**
     * Asynchronous. The callback ignores the quota it receives and reads the user information
     * again. Only prepaid users get their email line re-bound and their user data posted. Storage
     * plan data is posted even when currentUser is null, and faults are ignored.
     */
    fun fetchUserQuota() {
        JioDriveAPI.getUserQuota(context, object : JioUser.QuotaCallback {
            override fun onQuotaLoaded(quota: JioUser.Quota?) {
                currentUser = JioDriveAPI.getUserInformation(context)
                currentUser?.let {
                    if (it.prepaid) {
                        profileEmail?.visibility = if (it.middleName.isNullOrEmpty()) View.GONE else View.VISIBLE
                        profileEmail?.text = it.middleName
                        UserAnalyticsProfile.postUserData(it)
                    }
                }
                UserAnalyticsProfile.postStoragePlanData(currentUser)

            }

            override fun onFault(jioTejException: JioTejException?) {

            }

        })
    }

    /**
     * Created once per class and shared by every instance. fileStringsShared is built for the same
     * module as the per-instance fileStrings.
     */
    companion object {
        private val stringProviderLazy: Lazy<StringRepository> =
            ServiceLocator.inject(StringRepository::class.java)
        private val miscStrings: StringProvider =
            stringProviderLazy.value.createStringProvider(SdkModule.MISC_MODULE)
        private val fileStringsShared: StringProvider =
            stringProviderLazy.value.createStringProvider(SdkModule.FILE_MODULE)
        private val settingsStrings: StringProvider =
            stringProviderLazy.value.createStringProvider(SdkModule.SETTINGS_MODULE)
    }


}
