/*
 * Shows file search results from a Cursor in a RecyclerView and routes taps to the file helper
 * from SdkWrapper. Callers push each new result set through swapCursor. The first call builds the
 * FilesCursorAdapter; later calls only change its cursor, and checkForEmptyResult switches between
 * the list and the empty view. A tapped folder is returned to the host activity, image, video, MP3
 * and PDF files go to helper display actions, and anything else passes a storage permission check,
 * maybe with a rationale dialog, before the open-with action. On return from a detail screen,
 * onActivityReenter and mCallback remap the shared element transition to the row of the file the
 * user ended on.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionResultListener
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.FileSearchActivity
import com.meldalia.cloud.tej.client.frag.holder.FilesCursorViewHolder
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import unnamed.FileType
import com.meldalia.cloud.tej.client.frag.adapter.FilesCursorAdapter
import de.greenrobot.event.EventBus
import unnamed.FragmentFilesCursorBinding
import unnamed.BoardFlowConstants
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * Acts as its adapter's click listener; mItem carries the tapped file across a permission request,
 * because the answer arrives later in onRequestPermissionsResult with only the request code.
 */
class FilesCursorFragment : BaseFragment(), FilesCursorViewHolder.ItemClickListener {
    private var binding: FragmentFilesCursorBinding? = null
    private var mCursorAdapter: FilesCursorAdapter? = null
    private var mItem: IFile? = null
    /**
     * Registered with the shared file helper in attachHook and removed again in onDestroy.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Extras from the last reentry, read once by mCallback and then cleared.
     */
    private var mTmpReenterState: Bundle? = null
    /**
     * Resolved lazily; the init block at the end reads it to build stringProvider.
     */
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.get(
        StringRepository::class.java)
    /**
     * Installs a hook on the shared file helper so a finished download refreshes its row; called
     * from onViewCreated and undone with removeHook in onDestroy.
     */
    private fun attachHook() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {

            override fun onDownloadComplete(file: JioFile?, position: Int) {
                // A position of -1 is skipped, as it names no adapter row.
                if (mCursorAdapter != null && position != -1) {
                    mCursorAdapter?.notifyItemChanged(position)
                }
            }

            override fun onFetchUploadQueue(
                localList: List<UploadFile>?, updated: Boolean
            ) {
            }
        }
        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * Decides which of list, empty view and loading view is visible for the given cursor.
     */
    private fun checkForEmptyResult(cursor: Cursor?) {
        // Uses the adapter's current contents; when called from swapCursor this runs before the
        // new cursor is set, so the old list is reset to the top.
        if (mCursorAdapter != null && mCursorAdapter!!.itemCount > 0) {
            binding?.recyclerView?.scrollToPosition(0)
        }
        // Without an inflated view there is nothing to toggle.
        if (binding?.emptyView == null) {
            return
        }
        // Example: a cursor with 5 rows shows the list, while null or 0 rows shows the empty view;
        // the loading view is hidden in both cases.
        if (cursor != null && cursor.count != 0) {
            binding?.emptyView?.visibility = View.INVISIBLE
            binding?.recyclerView?.visibility = View.VISIBLE
            binding?.loadingView?.visibility = View.INVISIBLE
        } else {
            binding?.loadingView?.visibility = View.INVISIBLE
            binding?.recyclerView?.visibility = View.INVISIBLE
            binding?.emptyView?.visibility = View.VISIBLE
        }
    }

    /**
     * Lets every attached row holder release its view through destroy; onDestroy runs it after
     * detaching the layout manager and before dropping the adapter.
     */
    private fun removeChildren() {
        // Returns at once when the view is gone.
        val count: Int = binding?.recyclerView?.childCount ?: return
        for (i in 0 until count) {
            val child = binding?.recyclerView?.getChildAt(i) ?: continue
            val holder = binding?.recyclerView?.getChildViewHolder(
                child) as FilesCursorViewHolder
            holder.destroy(child)
        }
    }

    /**
     * Converts categories to manifest permission names, keeping array positions, and asks through
     * the Fragment, so the answer comes back to this fragment's onRequestPermissionsResult with
     * the same request code.
     */
    private fun reqFragPermissions(
        activity: Activity?, permissionList: Array<PermissionManager.PermissionCategory?>,
        requestCode: Int
    ) {
        val permissions = arrayOfNulls<String>(permissionList.size)
        for (i in permissionList.indices) {
            permissions[i] = permissionList[i]?.manifestPermission
        }
        requestPermissions(permissions, requestCode)
    }

