/*
 * Takes files shared into the app through intent extras and lets the user choose or create a board
 * to add them to. onCreate reads the SharedFileInfo list, the URI list and the sharing app's name,
 * then passes them in a bundle to an AddToBoardFragment and wires up the close, create and add
 * buttons. Pressing add first checks for all-files or write-storage access. If access is held, the
 * fragment's addFilesHere does the work; otherwise a storage dialog leads to the system settings
 * page or permission prompt, whose result comes back through onActivityResult under request code
 * 7654. Fragments register as FileSelectionListener to receive the shared streams and URIs, and
 * they call the public methods to toggle the add button and drive the progress dialog.
 */
package com.meldalia.cloud.tej.client

import unnamed.StringRepository
import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.addboard.AddToBoardFragment
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.frag.holder.AddFilesDialogFragment
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.onboarding.OnBoardingNavActivity
import com.privilix.StringProvider
import java.io.FileInputStream
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.AddToAlbumBinding
import unnamed.IntentExtras
import unnamed.FileSelectionListener
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringResourceIds2
import kotlinx.coroutines.Dispatchers

@StabilityInferred(parameters = 0)
class AddToAlbumActivity : BaseCompatActivity(),
    AddFilesDialogFragment.CreateClickListener {
    companion object {
        private val TAG: String = AddToAlbumActivity::class.java.simpleName
    }

    /**
     * Replaced by the "sharedFileInfoList" extra in onCreate, then sent both to the fragment
     * bundle and to every FileSelectionListener.
     */
    private var listOfUris: ArrayList<Uri> = ArrayList()
    /**
     * Replaced by the "sharedFileInfo" extra in onCreate; checkMediaFileTypes scans this list.
     */
    private var sharedFileInfoList: ArrayList<SharedFileInfo> = ArrayList()
    private var binding: AddToAlbumBinding? = null
    private lateinit var addToBoardFragment: AddToBoardFragment
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Set when onCreate receives saved state, and cleared again by the next onResume.
     */
    private var activityRecreated = false
    private var fileUriList: List<Uri>? = null

    private var isFromShareWithJC = false

    /**
     * Handed to listeners as is, together with listOfUris, so listeners must accept a null map.
     */
    private var fileInputStreamMap: HashMap<Uri, FileInputStream>? = null

    /**
     * Maps each shared URI to a stream opened by SharedFilePathUtil.generateFileInfo using that
     * entry's MIME type. An entry whose stream is null, or whose open throws, is left out. If the
     * app context is null, the map comes back empty.
     */
    private fun getFileInputStreamMap(sharedFileInfoList: Map<Uri, SharedFileInfo>): HashMap<Uri, FileInputStream> {
        val inputStreamMap = HashMap<Uri, FileInputStream>()
        sharedFileInfoList.entries.forEach { uriSharedFileInfoEntry ->
            try {
                val inputStream = App.getAppContext()?.let {
                    SharedFilePathUtil.generateFileInfo(
                        it, uriSharedFileInfoEntry.key,
                        uriSharedFileInfoEntry.value.mimeType
                    )
                }
                if (inputStream != null)
                    inputStreamMap[uriSharedFileInfoEntry.key] = inputStream
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return inputStreamMap
    }

    /**
     * Copies the map's keys into a new list in the map's iteration order.
     */
    private fun getFileUriList(sharedFileInfoList: Map<Uri, SharedFileInfo>): List<Uri> {
        val uriList = ArrayList<Uri>()
        sharedFileInfoList.keys.forEach {
            uriList.add(it)
        }
        return uriList
    }


    private var shareAppName = ""

    /**
     * True from the start of loadSharedFileInputStream until its coroutine finishes;
     * registerSharedFileInputStreamListener reads it to decide which callback to replay.
     */
    private var isSharedFileLoading = false
    private var sharedFileInputStreamListenerList: MutableList<FileSelectionListener?> = mutableListOf()

    /**
     * Starts true and can only ever turn false; see checkMediaFileTypes.
     */
    private var isMediaFileOnly = true

    /**
     * Clears isMediaFileOnly as soon as an entry's lowercased MIME type contains neither "image"
     * nor "video"; a null MIME type counts as non-media. After that, the guard skips the remaining
     * entries. Example: image/png, application/pdf, video/mp4 ends with false, decided at the
     * second entry.
     */
    private fun checkMediaFileTypes() {
        for (info in sharedFileInfoList) {

            if (isMediaFileOnly) {
                var isMediaFile =
                    info.mimeType?.lowercase(Locale.getDefault())?.contains("image") == true

                if (!isMediaFile)
                    isMediaFile =
                        info.mimeType?.lowercase(Locale.getDefault())?.contains("video") == true

                isMediaFileOnly = isMediaFile
            }

        }
    }

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Built while the activity is being constructed, so it reads stringRepository.value and
     * resolves the lazy at once.
     */
    private val stringProvider =
        stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * lifecycleScope runs on the main thread, so the flag is cleared only after every listener
     * already registered has received the map and URIs. A listener that registers later gets the
     * same data during registration.
     */
    private fun loadSharedFileInputStream() {
        isSharedFileLoading = true
        lifecycleScope.launch {
            // This reads listOfUris, which stays empty unless the intent carries a
            // "sharedFileInfoList" extra.
            loadedSharedFileIS(fileInputStreamMap, listOfUris)
            isSharedFileLoading = false
        }
    }

    /**
     * For each non-null listener, reports selection finished with false first and then delivers
     * the map and URI list, in that order.
     */
    private fun loadedSharedFileIS(
        fileInputStreamMap: HashMap<Uri, FileInputStream>?,
        uris: List<Uri>
    ) {
        sharedFileInputStreamListenerList.forEach {
            it?.onSelectionFinished(false)
            it?.onFilesSelected(fileInputStreamMap, uris)
        }
    }

    /**
     * Reports loading in progress by calling onSelectionFinished(true) on each non-null listener.
     */
    private fun loadingSharedFileIS() {
        sharedFileInputStreamListenerList.forEach {
            it?.onSelectionFinished(true)
        }
    }

    /**
     * Adds the listener at most once, then replays the current state to all registered listeners,
     * not just the new one. During loading they each get onSelectionFinished(true); otherwise
     * every listener receives the files again.
     */
    fun registerSharedFileInputStreamListener(listener: FileSelectionListener) {
        if (!sharedFileInputStreamListenerList.contains(listener))
            sharedFileInputStreamListenerList.add(listener)

        if (isSharedFileLoading)
            loadingSharedFileIS()
        else
            loadedSharedFileIS(fileInputStreamMap, listOfUris)
    }

    /**
     * The key "sharedFileInfoList" carries the URI list. The SharedFileInfo list goes under
     * IntentExtras.Keys.sharedFileInfoListKey.
     */
    private fun getShareToBoardBundle() = Bundle().apply {
        putSerializable(IntentExtras.Keys.sharedFileInfoListKey, sharedFileInfoList)
        putSerializable("sharedFileInfoList", listOfUris)
        putSerializable("share_app_name", shareAppName)
        // Always true here, so the fragment is opened in multi-select mode.
        putSerializable("BOARD_MULTI_SELECT", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AddToAlbumBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Plain assignment, so this replaces any other system UI flags on the decor view rather
        // than adding to them.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding?.createFolderBtn?.contentDescription =
            getString(StringResourceIds2.create_board)


        val extras = this.intent.extras
        // True only when the "calledFrom" extra is exactly "ShareWithJCActivity"; a missing extras
        // bundle gives false.
        isFromShareWithJC = extras?.getString("calledFrom") == "ShareWithJCActivity"
        // A missing extra leaves the matching field as an empty list. A cast failure is
        // logged, which also skips checkMediaFileTypes.
        try {
            (intent.getSerializableExtra("sharedFileInfo") as ArrayList<SharedFileInfo>?)?.apply {
                sharedFileInfoList = this
            }
            (intent.getSerializableExtra("sharedFileInfoList") as ArrayList<Uri>?)?.apply {
                listOfUris = this
            }
            // If the extra is absent, an empty string is used.
            shareAppName = intent.getStringExtra("share_app_name") ?: ""
            checkMediaFileTypes()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The bundle is built from the fields just filled from the extras, so the parsing above
        // must run before this.
        addToBoardFragment = AddToBoardFragment()
        addToBoardFragment.arguments = getShareToBoardBundle()
        supportFragmentManager.beginTransaction()
            .replace(
                ResourceIds.fragment_add_to_board,
                addToBoardFragment,
                AddToBoardFragment.TAG
            )
            .commit()


        // Reads the key from the new fragment instance right after commit, which schedules the
        // transaction rather than running it. An empty key leaves the button disabled until
        // enableAddButton is called.
        if (!TextUtils.isEmpty(addToBoardFragment.selectedBoardKey)) {
            binding?.addBtn?.isEnabled = true
            binding?.addBtn?.text = stringProvider.getString("file_add_here")
        } else {
            binding?.addBtn?.isEnabled = false
        }
        if (savedInstanceState != null) {
            activityRecreated = true
        }
        // Null when the app context is null, and that case counts as not agreed.
        val loginPref =
            App.getAppContext()?.let {
                LoginPrefManager.getInstance(it)?.getBoolean("is_network_preference_agreed", false)
            }
        // Without agreement, onboarding starts with the incoming data URI and the CallFinish
        // extra, and this activity finishes. The rest of onCreate still runs on the finishing
        // instance.
        if (loginPref != true) {
            val onBoardingIntent: Intent =
                Intent(this, OnBoardingNavActivity::class.java)

            onBoardingIntent.setData(intent.data)
            onBoardingIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            onBoardingIntent.putExtra("CallFinish", true)
            startActivity(onBoardingIntent)
            finish()

        }

        binding?.createFolderBtn?.setOnClickListener {
            onCreateFolderClick(
                it
            )
        }
        binding?.closeBtn?.setOnClickListener {
            onCloseClick(it)
        }
        binding?.addBtn?.setOnClickListener {
            onAddClicked()
        }
        setTextOnUI()

        loadSharedFileInputStream()

    }

    private fun setTextOnUI() {
        binding?.title?.text = stringProvider.getString("add_album")
    }

    /**
     * Forwards at once when access is already held; otherwise shows the storage dialog, whose
     * error callback asks for access.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun onAddClicked() {
        if (hasManageExternalStoragePermission(this@AddToAlbumActivity))
            forwardFileToFrag()
        else
            showManageStorageRational()
    }

    /**
     * Also sets the label, because a button that started disabled in onCreate never had its text
     * set.
     */
    fun enableAddButton(isEnabled: Boolean) {
        binding?.addBtn?.apply {
            this.isEnabled = isEnabled
            text = stringProvider.getString("file_add_here")
        }

    }

    fun hideAddHereButton() {
        binding?.addBtn?.visibility = View.GONE
    }

    fun showAddHereButton() {
        binding?.addBtn?.visibility = View.VISIBLE
    }

    override fun takeActionForDeepLinks() {
    }

    fun onCloseClick(v: View?) {
        finish()
    }

    fun onCreateFolderClick(v: View?) {
        // newInstance may return null, in which case nothing is shown. The dialog's create action
        // comes back through onCreateClicked.
        AddFilesDialogFragment.newInstance(false)
            ?.show(supportFragmentManager, null)
    }

    /**
     * A null name is ignored; otherwise the fragment creates a board with that name.
     */
    override fun onCreateClicked(boardName: String?) {
        boardName?.let { addToBoardFragment.createBoard(boardName) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog's window does not outlive the activity.
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onResume() {
        super.onResume()
        if (activityRecreated) {
            activityRecreated = false
        }

    }

    private fun forwardFileToFrag() {
        addToBoardFragment.addFilesHere()
    }

    private fun reqFragPermissions(
        permissionCategory: Array<PermissionManager.PermissionCategory>,
        fragment_req_code: Int
    ) {
        // Runs only on Android M and above; on older versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.requestPermission(
                this,
                arrayOf(PermissionManager.PermissionCategory.STORAGE),
                fragment_req_code
            )
        }
    }

    /**
     * The rationale text is rendered as HTML. Continue requests storage under code 7654, and
     * Cancel shows the permission snackbar with argument 12.
     */
    private fun showRationale() {
        val message =
            stringProvider.getString("default_rationale")
        val view =
            LayoutInflater.from(this).inflate(LayoutIds3.dialog_fragment, null)
        val alertDialog: android.app.AlertDialog =
            android.app.AlertDialog.Builder(this).create()
        // Zero spacing, so the custom layout fills the dialog.
        alertDialog.setView(view, 0, 0, 0, 0)
        // Touches outside do not dismiss it, so the user answers with the buttons or the back key.
        alertDialog.setCanceledOnTouchOutside(false)

        val dialog_details = view.findViewById<View>(ResourceIds.dialog_details)
        dialog_details.visibility = View.VISIBLE

        val cancel_btn = view.findViewById<Button>(ResourceIds.cancel_btn)
        val ok_btn = view.findViewById<Button>(ResourceIds.ok_btn)

        ok_btn.setText(stringProvider.getString("dialog_continue"))
        (dialog_details as TextView).text =
            Html.fromHtml(message)
        ok_btn.setOnClickListener {
            alertDialog.dismiss()

            reqFragPermissions(
                arrayOf(PermissionManager.PermissionCategory.STORAGE),
                7654
            )
        }
        cancel_btn.setOnClickListener { // deny
            alertDialog.dismiss()
            Util.showPermissionSnackbar(
                this@AddToAlbumActivity,
                12
            )
        }
        alertDialog.show()
    }

    /* If storage permission is available, forward the files to the board fragment. */

    fun initiatePermissionCheck() {
        // Sized for every category, but only STORAGE is examined here, so at most one slot gets
        // filled.
        val len: Int = PermissionManager.PermissionCategory.values().size
        val arrPermission =
            arrayOfNulls<PermissionManager.PermissionCategory>(len)
        var count = 0
        var shouldShowRational = false
        var shouldRequestPermission = false

        // Status 2 or 1 marks storage as needing a request; only status 1 also selects the
        // rationale path below.
        if (PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 2
            || PermissionManager.getPermissionStatus(
                this,
                PermissionManager.PermissionCategory.STORAGE
            ) == 1
        ) {
            arrPermission[count] = PermissionManager.PermissionCategory.STORAGE
            count += 1
            // Show rational for the denied permission
            shouldShowRational =
                PermissionManager.getPermissionStatus(
                    this,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 1
            shouldRequestPermission = true
        }

        val requiredPermission =
            arrayOfNulls<PermissionManager.PermissionCategory>(count)
        for (i in 0 until count) requiredPermission[i] =
            arrPermission[i]

        // Outcome: status 1 shows the rationale dialog before R and the storage dialog from R on.
        // Status 2 does nothing further here. Any other status forwards the files directly.
        if (shouldShowRational) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) showRationale()
            else showManageStorageRational()
        } else if (!shouldRequestPermission) {
            forwardFileToFrag()
        }


    }

    /**
     * Created once and reused on later calls. Its horizontal bar takes its max and position from
     * updateProgress, and it cannot be cancelled by the user.
     */
    fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
            mProgressDialog!!.setMessage(
                stringProvider.getString(
                    "getting_file_msg"
                )
            )
            mProgressDialog!!.isIndeterminate = false
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            mProgressDialog!!.setCancelable(false)
        }
        if (mProgressDialog != null && !mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
    }

    /**
     * Dismisses the dialog but keeps the instance, so the next showProgressDialog shows the same
     * dialog again.
     */
    fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Does nothing if the dialog was never created, and changes max only when maxCount is
     * non-null. Example: (5, 2) shows 2 of 5, then (null, 3) shows 3 of 5.
     */
    fun updateProgress(maxCount: Int?, uploadedCount: Int) {
        mProgressDialog?.apply {
            maxCount?.also { max = it }
            progress = uploadedCount
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasManageExternalStoragePermission(context: Context): Boolean {
        // From R on, all-files access is required; below R, a granted WRITE_EXTERNAL_STORAGE is
        // enough.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val result = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            result == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestManageExternalStoragePermission(context: Activity) {
        // From R on, opens the per-app all-files settings page, falling back to the general list
        // if that cannot start. Below R, the runtime prompt is shown. Every path uses 7654.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivityForResult(intent, 7654)
            } catch (e: Exception) {
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                context.startActivityForResult(intent, 7654)
            }
        } else ActivityCompat.requestPermissions(
            context,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            7654
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Files are forwarded only on R and above with all-files access granted. Any other
        // outcome, including any result below R, shows the snackbar and finishes this activity
        // along with those below it in the task that share its affinity.
        if (requestCode == 7654) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) forwardFileToFrag()
            else {
                Util.showPermissionSnackbar(
                    this@AddToAlbumActivity,
                    12
                )
                finishAffinity()
            }
        }
    }

    private fun showManageStorageRational() {
        // Only onStorageError acts, by requesting access; onStorageReady does nothing. The
        // Parcelable methods write nothing, so no part of this callback is stored in a parcel.
        StorageAlertFragment.newInstance(null, object : IStorageResponse {
            override fun onStorageReady() {
            }

            override fun onStorageError() {
                requestManageExternalStoragePermission(this@AddToAlbumActivity)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {

            }
        }).show(supportFragmentManager, "dialog")
    }
}
