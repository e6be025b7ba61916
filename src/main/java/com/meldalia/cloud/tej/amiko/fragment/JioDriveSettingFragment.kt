package com.meldalia.cloud.tej.amiko.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.snackbar.Snackbar
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.app.HelpAndLegalActivity
import com.meldalia.cloud.tej.client.app.MigrationInfoActivity
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.client.frag.DeleteAccountFragment
import com.meldalia.cloud.tej.client.frag.LanguageSelectionFragment
import com.meldalia.cloud.tej.client.frag.MyDevicesFragment
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.stbpin.SetStbPinActivity
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import jio.cloud.drive.R
import me.relex.circleindicator.CircleIndicator
import unnamed.AppSettingBinding
import unnamed.PopupDialogManager
import unnamed.PrivateFolderNavigator
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.WebTrashUrlCallback

/**
 * The settings screen AppSettingActivity opens by default: the feedback carousel, the user's
 * storage, devices and language, and the rows leading to security, set-top box PIN, web trash,
 * backup, network, private folder, help, account deletion and logout.
 */
class JioDriveSettingFragment : BaseFragment() {

    /** Told when the network (when-to-backup) setting changes. */
    interface NetworkSettingListener {
        fun onNetworkSettingChanged(changed: Boolean)
    }

    var binding: AppSettingBinding? = null
    /** Carousel page PagerAutoScrollTask shows next. */
    var page = 0
    val stringProvider: StringProvider =
        ServiceLocator.inject(StringRepository::class.java).value.createStringProvider(SdkModule.MISC_MODULE)
    var mJioUser: JioUser? = null
    var mUserFirstName: String? = null
    var mUserMobile: String? = null
    var mUserEmailId: String? = null
    var jcUid: String? = null

