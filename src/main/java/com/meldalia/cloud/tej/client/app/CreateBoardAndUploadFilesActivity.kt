/*
 * Hosts a media picker fragment under a single add-files tab, keeps the list of Uris the user has
 * picked and the list already waiting in the SDK upload queue, and passes the picks to the SDK
 * upload request or back to the caller as an activity result. onCreate reads the flow, the
 * contributor receiver and the floating button position, then init and selectTab set up the views
 * and attach the picker, which reports back through the SelectionHandler methods. onResume
 * rebuilds the queued list from the SDK queue and installs an upload hook that removes finished
 * files and refreshes the picker; onPause and onDestroy undo this. Camera, storage and drive
 * sources each start another activity, and onActivityResult turns their results into a result
 * intent, an upload request and a closing circular reveal in finishMe.
 */
package com.meldalia.cloud.tej.client.app

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.meldalia.cloud.tej.client.picker.ui.media.MediaPickerFragment
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.meldalia.cloud.tej.sdk.helper.UserHelper

import java.io.File
import java.util.Arrays

import jio.cloud.drive.log.JioLog

import unnamed.AttachmentSource
import unnamed.BoardFlowConstants
import unnamed.ColorResourceIds
import unnamed.CreateBoardBinding
import io.reactivex.disposables.Disposable
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.MediaType2
import unnamed.SelectionHandler
import unnamed.StringResourceIds2
import unnamed.TransferStatus
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import unnamed.UploadParams
import unnamed.TransferState

/**
 * Acts as the SelectionHandler for the picker fragments, so selection state lives here and
 * survives fragment swaps.
 */
class CreateBoardAndUploadFilesActivity : BaseCompatActivity(), SelectionHandler {
    /**
     * Progress dialog shown by showWait; each call replaces the previous one, and dismissWait
     * closes it.
     */
    private var pd: ProgressDialog? = null
    /**
     * Quota subscription created on every onResume and disposed on onPause, so there is at most
     * one live subscription while the activity is in the foreground.
     */
    private var userQuotaDisposable: Disposable? = null
    /**
     * Set to true just before uploadFiles is called from the picker button or a picker result, and
     * cleared by whichever of uploadFiles or onUserQuotaResponse consumes it first; both then call
     * finishMe.
     */
    private var addFilesFromStorage: Boolean = false

    /**
     * Holds the last rationale dialog so onDestroy can dismiss it and not leave a window attached
     * to a destroyed activity.
     */
    var storageRationaleAlert: AlertDialog? = null
        private set

    /**
     * Starts as the feed flow; only setScreenFlowFromIntent switches it to the detail flow. init
     * reads it to choose which views are visible, it is saved by ordinal, and onDestroy clears it.
     */
    var flow: BoardFlowConstants.FlowType? = BoardFlowConstants.FlowType.BOARD_FEED_FLOW
        private set
    /**
     * Which tab are we currently on?
     */
    private var mCurrentSelectedTab: SelectedTab? = SelectedTab.ADD_FILES

    /**
     * Fragment manager to control adding/removing tab content fragments
     */
    private var mFragmentManager: FragmentManager? = null

    private var mFragmentDetail: Bundle? = null

    /**
     * Which tab content fragment is currently visible?
     */
    private var mContentFragment: Fragment? = null
    /**
     * Used only to cancel pdDismiss in onPause and onDestroy.
     */
    private var mHandler: Handler? = Handler()
    /**
     * Runnable to dismiss wait dialog
     */
    private var pdDismiss: Runnable? = Runnable { dismissWait() }
    /**
     * Hook receiving upload completion callbacks.
     */
    private var mHook: FilesHelper.FileListHookBase? = object : FilesHelper.FileListHookBase() {

        override fun onUploadCompleted(file: UploadFile?, ifile: IFile?, completed: Int, total: Int,
                                       isSuccess: Boolean, isCanceled: Boolean, isPaused: Boolean) {
            if (queuedItems != null) {
                queuedItems!!.remove(Uri.parse("file://" + file?.path))
            }
            if (mContentFragment != null && mContentFragment is PickerFragment) {
                (mContentFragment as? PickerFragment)?.refresh()
            }
        }

        override fun onFetchUploadQueue(list: List<UploadFile>?, hasMore: Boolean) {}
    }

