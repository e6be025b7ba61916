/*
 * Screen that measures how much device storage can be freed, then runs, resumes or cancels that
 * free-up through the files helper of SdkWrapper, showing each stage on binding.progressView.
 * onCreate leaves at once unless the remote-config flag android_show_free_up_device is true.
 * Otherwise it checks storage permission, and once the status is 0, resumeOrStartFreeUp either
 * resumes a run recorded in preferences or asks for the reclaimable size through sizeCallback. The
 * free-up button's text doubles as its state: one click starts the run, the next cancels it, and
 * after completion it closes the screen. The freeUpRequested flag decides whether a returning
 * permission result starts deletion or only resumes or measures, and the single dialog field holds
 * the delete-in-progress dialog so completion and onDestroy can dismiss it.
 */
package com.meldalia.cloud.tej.client.app

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.FreeUpSpaceNotifier
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import java.util.Locale

import unnamed.AMPreferences
import unnamed.ColorResourceIds
import unnamed.FreeUpSpaceBinding
import unnamed.ResourceIds
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.LogUtils
import unnamed.LayoutIds3
import unnamed.StringResourceIds2

class FreeUpSpaceActivity : BaseCompatActivity() {

    lateinit var binding: FreeUpSpaceBinding
    /**
     * Size most recently reported by sizeCallback.onProgress, or restored from preferences on
     * resume; it is the denominator of every percentage below, and a value of 0 skips the
     * division.
     */
    private var totalSize: Long = 0
    /**
     * Amount most recently reported by freeUpCallback.onProgress, or restored from preferences;
     * compared against totalSize to derive the percentage.
     */
    private var deletedSize: Long = 0
    /**
     * Set when the user asks to free up space and cleared on completion or cancel; after a
     * permission grant it selects checkStoragePermissionAndFreeUp over resumeOrStartFreeUp.
     */
    private var freeUpRequested: Boolean = false
    /**
     * Read from the launching intent in onCreate; it makes onBackPressed relaunch MainActivity and
     * picks the source tag for screen-view analytics.
     */
    private var openedFromNotification: Boolean = false
    /**
     * Measuring progress, advanced in steps of 25 only by sizeCallback.
     */
    private var progress: Int = 0
    /**
     * Holds only the delete-in-progress dialog built by showDeleteInProgressDialog, exposed
     * read-only through storageRationaleAlert.
     */
    private var dialog: AlertDialog? = null
    val stringProviderLazy = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = stringProviderLazy.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Listener for the size calculation requested in resumeOrStartFreeUp; the button stays
     * disabled until it completes with a non-zero size. The field is set to null in onDestroy.
     */
    private var sizeCallback: FilesHelper.FileTransferListener? =
        object : FilesHelper.FileTransferListener {
            override fun onStart() {
                if (binding.progressView != null) {
                    binding.progressView.visibility = View.VISIBLE
                }
                binding.freeUpButton.isEnabled = false
            }

            // Each report with a positive size adds 25 to progress, so the fourth such report
            // reaches 100 and later ones skip the animation because progress then exceeds 100. A
            // report of 0 leaves progress unchanged, and mode 6 is set here only if progress
            // already reached 100 while the latest size is 0.
            override fun onProgress(l: Long) {
                if (binding.progressView != null) {
                    totalSize = l
                    if (totalSize > 0) {
                        progress += 25
                    }
                    if (progress <= 100) {
                        binding.progressView.animateProgress(progress, totalSize)
                        if (progress == 100 && totalSize == 0L) {
                            binding.progressView.mode = 6
                        }
                    }
                }
            }

            // When the final size is 0, the bar is forced to 100 with mode 6 and the button stays
            // disabled; any other size enables the button so a free-up can be started.
            override fun onComplete() {
                if (totalSize == 0L && binding.progressView != null) {
                    this@FreeUpSpaceActivity.progress = 100
                    binding.progressView.animateProgress(this@FreeUpSpaceActivity.progress, totalSize)
                    binding.progressView.mode = 6
                }
                if (totalSize != 0L && binding.freeUpButton != null) {
                    binding.freeUpButton.isEnabled = true
                }
                JioAnalyticUtil.logFreeUpSpaceCalculatedEvent(applicationContext)
            }

            override fun onError(s: String?) {
                // Helper errors only show a long snackbar; progress and button state are left as
                // they were.
                Util.showCustomSnackBar(this@FreeUpSpaceActivity, s, Snackbar.LENGTH_LONG, null)
            }
        }


