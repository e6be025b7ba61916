/*
 * Hosts a picker fragment for media or storage files and returns the user's choice to the caller.
 * The selected URIs and the URIs still pending upload are both held here, and fragments read and
 * change them through the SelectionHandler methods. onCreate picks the fragment from the
 * picker_type extra. onResume subscribes to user-quota events, rebuilds the pending list from the
 * SDK upload queue and installs an upload hook; onPause undoes all of this. Tapping upload
 * requests the quota. When a quota event arrives, the activity finishes with the selected URIs and
 * the paths of the files that still exist.
 */
package com.meldalia.cloud.tej.client.picker

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.meldalia.cloud.tej.client.picker.ui.media.MediaPickerFragment
import com.meldalia.cloud.tej.client.picker.ui.storage.StoragePickerFragment
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.meldalia.cloud.tej.sdk.helper.UserHelper
import com.privilix.StringProvider
import java.io.File
import io.reactivex.disposables.Disposable
import unnamed.MediaType2
import unnamed.ResourceIds
import unnamed.AttachmentSource
import unnamed.PickerBinding
import unnamed.SelectionHandler
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.TransferState
import unnamed.TransferStatus
import jio.cloud.drive.R

class PickerActivity : BaseCompatActivity(), SelectionHandler {

    private var pickerFragment: PickerFragment? = null
    /**
     * URIs the user has chosen. They survive recreation through onSaveInstanceState and
     * onRestoreInstanceState, and every select and deselect call is a no-op while this is null.
     */
    override var selectedItems: ArrayList<Uri>? = null
    private  var queuedItems: ArrayList<Uri>? = null
    private var waitDialog: ProgressDialog? = null
    lateinit var binding: PickerBinding
    /**
     * Subscription to the quota bus, created in onResume and disposed in onPause.
     */
    private var userQuotaDisposable: Disposable? = null

    private fun registerUserQuotaBus() {
        // Every quota event goes to onUserQuotaResponse, which may finish the activity.
        userQuotaDisposable = UserHelper.registerUserQuotaBus {
            Log.d("UserQuotaResponse", "UserQuotaResponse() : ")
            onUserQuotaResponse(it)
        }
    }

    private fun unRegisterUserQuotaBus() {
        userQuotaDisposable?.dispose()
    }


    private val handler = Handler()
    /**
     * Posted with a 10-second delay on each upload tap, so the wait dialog closes even if no quota
     * event arrives.
     */
    private val waitTimeoutTask: Runnable =
        Runnable { dismissWait()
        }

    /**
     * Installed in onResume and removed in onPause, so upload callbacks reach this activity only
     * while it is in the foreground.
     */
    private val fileHook: FilesHelper.FileListHookBase = object : FilesHelper.FileListHookBase() {
        public override fun onUploadCompleted(
            uploadFile: UploadFile?,
            errorInfo: IFile?,
            completed: Int,
            total: Int,
            error: Boolean,
            cancelled: Boolean,
            stopped: Boolean
        ) {
            if(queuedItems != null)
                queuedItems!!.remove(Uri.parse("file://" + uploadFile?.path))
            if(pickerFragment != null)
            // Lets the fragment redraw now that one fewer item is pending.
            pickerFragment!!.refresh()
        }

        public override fun onFetchUploadQueue(result: List<UploadFile>?, realTime: Boolean) {
        }
    }

    private val clickListener = View.OnClickListener {
        onClick(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.uploadLabel.text = stringProvider.getString("picker_button_upload")
        binding.uploadButton.setOnClickListener(clickListener)

        binding.backButton.setOnClickListener(clickListener)

        // A value of 0, which is also the default when the extra is missing, selects the media
        // picker; any other value selects the storage picker.
        val pickerType = intent.getIntExtra("picker_type", 0)

        // onRestoreInstanceState runs after onCreate and replaces this empty list with the saved
        // one when the activity is recreated.
        if (selectedItems == null) {
            selectedItems = ArrayList<Uri>()
        }

        queuedItems = ArrayList()

        // After recreation the fragment manager has already restored the fragment in the
        // container, so a new one is created only when none is found.
        pickerFragment = supportFragmentManager.findFragmentById(ResourceIds.container) as PickerFragment?

        if (pickerFragment == null) {
            if (pickerType == 0) {
                pickerFragment = MediaPickerFragment()
                val bundle = Bundle()
                bundle.putString("bucket", null)
                bundle.putBoolean("backBtn", false)
                // Limits the media picker to videos and images.
                bundle.putSerializable(
                    "media_type",
                    arrayOf<MediaType2>(MediaType2.Video, MediaType2.Images)
                )
                pickerFragment!!.arguments = bundle
                setTitle(stringProvider.getString("picker_title_media"))
            } else {
                pickerFragment = StoragePickerFragment()

                val bundle = Bundle()
                bundle.putBoolean("backBtn", false)
                pickerFragment!!.arguments = bundle
            }

            // The first fragment goes in without a back-stack entry, so there is nothing for the
            // fragment manager to pop back to.
            onPickerChange(pickerFragment, false)
        }

        // The default result is OK with no data. onUserQuotaResponse replaces it with data, and
        // the close button or request 300 replace it with a cancel.
        setResult(Activity.RESULT_OK)


}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // If the key is absent, this sets selectedItems to null; the count then shows 0 and
        // selections are ignored.
        selectedItems = savedInstanceState.getParcelableArrayList<Uri>("selectedItems")
    }

