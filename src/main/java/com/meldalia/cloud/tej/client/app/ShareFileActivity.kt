/*
 * Hosts the screen that takes files shared into the app: it reads a map of Uri to SharedFileInfo
 * from the launching intent, opens a FileInputStream for each Uri in the background, and hands the
 * streams and Uri list to every registered FileSelectionListener. A ViewPager with tabs holds the
 * destination fragments, and the top action button opens AddFilesDialogFragment, whose answer
 * comes back through onCreateClicked to the current fragment. The add button runs a storage
 * permission check first and only then calls addFilesHere on the current page. Fragments can drive
 * the progress dialog and the add button through the public helpers.
 */
package com.meldalia.cloud.tej.client.app

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionResultListener
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.addboard.AddToBoardFragment
import com.meldalia.cloud.tej.client.frag.ShareFileFragment
import com.meldalia.cloud.tej.client.frag.holder.AddFilesDialogFragment
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.onboarding.OnBoardingNavActivity
import com.privilix.StringProvider
import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.FileSelectionListener
import unnamed.FilesHolder
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.ShareFileBinding
import unnamed.ShareFilePagerAdapter
import unnamed.StringRepository
import unnamed.StringResourceIds
import unnamed.LayoutIds3
import unnamed.StringResourceIds2

/**
 * Implements AddFilesDialogFragment.CreateClickListener so the create folder or create board
 * dialog can report the entered name back here.
 */
class ShareFileActivity : BaseCompatActivity(), AddFilesDialogFragment.CreateClickListener {
    var adapter: ShareFilePagerAdapter? = null
    /**
     * Set when onCreate gets a saved state; onResume reads it once to move the pager back to the
     * first tab, then clears it.
     */
    private var activityRecreated = false
    private var binding: ShareFileBinding? = null

    /**
     * Stays null until the background load finishes; the map may hold fewer entries than
     * fileUriList, because Uris whose stream could not be opened are left out.
     */
    private var fileInputStreamMap: HashMap<Uri, FileInputStream>? = null
    private var fileUriList: List<Uri>? = null
    private var isFromShareWithJC = false
    /**
     * True from the start of loadSharedFileInputStream until its main-thread step has notified the
     * listeners; registerSharedFileInputStreamListener reads it to choose which callback to send.
     */
    private var isSharedFileLoading = false
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Starts true and is only ever lowered by checkMediaFileTypes, so an empty or missing share
     * keeps it true.
     */
    private var isMediaFileOnly = true
    private var sharedFileInfoList: Map<Uri, SharedFileInfo> = mapOf()
    /**
     * Listeners are kept for the life of the activity; duplicates are not added, but every
     * notification goes to all of them.
     */
    private var sharedFileInputStreamListenerList: MutableList<FileSelectionListener?> =
        mutableListOf()

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.resolve(StringRepository::class.java)
    /**
     * Reading stringRepository.value here resolves the repository when the activity object is
     * constructed, so the provider is ready before onCreate sets any text.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)


    /**
     * ANDs the flag over every shared entry: a MIME type counts only if its lowercase form
     * contains "image" or "video". For example, image/png followed by application/pdf gives true
     * and then false; a null MIME type also gives false.
     */
    private fun checkMediaFileTypes() {
        sharedFileInfoList.forEach {
            val sharedFileInfo = it.value
            isMediaFileOnly =
                isMediaFileOnly && (sharedFileInfo.mimeType?.lowercase(Locale.getDefault())
                    ?.contains("image") == true || sharedFileInfo.mimeType?.lowercase(Locale.getDefault())
                    ?.contains("video") == true)
        }
    }

    /**
     * Does nothing unless the fragment on the current page implements FilesHolder; with no binding
     * the first page is used.
     */
    private fun forwardFileToFrag() {
        val position = this.binding?.viewPager?.currentItem ?: 0
        val frag = adapter?.getFragment(position)
        if (frag is FilesHolder) {
            (frag as FilesHolder).addFilesHere()
        }
    }

    private fun getCurrentFragment(): Fragment? {
        val position = this.binding?.viewPager?.currentItem ?: 0
        return adapter?.getFragment(position)
    }