    /**
     * Listener for the deletion run started by startFreeUp or resumed by resumeOrStartFreeUp; the
     * field is set to null in onDestroy.
     */
    private var freeUpCallback: FilesHelper.FileTransferListener? =
        object : FilesHelper.FileTransferListener {
            override fun onStart() {
                if (binding.progressView != null) {
                    binding.progressView.visibility = View.VISIBLE
                }
            }

            override fun onProgress(l: Long) {
                if (binding.progressView != null) {
                    deletedSize = l
                    // The arithmetic is done on Longs, so the percentage is truncated before
                    // toFloat and Math.round changes nothing: 333 deleted of 1000 gives 33300 /
                    // 1000 = 33. A totalSize of 0 shows 0 instead of dividing by zero.
                    val progress = if (totalSize != 0L)
                        Math.round((100 * deletedSize / totalSize).toFloat())
                    else 0
                    binding.progressView.animateProgress(progress, deletedSize)
                }
            }

            // freeUpRequested is cleared first, so a later permission result only resumes or
            // measures. The finished UI is applied only when the in-progress preference reads
            // false; otherwise only the flag changes.
            override fun onComplete() {
               freeUpRequested = false

                if (!AMPreferences.getBooleanOrDefault(
                        this@FreeUpSpaceActivity,
                        "shared_pref_free_mem_in_progress",
                        false
                    )
                ) {
                    if (binding.progressView != null) {
                        binding.progressView.mode = 3
                    }
                    LogUtils.debug(
                        FreeUpSpaceActivity::class.java.canonicalName,
                        "@@@ device free up completed "
                    )
                    if (binding.freeUpButton != null) {
                        // Changing the text to button_ok makes the next click in
                        // onFreeUpSpaceClicked close the screen.
                        binding.freeUpButton.text = stringProvider.getString("button_ok")
                        binding.freeUpButton.isEnabled = true
                    }
                    // Dismisses the delete-in-progress dialog, if it is showing, because the run
                    // it announced has finished.
                    if (storageRationaleAlert != null) {
                        if (storageRationaleAlert != null && storageRationaleAlert?.isShowing!!) {
                            storageRationaleAlert?.dismiss()
                        }
                    }
                }
            }

            override fun onError(s: String?) {
                Util.showCustomSnackBar(this@FreeUpSpaceActivity, s, Snackbar.LENGTH_LONG, null)
            }
        }

    val storageRationaleAlert: AlertDialog?
        get() = dialog

    /**
     * Entry check called from onCreate: status 0 goes straight to resume-or-measure, and any other
     * status is routed through initiatePermissionCheck.
     */
    private fun checkStoragePermission() {
        val status = PermissionManager.getPermissionStatus(
            this,
            PermissionManager.PermissionCategory.STORAGE
        )
        if (status == 0) {
            resumeOrStartFreeUp()
        } else {
            initiatePermissionCheck()
        }
    }

