/*
 * Displays the user's storage quota, usage and transfer totals. onCreate inflates the binding and
 * fills the static labels. It then either requests the quota from the server through getUserQuota
 * or, when the refresh extra is set, renders cached user data through initViewAndData.
 * initViewAndData falls back to getUserQuota when nothing usable is cached. Byte counts are
 * formatted by getFileSize, and the progress bar is coloured by percentage used. The nullable
 * binding is shared state: it is cleared on destroy and checked before a late error toast.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.client.app.StorageUpgradeWebviewActivity
import com.meldalia.cloud.tej.common.Util
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import unnamed.ActivityStorageBinding
import unnamed.DrawableIds2
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Shows the user's storage quota and usage.
 */
public class StorageActivity : BaseActivity() {

    /**
     * Created in onCreate and set to null by cleanUpResources on destroy. Every view access goes
     * through safe calls, so work that arrives after destroy touches no views.
     */
    var binding: ActivityStorageBinding? = null

    companion object {
        /**
         * Boolean intent extra. When true, onCreate renders cached user data; when absent or
         * false, it triggers a server quota request.
         */
        const val REFRESH_QUOTA = "refresh"
    }

    /**
     * Resolved when the activity is constructed. stringProvider serves file-module texts and
     * settingsStringProvider serves the category labels.
     */
    private val stringRepository = ServiceLocator.get(StringRepository::class.java)
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private val settingsStringProvider = stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    /**
     * Picks the unit from the base-1024 logarithm, scales into it and keeps at most one decimal
     * with locale grouping. For example, 1572864 gives 2.0, so "1.5 MB"; 1023 gives 0, so "1,023
     * B". Zero or negative sizes return a bare "0" before the logarithm, which is undefined for
     * them.
     */
    private fun getFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val formatter = DecimalFormat("#,##0.#")
        return formatter.format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Fills the quota views from the user record cached by JioDriveAPI. It requests fresh quota
     * instead when there is no record or when both expiry time and balance are zero.
     */
    private fun initViewAndData() {
        val viewBinding = binding
        viewBinding?.progressBar?.setMax(100);
        var user: JioUser? = JioDriveAPI.getUserInformation(applicationContext);
        if (user != null) {
            if (user.expiryTime == 0L && user.balance == 0L) {
                getUserQuota()
            } else {
                viewBinding?.quotaDetailsLayout?.setVisibility(View.VISIBLE)
                viewBinding?.spaceRemainingText?.setVisibility(View.VISIBLE)
                viewBinding?.progressBar?.setVisibility(View.VISIBLE)
                var s: String
                // These gigabyte values feed only the percentage below, whose ratio equals the raw
                // byte ratio. Displayed sizes come from getFileSize on raw bytes.
                val usedGb = user.quotaUsed / (1024.0 * 1024 * 1024)
                val allocatedGb = user.quotaAllocated / (1024.0 * 1024 * 1024)
                viewBinding?.totalSpaceText?.setText(getFileSize(user.quotaAllocated))
                viewBinding?.usedSpaceText?.setText(getFileSize(user.quotaUsed))
                viewBinding?.totalBytesText?.setText(getFileSize(user.totalBytes))
                viewBinding?.downloadedBytesText?.setText(getFileSize(user.downloadedBytes))
                viewBinding?.uploadedBytesText?.setText(getFileSize(user.uploadedBytes))
                viewBinding?.cacheSizeText?.setText(getFileSize(user.cacheSize))
                // When usage exceeds the allocation, the difference is negative and getFileSize
                // yields "0". That text is then replaced below, because the percentage passes 100.
                s = String.format(stringProvider.getString("space_remaining_msg"), getFileSize(user.quotaAllocated - user.quotaUsed))
                viewBinding?.spaceRemainingText?.setText(s)
                // The percentage is truncated: 3 GB used of 4 GB gives 75, and 3.999 of 4 gives
                // 99. A zero allocation gives 0 instead of dividing by zero. 6 GB of 5 GB gives
                // 120, which triggers the over-quota message.
                var per = if (allocatedGb > 0.0) ((usedGb * 100) / allocatedGb).toInt() else 0
                if (per > 100) {
                    viewBinding?.spaceRemainingText?.setText(stringProvider.getString("space_consumed_extra_message"))
                }
                setProgressBarStatus(per)
            }
        } else {
            getUserQuota()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Requests dark status-bar icons for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = ActivityStorageBinding.inflate(layoutInflater)
        setTextOnUi()
        setContentView(binding?.root)
        //Logging screen view event for analytics
        JioAnalyticUtil.logScreenViewEvent("Storage",this)
        //If the refresh extra is true, init views with cached data, if not get user quota from server
        if (!getIntent().getBooleanExtra(REFRESH_QUOTA, false)) {
            getUserQuota()
        } else {
            initViewAndData()
        }
        binding?.moreStorageButton?.setOnClickListener { view -> onClickUpgrade(view) }
        binding?.header?.backButton?.setOnClickListener { view -> onClickBackArrow(view) }
    }

    override fun onDestroy() {
        super.onDestroy()
        cleanUpResources()
    }

    public fun cleanUpResources(){
        binding = null
    }

    /**
     * Hides the details, the remaining-space text and the progress bar, then requests the quota
     * using the application instance as context.
     */
    public fun getUserQuota() {
        val viewBinding = binding
        viewBinding?.quotaDetailsLayout?.setVisibility(View.GONE)
        viewBinding?.spaceRemainingText?.setVisibility(View.GONE)
        viewBinding?.progressBar?.setVisibility(View.GONE)
        JioDriveAPI.getUserQuota(App.getInstance(), object : JioUser.QuotaCallback {
            override fun onQuotaLoaded(quota: JioUser.Quota?) {
                // Result is not used here
            }

            override fun onFault(exception: JioTejException?) {
                // The error is shown to the user while the screen is still alive
                runOnUiThread {
                    // binding is null once onDestroy has run, so this check skips the toast for a
                    // finished screen.
                    if (binding != null) {
                        Util.showCustomToastBlueBaner(this@StorageActivity, stringProvider.getString("something_went_wrong_try_again"))
                    }
                }
            }
        })
    }

    public fun onClickBackArrow(v: View?) {
        finish();
    }

    /**
     * Logs the click with the application context, then opens the upgrade web view with the
     * upgrade address passed under the "url" extra.
     */
    public fun onClickUpgrade(v: View?) {
        val context = getApplicationContext()
        JioAnalyticUtil.logUpgradeClickedEvent(context)
        var i = Intent(this, StorageUpgradeWebviewActivity::class.java);
        i.putExtra("url", AppUrls.getInstance().upgradeUrl)
        startActivity(i);
    }

    private fun setTextOnUi() {
        val viewBinding = binding
        viewBinding?.header?.titleText?.setText(stringProvider.getString("storage_title"))
        viewBinding?.moreStorageButton?.setText(stringProvider.getString("more_storage"))
        viewBinding?.photosLabel?.setText(settingsStringProvider.getString("photos"))
        viewBinding?.videosLabel?.setText(settingsStringProvider.getString("Videos"))
        viewBinding?.audiosLabel?.setText(settingsStringProvider.getString("Audios"))
        viewBinding?.documentsLabel?.setText(settingsStringProvider.getString("Documents"))
        viewBinding?.spaceConsumedLabel?.setText(stringProvider.getString("space_consumed"))
    }

    /**
     * Chooses a drawable by band: above 50 up to 90 is orange, above 90 is red, and anything else
     * is default. So 75 gives orange, 95 gives red and 50 gives default. The old bounds are read
     * before the swap and copied onto the replacement, so the new drawable keeps the same size.
     */
    private fun setProgressBarStatus(progress: Int) {
        val viewBinding = binding
        val bounds = (viewBinding?.progressBar?.getProgressDrawable()?.getBounds())
        val res = getResources()
        if (viewBinding?.progressBar?.getProgressDrawable() != res.getDrawable(DrawableIds2.jio_progress_horizontal_orange) && progress > 50 && progress <= 90) {
            (viewBinding?.progressBar?.setProgressDrawable(res.getDrawable(DrawableIds2.jio_progress_horizontal_orange)))
            if (bounds != null) {
                (viewBinding?.progressBar?.getProgressDrawable()?.setBounds(bounds))
            }
        } else if (viewBinding?.progressBar?.getProgressDrawable() != res.getDrawable(DrawableIds2.jio_progress_horizontal_red) && progress > 90) {
            (viewBinding?.progressBar?.setProgressDrawable(res.getDrawable(DrawableIds2.jio_progress_horizontal_red)))
            if (bounds != null) {
                (viewBinding?.progressBar?.getProgressDrawable()?.setBounds(bounds))
            }
        } else if (viewBinding?.progressBar?.getProgressDrawable() != res.getDrawable(DrawableIds2.jio_progress_horizontal_default)) {
            (viewBinding?.progressBar?.setProgressDrawable(res.getDrawable(DrawableIds2.jio_progress_horizontal_default)))
            if (bounds != null) {
                (viewBinding?.progressBar?.getProgressDrawable()?.setBounds(bounds))
            }
        }
        // Drawn against the maximum of 100 set in initViewAndData, so the percentage maps
        // directly.
        viewBinding?.progressBar?.setProgress(progress)
    }


    /**
     * This screen does nothing for deep links.
     */
    override fun takeActionForDeepLinks() {

    }

}
