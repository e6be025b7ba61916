/*
 * Hosts the settings screens in one container, picking the first fragment from the
 * open_settings_screen extra and later swapping fragments through the two replace methods. A
 * FragmentManager reference kept in the companion is set in onCreate, re-pointed before each swap
 * and cleared on destroy, while currentFragment receives back presses. Activity and permission
 * results are passed on to the fragment in the container. Each resume registers a backup status
 * listener and cancels a backup notification, and a stop uploads backup settings once if they were
 * marked changed.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.fragment.AppSettingFileBackupFragment
import com.meldalia.cloud.tej.amiko.fragment.JioDriveSettingFragment
import com.meldalia.cloud.tej.amiko.fragment.NetworkSettingFragment
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.client.frag.CommonBackupFragment
import com.meldalia.cloud.tej.client.frag.PhotoBackupFragment
import com.meldalia.cloud.tej.client.frag.VideoBackupFragment
import com.meldalia.cloud.tej.sdk.SdkWrapper

import unnamed.ActivitySettingBinding
import unnamed.ResourceIds

class AppSettingActivity : BaseCompatActivity() {
    private var binding: ActivitySettingBinding? = null

    private var currentFragment: BaseFragment? = null
    /**
     * Set by markBackupSettingsChanged and cleared in onStop after the upload, so several changes
     * between two stops cause a single uploadBackupSettings call.
     */
    private var backupSettingsDirty = false

    /**
     * Called from onDestroy; clears the shared companion reference and the tracked fragment.
     */
    private fun cleanUpResource() {
        Companion.fragmentManager = null
        currentFragment = null
    }


    /**
     * Removes fragment and adds newFragment into containerViewId under tag, optionally with a back
     * stack entry, committing only when both are non-null. It records newFragment as
     * currentFragment first, even when no transaction follows, so later back presses go to it.
     */
    fun replaceFragment(fragment: Fragment?, newFragment: BaseFragment?, containerViewId: Int, tag: String?, addToBackStack: Boolean) {
        currentFragment = newFragment
        // The companion field is shared by all instances and may be null or hold another
        // activity's manager, so it is re-pointed to this activity's manager before use.
        if (Companion.fragmentManager !== supportFragmentManager) {
            Companion.fragmentManager = supportFragmentManager
        }
        if (Companion.fragmentManager != null) {
            if (addToBackStack) {
                if (fragment != null && newFragment != null) {
                    Companion.fragmentManager!!.beginTransaction().remove(fragment).add(containerViewId, newFragment, tag).addToBackStack(null).commit()
                }
            } else {
                if (fragment != null && newFragment != null) {
                    Companion.fragmentManager!!.beginTransaction().remove(fragment).add(containerViewId, newFragment, tag).commit()
                }
            }
        }
    }

    /**
     * Same remove-then-add transaction as replaceFragment for any Fragment type, but
     * currentFragment is left unchanged, so back presses still go to the previously tracked
     * fragment.
     */
    fun replaceFragmentWithFragment(fragment: Fragment?, newFragment: Fragment?, containerViewId: Int, tag: String?, addToBackStack: Boolean) {
        if (Companion.fragmentManager !== supportFragmentManager) {
            Companion.fragmentManager = supportFragmentManager
        }
        if (Companion.fragmentManager != null) {
            if (addToBackStack) {
                if (fragment != null && newFragment != null) {
                    Companion.fragmentManager!!.beginTransaction().remove(fragment).add(containerViewId, newFragment, tag).addToBackStack(null).commit()
                }
            } else {
                if (fragment != null && newFragment != null) {
                    Companion.fragmentManager!!.beginTransaction().remove(fragment).add(containerViewId, newFragment, tag).commit()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val topFragmentInStack: Fragment? = supportFragmentManager.findFragmentById(ResourceIds.fragment_app_setting_container)
        if (topFragmentInStack != null) {
            // Only the three backup fragment types get activity results; any other fragment in the
            // container gets none from here.
            if (topFragmentInStack is CommonBackupFragment ||
                    topFragmentInStack is PhotoBackupFragment || topFragmentInStack is VideoBackupFragment) {
                topFragmentInStack.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The settings screens ask through this activity; the one in the container finishes the change.
        supportFragmentManager.findFragmentById(ResourceIds.fragment_app_setting_container)
                ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // without a current fragment the back press is ignored
        var act = true
        // The fragment returns true when it consumed the press; only false lets the default
        // handling run.
        if (currentFragment != null) act = currentFragment!!.onBackPressed()
        if (!act) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        Companion.fragmentManager = supportFragmentManager

        // Holds the current deep-link value; only the default and no-intent branches attach it, as
        // the numbered cases build their own bundles.
        val bundle = Bundle()
        bundle.putInt("deeplinked_path", App.deeplinkFLow)

        // On a fresh start the first fragment is chosen and committed; on recreation the fragment
        // manager has already restored it, so the else branch only looks it up by TAG instead of
        // adding a second copy.
        if (savedInstanceState == null) {
            if (intent != null) {
                // A missing extra gives -1 and falls to the else branch: with no extra,
                // JioDriveSettingFragment opens with deeplinked_path set to App.deeplinkFLow.
                val screen = intent.getIntExtra("open_settings_screen", -1)
                when (screen) {
                    // file backup settings
                    4312 -> {
                        currentFragment = AppSettingFileBackupFragment.newInstance()
                        val intentExtras = intent.extras
                        // With extras present, getBoolean with a default always gives a non-null
                        // value; with no extras the value is null and the fragment gets an empty
                        // bundle.
                        val fromFrequentPendingNotification = intentExtras?.getBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", false)
                        val bundle = Bundle()
                        // The same flag goes under both keys, so a screen opened from the
                        // notification also gets back_press_finish set to true.
                        if (fromFrequentPendingNotification != null) bundle.putBoolean("back_press_finish", fromFrequentPendingNotification)
                        if (fromFrequentPendingNotification != null) bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", fromFrequentPendingNotification)
                        if (currentFragment != null) currentFragment!!.setArguments(bundle)
                    }
                    // drive settings
                    4313 -> {
                        currentFragment = JioDriveSettingFragment.newInstance()
                        val bundle = Bundle()
                        bundle.putInt("deeplinked_path", 9)
                        if (currentFragment != null) currentFragment!!.setArguments(bundle)
                    }
                    // network settings
                    4314 -> {
                        currentFragment = NetworkSettingFragment.newInstance()
                        var intentExtras = intent.extras
                        val fromNetworkSettingNotification = intentExtras?.getBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", false)
                        val bundle = Bundle()
                        if (fromNetworkSettingNotification != null) bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", fromNetworkSettingNotification)
                        if (currentFragment != null) currentFragment!!.setArguments(bundle)
                    }
                    else -> {
                        currentFragment = JioDriveSettingFragment.newInstance()
                        if (currentFragment != null) currentFragment!!.setArguments(bundle)
                    }
                }
            } else {
                currentFragment = JioDriveSettingFragment.newInstance()
                if (currentFragment != null) currentFragment!!.setArguments(bundle)
            }

            if (currentFragment != null) {
                Companion.fragmentManager?.beginTransaction()?.replace(ResourceIds.fragment_app_setting_container, currentFragment!!, TAG)
                        ?.commit()
            }
        } else {
            // Stays null when nothing was restored under TAG, and back presses are then ignored.
            currentFragment = Companion.fragmentManager?.findFragmentByTag(TAG) as BaseFragment?
        }

        JioAnalyticUtil.logScreenViewedEvent(App.getAppContext(), "SETTING_SCREEN")

        // Runs on every creation, including recreation, after the fragment setup.
        takeActionForDeepLinks()
    }

    override fun onDestroy() {
        cleanUpResource()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        registerBackupHelperInSDK();

        cancelBackupNotification();
    }

    override fun onStop() {
        super.onStop()
        if (backupSettingsDirty) {
            uploadBackupSettings();
            backupSettingsDirty = false
        }
    }

    fun registerBackupHelperInSDK() {
        // The listener object is also Parcelable; it reports no special contents and writes
        // nothing to the parcel.
        JioDriveAPI.registerBackupListener(this, object : IBackupManager.BackupStatusListener {
            override fun onFolderConfigUpdate(folders: List<BackupFolderConfig>?) {
                // Ignore
            }

            // Null statuses are dropped; others go to the SDK wrapper's file helper, and the safe
            // calls skip it if the wrapper or helper is null.
            override fun onUpdate(backupStatus: BackupStatus?) {
                if (backupStatus != null) {
                    SdkWrapper.getInstance()?.fileHelper?.onBackupUpdate(backupStatus)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }

        })
    }

    override fun takeActionForDeepLinks() {
        // Values 10 and 51 each open NewStorageActivity with a different boolean extra, then set
        // the flow to 1, which matches neither branch, so a repeat call does nothing; other values
        // are ignored.
        when (App.deeplinkFLow) {
            10 -> {
                val intent = Intent(this, NewStorageActivity::class.java)
                intent.putExtra("refresh", true)
                startActivity(intent)
                App.deeplinkFLow = 1
            }
            51 -> {
                val upgradeIntent = Intent(this, NewStorageActivity::class.java)
                upgradeIntent.putExtra("pramotion_storage", true)
                startActivity(upgradeIntent)
                App.deeplinkFLow = 1
            }

        }
    }

    fun cancelBackupNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels whatever notification is posted with id 7998.
        notificationManager.cancel(7998);
    }

    fun markBackupSettingsChanged() {
        backupSettingsDirty = true
    }

    companion object {
        /**
         * Tag of the root settings fragment, used when committing it and when finding it again
         * after recreation.
         */
        val TAG = AppSettingActivity::class.java.canonicalName
        var fragmentManager: FragmentManager? = null
    }



}