    /**
     * Takes one of two paths depending on the in-progress preference. If it is set, the saved
     * totals are restored, the bar shows the saved percentage, and deletion is restarted with
     * freeUpCallback plus a dialog. If it is unset, only the reclaimable size is requested through
     * sizeCallback.
     */
    private fun resumeOrStartFreeUp() {
        if (AMPreferences.getBooleanOrDefault(
                this,
                "shared_pref_free_mem_in_progress",
                false
            ) && binding.progressView != null
        ) {

            LogUtils.debug(
                FreeUpSpaceActivity::class.java.canonicalName,
                "@@@ delete in progress" + "true"
            )

            totalSize = AMPreferences.getLongOrDefault(
                this,
                "shared_pref_free_mem_total_size",
                0
            )
            deletedSize = AMPreferences.getLongOrDefault(
                this,
                "shared_pref_free_mem_deleted_size",
                0
            )
            binding.progressView.mode = 2
            // A saved total of 0 leaves nothing to resume, so mode 4 is shown and the button
            // disabled without calling the helper.
            if (totalSize != 0L) {
                // The Long division happens before Math.ceil, so the value is already truncated:
                // 250 of 1000 gives 25, and 999 of 1000 gives 99 rather than 100.
                val Progress = Math.ceil((100 * deletedSize / totalSize).toDouble()).toInt()
                binding.progressView.animateProgress(Progress, deletedSize)
                val sdkWrapper = SdkWrapper.getInstance()
                if (sdkWrapper != null) {
                    val filesSdkHelper = sdkWrapper.fileHelper
                    filesSdkHelper?.freeupSpaceFromDevice(this, freeUpCallback)
                }
                val message = stringProvider.getString("free_up_in_progress")

                // Drops any earlier dialog so that dialog only ever references the one about to be
                // shown.
                if (dialog != null && dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                showDeleteInProgressDialog(message)
            } else {
                binding.progressView.mode = 4
                binding.freeUpButton.isEnabled = false
            }

        } else {
            LogUtils.debug(
                FreeUpSpaceActivity::class.java.canonicalName,
                "@@@ delete in progress" + "false"
            )
            // A null SdkWrapper instance or fileHelper skips the request silently, which leaves
            // the button disabled.
            val sdkWrapper = SdkWrapper.getInstance()
            if (sdkWrapper != null) {
                val filesSdkHelper = sdkWrapper.fileHelper
                filesSdkHelper?.getFreeupSpaceFilesSize(sizeCallback)
            }
        }
    }

    private fun setupTitle() {
        binding.toolbar.titleText.text = stringProvider.getString("free_up_space_title")
    }

    /**
     * Makes the whole how-it-works string a single link. Tapping it opens JioWebViewCacheActivity
     * with an item code and the same string as the title, then logs the click.
     */
    private fun setupHowItWorks() {

        val spanTxt = stringProvider.getString("freeup_how_it_works")

        val ss = SpannableString(spanTxt)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val context = App.getContext()!!
                val intent = Intent(context, JioWebViewCacheActivity::class.java)
                intent.putExtra("item_code", 107)
                intent.putExtra(
                    "item_title",
                    stringProvider.getString("freeup_how_it_works")
                )
                startActivity(intent)

                JioAnalyticUtil.logFreeupSpaceHowitWorksClicked(this@FreeUpSpaceActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns off the clickable span's own underline; underline, bold and link colour
                // come from the separate spans added below, each covering the full text.
                ds.isUnderlineText = false
            }
        }
        val boldStyle = StyleSpan(Typeface.BOLD) // Span to bold text
        ss.setSpan(clickableSpan, 0, spanTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(UnderlineSpan(), 0, spanTxt.length, 0)
        ss.setSpan(boldStyle, 0, spanTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(ColorResourceIds.link_tab_color)),
            0,
            spanTxt.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.howItWorksText.text = ss
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        binding.howItWorksText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * This screen does no deep-link handling.
     */
    override fun takeActionForDeepLinks() {

    }

    /**
     * Same check as checkStoragePermission, except that a granted status (0) starts deletion
     * instead of resuming or measuring.
     */
    private fun checkStoragePermissionAndFreeUp() {
        val status = PermissionManager.getPermissionStatus(
            this,
            PermissionManager.PermissionCategory.STORAGE
        )

        if (status == 0) {
            startFreeUp()
        } else {
            initiatePermissionCheck()
        }

    }

    /**
     * Shows mode 2, starts deletion with freeUpCallback, and relabels the button to the
     * upper-cased cancel string. onFreeUpSpaceClicked compares ignoring case, so the next click
     * takes the cancel branch.
     */
    fun startFreeUp() {

        if (binding.progressView != null) {
            binding.progressView.mode = 2
        }
        val sdkWrapper = SdkWrapper.getInstance()
        if (sdkWrapper != null) {
            val filesSdkHelper = sdkWrapper.fileHelper
            filesSdkHelper?.freeupSpaceFromDevice(this, freeUpCallback)
        }

        binding.freeUpButton.text = stringProvider.getString("cancel").uppercase(Locale.getDefault())


    }


    /**
     * Decides how to obtain storage access. Only STORAGE is ever collected, and only when its
     * status is 1 or 2. Any other status falls through to the same dispatch used after a grant,
     * chosen by freeUpRequested.
     */
    fun initiatePermissionCheck() {
        val arr = arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        var index = 0
        var isPermissionRequested = false
        var isPermissionPermanentlyRejected = false
        var manageExternalStorage = false

        if(PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 2 || PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 1) {
            isPermissionRequested = true
            arr[index] = PermissionManager.PermissionCategory.STORAGE
            index++

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R && PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                isPermissionPermanentlyRejected = true

                // Only on R and later does the flow go to showStorageAlert; older versions get the
                // in-app rationale dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    manageExternalStorage = true

                }
            }
        }

        // Trims the array, which was sized for every category, down to the index entries actually
        // filled; for example, index 1 yields a one-element array holding STORAGE.
        val array = arrayOfNulls<PermissionManager.PermissionCategory>(index)
        System.arraycopy(arr, 0, array, 0, index)


        if (isPermissionRequested && isPermissionPermanentlyRejected){
            if (manageExternalStorage){
                showStorageAlert()
            }
            else {
                showRationale()
            }

        }else if (isPermissionRequested){
            // Request code 1; the result handler ignores the code and re-reads the status.
            PermissionManager.requestPermission(this, array, 1)
        } else {
            if (freeUpRequested) {
                checkStoragePermissionAndFreeUp()
            } else {
                resumeOrStartFreeUp()
            }
        }

    }