    @JvmField var mSettingSlidePager: ViewPager? = null
    @JvmField var mCircleIndicator: CircleIndicator? = null
    @JvmField var mFileBackupValue: TextView? = null
    @JvmField var mSpaceUsedValueTV: TextView? = null
    @JvmField var mSpaceProgressBar: ProgressBar? = null
    @JvmField var mHeaderText: AMTextView? = null
    @JvmField var mDeviceCountText: TextView? = null
    @JvmField var mErrorIcon: ShapeFontButton? = null
    @JvmField var mTrashProgress: ProgressBar? = null
    @JvmField var mOldBrateRiaFilesLayout: LinearLayout? = null
    @JvmField var mPasswordLockUnlock: SwitchCompat? = null
    @JvmField var mPasswordLock_ll: LinearLayout? = null
    @JvmField var stbPinSettingLayout: RelativeLayout? = null
    @JvmField var stbPinONOffTv: TextView? = null
    @JvmField var stbPinTextView: TextView? = null
    @JvmField var langTextView: TextView? = null
    private var unbinder: Unbinder? = null

    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private val autoScrollTask = PagerAutoScrollTask(this)
    private val autoScroll = object : Runnable {
        override fun run() {
            autoScrollTask.run()
            autoScrollHandler.postDelayed(this, AUTO_SCROLL_MS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AppSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        loadUser()
        b.userNameText.text = getFirstNameAndMobileNumber()
        b.tvAppVersion.text = appVersion()
        b.settingSlidePager.adapter = SettingSlidePagerAdapter(requireContext())
        b.indicator.setViewPager(b.settingSlidePager)
        b.scPreventAutoLock.isChecked = !com.vallelia.jio.jiosdk.autobackup.core.Util.isAutoLockEnabled(context)
        b.scSpotlight.isChecked = mJioUser?.spotlight?.enabled == true

        // JioDriveSettingFragment_ViewBinding binds the rows named by the click methods below.
        unbinder = ButterKnife.bind(this, view)
        b.llPrivateFolder.setOnClickListener {
            activity?.let {
                if (JioUtils.isPrivateFolderEnabled(it)) PrivateFolderNavigator().openManageFolder(it, null)
                else PrivateFolderNavigator().openSetupFolder(it, null)
            }
        }
        b.deleteAccountLayout.setOnClickListener { openSettingFragment(DeleteAccountFragment.newInstance()) }
        b.scPreventAutoLock.setOnClickListener { onPreventAutoLockClick() }
        b.scSpotlight.setOnCheckedChangeListener { button, checked -> if (button.isPressed) onSpotlightChanged(button, checked) }
    }

    override fun onResume() {
        super.onResume()
        autoScrollHandler.postDelayed(autoScroll, AUTO_SCROLL_MS)
    }

    override fun onPause() {
        autoScrollHandler.removeCallbacks(autoScroll)
        super.onPause()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        binding = null
        super.onDestroyView()
    }

    override fun setToolbarTitle() {
    }

    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    private fun loadUser() {
        val user = JioDriveAPI.getUserInformation(activity) ?: return
        mJioUser = user
        // The sdk's user parser keeps the mobile number in locale, the email in middleName and the
        // jcUid in mobileNumber (as SettingSlidePagerClickListener reads them).
        mUserFirstName = user.firstName
        mUserMobile = user.locale
        mUserEmailId = user.middleName
        jcUid = user.mobileNumber
    }

    /** The security row: the two-factor and app lock options, as the home's security link opens them. */
    fun onClickPasswordLock(v: View) {
        activity?.let { AppLockManager.openSecurityScreen(it) }
    }

    fun onClickPinSetting(v: View) {
        startActivity(Intent(activity, SetStbPinActivity::class.java))
    }

    /** The files' trash is a web page: its address comes from the sdk, the browser opens it. */
    fun viewTrashClick(v: View) {
        val context = context ?: return
        mTrashProgress?.visibility = View.VISIBLE
        JioDriveAPI.fetchDirectWebTrashUrl(context, object : WebTrashUrlCallback {
            override fun onSuccess(url: String?) {
                mTrashProgress?.visibility = View.GONE
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            override fun onFault(e: JioTejException?) {
                mTrashProgress?.visibility = View.GONE
                Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)
            }
        })
    }

    fun onLangaugeClick(v: View) = openSettingFragment(LanguageSelectionFragment.newInstance())

    fun onClickFileBackup(v: View) = openSettingFragment(AppSettingFileBackupFragment.newInstance())

    fun onClickLogout(v: View) = confirmLogout()

    fun onClickHelpLegal(v: View) = startActivity(Intent(activity, HelpAndLegalActivity::class.java))

    fun onClickContactUs(v: View) = contactUs()

    fun onClickBackArrow(v: View) {
        onBackPressed()
    }

    fun onClickStorageView() = openStorage()

    fun onClickWhenToBackup(v: View) = openSettingFragment(NetworkSettingFragment.newInstance())

    /** The version row only shows the version; a tap is counted (TAP_APP_VERSION). */
    fun onClickAppVersion(v: View) {
        context?.let { JioAnalyticUtil.logVersionEvent(it) }
    }

    /** The files of the older service: the page about their move (MigrationInfoActivity). */
    fun onClickOldJioFiles() {
        startActivity(Intent(activity, MigrationInfoActivity::class.java))
    }

    fun onMyDevices(v: View) = openFragment(MyDevicesFragment())

    fun getFirstNameAndMobileNumber(): String =
        listOfNotNull(mUserFirstName, mUserMobile).filter { it.isNotEmpty() }.joinToString(" ")

    fun setPreventAutoLockSwitch(checked: Boolean) {
        binding?.scPreventAutoLock?.isChecked = checked
    }

    private fun appVersion(): String? {
        val context = context ?: return null
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    private fun openStorage() {
        val intent = Intent(activity, NewStorageActivity::class.java)
        intent.putExtra("screen_name", "SETTING_SCREEN")
        startActivity(intent)
    }

    private fun openSettingFragment(fragment: BaseFragment) {
        (activity as? AppSettingActivity)?.replaceFragment(this, fragment, R.id.fragment_app_setting_container,
            fragment.javaClass.canonicalName, true)
    }

    private fun openFragment(fragment: androidx.fragment.app.Fragment) {
        (activity as? AppSettingActivity)?.replaceFragmentWithFragment(this, fragment, R.id.fragment_app_setting_container,
            fragment.javaClass.canonicalName, true)
    }

    private fun contactUs() {
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$CAN_WE_DO_BETTER_EMAIL")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun confirmLogout() {
        val context = context ?: return
        val dialog = AlertDialog.Builder(context)
            .setMessage(stringProvider.getString("logout_confirmation"))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(LogoutClickListener(dialog, this))
        }
        dialog.show()
    }

    /** Turning prevention off asks first (PreventAutoLockListener); turning it on does not. */
    private fun onPreventAutoLockClick() {
        val on = binding?.scPreventAutoLock?.isChecked == true
        if (on) {
            com.vallelia.jio.jiosdk.autobackup.core.Util.setAutoLockFlag(context, false)
        } else {
            PopupDialogManager.show(activity, PreventAutoLockListener(this),
                stringProvider.getString("prevent_auto_lock_title"),
                stringProvider.getString("prevent_auto_lock_desc"),
                stringProvider.getString("yes"), stringProvider.getString("no"), true)
        }
    }

    private fun onSpotlightChanged(button: CompoundButton, checked: Boolean) {
        button.isEnabled = false
        DataRepository.updateSpotlightNotificationSetting(checked, SpotlightToggleCallback(this, checked, button))
    }

    /** Feedback carousel: "can we do better", "love the app" and "rate us" slides. */
    inner class SettingSlidePagerAdapter(private val context: Context) : PagerAdapter() {
        private val keys = arrayOf("can_we_do_better", "love_brateria", "rate_brateria")

        fun context(): Context? = context

        override fun getCount(): Int = keys.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val slide = TextView(context)
            slide.text = stringProvider.getString(keys[position])
            slide.tag = position
            slide.setOnClickListener(SettingSlidePagerClickListener(this@JioDriveSettingFragment, this))
            container.addView(slide)
            return slide
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        /** Feedback address the contact and carousel mails go to. */
        const val CAN_WE_DO_BETTER_EMAIL = "feedback@localhost"
        private const val AUTO_SCROLL_MS = 4000L

        @JvmStatic
        fun newInstance(): JioDriveSettingFragment = JioDriveSettingFragment()
    }
}
