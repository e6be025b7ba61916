package com.meldalia.cloud.tej.amiko.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.fonticon.FontDrawable
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper
import com.meldalia.cloud.tej.sdk.helper.CabDownloadManager
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmStatic
import unnamed.AMPreferences
import unnamed.AppLocaleHelper
import unnamed.CabActionListener
import unnamed.CabFragmentBinding
import unnamed.ColorResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.DrawableIds2
import unnamed.StringResourceIds2

@StabilityInferred(parameters = 0)
class CABFragment : BackPressFragment(), View.OnClickListener,
        PopupWindow.OnDismissListener,
        CABCursorRecyclerAdapter.ItemClickCallback, CabDownloadManager.CabDownloadHook,
        AMContactHelper.BackupEventHook,
        AMContactHelper.CopyHook, CabActionListener, Toolbar.OnMenuItemClickListener, AMContactHelper.ContactBackupStatusHook {

    private val TAG = CABFragment::class.java.simpleName

    var isInSearchMode = false
    private var mContext: Context? = null
    private var mCabCursorAdapter: CABCursorRecyclerAdapter? = null

    private var mMultiSelectEnabled = false
    private var mCabDialogFragment: ContactActionDialogFragment? = null

    private var mCabReloadHandler: CabReloadHandler? = null
    private var binding: CabFragmentBinding? = null

    private lateinit var stringProvider: StringProvider

    private var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? = null
    private lateinit var mSnackBarListener: CustomSnackBar.Callback2

    private var mResultReceiver: ResultReceiver? = null

    companion object {
        @JvmStatic
        fun newInstance2(): CABFragment {
            return CABFragment()
        }
    }


    /**
     * The weak reference lets a pending message outlive the fragment without keeping it in memory.
     * requireActivity() throws once the fragment is detached, so the handler checks first.
     */
    class NoConnectivityHandler(cabFragment: CABFragment) : Handler() {
        var fragmentRef: WeakReference<CABFragment>

        init {
            fragmentRef = WeakReference(cabFragment)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val cabFragment = fragmentRef.get()
            if (cabFragment != null && cabFragment.activity != null && cabFragment.isAdded) {
                val snackBar = CustomSnackBar.make(cabFragment.requireActivity().window.decorView.findViewById(android.R.id.content), cabFragment.stringProvider.getString("no_connectivity"), -1)
                snackBar.setListener(cabFragment.mSnackBarListener)
                snackBar.show()
            }
        }


    }


    /**
     * The weak reference means a message that arrives after the fragment is collected is dropped.
     */
    class ItemRangeHandler(cabFragment: CABFragment?) : Handler() {
        var fragmentRef: WeakReference<CABFragment?> = WeakReference(cabFragment)

        override fun handleMessage(msg: Message) {
            if (fragmentRef.get() != null) {
                fragmentRef.get()?.updateItemRange()
            }
        }
    }

    private fun onCopySelected(mSelectedContactMap: ConcurrentHashMap<*, *>?) {
        var snackBar : CustomSnackBar? = null

        // Copy goes ahead only for restore status 102. Any other status shows the
        // restore-in-progress message instead.
        if (AMUtils.getRestoreStatus(App.getAppContext()) == 102) {
            val cursorCount = mCabCursorAdapter?.itemCount?.toLong()

            if (mSelectedContactMap != null) {
                // Empty selection gives 803, all rows selected gives 802, and any other count
                // gives 801. If the adapter is null, cursorCount is null, so a non-empty selection
                // always gives 801.
                if (mSelectedContactMap.size == 0) {
                    mCabDialogFragment?.actionId = 803
                } else if (cursorCount == mSelectedContactMap.size.toLong()) {
                    mCabDialogFragment?.actionId = 802
                } else {
                    mCabDialogFragment?.actionId = 801
                }
                mCabDialogFragment?.selectedContacts = mSelectedContactMap

                mCabDialogFragment?.setResultReceiver(mResultReceiver)
                // Showing a DialogFragment that is already added throws IllegalStateException, so
                // show() is skipped while it is visible, added or in layout.
                if (!(mCabDialogFragment?.isVisible == true || mCabDialogFragment?.isAdded == true || mCabDialogFragment?.isInLayout == true)) {
                    mCabDialogFragment?.show(requireFragmentManager(), "")
                }
            } else {
                // The snackbar needs an anchor view. Without the floating button no message is
                // shown.
                binding?.floatingButton?.let {
                    snackBar = CustomSnackBar.make(it, stringProvider.getString("something_went_wrong"), -1)

                }
                snackBar?.setListener(mSnackBarListener)
                snackBar?.show()
            }
        } else {
            binding?.floatingButton?.let {
                snackBar = CustomSnackBar.make(it,stringProvider.getString("restore_is_in_progress_desc"),
                        -1)
            }
            snackBar?.setListener(mSnackBarListener)
            snackBar?.show()
        }
    }


    private fun showLoadingState(fragment: CABFragment) {
        fragment.binding?.let {
            it.recyclerView?.visibility = View.GONE
            it.emptyContainer?.visibility = View.VISIBLE
            it.dividerView?.visibility = View.GONE
            it.loadingText?.setText(StringResourceIds2.loading_text)
        }
    }

    private fun onFabClicked(fragment: CABFragment, it: View) {
        fragment.onFABClick(it)
    }

    private fun placeBackupButton() {
        if (!Utils.isBackupNotTakenFromSevenDays()) {
            binding?.floatingButton?.animate()?.translationY(-1f)?.setInterpolator(
                    DecelerateInterpolator(2f))?.start()
        }
        changeRecyclerViewPadding()
    }

    private fun prepareBackupBar() {
        if (!isFromAuto()) {
            binding?.lastBackupBinding?.backupInfoLayout?.visibility = View.GONE
            val backupStatus = AMUtils.getBackupStatus(App.getAppContext())
            when (backupStatus) {
                102 -> {
                    binding?.progressBarLayout?.visibility = View.GONE
                    placeBackupButton()
                }
                else -> {
                    // Pause is shown for status 101 or 103, or when ServiceHandler reports 9.
                    // Every other status shows play.
                    if (backupStatus == 101 || backupStatus == 103 ||
                            ServiceHandler.getBackupStatus(mContext) == 9) {
                        updatePauseButton(StringResourceIds.icon_rounded_pause_contact)
                    }
                    else {
                        updatePauseButton(StringResourceIds.icon_play_mini)
                    }
                    // In search mode the progress bar stays hidden, but the floating button is
                    // still shifted.
                    if (!isInSearchMode) {
                        binding?.progressBarLayout?.visibility = View.VISIBLE
                        updateProgressBar()
                    }
                    shiftFloatingButton()
                }
            }
        }
    }

    private fun progressBarHide() {
        // This only acts while the bar is visible, so the button is not repositioned twice.
        if (binding?.progressBarLayout != null &&
                binding?.progressBarLayout?.visibility == View.VISIBLE) {
            binding?.progressBarLayout?.visibility = View.GONE
            binding?.progressBarLayout?.isFocusable = false
            placeBackupButton()
        }
    }

    private fun refreshCab() {
        reloadCabAddressBook()
        // The binding is only touched while the fragment is added.
        if (isAdded) {
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    private fun reloadCabAddressBook() {
        // With a non-empty search string the search runs again instead of the full list reloading.
        if (TextUtils.isEmpty(getSearchString())) {
            if (mCabReloadHandler == null) {
                initHandler()
            }
            // Any pending reload is cancelled and a new one is queued 200 ms later, so calls
            // closer together than 200 ms produce a single reload.
            mCabReloadHandler?.removeMessages(0)
            mCabReloadHandler?.sendEmptyMessageDelayed(0, 200)
        }
        else {
            startSearch()
        }
    }

    private fun removeMultiSelectMode() {
        // The adapter, popup and menu are only changed while the fragment is added.
        if (!isAdded) {
            return
        }
        mCabCursorAdapter?.removeSelection()
        closeFloatingPopupMenu()
        mMultiSelectEnabled = false
        mCabCursorAdapter?.setIsMultiSelect(false)
        // In search mode the floating button is left as it is.
        if (!isInSearchMode) {
            binding?.floatingButton?.r()
        }
        updateOptionsMenu()
    }

    private fun requestPermFrag(permCode: Int) {
        val permList = arrayOf(PermissionManager.PermissionCategory.CONTACT.getManifestPermission(), PermissionManager.PermissionCategory.CONTACT_READ.getManifestPermission())
        // Runtime permission requests exist only from API 23. Below that nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this@CABFragment.requestPermissions(permList, permCode)
        }
    }

    private fun restartCabLoader() {
        try {

            // Failures are logged and not rethrown, so the caller keeps running.
            fetchContactDetails(0, null)

        } catch (e: Exception) {
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }

    }

    private fun resumeBackup() {
        updatePauseButton(StringResourceIds.icon_rounded_pause_contact)
        AMUtils.updateBackupBatteryCondition(mContext)
        // These preferences are written before the backup request is made.
        AMPreferences.applyBoolean(mContext, "force_backup", true)
        AMPreferences.applyBoolean(mContext, "is_from_auto", false)
        AMPreferences.applyInt(mContext, "backup_status", 9)
        // No new backup request is sent while AMUtils reports status 101.
        if(AMUtils.getBackupStatus(App.getAppContext()) != 101){
            SdkWrapper.getInstance()?.contactHelper?.contactBackupRequest()
        }

    }


    /**
     * Shows the backup-off empty screen, or hides it together with its sub-headings.
     *
     * @param value true to show the backup-off layout, false to hide it
     */
    private fun setBackupOffLayout(value: Boolean) {
        if (value) {
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.emptyView?.setSubHeadingText2(stringProvider.getString("contact_backup_text"))
            binding?.emptyView?.setPlaceholderImage(DrawableIds2.backupoff_contact)
            setEmptyScreenSubHeading1()
            setEmptyScreenViewSubHeading2()
        } else {
            binding?.emptyView?.visibility = View.GONE
            binding?.emptyView?.hideSubheading()
            binding?.emptyView?.hideSubheading3()
            binding?.emptyView?.hideSubheading4()
        }
    }

    private fun setEmptyScreenSubHeading1() {
        val stringBuilder = SpannableString("Hit the    button to backup contacts.")

        mContext?.let {
            val myIcon: Drawable = FontDrawable.Builder(it).iconText(getString(StringResourceIds.icon_Backup))
                    .iconColorRes(ColorResourceIds.black).build()

            val view = binding?.emptyView?.getTextSubheading3()
            view?.let { mIcon ->
                val size = mIcon.lineHeight
                myIcon.setBounds(0, 0, size, size)
            }

            // The icon is drawn into the blank gap of the text
            val imageSpan = ImageSpan(myIcon, ImageSpan.ALIGN_BASELINE)
            // "Hit the" ends at index 6 and the four blanks fill 7..10, so the span 8..10 replaces
            // the two middle blanks and leaves one blank on each side of the icon.
            stringBuilder.setSpan(imageSpan, 8, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            binding?.emptyView?.setSubHeadingText3(stringBuilder)
        }
    }

    private fun setEmptyScreenViewSubHeading2() {
        mSettingsMap = BackupUtil.getCurrentSetting(App.getAppContext())
        val isBackupOn = (mSettingsMap?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean)
        // This counts as on only when the key is present and its value is Boolean true. A missing
        // key, a null value or a non-Boolean value all count as off.
        val isBackupOnStatus = mSettingsMap != null && mSettingsMap!!.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) && isBackupOn == true

        val isContactAutoSyncOn = (mSettingsMap?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean)
        val isContactAutoSyncStatus = mSettingsMap != null && mSettingsMap!!.containsKey(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) && isContactAutoSyncOn == true
        // The settings link is shown when either the general backup switch or the contact
        // auto-backup switch is off.
        if (!isBackupOnStatus || !isContactAutoSyncStatus) {

            val text = stringProvider.getString("go_to_settings_text")
            val stringBuilder = SpannableString(text)
            val settingsClick = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    val fragment = AppSettingFileBackupFragment.newInstance()
                    val bundle = Bundle()
                    bundle.putInt("container", ResourceIds.amiko_fragments_container)
                    fragment.arguments = bundle
                    if (activity is AppCompatActivity) {
                        val transaction = activity?.supportFragmentManager?.q()
                        transaction?.v(ResourceIds.amiko_fragments_container, fragment, AppSettingFileBackupFragment::class.java.canonicalName)
                        transaction?.h(null)
                        transaction?.j()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The underline comes from the UnderlineSpan added below, not from the click
                    // span.
                    ds.isUnderlineText = false
                }
            }

            // Position of the clickable word depends on the app language
            val index = if (AppLocaleHelper.getSelectedLanguage(requireContext()) == "en") 6 else 27

            stringBuilder.setSpan(settingsClick, index, index + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(UnderlineSpan(), index, index + 8, 0)
            stringBuilder.setSpan(ForegroundColorSpan(resources.getColor(ColorResourceIds.paletteCall2Action)), index, index + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding?.emptyView?.setSubHeadingText4(stringBuilder)

        }
    }

}