    /**
     * Rationale dialog that does not close on an outside touch: OK requests storage permission
     * again with code 11, and Cancel closes the screen.
     */
    fun showRationale() {
        val ok: Button
        val no: Button
        val dialogText: TextView
        val clearDialog: AlertDialog
        val rationalMessage = stringProvider.getString("rational_message_freeup_storage")
        val dialogView = LayoutInflater.from(this)
            .inflate(LayoutIds3.dialog_fragment, null)
        clearDialog = AlertDialog.Builder(this).create()
        clearDialog.setView(dialogView, 0, 0, 0, 0)
        clearDialog.setCanceledOnTouchOutside(false)
        dialogText = dialogView.findViewById<View>(ResourceIds.dialog_details) as TextView
        dialogText.visibility = View.VISIBLE
        no = dialogView.findViewById<View>(ResourceIds.cancel_btn) as Button
        no.text = stringProvider.getString("cancel")
        ok = dialogView.findViewById<View>(ResourceIds.ok_btn) as Button
        ok.text = stringProvider.getString("dialog_ok")
        dialogText.text = Html.fromHtml(rationalMessage)
        ok.setOnClickListener { v ->
            clearDialog.dismiss()
            requestStoragePermission()
        }

        no.setOnClickListener {v ->
            // Click call for Cancel Button
            clearDialog.dismiss()
            finish()
        }
        clearDialog.show()
    }

    fun requestStoragePermission() {
        PermissionManager.requestPermission(
            this,
            arrayOf(PermissionManager.PermissionCategory.STORAGE), 11
        )
    }