    /**
     * A list of files selected by the user.
     */
    override var selectedItems : ArrayList<Uri>? = null

    /**
     * A list of file Uri queued for upload.
     */
    private var queuedItems: ArrayList<Uri>? = null

    /**
     * Two-element x/y position of the floating button, read from the intent extra; it is the
     * centre of both the opening and closing circular reveals, and when null no reveal is played.
     */
    var fabLocation: IntArray? = null;
    /**
     * Closing animator; once it is non-null, finishMe will not start another one.
     */
    private var mAnimator: Animator? = null;

    /**
     * Receiver from the intent or the saved state; openContributor sends to it once and then
     * clears it.
     */
    private var mOpenContributorReceiver: ResultReceiver? = null

    /**
     * Click listener that handles presses of the tab bar
     */
    private var clickListener: View.OnClickListener? = View.OnClickListener { v ->
        val tabBeforePress = mCurrentSelectedTab
        // Only the add-files tab id changes the tab; a click on any other view leaves the tab as
        // it was.
        if (v.id == ResourceIds.add_files_tab) {
            mCurrentSelectedTab = SelectedTab.ADD_FILES
        }
        // Rebuilds only when the tab actually changed, so a second tap on the current tab does not
        // replace the fragment again.
        if (tabBeforePress != mCurrentSelectedTab) {
            selectTab()
        }
    }

    public lateinit var binding : CreateBoardBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        JioLog.d(TAG, "onCreate ")
        if (savedInstanceState != null) {
            // Saved state takes priority so a recreated activity keeps the flow it was saved with,
            // stored as an ordinal by onSaveInstanceState.
            setScreenFlowFromIntent(savedInstanceState.getInt(
                    "fab_screen_flow"))
            mOpenContributorReceiver = savedInstanceState.getParcelable("open_contributor_receiver")
        } else {
            // A missing extra gives -1, which matches no ordinal, so the flow stays the feed
            // default.
            setScreenFlowFromIntent(intent.getIntExtra(
                    "fab_screen_flow", -1))
            mOpenContributorReceiver = intent.getParcelableExtra("open_contributor_receiver")
        }

        // Must run after the flow is known and before selectTab, which needs the fragment manager
        // and the lists that init creates.
        init()
        selectTab()
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Read here and used later by the posted runnable in onAttachedToWindow to start the
        // opening reveal.
        fabLocation = intent.getIntArrayExtra(POSITION_FLOATING_BUTTON)