    /**
     * Each Uri is handled in its own try block, so one failing Uri is logged and skipped without
     * stopping the others. A null result from generateFileInfo, or a null app context, also leaves
     * that Uri out of the map.
     */
    private fun getFileInputStreamMap(sharedFileInfoList: Map<Uri, SharedFileInfo>): HashMap<Uri, FileInputStream> {
        val sharedFileInputStreamMap = hashMapOf<Uri, FileInputStream>()
        for (shareFileEntry in sharedFileInfoList.entries) {
            try {
                App.appContext()?.let {
                    SharedFilePathUtil.generateFileInfo(
                        context = it,
                        uri = shareFileEntry.key,
                        mimeType = shareFileEntry.value.mimeType
                    )?.let { fileInputStream ->
                        sharedFileInputStreamMap[shareFileEntry.key] = fileInputStream
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return sharedFileInputStreamMap
    }

    /**
     * Keeps the keys in the map's own iteration order.
     */
    private fun getFileUriList(sharedFileInfos: Map<Uri, SharedFileInfo>): List<Uri> {
        val uriList = mutableListOf<Uri>()
        for (entry in sharedFileInfos) {
            uriList.add(entry.key)
        }
        return uriList
    }

    private fun loadSharedFileInputStream() {
        sharedFileInfoList?.let {
            isSharedFileLoading = true
            // The streams are opened on the IO dispatcher, and the results are stored and the
            // listeners notified back on the main thread. The loading flag
            // is set before the launch, so a listener that registers during the load is told it is
            // still loading.
            lifecycleScope.launch(context = AppDispatchers.io) {
                val sharedFileInputStreamMap = getFileInputStreamMap(it)
                val fileUriList = getFileUriList(it)
                withContext(Dispatchers.Main) {
                    fileInputStreamMap = sharedFileInputStreamMap
                    this@ShareFileActivity.fileUriList = fileUriList
                    // The fields are assigned before listeners are told, so a listener registering
                    // right after this point reads the same loaded values.
                    loadedSharedFileIS(sharedFileInputStreamMap,fileUriList)
                    isSharedFileLoading = false
                }
            }
        }
    }

    /**
     * Each listener first gets onSelectionFinished(false) and then the map and list. When reached
     * from registration before any load has finished, both arguments are null.
     */
    private fun loadedSharedFileIS(
        sharedFileInputStreamMap: HashMap<Uri, FileInputStream>?,
        fileUriList: List<Uri>?
    ) {
        sharedFileInputStreamListenerList.forEach {
            it?.onSelectionFinished(false)
            it?.onFilesSelected(
                sharedFileInputStreamMap,
                fileUriList
            )
        }
    }

    /**
     * Sends onSelectionFinished(true) to all registered listeners, not only the newest one.
     */
    private fun loadingSharedFileIS() {
        sharedFileInputStreamListenerList.forEach {
            it?.onSelectionFinished(true)
        }
    }

    /**
     * Builds its own one-element array holding STORAGE and requests that with the given request
     * code, only on API 23 and up.
     */
    private fun reqFragPermissions(PermissionList: Array<PermissionCategory?>, reqCode: Int) {
        val permissionArray2 = arrayOfNulls<PermissionCategory>(1)
        permissionArray2[0] = PermissionCategory.STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.requestPermission(
                this,
                permissionArray2,
                reqCode
            )
        }
    }

    private fun setTextOnUI() {
        binding?.titleText?.text = stringProvider.getString("add_files_sharing")
    }

    private fun showManageStorageRational() {
        // IStorageResponse is passed into the fragment, so this object has to supply the
        // Parcelable members; here describeContents returns 0 and writeToParcel writes nothing.
        val storageAlertFragment =
            StorageAlertFragment.newInstance(null, object : IStorageResponse {
                // When the storage alert reports an error, STORAGE is requested again with request
                // code 7654, the same code onActivityResult checks.
                override fun onStorageError() {
                    val array = arrayOfNulls<PermissionCategory>(1)
                    array[0] = PermissionCategory.STORAGE
                    reqFragPermissions(array, 7654)
                }

                override fun onStorageReady() {
                    Util.showPermissionSnackbar(this@ShareFileActivity, 12)
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            })
        storageAlertFragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Shows a custom dialog that cannot be dismissed by tapping outside: Continue requests STORAGE
     * with code 7654, and Cancel shows the permission snackbar instead.
     */
    private fun showRationale() {
        val message = stringProvider.getString("default_rationale")
        val dialogView = LayoutInflater.from(this).inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(dialogView, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val textView: TextView = dialogView.findViewById(ResourceIds.dialog_details)
        textView.visibility = View.VISIBLE
        val cancelButton: Button = dialogView.findViewById(ResourceIds.cancel_btn)
        val okayButton: Button = dialogView.findViewById(ResourceIds.ok_btn);
        okayButton.text = stringProvider.getString("dialog_continue")
        // The rationale string is parsed as HTML, so markup in it is rendered instead of shown as
        // text.
        textView.text = Html.fromHtml(message)
        okayButton.setOnClickListener {
            dialog.dismiss()
            val permissionArray = arrayOfNulls<PermissionCategory>(1)
            permissionArray[0] = PermissionCategory.STORAGE
            reqFragPermissions(permissionArray, 7654)

        }
        cancelButton.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(this, 12)

        }
        dialog.show()
    }

    /**
     * Only dismisses; the dialog object is kept, so a later showProgressDialog shows the same
     * instance again.
     */
    fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog?.let {
                it.dismiss()
            }
        }
    }

    fun enableAddButton(enabled: Boolean) {
        val addBtn = this.binding?.addButton
        addBtn?.let {
            it.isEnabled = enabled
            it.text = stringProvider.getString("file_add_here")
        }
    }

    /**
     * STORAGE status 1 sets both flags and leads to a rationale, status 2 sets only isRequest and
     * leads to a direct request with code 1, and any other status goes straight to
     * forwardFileToFrag. The array is sized for every category, but at most one entry is filled,
     * so the trimmed copy has length 0 or 1.
     */
    fun initiatePermissionCheck() {
        val permissionArray = arrayOfNulls<PermissionCategory>(PermissionCategory.values().size)
        var permNum = 0
        var isRationale = false
        var isRequest = false
        if (PermissionManager.getPermissionStatus(
                this,
                PermissionCategory.STORAGE
            ) == 2 || PermissionManager.getPermissionStatus(
                this@ShareFileActivity,
                PermissionCategory.STORAGE
            ) == 1
        ) {
            permissionArray[permNum] = PermissionCategory.STORAGE
            permNum++
            if (PermissionManager.getPermissionStatus(
                    this@ShareFileActivity,
                    PermissionCategory.STORAGE
                ) == 1
            ) {
                isRationale = true
            }
            isRequest = true
        }
        val trimmedPermissionArray: Array<PermissionCategory?> = arrayOfNulls(permNum)
        System.arraycopy(permissionArray, 0, trimmedPermissionArray, 0, permNum)
        // The rationale is chosen by platform level: the custom dialog below Android 11 (R), the
        // StorageAlertFragment from Android 11 on.
        if (isRationale) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                showRationale()
            else
                showManageStorageRational()

        } else if (isRequest) {
            this.reqFragPermissions(trimmedPermissionArray, 1)
        } else {
            this.forwardFileToFrag()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 7654 is handled here. Below R this branch always shows the snackbar and
        // finishes; from R on it continues only when the app is the external storage manager.
        if (requestCode == 7654) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Environment.isExternalStorageManager()) {
                Util.showPermissionSnackbar(this, 12)
                this.finish()
            } else {
                this.forwardFileToFrag()
            }
        }
    }

    fun onAddClicked() {
        this.initiatePermissionCheck()
    }

    /**
     * An AddToBoardFragment page gets default back handling; a ShareFileFragment gets the first
     * chance through handleBackNav and default handling only when it does not consume the event.
     * Any other fragment, or no fragment, means the back press is ignored.
     */
    override fun onBackPressed() {
        val frag = this.getCurrentFragment()
        if (frag is AddToBoardFragment) {
            super.onBackPressed()
            return
        } else if (frag is ShareFileFragment) {
            val consumed = frag.handleBackNav()
            if (!consumed) {
                super.onBackPressed()
            }
        } else {
            return
        }
    }

    fun onCloseClick(v: View?) {
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ShareFileBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }
        // Switches the status bar to dark icons for a light background, replacing any other system
        // UI flags set on the decor view.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // The board icon and description are the default; they are swapped for the folder versions
        // below when the board tab flow does not apply.
        binding?.actionButton?.setIconText(getString(StringResourceIds2.icon_add_circle_filled))
        binding?.actionButton?.contentDescription = getString(StringResourceIds2.create_board)
        val calledFrom = intent.extras
        // Only the exact extra value "ShareWithJCActivity" turns this on; missing extras leave it
        // false.
        isFromShareWithJC =
            calledFrom != null && calledFrom.getString("calledFrom") == "ShareWithJCActivity"

        try {
            // If the extra is missing the map stays empty; if reading or casting it throws, the
            // error is ignored and checkMediaFileTypes is skipped, so isMediaFileOnly stays true.
            val sharedFileINfo = intent.getSerializableExtra("sharedFileInfo")
            sharedFileINfo?.let {
                sharedFileInfoList = it as HashMap<Uri, SharedFileInfo>
            }
            checkMediaFileTypes()
        } catch (e: Exception) {
        }
        adapter =
            ShareFilePagerAdapter(this, isFromShareWithJC)
        binding?.viewPager?.adapter = adapter
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
        // Any one of these conditions (ChromeBook, enterprise user, shared from
        // ShareWithJCActivity, or a non-media file in the share) gives the folder action and an
        // enabled add button from the start.
        if (JioUtils.isChromeBook(this) || JioUtils.getEnterpriseUser(this) != null || isFromShareWithJC || !isMediaFileOnly) {
            binding?.actionButton?.setIconText(getString(StringResourceIds.icon_add_folder))
            binding?.actionButton?.contentDescription = getString(StringResourceIds2.create_folder)
            binding?.addButton?.isEnabled = true
            binding?.addButton?.text = stringProvider.getString("file_add_here")
        }
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Tab switching only changes the buttons in the reverse case of the check above,
                // when none of those four conditions holds.
                if (!JioUtils.isChromeBook(this@ShareFileActivity) && JioUtils.getEnterpriseUser(
                        this@ShareFileActivity
                    ) == null && !isFromShareWithJC && isMediaFileOnly
                ) {
                    when (position) {
                        0 -> {
                            binding?.actionButton?.setIconText(
                                getString(StringResourceIds2.icon_add_circle_filled)
                            )
                            binding?.actionButton?.contentDescription =
                                getString(StringResourceIds2.create_board)

                            val fragment = getCurrentFragment()
                            if (fragment is AddToBoardFragment) {
                                // On the board tab the add button is usable only once a board key
                                // has been selected; an empty or null key disables it.
                                if (TextUtils.isEmpty((fragment as AddToBoardFragment).selectedBoardKey)) {
                                    binding?.addButton?.isEnabled = false
                                } else {
                                    binding?.addButton?.isEnabled = true
                                    binding?.addButton?.text = stringProvider.getString("file_add_here")
                                }
                            }
                        }
                        // The folder tab always enables the add button, since no extra selection
                        // is checked there.
                        1 -> {
                            binding?.actionButton?.setIconText(
                                getString(StringResourceIds.icon_add_folder)
                            )
                            binding?.actionButton?.contentDescription =
                                getString(StringResourceIds2.create_folder)
                            binding?.addButton?.isEnabled = true
                            binding?.addButton?.text = stringProvider.getString("file_add_here")
                        }
                    }
                }
            }
        })

        if (savedInstanceState != null) {
            activityRecreated = true
        }
        /** Redirect user to OnBoardingNavActivity if user haven't agreed to network preferences */
        val isNetworkPreferenceAgreed = App.appContext()?.let {
            LoginPrefManager.getInstance(it)?.getBoolean(
                "is_network_preference_agreed",
                false
            )
        }
        // A null here, from a missing app context or preference manager, is treated the same as
        // false and also redirects.
        if (isNetworkPreferenceAgreed != true) {
            val intent = Intent(this, OnBoardingNavActivity::class.java)
            intent.data = this@ShareFileActivity.intent.data
            // The original intent's data is passed on to the onboarding screen along with the
            // CallFinish extra. finish() does not return from onCreate, so the setup below still
            // runs.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("CallFinish", true)
            startActivity(intent)
            finish()
        }


        binding?.actionButton?.setOnClickListener(this::onCreateFolderClick)
        binding?.closeButton?.setOnClickListener(this::onCloseClick)
        binding?.addButton?.setOnClickListener { onAddClicked() }
        setTextOnUI()
        // Runs last, after the listeners are set up; the streams are opened from the map that was
        // read from the intent above.
        loadSharedFileInputStream()
    }

    /**
     * Routes the dialog's name to the current page: a ShareFileFragment gets createFolder even
     * with a null name, while an AddToBoardFragment gets createBoard only when the name is not
     * null.
     */
    override fun onCreateClicked(name: String?) {
        val currentFragment = getCurrentFragment()
        if (currentFragment is ShareFileFragment) {
            val fragment = currentFragment as ShareFileFragment
            fragment.createFolder(name)
        } else if (currentFragment is AddToBoardFragment) {
            val fragment = currentFragment as AddToBoardFragment
            if (name != null) {
                fragment.createBoard(name)
            }
        }
    }

    fun onCreateFolderClick(v: View?) {
        val fragment = getCurrentFragment()
        if (fragment is ShareFileFragment) {
            // The argument true asks for the folder form of the dialog and false for the board
            // form; newInstance may return null, in which case nothing is shown.
            val cff = AddFilesDialogFragment.newInstance(true)
            cff?.show(supportFragmentManager, null)
        } else if (fragment is AddToBoardFragment) {
            val bff = AddFilesDialogFragment.newInstance(false)
            bff?.show(supportFragmentManager, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the progress dialog when the activity is destroyed.
        this.mProgressDialog = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The listener ignores the granted, denied and blocked lists and asks again for the
        // STORAGE status: 0 forwards the files to the current page, any other value shows the
        // snackbar and closes the activity.
        PermissionManager.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults,
            object : PermissionResultListener {
                override fun onPermissionResult(
                    permissionGrantedList: ArrayList<PermissionCategory?>?,
                    permissionDeniedList: ArrayList<PermissionCategory?>?,
                    permissionBlockedList: ArrayList<PermissionCategory?>?,
                    i: Int
                ) {
                    if (PermissionManager.getPermissionStatus(
                            this@ShareFileActivity,
                            PermissionCategory.STORAGE
                        ) == 0
                    ) {
                        this@ShareFileActivity.forwardFileToFrag()
                    } else {
                        Util.showPermissionSnackbar(this@ShareFileActivity, 12)
                        this@ShareFileActivity.finish()
                    }
                }
            })
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (activityRecreated) {
            // After recreation the pager is reset to the first tab once, on the first resume.
            binding?.viewPager?.currentItem = 0
            activityRecreated = false
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * This screen takes no action for deep links.
     */
    override fun takeActionForDeepLinks() {
        /* no-op */
    }

    /**
     * After registering, the listener is told the current load state right away: still loading if
     * a load is running, otherwise the stored map and list, which are null before the first load
     * completes. Existing listeners are notified again too.
     */
    fun registerSharedFileInputStreamListener(sharedFileInputStreamListener: FileSelectionListener) {
        if (!sharedFileInputStreamListenerList.contains(sharedFileInputStreamListener)) {
            sharedFileInputStreamListenerList.add(sharedFileInputStreamListener)
        }
        if (isSharedFileLoading) {
            loadingSharedFileIS()
        } else {
            loadedSharedFileIS(fileInputStreamMap, fileUriList)
        }
    }

    /**
     * The dialog is created once, horizontal and not cancelable, then reused; show is skipped
     * while it is already visible.
     */
    fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
                .also { it.setMessage(stringProvider.getString("getting_file_msg")) }
            mProgressDialog?.isIndeterminate = false
            mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            mProgressDialog?.setCancelable(false)
        }
        if (mProgressDialog?.isShowing == false) {
            mProgressDialog?.show()
        }
    }

    /**
     * Updates nothing until showProgressDialog has created the dialog. For example, (10, 4) sets
     * max 10 and progress 4; a later (null, 7) keeps max 10 and sets progress 7.
     */
    fun updateProgress(totalCount: Int?, progressUpdateCount: Int) {
        if (mProgressDialog != null) {
            if (totalCount != null && mProgressDialog != null) {
                mProgressDialog!!.max = totalCount!!
            }
            this.mProgressDialog?.progress = progressUpdateCount
        }
    }
    companion object {
        private val TAG = ShareFileActivity::class.java.simpleName
    }
}