    /**
     * The remote-config flag is read first. If it is false, or the cache or config is missing, the
     * screen backs out before binding is inflated. onBackPressed tolerates this because it does
     * not touch binding, and openedFromNotification is still false at that point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fileSdkInstance = JioFileCache.getOrCreateInstance()
        var show = false
        if (fileSdkInstance != null) {
            val remoteConfig = fileSdkInstance.remoteConfig
            if (remoteConfig != null) {
                show = remoteConfig.getBoolean("android_show_free_up_device")
            }
        }
        if (!show) {
            onBackPressed()
        } else {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            binding = FreeUpSpaceBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The bar starts at 0 and the button stays disabled until sizeCallback completes with
            // a non-zero size.
            binding.progressView.refresh(true)
            binding.progressView.animateProgress(0, 0L)
            binding.descriptionText.text = stringProvider.getString("free_up_space_desc")
            binding.freeUpButton.text = stringProvider.getString("free_up_space")
            binding.freeUpButton.isEnabled = false
            binding.toolbar.backButton.contentDescription = getString(StringResourceIds2.backButttonTitle)
            setupTitle()
            setupHowItWorks()
            // Defaults to false when the extra is absent.
            openedFromNotification = intent.getBooleanExtra("intent_device_freeup_action", false)
            if (openedFromNotification) {
                JioAnalyticUtil.logScreenViewed(this, "Free_up_space", "NOTIFICATION")
            } else {
                JioAnalyticUtil.logScreenViewed(this, "Free_up_space", "HAMBURGERMENU")
            }
            // The permission check runs before the click listeners are attached.
            checkStoragePermission()
            binding.freeUpButton.setOnClickListener { onFreeUpSpaceClicked(it) }
            binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Setting the listener fields to null means any later helper call from this instance passes
     * null; the dialog is dismissed so it is not left attached to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        sizeCallback = null
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }

        freeUpCallback = null
    }

    /**
     * super runs first and finishes this screen. Only when it was opened from a notification is
     * MainActivity started: with CLEAR_TOP if the original intent carried data, otherwise as a new
     * task that clears the existing one.
     */
    override fun onBackPressed(){
        super.onBackPressed()
        if (openedFromNotification) {
            val intent = Intent(Intent(this, MainActivity::class.java))
            intent.data = getIntent().data
            if (getIntent().data != null) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
    }

    /**
     * Re-reads the remote flag on every click and leaves if it is now false. Otherwise the
     * button's current text picks the action, with comparisons ignoring case because some labels
     * are set upper-cased.
     */
    fun onFreeUpSpaceClicked(view: View?) {

        val fileSdkInstance = JioFileCache.getOrCreateInstance()
        var show = false
        if (fileSdkInstance != null) {
            val remoteConfig = fileSdkInstance.remoteConfig
            if (remoteConfig != null) {
                show = remoteConfig.getBoolean("android_show_free_up_device")
            }
        }
        if (!show) {
            onBackPressed()
        } else {
            if (binding.freeUpButton != null && binding.freeUpButton.text.toString()
                    .equals(stringProvider.getString("free_up_space"), true)
            ) {
                freeUpRequested = true
                // Once never-show-again has been ticked, the confirmation dialog is skipped.
                if(AMPreferences.getBooleanOrDefault(this, "shared_pref_free_mem_never_show_option", false)) {
                    checkStoragePermissionAndFreeUp()
                } else {
                    showConfirmationPopUp()
                }

            } else if (binding.freeUpButton != null && binding.freeUpButton.text.toString()
                    .equals(stringProvider.getString("cancel"), true)
            ) {
                val sdkWrapper = SdkWrapper.getInstance()
                if (sdkWrapper != null) {
                    val filesSdkHelper = sdkWrapper.fileHelper
                    filesSdkHelper?.cancelDeviceFreeupSpace()
                }
                // Uses the same truncating Long percentage as freeUpCallback; the bar then shows
                // the remaining size, totalSize - deletedSize, with mode 5.
                val progress = if (totalSize != 0L)
                    Math.round((100 * deletedSize / totalSize).toFloat())
                else 0
                if (binding.progressView != null) {
                    binding.progressView.animateProgress(progress, totalSize - deletedSize)
                    binding.progressView.mode = 5
                }
                // Resetting the label makes the next click start a new free-up.
                binding.freeUpButton.text =
                    stringProvider.getString("free_up_space").uppercase(Locale.getDefault())

                freeUpRequested = false
                JioAnalyticUtil.logFreeupSpaceCancelClicked(this)
            } else if (binding.freeUpButton != null && binding.freeUpButton.text.toString()
                    .equals(stringProvider.getString("button_ok"), true)
            ) {
                onBackPressed()
            }
        }
    }


    /**
     * Clears the notifier's running flag while the screen is visible; onStop sets it again only if
     * the in-progress preference is true.
     */
    override fun onStart() {
        super.onStart()
        val freeUpNotifier = FreeUpSpaceNotifier.getInstance(this)
        freeUpNotifier?.setFreeUpRunning(false)

    }

    override fun onStop() {
        super.onStop()
        pauseSyncOnStop()
    }
    private fun pauseSyncOnStop() {
        if (AMPreferences.getBooleanOrDefault(
                this,
                "shared_pref_free_mem_in_progress",
                false
            )
        ) {
            val freeUpNotifier = FreeUpSpaceNotifier.getInstance(this)
            freeUpNotifier?.setFreeUpRunning(true)
        }
    }

    /**
     * Confirmation before deletion. Continue stores the never-show option when the box is ticked,
     * then goes through the permission check to startFreeUp. Cancel only dismisses, leaving
     * freeUpRequested true.
     */
    fun showConfirmationPopUp() {
        val strTitle: String?

        var positiveButton: Button?
        var negativeButton: Button?
        var dialogTitle: TextView?
        val dialogChecK: CheckBox?
        var dialogText: TextView?
        val clearDialog: AlertDialog
        strTitle = stringProvider.getString("free_up_dialog_text")

        val dialogView = LayoutInflater.from(this)
            .inflate(LayoutIds3.dialog_fragment_with_check, null)
        clearDialog = AlertDialog.Builder(this).create()

        clearDialog.setView(dialogView, 0, 0, 0, 0)
        clearDialog.setCanceledOnTouchOutside(true)
        dialogTitle = dialogView?.findViewById(ResourceIds.dialog_title)
        dialogText = dialogView?.findViewById(ResourceIds.dialog_details)
        dialogText?.visibility = View.VISIBLE
        negativeButton = dialogView?.findViewById(ResourceIds.cancel_btn)
        negativeButton?.text = stringProvider.getString("cancel")
        positiveButton = dialogView?.findViewById(ResourceIds.ok_btn)
        positiveButton?.text = stringProvider.getString("dialog_continue")
        dialogChecK = dialogView?.findViewById(ResourceIds.never_show_this_again)
        dialogChecK?.text = stringProvider.getString("never_show_msg")

        clearDialog.setCancelable(false)
        dialogText?.text = strTitle
        positiveButton?.setOnClickListener {
            clearDialog.dismiss()
            if (dialogChecK != null && dialogChecK.isChecked) {
                AMPreferences.applyBoolean(this, "shared_pref_free_mem_never_show_option", true)
            }
            checkStoragePermissionAndFreeUp()
        }

        negativeButton?.setOnClickListener {  // Click call for Cancel Button
            clearDialog.dismiss()
        }
        clearDialog.show()
    }

    /**
     * Reached only on Android R and later, when external storage manager access is missing.
     * onStorageReady closes the screen, and onStorageError requests storage permission again.
     */
    private fun showStorageAlert() {
        val alert = StorageAlertFragment.newInstance(null, object : IStorageResponse {
            override fun onStorageReady() {
                finish()
            }

            override fun onStorageError() {
                requestStoragePermission()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        alert.isCancelable = false
        alert.show(supportFragmentManager, "dialog")
    }

    /**
     * Re-reads the storage status rather than using resultCode. Status 0 continues as after a
     * grant; otherwise the same grouped condition as in initiatePermissionCheck chooses between a
     * permission snackbar (argument 19) and closing the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0) {

            if (freeUpRequested) {
                checkStoragePermissionAndFreeUp()
            } else {
                resumeOrStartFreeUp()
            }

        } else {
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Util.showPermissionSnackbar(this, 19)
            } else {
                finish()
            }
        }
    }

    /**
     * Same handling as onActivityResult, used for both request codes 1 and 11; requestCode and
     * grantResults are not consulted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if(PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0) {

            if (freeUpRequested) {
                checkStoragePermissionAndFreeUp()
            } else {
                resumeOrStartFreeUp()
            }

        } else {
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Util.showPermissionSnackbar(this, 19)
            } else {
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Builds the dialog shown while a saved deletion resumes: cancel is hidden, only OK remains,
     * and it is not cancelable. It is stored in dialog so that completion and onDestroy can
     * dismiss it.
     */
    private fun showDeleteInProgressDialog(strDeleteMessage: String) {
        val ok: Button
        val cancel: Button
        val dialogDetails: TextView?

        val dialogView: View =
            LayoutInflater.from(this).inflate(LayoutIds3.dialog_fragment, null)
        dialog = AlertDialog.Builder(this).create()
        dialog?.setView(dialogView, 0, 0, 0, 0)
        dialog?.setCanceledOnTouchOutside(true)
        dialogDetails = dialogView.findViewById(ResourceIds.dialog_details)
        dialogDetails?.visibility = View.VISIBLE
        cancel = dialogView.findViewById<View>(ResourceIds.cancel_btn) as Button
        cancel.text = stringProvider.getString("cancel")
        cancel.visibility = View.GONE
        ok = dialogView.findViewById<View>(ResourceIds.ok_btn) as Button
        ok.text = stringProvider.getString("action_ok")
        dialog?.setCancelable(false)
        dialogDetails?.text = strDeleteMessage
        ok.setOnClickListener {
                onDeleteMessageClick(this@FreeUpSpaceActivity, strDeleteMessage, it)
        }
        dialog?.show()
    }

    /**
     * The only caller passes the free_up_in_progress string, so OK dismisses the dialog and leaves
     * the screen; any other message would only dismiss it.
     */
    private fun onDeleteMessageClick(freeUpActivity: FreeUpSpaceActivity, deleteMessage: String, it: View?) {
        dialog?.dismiss()
        if (deleteMessage.equals(freeUpActivity.stringProvider.getString("free_up_in_progress"), true)) {
            freeUpActivity.onBackPressed()
        }

    }

}