    /**
     * Builds a fresh adapter with this fragment as click listener; onViewCreated calls it with a
     * null cursor, and swapCursor calls it if no adapter exists yet.
     */
    private fun setAdapter(cursor: Cursor?) {
        mCursorAdapter = FilesCursorAdapter(activity, cursor, this)
        binding?.recyclerView?.adapter = mCursorAdapter
        checkForEmptyResult(cursor)
    }

    /**
     * Shows a dialog explaining the storage request that a touch outside does not close. OK
     * requests storage with the same request code so the pending action resumes after a grant, and
     * Cancel only shows the permission snackbar.
     */
    private fun showRationale(requestCode: Int) {
        val message: String = stringProvider.getString("rationale_message_open_with")
        val customDialog = LayoutInflater.from(activity).inflate(
            LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(customDialog, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val title = customDialog.findViewById<TextView>(ResourceIds.dialog_title)
        val mDetails = customDialog.findViewById<TextView>(ResourceIds.dialog_details)
        mDetails.visibility = View.VISIBLE
        val cancel = customDialog.findViewById<Button>(ResourceIds.cancel_btn)
        val ok = customDialog.findViewById<Button>(ResourceIds.ok_btn)
        ok.text = stringProvider.getString("dialog_ok")
        mDetails.text = Html.fromHtml(message)
        // Captured once so both button listeners use the same activity reference.
        val activity = activity
        ok.setOnClickListener {
            dialog.dismiss()
            reqFragPermissions(activity, arrayOf<PermissionManager.PermissionCategory?>(
                PermissionManager.PermissionCategory.STORAGE), requestCode)
        }
        cancel.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(activity, 2025)
        }
        dialog.show()
    }

    /**
     * Only key 2 has a branch; any other key does nothing.
     */
    private fun takeActionForClick(key: Int) {
        when (key) {
            // 2: open the selected item with another app
            2 -> if (PermissionManager.getPermissionStatus(activity,
                                                           PermissionManager.PermissionCategory.STORAGE) ==
                0) {
                val activity = activity
                val item = mItem
                // Skips quietly if the fragment is detached or onItemClick stored no file.
                if (activity != null && item != null) {
                    SdkWrapper.getInstance()?.fileHelper?.takeActionForOpenWith(activity, item,
                                                                                ResourceIds.action_open_with)
                }
            } else {
                initiatePermissionCheck(key)
            }
        }
    }

    fun fireHighlighText(query: String?) {
        // Nothing happens until the adapter exists; rows bound after the post show the text.
        mCursorAdapter?.let { EventBus.getDefault().post(it.TextHighlight().setText(query)) }
    }

    /**
     * Null before onCreateView and after onDestroy.
     */
    fun getRecyclerView(): RecyclerView? {
        return binding?.recyclerView
    }

    /**
     * Picks one of three paths from the storage status: 1 shows the rationale dialog, 2 requests
     * the permission directly, and any other value runs the action at once. requestList has room
     * for every category but only slot 0 is filled, and copyOf(flag) trims it to the filled
     * entries, so status 2 gives a one-element list holding STORAGE.
     */
    fun initiatePermissionCheck(key: Int) {
        val activity = activity
        val requestList = arrayOfNulls<PermissionManager.PermissionCategory>(
            PermissionManager.PermissionCategory.values().size)
        var requestShown = false
        var requestNeeded = false
        var flag = 0
        if (PermissionManager.getPermissionStatus(activity,
                                                  PermissionManager.PermissionCategory.STORAGE) ==
            2 || PermissionManager.getPermissionStatus(
                activity, PermissionManager.PermissionCategory.STORAGE) ==
            1) {
            requestList[0] = PermissionManager.PermissionCategory.STORAGE
            requestNeeded = true
            flag++
            requestShown = PermissionManager.getPermissionStatus(activity,
                                                                 PermissionManager.PermissionCategory.STORAGE) ==
                1
        }
        val permissionList = requestList.copyOf(flag)
        if (requestShown) {
            showRationale(key)
        } else if (requestNeeded) {
            reqFragPermissions(activity, permissionList, key)
        } else {
            takeActionForClick(key)
        }
    }

    /**
     * Called by the host on return from a detail screen: saves the extras for mCallback, scrolls
     * to the reported position and postpones the enter transition until the next pre-draw, so the
     * target row is laid out before shared elements are mapped.
     */
    fun onActivityReenter(resultCode: Int, data: Intent) {
        // Saved before the Go check, but on Go devices onCreate never registers mCallback, so
        // nothing reads it there.
        mTmpReenterState = Bundle(data.extras)
        if (App.getInstance()?.isAndroidGoVersion == true) {
            return
        }
        if (data.hasExtra(BoardFlowConstants.currentItemPositionKey)) {
            val startingPosition = data.getIntExtra(BoardFlowConstants.currentItemPositionKey, 0)
            binding?.recyclerView?.scrollToPosition(startingPosition)
        }
        if (activity != null) {
            ActivityCompat.postponeEnterTransition(activity!!)
        }
        binding?.recyclerView?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so it fires only once; returning true lets this frame draw.
                binding?.recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
                binding?.recyclerView?.requestLayout()
                if (activity != null) {
                    ActivityCompat.startPostponedEnterTransition(activity!!)
                }
                return true
            }
        })
    }

    /**
     * Registers mCallback as the host's enter shared element callback except on Go devices;
     * App.getInstance must not be null here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val p = App.getInstance()!!
        val isVersionGo = p.isAndroidGoVersion
        if (!isVersionGo) {
            val activity = activity
            if (activity != null) {
                ActivityCompat.setEnterSharedElementCallback(
                    activity, mCallback)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilesCursorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Releases the adapter's event registration and cursor, then the list's layout manager, row
     * holders and adapter. It then drops the helper hook, the transition callbacks and held state;
     * binding is only nulled when the list exists.
     */
    override fun onDestroy() {
        if (mCursorAdapter != null) {
            mCursorAdapter!!.unRegisterEvent()
            mCursorAdapter!!.changeCursor(null)
            mCursorAdapter = null
        }
        if (binding?.recyclerView != null) {
            binding?.recyclerView?.layoutManager = null
            mLinearLayoutManager = null
            removeChildren()
            binding?.recyclerView?.viewTreeObserver?.addOnPreDrawListener(null)
            binding?.recyclerView?.adapter = null
            binding = null
        }
        super.onDestroy()
        mCallback = null
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)
        mFileHelperHook = null
        mItem = null
        mTmpReenterState = null
        val activity = activity
        if (activity != null) {
            ActivityCompat.setExitSharedElementCallback(activity, null)
            ActivityCompat.setEnterSharedElementCallback(activity, null)
        }
    }

    /**
     * A folder finishes the host with RESULT_OK and the file in extra folder_to_open; image,
     * video, MP3 and PDF files open through the matching helper action with the tapped view v; any
     * other type goes through the open-with path.
     */
    override fun onItemClick(file: IFile?, v: View?) {
        (activity as FileSearchActivity?)?.saveRecentSearch()
        val type = file?.fileMimeType
        if (type == FileType.FOLDER) {
            val intent = Intent()
            intent.putExtra("folder_to_open", file)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else if (type == FileType.IMAGE) {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForImageDetails(activity, file, false,
                                                                            true, v, false, false,
                                                                            false)
        } else if (type == FileType.VIDEO) {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForVideoPlayback(activity, file, false,
                                                                             true, v, false, false,
                                                                             false, false)
        } else if (type == FileType.MP3) {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForAudioPlayback(activity, file, false,
                                                                             true, v, false, false,
                                                                             false, false, false)
        } else if (type == FileType.PDF) {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForPDFDisplay(activity, file, false,
                                                                          true, v, false, false,
                                                                          false)
        } else {
            // Stored because a permission prompt may come in between, and the result callback only
            // carries the request code.
            mItem = file
            takeActionForClick(2)
        }
    }

    /**
     * Returns false, so the long click is not reported as handled.
     */
    override fun onItemLongClick(file: IFile?): Boolean {
        return false
    }

    /**
     * The request code is the click key passed earlier, so a grant resumes that action; for
     * example, key 2 opens mItem with another app.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val activity: Activity? = activity
        PermissionManager.onRequestPermissionsResult(activity, requestCode, permissions,
                                                     grantResults,
                                                     object : PermissionResultListener {
                                                         override fun onPermissionResult(
                                                             alreadyAvailableList: ArrayList<PermissionManager.PermissionCategory?>?,
                                                             grantedList: ArrayList<PermissionManager.PermissionCategory?>?,
                                                             denidedList: ArrayList<PermissionManager.PermissionCategory?>?,
                                                             requestCode: Int
                                                         ) {
                                                             // Only a non-empty alreadyAvailableList runs the
                                                             // action; an empty one shows the snackbar and a null
                                                             // one does nothing.
                                                             if (alreadyAvailableList != null) {
                                                                 if (alreadyAvailableList.size > 0) {
                                                                     takeActionForClick(requestCode)
                                                                 } else {
                                                                     Util.showPermissionSnackbar(
                                                                         activity,
                                                                         2025)
                                                                 }
                                                             }
                                                         }
                                                     })
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Prepares the list before results arrive; setAdapter(null) shows the empty view until
     * swapCursor supplies data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLinearLayoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.layoutManager = mLinearLayoutManager
        binding?.resultNotFoundText?.text = stringProvider.getString("result_not_found")
        attachHook()
        setAdapter(null)
    }

    override fun setToolbarTitle() {}

    /**
     * Hides the empty view, list and loading view together; the next swapCursor shows the list or
     * the empty view again.
     */
    fun showProgress() {
        if (binding?.emptyView == null) {
            return
        }
        binding?.emptyView?.visibility = View.INVISIBLE
        binding?.recyclerView?.visibility = View.INVISIBLE
        binding?.loadingView?.visibility = View.INVISIBLE
    }

    fun stopScroll() {
        binding?.recyclerView?.stopScroll()
    }

    /**
     * Entry point for new results; a null cursor leaves the adapter without rows and shows the
     * empty view.
     */
    fun swapCursor(cursor: Cursor?) {
        checkForEmptyResult(cursor)
        if (mCursorAdapter == null) {
            setAdapter(cursor)
        } else {
            mCursorAdapter!!.changeCursor(cursor)
        }
    }

    /**
     * Remaps the shared element when the user returns at a different position than they started:
     * it takes the file at the current position in the helper's searchedFiles, finds its row by
     * the tag id plus _tag, and makes that view the only shared element under the file id.
     * Example: start 3 and current 7 map to searchedFiles[7] if its row is on screen.
     */
    private var mCallback: SharedElementCallback? = object : SharedElementCallback() {
        override fun onMapSharedElements(
            names: MutableList<String>, sharedElements: MutableMap<String, View>
        ) {
            if (mTmpReenterState != null) {
                // Bundle.getInt gives 0 for a missing key, so two absent keys compare equal and
                // nothing is remapped.
                val startingPosition = mTmpReenterState?.getInt(
                    BoardFlowConstants.startingItemPositionKey)
                val currentPosition = mTmpReenterState?.getInt(
                    BoardFlowConstants.currentItemPositionKey)
                if (startingPosition != currentPosition && currentPosition != null) {
                    if (SdkWrapper.getInstance()?.fileHelper?.searchedFiles != null && currentPosition >= 0 &&
                        currentPosition < SdkWrapper.getInstance()?.fileHelper?.searchedFiles!!.size) {
                        val selectedFile: IFile = SdkWrapper.getInstance()?.fileHelper?.searchedFiles!![
                            currentPosition]
                        val id: String? = selectedFile.id
                        val selectedView: View? = binding?.recyclerView?.findViewWithTag(
                            "${selectedFile.id}_tag")
                        // If the row is not attached, the default mapping stays.
                        if (selectedView != null) {
                            names.clear()
                            id?.let { names.add(it) }
                            sharedElements.clear()
                            id?.let { sharedElements[it] = selectedView }
                        }
                    }
                }
                // Cleared after one use, so a later transition that is not a reentry keeps its
                // default mapping.
                mTmpReenterState = null
            }
        }
    }

    companion object {
        /**
         * Each read builds a new fragment rather than returning a shared one.
         */
        @JvmStatic
        val instance: FilesCursorFragment
            get() = FilesCursorFragment()
    }

    private val stringProvider: StringProvider

    /**
     * Runs after stringRepository is set, since initializers run in source order; stringProvider
     * supplies the rationale, OK button and not-found texts.
     */
    init {
        stringProvider = stringRepository.value.createStringProvider(
            SdkModule.FILE_MODULE)
    }
}