        binding.closeButton.setOnClickListener { view -> this.onClickCloseButton(view)}
    }

    /**
     * Creates the lists only when they are null and hides the tab bar by default; only the detail
     * flow shows the tab and the selection count, and it calls onSelectionChange to fill them in.
     */
    private fun init() {
        mFragmentManager = supportFragmentManager
        if (selectedItems == null) {
            selectedItems = java.util.ArrayList()
        }
        if (queuedItems == null) {
            queuedItems = java.util.ArrayList()
        }

        binding.tabContainer.visibility = View.GONE
        binding.addFilesTab.visibility = View.GONE
        binding.selectionCountText.visibility = View.GONE

        if (BoardFlowConstants.FlowType.BOARD_FEED_FLOW === flow) {
            binding.boardDetailView.visibility = View.GONE
        } else if (BoardFlowConstants.FlowType.BOARD_DETAIL_FLOW == flow) {
            binding.tabContainer.visibility = View.VISIBLE
            binding.addFilesTab.visibility = View.VISIBLE
            binding.addFilesTab.background = null
            binding.selectionCountText.visibility = View.VISIBLE
            onSelectionChange()
        }
        binding.addFilesTab.setOnClickListener(clickListener)
    }

    /**
     * handleClose always returns false, so every press cancels the result, runs the closing
     * animation and logs the stop event.
     */
    public fun onClickCloseButton(v: View?) {
        val didClose = handleClose()
        if (!didClose) {
            setResult(RESULT_CANCELED, null)
            finishMe()
            JioAnalyticUtil.logStopFileUploadEvent(applicationContext)
        }
    }

    /**
     * Sends result code 78969 with no data, then clears the field so a later back press or
     * finishMe cannot send it a second time.
     */
    private fun openContributor() {
        mOpenContributorReceiver?.let {
            mOpenContributorReceiver!!.send(78969, null)
            mOpenContributorReceiver = null
        }
    }

    /**
     * Plays the reveal in reverse, shrinking from the larger side of the container to radius 0 at
     * the button position over 500 ms, and finishes in onAnimationEnd. The attached check and the
     * null-animator check make a repeated call skip the animation, but openContributor still runs
     * at once on every call.
     */
    public fun finishMe() {
        if (binding.revealContainer.isAttachedToWindow() && mAnimator == null) {
            // Start radius is the larger dimension; a 1080 by 1920 container gives 1920.
            var width: Int = Math.max(binding.revealContainer.getWidth(), binding.revealContainer.getHeight());

            fabLocation?.let {
                mAnimator = ViewAnimationUtils.createCircularReveal(binding.revealContainer, it.get(0), it.get(1),
                        width.toFloat(), 0f);
            }
            mAnimator?.setDuration(500.toLong());
            binding.revealContainer.setVisibility(View.VISIBLE);
            mAnimator?.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                }

                // Finishing only after the animation keeps the shrinking circle visible, and the
                // zero transition stops the system from animating the window again on top of it.
                override fun onAnimationEnd(animation: Animator) {
                    binding.revealContainer.setVisibility(View.INVISIBLE);
                    this@CreateBoardAndUploadFilesActivity.finish();
                    this@CreateBoardAndUploadFilesActivity.overridePendingTransition(0, 0);
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            });
            mAnimator?.start();
        }
        openContributor()
    }

    /**
     * Builds the storage and camera rationale from a custom layout; it cannot be dismissed by
     * touching outside. Continue asks for the pending permissions with request code 2001, which
     * PermissionResultHandler expects, and Cancel shows the permission snackbar.
     */
    private fun showRationale() {
        val message = resources.getString(StringResourceIds2.rationale_message11)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(LayoutIds3.dialog_fragment, null)

        val alert = AlertDialog.Builder(this).create()
        storageRationaleAlert = alert
        alert.setView(view, 0, 0, 0, 0)
        alert.setCanceledOnTouchOutside(false)

        val title = view.findViewById<View>(ResourceIds.dialog_title) as? TextView

        val details = view.findViewById<View>(ResourceIds.dialog_details) as? TextView
        details?.visibility = View.VISIBLE

        val cancel = view.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val ok = view.findViewById<View>(ResourceIds.ok_btn) as? Button

        ok?.text = getString(StringResourceIds2.dialog_continue)

        if (details != null) {
            details.text = Html.fromHtml(message)
        }
        ok?.setOnClickListener {
            alert.dismiss()
            // permList is filled by initiatePermissionCheck before this dialog is shown; it is
            // copied to a local so the null check holds for the call.
            val mPermList = permList
            if (mPermList != null) {
                PermissionManager.requestPermission(this, mPermList, 2001)
            }
        }
        cancel?.setOnClickListener {
            alert.dismiss()
            Util.showPermissionSnackbar(this, 0)
        }
        alert.show()
    }

    /**
     * The queued list is rebuilt on each resume because uploads can move on while the activity is
     * paused. Only QUEUED, PROGRESS and PAUSED entries count, and the hook is set after the list
     * is rebuilt so its removals act on the fresh list.
     */
    public override fun onResume() {
        super.onResume()
        registerUserQuotaBus()
        if (mCurrentSelectedTab == SelectedTab.ADD_FILES) {
            onSelectionChange()
            queuedItems?.clear()
            val instance = SdkWrapper.instance
            val helper = instance?.fileHelper
            val mCurrentQ = helper?.uploadQueue
            if (mCurrentQ != null) {
                for (u in mCurrentQ) {
                    if (u.status === TransferStatus.QUEUED || u.status === TransferStatus.PROGRESS || u.status === TransferStatus.PAUSED) {
                        queuedItems?.add(Uri.parse("file://" + u.path))
                    }
                }
            }
            SdkWrapper.instance?.fileHelper?.setHook(mHook)
        }
    }

    /**
     * Mirrors onResume: removes the hook so upload callbacks stop touching this activity, cancels
     * a pending dismiss and closes the progress dialog before the window goes to the background.
     */
    public override fun onPause() {
        // unregister
        if (mCurrentSelectedTab == SelectedTab.ADD_FILES) {
            SdkWrapper.instance?.fileHelper?.removeHook(mHook)
            pdDismiss?.let {
                mHandler?.removeCallbacks(it)
            }
            dismissWait()
        }
        unRegisterUserQuotaBus()
        super.onPause()
    }

    override fun takeActionForDeepLinks() {
    }

    /**
     * Closes any dialog still showing first, so at most one progress dialog is on screen.
     */
    private fun showWait() {
        if (pd != null && pd!!.isShowing) {
            pd!!.dismiss()
        }
        pd = ProgressDialog.show(this, null,
                this.getString(StringResourceIds2.please_wait))
    }

    private fun dismissWait() {
        if (pd != null && pd!!.isShowing) {
            pd!!.dismiss()
        }
    }

    /**
     * Registers for user quota responses.
     */
    private fun registerUserQuotaBus() {
        userQuotaDisposable = UserHelper.registerUserQuotaBus { e ->
            Log.d(TAG, "UserQuotaResponse() : ")
            onUserQuotaResponse(e)
        }
    }

    private fun unRegisterUserQuotaBus() {
        userQuotaDisposable?.dispose()
    }

    /**
     * Always closes the wait dialog first. An error shows a generic snackbar and leaves the
     * activity open; otherwise a pending addFilesFromStorage flag is cleared and the screen
     * closes.
     */
    fun onUserQuotaResponse(event: TransferState) {
        dismissWait()
        if (event.error != null) {
            Util.showCustomSnackBar(this, resources.getString(StringResourceIds2.error_unknown), Snackbar.LENGTH_LONG)
        } else {
            queuedItems?.let {
                for (uri in it) {
                    val path = JioUtils.getPath(applicationContext, uri)
                    if (path != null) {
                        val file = File(path)
                        if (file.exists()) {
                            file.length()
                        }
                    }
                }
            }
            selectedItems?.let {
                for (uri in it) {
                    val path = JioUtils.getPath(applicationContext, uri)
                    if (path != null) {
                        val file = File(path)
                        if (file.exists()) {
                            file.length()
                        }
                    }
                }
            }
            if (addFilesFromStorage) {
                addFilesFromStorage = false
                finishMe()
            }
        }
    }

    /**
     * Saves the selection, the flow ordinal and the contributor receiver; onCreate reads the flow
     * and the receiver back, and onRestoreInstanceState reads the selection back.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("selectedItems", selectedItems)
        if (flow != null) {
            outState.putInt("fab_screen_flow", flow!!.ordinal)
        }
        outState.putParcelable("open_contributor_receiver", mOpenContributorReceiver)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so this replaces the empty list that init created with the saved
        // selection.
        selectedItems = savedInstanceState.getParcelableArrayList<Uri>("selectedItems")
    }

    /**
     * Checks which tab was selected and updates the display to respect it.
     */
    private fun selectTab() {
        binding.addFilesTab.setTextColor(Color.WHITE)
        if (binding.uploadButton.isEnabled) {
            binding.uploadButton.isEnabled = false
        }
        binding.addFilesTab.isSelected = false
        binding.selectionCountText.visibility = View.GONE
        val currentState = mCurrentSelectedTab
        var buttonText: String? = null
        if (SelectedTab.ADD_FILES == currentState) {
            binding.addFilesTab.isSelected = true
            buttonText = this.getString(StringResourceIds2.upload_text_bottom_bar)
            // getColor with a theme argument exists from API 23 on; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.addFilesTab.setTextColor(
                        this.resources.getColor(ColorResourceIds.paletteOther, null))
            } else {
                binding.addFilesTab.setTextColor(
                        this.resources.getColor(ColorResourceIds.paletteOther))
            }

            mContentFragment = if (mFragmentManager != null) {
                mFragmentManager!!.findFragmentByTag(PICKER_FRAG_TAG)
            } else {
                null
            }

            // A new picker is configured for videos and images with no back button, and
            // onSelectionChange turns the button back on if items are already selected.
            if (mContentFragment == null) {
                if (selectedItems == null) {
                    selectedItems = java.util.ArrayList()
                }
                if (queuedItems == null) {
                    queuedItems = java.util.ArrayList()
                }
                mContentFragment = MediaPickerFragment()
                val bundle = Bundle()
                bundle.putString("bucket", null)
                bundle.putBoolean("backBtn", false)
                bundle.putInt("picker_flow", 1)
                bundle.putSerializable(
                        "media_type", arrayOf(MediaType2.Video, MediaType2.Images))
                mContentFragment?.setArguments(bundle)
                onSelectionChange()
            }
            val fragment = mContentFragment
            if (fragment != null) {
                val tx = mFragmentManager?.beginTransaction()
                // replace under the fixed tag is what lets the lookup above and onPickerChange
                // find the same fragment.
                tx?.replace(ResourceIds.upload_content_frame, fragment, PICKER_FRAG_TAG)?.commit()
            }
        }
        binding.uploadButton.text = buttonText
    }

    /**
     * Acts only on the add-files tab in either flow. It puts the current selection into the result
     * under "picker_result" before uploadFiles runs; the tap is logged in every case.
     */
    fun openFilePicker(v: View?) {

        if (SelectedTab.ADD_FILES == mCurrentSelectedTab) {
            if (BoardFlowConstants.FlowType.BOARD_DETAIL_FLOW == flow
                    || BoardFlowConstants.FlowType.BOARD_FEED_FLOW === flow) {
                val intent = Intent()
                intent.putExtra("picker_result", selectedItems?.toTypedArray())

                setResult(Activity.RESULT_OK, intent)
                addFilesFromStorage = true
                uploadFiles(UploadActionType.STORAGE)
            }
        }
        JioAnalyticUtil.logTapUploadEvent(applicationContext)
    }

    /**
     * Adds only Uris that are not already present, so the list never holds duplicates; a null list
     * is ignored.
     */
    public override fun select(list: ArrayList<Uri>?, fragment: Fragment?) {
        list?.let {
            for (l in it) {
                if (!this.isSelected(l)) {
                    selectedItems?.add(l)
                }
            }
        }
    }
    public override fun select(file: Uri?, fragment: Fragment?) {
        if (!this.isSelected(file)) {
            file?.let { selectedItems?.add(it) }
        }

    }

    /**
     * File objects from the drive are not tracked here, so this and deselect(IFile) do nothing.
     */
    public override fun select(file: IFile?) {

    }
    /**
     * Removes only Uris that are present; a null list is ignored.
     */
    public override fun deselect(list: ArrayList<Uri>?) {
        if (list != null) {
            for (l in list) {
                if (this.isSelected(l)) {
                    selectedItems?.remove(l)
                }
            }
        }
    }

    public override fun deselect(file: Uri?) {
        if (this.isSelected(file)) {
            selectedItems?.remove(file)
        }

    }

    public override fun deselect(file: IFile?) {

    }

    /**
     * Is the picker element currently selected?
     *
     * @param file
     * Item to look at for selection
     *
     * @return True if the item is selected.
     */
    public override fun isSelected(file: Uri?): Boolean {
        // Uses Uri equality; with no list, nothing counts as selected.
        return selectedItems != null && selectedItems!!.contains(file)
    }

    /**
     * Has the file been queued?
     *
     * @param file
     * Item to look at for selection
     *
     * @return True if the item is queued.
     */
    override fun isQueued(file: Uri?): Boolean {
        // True only for Uris rebuilt from the SDK queue in onResume and not yet removed by the
        // upload hook.
        return queuedItems != null && queuedItems!!.contains(file)
    }

    public override fun setTitle(iconTitle: String?) {
    }

    public override fun showHideBackBtn(show: Boolean) {
    }

    /**
     * Request codes come from this activity: 14 is the camera, 13 the drive picker and 15 the
     * system document picker. Code 300 cancels and finishes without the reveal and returns before
     * super; every other code reaches super at the end.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        JioLog.d(TAG, "onActivityResult ")
        if (requestCode == 300) {
            if (Activity.RESULT_CANCELED == resultCode) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            return
        } else if (requestCode == 14) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera activity returns the captured file under "fileUri".
                val fileUri = data?.getParcelableExtra<Uri>("fileUri")

                // A missing fileUri extra adds nothing.
                fileUri?.let { selectedItems?.add(it) }
                val refreshIntent = Intent()
                refreshIntent.putExtra("picker_result", selectedItems?.toTypedArray())
                refreshIntent.putExtra("requestCode", 14)
                setResult(Activity.RESULT_OK, refreshIntent)
                this.addFilesFromStorage = true
                uploadFiles(UploadActionType.CAMERA)
            }
        } else if (13 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The drive picker's own result intent is passed on, tagged with its request code
                // so the caller can tell the sources apart.
                data?.putExtra("requestCode", 13)
                setResult(Activity.RESULT_OK, data)
                finishMe()
            } else {
                setResult(Activity.RESULT_CANCELED, null)
            }
        } else if (15 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                data?.putExtra("requestCode", 15)
                val clip = data?.clipData
                // With multiple selection the picks arrive as ClipData; a single pick arrives in
                // data.data instead.
                if (clip != null) {
                    val uris = arrayOfNulls<Uri>(clip.itemCount)
                    for (i in 0 until clip.itemCount) {
                        uris[i] = clip.getItemAt(i).uri
                        selectedItems?.add(clip.getItemAt(i).uri)
                    }
                } else if (data != null && data.data != null) {
                    val uri = data.data
                    selectedItems?.add(data.data)
                }
                data?.putExtra("picker_result", selectedItems?.toTypedArray())
                setResult(Activity.RESULT_OK, data)
                this.addFilesFromStorage = true
                uploadFiles(UploadActionType.STORAGE)
            } else {
                setResult(Activity.RESULT_CANCELED, null)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A pending addFilesFromStorage flag is consumed here by clearing it and closing the screen.
     * Otherwise the target is the folder on top of the navigation stack, or the app root key when
     * the stack is empty. A request is sent and the screen closed only when at least one Uri is
     * selected; with no file helper nothing happens.
     */
    private fun uploadFiles(uploadActionType: UploadActionType) {
        if (addFilesFromStorage) {
            addFilesFromStorage = false
            finishMe()
            return
        }

        val uploadParent = SdkWrapper.instance?.appRootFolderKey
        val fileHelper = SdkWrapper.instance?.fileHelper
        // Snapshot of the selection at call time, so later changes to the list do not reach the
        // request.
        val mUploadUris: Array<Uri?>? = if (selectedItems != null) selectedItems!!.toTypedArray() else null
        var isUploadingTo7: Boolean
        if (fileHelper != null) {
            var folderId = uploadParent
            if (!fileHelper.isNavStackEmpty()) {
                val file = fileHelper.peekIntoNavigationStack()
                folderId = file?.id
            }
            isUploadingTo7 = false
            if (!fileHelper.isNavStackEmpty()) {
                val file = fileHelper.peekIntoNavigationStack()
                val fileteVale = file?.objectType
                // For example, a top entry of type "FR" keeps the flag false while any other type
                // sets it; an empty stack also leaves it false.
                if ("FR" != fileteVale) {
                    isUploadingTo7 = true
                }
            }
            if (mUploadUris != null && mUploadUris.size != 0) {
                SdkWrapper.instance?.sdkEventHelper?.requestFileUpload(UploadParams(Arrays.asList(*mUploadUris), folderId, isUploadingTo7, uploadActionType))
                finishMe()
            }
        }
    }

    /**
     * Only the detail-flow ordinal changes anything; every other value, including -1, keeps the
     * feed flow.
     */
    private fun setScreenFlowFromIntent(screenFlow: Int) {
        if (screenFlow == BoardFlowConstants.FlowType.BOARD_DETAIL_FLOW.ordinal) {
            flow = BoardFlowConstants.FlowType.BOARD_DETAIL_FLOW
            mCurrentSelectedTab = SelectedTab.ADD_FILES
        }
    }

    /**
     * Tabs of this screen.
     */
    enum class SelectedTab {
        /**
         * ADD_FILES is the only tab, and it is the state that onResume, onPause and selectTab act
         * on.
         */
        ADD_FILES
    }

    /**
     * Unlike the close button, this finishes through the default back handling with no reveal,
     * then notifies the contributor receiver.
     */
    public override fun onBackPressed() {
        val didClose = handleClose()
        if (!didClose) {
            setResult(RESULT_CANCELED, null)
            super.onBackPressed()
            openContributor()
        }
    }

    /**
     * Returns false, so callers always go on to cancel and close.
     */
    private fun handleClose(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_upload, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val id = item.itemId

        return when (id) {
            ResourceIds.action_settings -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows the count with the plural string and changes the button only when its enabled state
     * differs, so 0 items disables it and 3 items enable it.
     */
    override fun onSelectionChange() {
        val count: Int? = if (selectedItems != null) selectedItems?.size else 0
        binding.selectionCountText.visibility = View.VISIBLE
        if (count != null) {
            binding.selectionCountText.text = Html.fromHtml(
                    resources.getQuantityString(R.plurals.picker_num_selected, count, count))
            if (binding.uploadButton.isEnabled != count > 0) {
                setEnableCreateButton(count > 0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        JioLog.d(TAG, "onStop ")
        super.onStop()
    }

    /**
     * Removes the upload hook so the SDK stops calling into a destroyed activity, closes the
     * dialogs and drops references held by fields and listeners.
     */
    public override fun onDestroy() {
        JioLog.d(TAG, "onDestroy ")
        val instance = SdkWrapper.instance
        val helper = instance?.fileHelper
        helper?.removeHook(mHook)
        pdDismiss?.let {
            mHandler?.removeCallbacks(it)
        }
        dismissWait()
        storageRationaleAlert?.dismiss()
        mHook = null
        mHandler = null
        mContentFragment = null
        mCurrentSelectedTab = null
        selectedItems?.clear()
        selectedItems = null
        queuedItems?.clear()
        queuedItems = null
        binding.addFilesTab.setOnClickListener(null)
        clickListener = null
        fabLocation = null;
        mAnimator = null;
        mFragmentManager = null
        flow = null
        pdDismiss = null
        super.onDestroy()
    }

    /**
     * Swaps the picker in the same frame under the same tag so selectTab can find it later; with
     * addToBackStack, back returns to the previous picker.
     */
    public override fun onPickerChange(fragment: PickerFragment?, addToBackStack: Boolean) {
        mContentFragment = fragment
        val tx = supportFragmentManager.beginTransaction()
        if (mContentFragment != null) {
            tx.replace(ResourceIds.upload_content_frame, mContentFragment!!, PICKER_FRAG_TAG)
        }
        if (addToBackStack) {
            tx.addToBackStack(null)
        }
        tx.commit()
    }

    /**
     * initiate permission check
     */
    public fun initiatePermissionCheck(activity: Activity?) {

        //handling CAMERA
        var cameraPermReq = false
        var cameraRationale = false
        var permissionIndex = 0
        var categoryArray: Array<PermissionManager.PermissionCategory?>

        // Sized to the number of categories so every entry added below fits.
        categoryArray = kotlin.arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)

        if (PermissionManager.getPermissionStatus(activity,
                        PermissionManager.PermissionCategory.CAMERA) == 2 || PermissionManager.getPermissionStatus(activity,
                        PermissionManager.PermissionCategory.CAMERA) == 1) {
            categoryArray[permissionIndex++] = PermissionManager.PermissionCategory.CAMERA
            cameraPermReq = true
            if (PermissionManager.getPermissionStatus(activity,
                            PermissionManager.PermissionCategory.CAMERA) == 1) {
                cameraRationale = true
            }
        }

        //handling STORAGE
        var storagePermReq = false
        var storageRationale = false

        if (PermissionManager.getPermissionStatus(activity,
                        PermissionManager.PermissionCategory.STORAGE) == 2 || PermissionManager.getPermissionStatus(activity,
                        PermissionManager.PermissionCategory.STORAGE) == 1) {
            categoryArray[permissionIndex++] = PermissionManager.PermissionCategory.STORAGE
            storagePermReq = true
            if (PermissionManager.getPermissionStatus(activity,
                            PermissionManager.PermissionCategory.STORAGE) == 1) {
                storageRationale = true
            }
        }

        // Copies just the filled slots; every index below permissionIndex was set above.
        permList = Array(permissionIndex) { categoryArray[it]!! }


        if (cameraRationale || storageRationale) {
            showRationale()
        } else if (cameraPermReq || storagePermReq) {
            if (activity != null) {
                permList?.let {
                    PermissionManager.requestPermission(activity, it, 2001)
                }
            }

        } else {
            launchCamera()
        }
    }

    public override fun setEnableCreateButton(enable: Boolean) {
        if (enable) {
            binding.uploadButton.isEnabled = true
        } else {
            binding.uploadButton.isEnabled = false
        }
    }

    /**
     * method handles the permission request asked
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                PermissionResultHandler(this,this@CreateBoardAndUploadFilesActivity))
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

 /**
  * Reacts only to request code 2001: the camera opens when both the camera and storage statuses
  * are 0, and in every other case the permission snackbar is shown.
  */
 class PermissionResultHandler(private val activity: Activity, private val board: CreateBoardAndUploadFilesActivity) : PermissionManager.PermissionResultListener {

        override fun onPermissionResult(cameraPermList: ArrayList<PermissionManager.PermissionCategory?>?, storagePermList: ArrayList<PermissionManager.PermissionCategory?>?, locationPermList: ArrayList<PermissionManager.PermissionCategory?>?, result: Int) {
            if (result == 2001) {
                if (PermissionManager.getPermissionStatus(activity,
                                PermissionManager.PermissionCategory.CAMERA) == 0 && PermissionManager.getPermissionStatus(activity,
                                PermissionManager.PermissionCategory.STORAGE) == 0) {
                    board.launchCamera()
                } else if (PermissionManager.getPermissionStatus(activity,
                                PermissionManager.PermissionCategory.CAMERA) != 0 || PermissionManager.getPermissionStatus(activity,
                                PermissionManager.PermissionCategory.STORAGE) != 0) {
                    Util.showPermissionSnackbar(activity, 0)
                }
            }
        }
    }

    /**
     * Camera goes through the permission check first; storage opens the system picker for any type
     * with multiple selection (code 15); the drive source opens the drive picker (code 13). A null
     * source does nothing.
     */
    public override fun onClickMediaSource(source: AttachmentSource?) {
        if (source == AttachmentSource.CAMERA) {
            //save video or image
            initiatePermissionCheck(this)
        } else if (source == AttachmentSource.STORAGE) {
            val cameraIntent = Intent(Intent.ACTION_GET_CONTENT)
            cameraIntent.addCategory(Intent.CATEGORY_OPENABLE)
            cameraIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            cameraIntent.type = "*/*"
            startActivityForResult(cameraIntent, 15)
        } else if (source == AttachmentSource.TEJ_DRIVE) {
            val intent = Intent(this, UploadFileFromTejActivity::class.java)
            startActivityForResult(intent, 13)
        }
    }

    public fun launchCamera() {
        // Code 14 is handled in onActivityResult, which adds the returned file and uploads it.
        startActivityForResult(Intent(this, CameraActivity::class.java), 14)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so the container has been laid out and has a size; the state check stops the
        // reveal if the activity finished before the runnable ran. It grows from radius 0 to the
        // larger side.
        binding.revealContainer.post(Runnable {
            if (!isDestroyed && !isFinishing) {
                var width: Int = Math.max(binding.revealContainer.getWidth(), binding.revealContainer.getHeight());
                fabLocation?.let {
                    var animator: Animator = ViewAnimationUtils.createCircularReveal(binding.revealContainer, it.get(0), it.get(1),
                            0f, width.toFloat());
                    animator.setDuration(500.toLong());
                    binding.revealContainer.setVisibility(View.VISIBLE);
                    animator.start();
                }
            }
        });
    }

    companion object {
        const val CREATE_BOARD_BOARD_DATA = "localboard_data"
        /**
         * Log tag used by the lifecycle and upload log lines.
         */
        private val TAG = CreateBoardAndUploadFilesActivity::class.java.getSimpleName()
        /**
         * Tag shared by selectTab and onPickerChange so both can find and replace the picker.
         */
        private const val PICKER_FRAG_TAG = "current_picker_frag"

        /**
         * Intent extra key holding the x/y array read in onCreate.
         */
        public const val POSITION_FLOATING_BUTTON: String = "POSITION_FLOATING_BUTTON"
    }
}