    fun onClick(v: View) {
        val id: Int = v.getId()

        if (id == ResourceIds.picker_upload_button) {
            // When offline, only a snackbar is shown and no quota request is sent.
            if(Util.isConnected(getApplicationContext())) {
                showWait()
                handler.postDelayed(waitTimeoutTask, 10000)
                // The answer arrives later through the quota bus, not as a return value.
                SdkWrapper.getInstance()?.userHelper?.let { it.getUserQuota() }
            }else{
                Util.showCustomSnackBar(this,stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
            }
        } else if (id == ResourceIds.picker_close_button) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else if (id == ResourceIds.picker_back_button) {
            onBackPressed()
        }
    }


    override fun onPause() {
        // Unsubscribing, removing the hook and cancelling the timeout ensure that no quota event,
        // upload callback or timeout reaches the paused activity.
        unRegisterUserQuotaBus()
        SdkWrapper.getInstance()?.fileHelper?.removeHook(fileHook)
        handler.removeCallbacks(waitTimeoutTask)
        dismissWait()
        super.onPause()
    }

    /**
     * The event's contents are never examined; any quota event triggers the return of the
     * selection.
     */
    fun onUserQuotaResponse(commonBusEvent: TransferState?) {

        if(queuedItems != null) {
            for (uri in queuedItems!!) {
                val path = JioUtils.getPath(applicationContext, uri)
                val f = File(path)
                if (f.exists()) {
                    f.length()
                }
            }

        }

        val paths = ArrayList<String>()
        if (selectedItems != null) {
            for (uri in selectedItems!!) {
                // URIs that cannot be resolved to a path are skipped, and files that no longer
                // exist are left out of paths.
                val path = JioUtils.getPath(applicationContext, uri) ?: continue
                val f = File(path)
                if (f.exists()) {
                    paths.add(path)
                    f.length()
                }
            }
        }

        // With no existing file, the activity stays open and the wait dialog lasts until the
        // timeout. For example, with three selected URIs of which one file was deleted, the result
        // carries three URIs but two paths.
        if (paths.size > 0) {
            val returnIntent = Intent()
            // This extra holds every selected URI, unresolved ones included, so it can be longer
            // than picker_result_paths.
            returnIntent.putExtra("picker_result", selectedItems!!.toTypedArray<Parcelable>())
            returnIntent.putStringArrayListExtra("picker_result_paths", paths)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        this.registerUserQuotaBus()

        // Refreshes the count and the upload label for a selection that may have been restored or
        // changed.
        onSelectionChange()
        // Cleared and rebuilt so entries finished while paused do not linger.
        queuedItems?.clear()

        SdkWrapper.getInstance()?.fileHelper?.let {
            val uploadFiles: ArrayList<UploadFile>? = it.uploadQueue
            if (uploadFiles != null) {
                for (uploadFile in uploadFiles) {
                    // Only these three statuses count as pending; uploads in any other status are
                    // not marked as queued.
                    if (uploadFile.status == TransferStatus.QUEUED || uploadFile.status == TransferStatus.PROGRESS || uploadFile.status == TransferStatus.PAUSED) {
                        queuedItems?.add(Uri.parse("file://" + uploadFile.path))
                    }
                }
            }
        }
        // The hook is installed after the list is filled, so completions always remove from a
        // complete list.
        SdkWrapper.getInstance()?.fileHelper?.setHook(fileHook)
    }



    override fun onDestroy() {
        binding.uploadButton.setOnClickListener(null)
        binding.backButton.setOnClickListener(null)
        if(queuedItems!=null) {
            queuedItems!!.clear()
        }
        queuedItems=null
        if(selectedItems!=null) {
            selectedItems!!.clear()
        }
        selectedItems=null
        pickerFragment=null
        super.onDestroy()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Saved under the key that onRestoreInstanceState reads.
        savedInstanceState.putParcelableArrayList("selectedItems",selectedItems)
    }

    override fun onClickMediaSource(mediaSource: AttachmentSource?) {

    }

    override fun setTitle(s: String?) {
        binding.title.text = s
    }

    override fun showHideBackBtn(show: Boolean) {
        if (show)
            binding.backButton.visibility = View.VISIBLE
        else
            binding.backButton.visibility = View.INVISIBLE
    }

    override fun onSelectionChange() {
        val num = if (selectedItems == null) 0 else selectedItems!!.size
        // num serves as both the plural quantity and the format argument, so 1 selects the
        // singular form and shows "1". fromHtml lets the translated string carry markup.
        binding.selectedCount.text = Html.fromHtml(
            resources.getQuantityString(
                R.plurals.picker_num_selected,
                num,
                num
            )
        )
        // An empty selection disables the upload label.
        binding.uploadLabel.isEnabled = num > 0
    }

    public override fun takeActionForDeepLinks() {
    }

    override fun setEnableCreateButton(enable: Boolean) {
    }

    override fun deselect(uri: Uri?) {
        if (uri != null)
            if (isSelected(uri))
                selectedItems?.remove(uri)
    }

    /**
     * An already-selected URI is not added again, so the list holds each URI once, in the order of
     * first selection. callerFragment is not used.
     */
    override fun select(uri: Uri?, callerFragment: Fragment?) {
        if (uri != null)
            if (!isSelected(uri))
                selectedItems?.add(uri)
    }

    override fun deselect(iFile: IFile?) {
    }

    override fun select(iFile: IFile?) {
    }

    /**
     * Applies the same per-item check as the single-URI version, so unknown URIs are ignored.
     */
    override fun deselect(uris: ArrayList<Uri>?) {
        if (uris != null)
            for (uri in uris)
                if (isSelected(uri))
                    selectedItems?.remove(uri)
    }

    /**
     * Adds each URI that is not yet present, so duplicates in the argument list are added only
     * once.
     */
    override fun select(uris: ArrayList<Uri>?, callerFragment: Fragment?) {
        if (uris != null)
            for (uri in uris)
                if (!isSelected(uri))
                    selectedItems?.add(uri)
    }

    override fun isSelected(uri: Uri?): Boolean {
        return selectedItems != null && uri != null && selectedItems!!.contains(uri)
    }

    /**
     * Fragments use this to tell which items are already pending upload, based on the list kept in
     * step with the SDK queue.
     */
    override fun isQueued(uri: Uri?): Boolean {
        return queuedItems != null && uri != null && queuedItems!!.contains(uri)
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A cancel from request 300 also cancels and closes this picker.
        if (requestCode == 300) {
            // Any other result for request 300 leaves this screen open.
            if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPickerChange(
        callerFragment: PickerFragment?,
        addToBackStack: Boolean
    ) {
        // Stored even when null, in which case no transaction is made.
        pickerFragment = callerFragment

        if (pickerFragment != null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction =
                fragmentManager.beginTransaction()

            // Replace whatever is in the container view with this fragment,
            // adding the transaction to the back stack when requested
            fragmentTransaction.replace(ResourceIds.container, callerFragment!!)
            // With a back-stack entry, back returns to the previous fragment instead of leaving.
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null)
            }

            // Commit the transaction
            fragmentTransaction.commit()
        }
    }

/**
 * Dismisses a dialog that is still showing before opening a new one, so repeated taps do not stack
 * dialogs.
 */
fun showWait() {
    if(waitDialog!=null && waitDialog!!.isShowing){
        waitDialog!!.dismiss()
    }
    waitDialog = ProgressDialog.show(this, null, stringProvider.getString("please_wait"))
}

     /**
      * Does nothing when no dialog exists or it is hidden. It is called from both the timeout and
      * onPause.
      */
     fun dismissWait() {
         if(waitDialog!=null && waitDialog!!.isShowing){
             waitDialog!!.dismiss()
         }
    }

    companion object {
        /**
         * The string provider is created once when the companion object is initialised and is
         * shared by every instance of the activity.
         */
        val stringProviderHolder: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
        val stringProvider: StringProvider = stringProviderHolder.value.createStringProvider(SdkModule.MISC_MODULE)
    }
}
