/*
 * Lets the user pick images or other media files from device storage, shown as timeline sections
 * in a RecyclerView, and tracks the selection as file URIs. onViewCreated reads the picker type,
 * bucket and media types from arguments or saved state, then LoadImages checks the storage
 * permission. Once permission is granted, MediaViewerViewModel.fetchCount emits a flat item array,
 * setDataAndAdapter hands it to ResultsViewModel, and ResultsViewModel's sections reach
 * proceedWithMediaLoading, which builds a MonthWiseUploadAdapter for the picker type. When
 * permission is missing, the rationale, storage dialog or permission request runs, and
 * onRequestPermissionsResult or onActivityResult repeats the load. Board cover and QR pickers also
 * bind BoardSyncService to react when the board is removed.
 */
package com.meldalia.cloud.tej.client.picker.ui.media

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.common.WrapContentGridLayoutManager
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.board.util.Util
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.client.picker.ui.PickerFragment
import com.privilix.StringProvider

import java.util.ArrayList

import unnamed.AttachmentSource
import unnamed.ColorResourceIds
import unnamed.ItemListCallback
import unnamed.ListUtils
import unnamed.LocatedItem
import unnamed.MediaPickerBinding
import unnamed.MediaSourceItem
import unnamed.MediaStorageInfo
import unnamed.MediaType2
import unnamed.ResourceIds
import unnamed.ResultsViewModel
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds
import unnamed.TimelineSection
import unnamed.TimelineSectionHelper
import org.koin.java.KoinJavaComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import jio.cloud.drive.R
import unnamed.DrawableIds2
import unnamed.LayoutIds3

class MediaPickerFragment : PickerFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, so every binding use must come after view creation.
     */
    lateinit var binding: MediaPickerBinding
    /**
     * Created in initRecyclerView with NUM_COLUMNS (3) columns and handed to each grid adapter
     * through setLayoutManager.
     */
    private var mGridLayoutManager: WrapContentGridLayoutManager? = null
    private var mIsGridView = false
    private var isForProfileOnly = false
    /**
     * Read from the "media_picker_id" argument on every onViewCreated, so it is not kept in saved
     * state; it picks list or grid layout in proceedWithMediaLoading.
     */
    private var mediaPickerID: String? = null
    private var mRootView: View? = null
    /**
     * Scoped to this fragment by setUpVM; it turns the flat item list into timeline sections that
     * it emits through getData.
     */
    private var mediaPickerVm: ResultsViewModel? = null
    /**
     * Replaced on every proceedWithMediaLoading call and nulled in onDestroy; refresh rebuilds it
     * when it is null.
     */
    private var monthWiseUploadAdapter: MonthWiseUploadAdapter? = null

    /**
     * Latest sections emitted by ResultsViewModel; notifySelectionChange searches it to find the
     * row to redraw.
     */
    var mTimeLineList: List<TimelineSection>? = null
    /**
     * Set by initiatePermissionCheck to the denied categories, which is an empty array when
     * storage is already allowed.
     */
    var permList: Array<PermissionManager.PermissionCategory?>? = null
    /**
     * Media types from the "media_type" argument or saved state; while this is null, LoadImages
     * fetches nothing.
     */
    private var types: Array<MediaType2>? = null
    private var bucket: String? = null
    /**
     * One of the TYPE_* constants. If arguments exist but lack PICKER_TYPE, getInt returns 0
     * (TYPE_DEFAULT); it becomes -1 only when there are no arguments at all.
     */
    private var mPickerType = TYPE_DEFAULT
    private val mediaViewerViewModel =
        KoinJavaComponent.inject<MediaViewerViewModel>(MediaViewerViewModel::class.java)
    private val stringRepository = KoinJavaComponent.inject<StringRepository>(StringRepository::class.java)
    /**
     * Calling stringRepository.value here resolves the lazy Koin injection as soon as the fragment
     * is constructed.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private var boardKey: String? = ""
    /**
     * -1 means no flow was passed; FLOW_TEJ_SELECTION (1) adds the drive source tile in
     * addFileSourceOptions.
     */
    private var mScreenFlow = -1
    private var mBoardSyncService: BoardSyncService? = null
    /**
     * The same set and list instances are passed to every adapter built in
     * proceedWithMediaLoading, so they outlive each adapter rebuild.
     */
    private val selectedIds = hashSetOf<Long>()
    private val mSelectedMediaItems = arrayListOf<LocatedItem>()
    /**
     * Holds the flat item list copied in setDataAndAdapter; itemClickListener indexes into it by
     * position. It is cleared and nulled in onDestroy.
     */
    private var gallery: MediaStorageInfo? = MediaStorageInfo()

    /**
     * Callback given to MonthWiseUploadAdapter; both paths tell the host through onSelectionChange
     * after changing the selection.
     */
    private val mItemClickListener = object : ItemListCallback {

        override fun onItemsLoaded(items: List<LocatedItem>?, isSelected: Boolean) {
            // The cast requires the adapter to pass a non-null list; a null list would throw here.
            performOnSectionSelection(items as List<LocatedItem>, isSelected)
            mCallbacks.onSelectionChange()
        }

        // A null item changes nothing, but the host is still notified.
        override fun onItemUpdated(item: LocatedItem?, holder: AnimatableViewHolder?, isSelected: Boolean) {
            item?.let {
                performOnclickOperation(itemInfo = it)
            }
            mCallbacks.onSelectionChange()
        }

    }

    /**
     * Click handler for AdapterView-based grids; the position is looked up in gallery.mediaItems,
     * so it returns null once gallery is cleared.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val counter = gallery?.mediaItems?.get(position)

        // Source tiles such as camera or drive are not selectable; the click goes to the host with
        // their AttachmentSource.
        if (counter is MediaSourceItem) {
            mCallbacks.onClickMediaSource(counter.mediaSourceType as AttachmentSource)
            return@OnItemClickListener
        }

        val uri = Uri.parse("file://${counter?.title}")
        // Default and QR pickers ignore clicks on items already queued; other picker types let
        // them toggle.
        if(isQueued(uri)
            && (mPickerType == TYPE_DEFAULT || mPickerType == TYPE_SELECT_QR_CODE_IMAGE)) {
            return@OnItemClickListener
        }


        val checkmark = view.findViewById<View>(ResourceIds.picker_grid_status) as ShapeFontButton
        val shadow: View = view.findViewById(ResourceIds.selected_shadow)
        // The checkmark and shadow overlay on the clicked cell are updated directly, then the
        // selection state is toggled to match.
        if(isSelected(uri)) {
            checkmark.visibility = View.INVISIBLE
            shadow.visibility = View.INVISIBLE
            deselect(uri)
        } else {
            checkmark.setIconText(getString(StringResourceIds.icon_check))
            checkmark.visibility = View.VISIBLE
            shadow.visibility = View.VISIBLE
            select(uri)
        }

        mCallbacks.onSelectionChange()
    }

    /**
     * Converts the item to its flat index across the timeline, then to the adapter position that
     * also counts section headers. Only that one row is redrawn, and only when the flat index is
     * found (not -1).
     */
    private fun notifySelectionChange(counter: LocatedItem) {
        val pos2 = mTimeLineList?.let{ TimelineSectionHelper.instance?.findFlatPosition(it, counter) }
        val absPos = pos2?.let { monthWiseUploadAdapter?.getSectionAbsolutePositionFromItemPosition(it) }
        if(pos2 != null && pos2 != -1 && absPos != null) monthWiseUploadAdapter?.notifyItemChanged(absPos)
    }

    /**
     * Builds the URI list for a whole section, skips queued items in default and QR pickers, and
     * applies one bulk select or deselect; an all-queued section passes an empty list.
     */
    private fun performOnSectionSelection(items: List<LocatedItem>, isSelected: Boolean) {
        val uriList = arrayListOf<Uri>()
        for (i in 0 until items.size) {
            val uri = Uri.parse("file://${items[i].title}")

            if (isQueued(uri)
                && (mPickerType == TYPE_DEFAULT
                        || mPickerType == TYPE_SELECT_QR_CODE_IMAGE)
            ) {
                continue
            }

            uriList.add(uri)
        }

        if (isSelected) {
            select(uriList)
        } else {
            deSelect(uriList)
        }
    }

    /**
     * Toggle used by the adapter path; it mirrors itemClickListener but redraws through the
     * adapter rather than touching views.
     */
    private fun performOnclickOperation(
        itemInfo: LocatedItem
    ) {

        if (itemInfo is MediaSourceItem) {
            mCallbacks.onClickMediaSource(itemInfo.mediaSourceType as AttachmentSource)
            return
        }

        // The redraw happens before the queued check, so a queued item's row is still rebound even
        // though its state does not change.
        notifySelectionChange(itemInfo)
        val uri = Uri.parse("file://${itemInfo.title}")

        if(isQueued(uri)
            && (mPickerType == TYPE_DEFAULT
                || mPickerType == TYPE_SELECT_QR_CODE_IMAGE)) {
            return
        }

        if(isSelected(uri)) {
            deselect(uri)
        } else {
            select(uri)
        }
    }

    /**
     * Shows the not-member dialog when the board for boardKey reports REMOVED; other statuses do
     * nothing. If the service or board is missing, the null-safe chain passes null to
     * registerDisposable.
     */
    private fun addBoardStatusObservable() {
        boardKey?.let { key ->
            registerDisposable(
                mBoardSyncService?.getBoardByKey(key)?.statusObservable
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe { status ->
                        when (status) {
                            JioBoard.Status.REMOVED -> {
                                Util.showNotMemberDialog(
                                    activity,
                                    getString(R.string.source_board_error),
                                    false
                                )
                            }
                            else -> {}
                        }
                    }
            )
        }
    }

    /**
     * Inserts source tiles at the front of data. A profile picker in the TEJ flow gets [camera,
     * drive, …]; the TEJ flow alone puts drive at index 0. With mScreenFlow -1 it only proceeds to
     * loading.
     */
    private fun addFileSourceOptions(data: ArrayList<LocatedItem>) {
        if (mScreenFlow != -1) {
            var index = 0
            if (mPickerType == TYPE_PROFILE_IMAGE) {
                data.add(
                    0,
                    MediaSourceItem(
                        AttachmentSource.CAMERA_PHOTO,
                        StringResourceIds.icon_camera_filled,
                        stringProvider.getString("take_a_photo")
                    )
                )
                index += 1
            }
            if (FLOW_TEJ_SELECTION == mScreenFlow) {
                data.add(
                    index,
                    MediaSourceItem(
                        AttachmentSource.TEJ_DRIVE,
                        DrawableIds2.jio_logo_svg,
                        stringProvider.getString("my_tej_files")
                    )
                )

                // The analytics event is logged each time the drive tile is added.
                JioAnalyticUtil.logOtherFileUploadEvent(context?.applicationContext)
            }
        }
        proceedWithMediaLoading(mTimeLineList)
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the binder arrives in
     * mSyncServiceConn.onServiceConnected.
     */
    private fun fireServiceBinding() {
        val intent = Intent(activity, BoardSyncService::class.java)
        activity?.bindService(
            intent,
            mSyncServiceConn,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * On API 30 and later, opens the all-files-access settings screen for this package if access
     * is not yet granted; the outcome returns to onActivityResult with code. Any exception, such
     * as no activity handling the intent, is printed and swallowed.
     */
    private fun getManageStoragePermission(code: Int) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager() && activity != null) {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data =
                        Uri.fromParts("package", activity?.packageName, null)
                    startActivityForResult(intent, code)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Because mIsGridView is set to true just before the check, the grid branch with the bgColor
     * background is the one taken.
     */
    private fun initRecyclerView() {
        mIsGridView = true
        mGridLayoutManager = WrapContentGridLayoutManager(
            activity,
            NUM_COLUMNS
        )
        if (!mIsGridView) {
            binding.recyclerView.setBackgroundResource(ColorResourceIds.paletteOther)
            binding.recyclerView.layoutManager =
                WrapContentLinearLayoutManager(activity)
        } else {
            binding.recyclerView.setBackgroundResource(ColorResourceIds.bgColor)

            binding.recyclerView.layoutManager =
                mGridLayoutManager
        }
    }

    /**
     * Branch priority: board cover or profile first, then a non-null mediaPickerID, then QR. If no
     * branch matches, such as a default picker with no picker id, the previous adapter (possibly
     * null) is set again. Nothing runs while the fragment is detached.
     */
    private fun proceedWithMediaLoading(timeLineList: List<TimelineSection>?) {
        activity?.let {
            when {
                mPickerType == TYPE_BOARD_COVER_PIC || mPickerType == TYPE_PROFILE_IMAGE -> {
                    // Same arguments as the other grid branches except that the seventh flag is
                    // false.
                    monthWiseUploadAdapter = MonthWiseUploadAdapter(
                        102,
                        requireActivity(),
                        timeLineList,
                        mItemClickListener,
                        selectedIds,
                        mSelectedMediaItems,
                        false,
                        mPickerType,
                        lifecycleScope
                    )
                    monthWiseUploadAdapter?.setLayoutManager(mGridLayoutManager)
                }
                mediaPickerID != null -> {
                    // Audio and other files are shown as a list, everything else as a grid
                    if (mediaPickerID?.contains("audiofiles_fixed") == true
                        || mediaPickerID?.contains("othersfiles_fixed") == true
                    ) {
                        monthWiseUploadAdapter = MonthWiseUploadAdapter(
                            101,
                            requireActivity(),
                            timeLineList,
                            mItemClickListener,
                            selectedIds,
                            mSelectedMediaItems,
                            true,
                            mPickerType,
                            lifecycleScope
                        )
                        // The list branch replaces the RecyclerView's layout manager directly
                        // instead of going through the adapter.
                        binding.recyclerView.layoutManager =
                            WrapContentLinearLayoutManager(activity)
                    } else {
                        monthWiseUploadAdapter = MonthWiseUploadAdapter(
                            102,
                            requireActivity(),
                            timeLineList,
                            mItemClickListener,
                            selectedIds,
                            mSelectedMediaItems,
                            true,
                            mPickerType,
                            lifecycleScope
                        )
                        monthWiseUploadAdapter?.setLayoutManager(mGridLayoutManager)
                    }
                }
                mPickerType == TYPE_SELECT_QR_CODE_IMAGE -> {
                    monthWiseUploadAdapter = MonthWiseUploadAdapter(
                        102,
                        requireActivity(),
                        timeLineList,
                        mItemClickListener,
                        selectedIds,
                        mSelectedMediaItems,
                        true,
                        mPickerType,
                        lifecycleScope
                    )
                    monthWiseUploadAdapter?.setLayoutManager(mGridLayoutManager)
                }
            }
            // The adapter is set even when unchanged, and notifyDataSetChanged forces a full
            // rebind of the new sections.
            setAdapter(monthWiseUploadAdapter)
            monthWiseUploadAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Requests the STORAGE category from the host activity with the given request code; below API
     * 23 or while detached, nothing is requested.
     */
    private fun reqFragPermissions(
        callerActivity: Activity?,
        permissionList: Array<PermissionManager.PermissionCategory?>?,
        requestCodeOfPermission: Int
    ) {
        val permissions = arrayOf(PermissionManager.PermissionCategory.STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            PermissionManager.requestPermission(
                requireActivity(),
                permissions,
                requestCodeOfPermission
            )
        }
    }

    /**
     * Last array from countLiveData; setDataAndAdapter does nothing while it is null.
     */
    private var dataArray: Array<LocatedItem>? = null
    /**
     * An empty array leaves gallery's previous items in place, but it is still passed to loadData.
     * The observer is registered before loadData so the resulting sections reach it.
     */
    private fun setDataAndAdapter() {
        dataArray?.let {
            val allMediaItems = it.toList()
            if(allMediaItems.isNotEmpty())
                gallery?.mediaItems = ListUtils.copyList(allMediaItems)
            // Each emission of data replaces mTimeLineList and rebuilds the adapter. This observer
            // follows the view's lifecycle and replaces any earlier one.
            mediaPickerVm?.getData()?.removeObservers(viewLifecycleOwner)
            mediaPickerVm?.getData()?.observe(viewLifecycleOwner) { t ->
                mTimeLineList = t
                proceedWithMediaLoading(mTimeLineList)
            }
            mediaPickerVm?.loadData(allMediaItems)
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the model to this fragment, so the same instance survives
     * configuration changes.
     */
    private fun setUpVM() {
        mediaPickerVm = ViewModelProviders.of(this).get(ResultsViewModel::class.java)
    }

    /**
     * Picks the snackbar code from the picker type; TYPE_DEFAULT and any other value fall into the
     * last branch (9).
     */
    private fun showPermissionDenialSnackBar(callerActivity: Activity?) {
        if (mPickerType == TYPE_PROFILE_IMAGE) {
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(
                callerActivity,
                10
            )
        } else if (mPickerType == TYPE_SELECT_QR_CODE_IMAGE) {
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(
                callerActivity,
                15
            )
        } else if (mPickerType == TYPE_BOARD_COVER_PIC) {
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(
                callerActivity,
                13
            )
        } else {
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(
                callerActivity,
                9
            )
        }
    }

    /**
     * Non-null only while the rationale dialog exists; the null check in showRationale keeps to
     * one dialog at a time, and result handlers and onDestroy dismiss it.
     */
    var storageRationaleAlert: AlertDialog? = null
    private fun showRationale() {
        if (storageRationaleAlert == null) {
            // The message is chosen by picker type and rendered through Html.fromHtml, so the
            // strings may carry markup.
            var message = ""
            if (mPickerType == TYPE_PROFILE_IMAGE) {
                message = stringProvider.getString("rationale_message_upload_profile_pic_by_gallery")
            } else if (mPickerType == TYPE_SELECT_QR_CODE_IMAGE) {
                message = stringProvider.getString("rationale_message_select_qr_image_from_gallery")
            } else if (mPickerType == TYPE_BOARD_COVER_PIC) {
                message = stringProvider.getString("rationale_message_upload_board_cover_pic")
            } else {
                message = stringProvider.getString("rationale_message_upload")
            }

            val view: View =
                LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)
            // Zero view spacing lets the custom layout fill the dialog; outside touches cannot
            // cancel it, so the user must press a button.
            storageRationaleAlert = AlertDialog.Builder(activity).create()
            storageRationaleAlert?.setView(view, 0, 0, 0, 0)
            storageRationaleAlert?.setCanceledOnTouchOutside(false)
            val dialogDetail =
                view.findViewById<View>(ResourceIds.dialog_details) as TextView
            dialogDetail.visibility = View.VISIBLE
            val cancelBtn = view.findViewById<View>(ResourceIds.cancel_btn) as Button
            val okBtn = view.findViewById<View>(ResourceIds.ok_btn) as Button
            okBtn.text = stringProvider.getString("dialog_ok")
            dialogDetail.text = Html.fromHtml(message)
            // The activity is captured when the dialog is built, and the button listeners use that
            // reference.
            val callerActivity = activity
            // Clearing the field before requesting means a later showRationale builds a fresh
            // dialog; the request uses code 41.
            okBtn.setOnClickListener {
                storageRationaleAlert?.dismiss()
                storageRationaleAlert = null
                reqFragPermissions(
                    callerActivity,
                    permList,
                    41
                )
            }
            // Cancel leaves permission ungranted and only shows the denial snackbar for the picker
            // type.
            cancelBtn.setOnClickListener {
                storageRationaleAlert?.dismiss()
                storageRationaleAlert = null
                showPermissionDenialSnackBar(callerActivity)
            }
            storageRationaleAlert?.show()
        }
    }

    /**
     * Used on API 30 and later in place of the rationale. onStorageReady shows the denial snackbar
     * and onStorageError requests the permission with code 41.
     */
    private fun showStorageDialog() {
        activity?.let { act ->
            StorageAlertFragment.newInstance(
                null,
                object :
                    IStorageResponse {

                    override fun onStorageReady() {
                        showPermissionDenialSnackBar(activity)
                    }

                    override fun onStorageError() {
                        reqFragPermissions(
                            activity,
                            permList,
                            41
                        )
                    }

                    // IStorageResponse requires Parcelable members; this response writes nothing
                    // into the parcel.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {

                    }
                }
            ).show(act.supportFragmentManager, "dialog")
        }
    }

    /**
     * Only STORAGE is examined, so the denied count is 0 or 1. When storage is denied and its
     * status is 1, it shows the rationale or storage dialog; when denied otherwise, it requests
     * with code 1; when allowed, it only sets permList to an empty array.
     */
    fun initiatePermissionCheck() {
        val activity: Activity? = getActivity()
        val permissions =
            arrayOfNulls<PermissionManager.PermissionCategory>(PermissionManager.PermissionCategory.values().size)
        var arrayDeniedPermissionCount = 0
        var shouldRequest = false
        var shouldShowRationale = false
        val isStoragePermissionAllowed =
            JioUtils.isStoragePermissionAllowed(context)
        if (!isStoragePermissionAllowed) {
            arrayDeniedPermissionCount++
            permissions[0] = PermissionManager.PermissionCategory.STORAGE
            if (PermissionManager.getPermissionStatus(
                    activity,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 1
            ) shouldShowRationale = true
            shouldRequest = true
        }

        val deniedPermissions = arrayOfNulls<PermissionManager.PermissionCategory>(
            arrayDeniedPermissionCount
        )
        permList = deniedPermissions

        // From Android 11 on, storage access goes through the storage dialog instead of the rationale
        var showManageStorageDialog = false
        // Copies the first count entries. Storage denied on API 30 gives deniedPermissions =
        // [STORAGE] and showManageStorageDialog = true.
        for (i in 0 until arrayDeniedPermissionCount) {
            deniedPermissions[i] = permissions[i]
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && deniedPermissions[i] == PermissionManager.PermissionCategory.STORAGE
            ) {
                showManageStorageDialog = true
            }
        }
        if (shouldShowRationale) {
            if (showManageStorageDialog) {
                showStorageDialog()
            } else {
                showRationale()
            }
        } else if (shouldRequest) {
            reqFragPermissions(
                activity,
                deniedPermissions,
                1
            )
        }
    }

    /**
     * A status of 0 starts the media fetch, and any other status starts the permission check;
     * exceptions are swallowed. The host is notified first so its selection UI refreshes.
     */
    private fun LoadImages() {
        try {
            mCallbacks.onSelectionChange()
            if (PermissionManager.getPermissionStatus(
                    activity,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                // The fetch result comes back through the countLiveData observer registered in
                // onViewCreated.
                types?.let { mediaViewerViewModel.value.fetchCount(bucket, it) }
            } else {
                initiatePermissionCheck()
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Any request code is handled the same way: if storage is now allowed, the dialog is closed
     * and the media reloads, otherwise the denial snackbar shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (activity != null && JioUtils.isStoragePermissionAllowed(activity?.applicationContext)) {
            if (storageRationaleAlert != null) {
                storageRationaleAlert?.dismiss()
                storageRationaleAlert = null
            }

            // Loader 0 is destroyed, then LoadImages starts a fresh fetch, setDataAndAdapter
            // reapplies the current dataArray and refresh rebinds or rebuilds the adapter.
            loaderManager.destroyLoader(0)
            LoadImages()
            setDataAndAdapter()
            refresh()
        } else {
            showPermissionDenialSnackBar(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MediaPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * After this, gallery is null, so a late grid click finds no item, and refresh would rebuild
     * the adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (storageRationaleAlert != null) {
            storageRationaleAlert?.dismiss()
            storageRationaleAlert = null
        }
        loaderManager.destroyLoader(0)
        monthWiseUploadAdapter = null

        gallery?.clearMediaItems()
        gallery =null
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * The decision uses the current storage status rather than grantResults, so any request code
     * triggers the same reload once storage is granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val callerActivity: Activity? = activity

        if (PermissionManager.getPermissionStatus(
                getActivity(),
                PermissionManager.PermissionCategory.STORAGE
            ) == 0
        ) {
            if (storageRationaleAlert != null) {
                storageRationaleAlert?.dismiss()
                storageRationaleAlert = null
            }
            loaderManager.destroyLoader(0)
            LoadImages()
            setDataAndAdapter()
            refresh()
        } else {
            showPermissionDenialSnackBar(callerActivity)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only disables the create button of UploadFilesActivity when storage is not granted; nothing
     * here enables it again.
     */
    override fun onResume() {
        super.onResume()
        mCallbacks.onSelectionChange()
        if (PermissionManager.getPermissionStatus(
                getActivity(),
                PermissionManager.PermissionCategory.STORAGE
            ) != 0 && activity is UploadFilesActivity
        ) {
            (activity as UploadFilesActivity?)?.setEnableCreateButton(false)
        }
    }

    override fun setToolbarTitle() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys mirror the arguments read in onViewCreated, so a recreated fragment restores
        // the same flow, picker type, bucket, board key and media types.
        outState.putInt(FLOW, mScreenFlow)
        outState.putString("boardKey", boardKey)
        // Stored as a Serializable array; onViewCreated restores it only after checking that the
        // value is an Array.
        outState.putSerializable("media_type", types)
        outState.putInt(PICKER_TYPE, mPickerType)
        outState.putString(ARG_BUCKET, bucket)
    }

    /**
     * The ViewModel, layout and countLiveData observer are set up before the state is restored and
     * before LoadImages, so bucket and types are ready and the first emission is caught.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpVM()
        mediaPickerID = arguments?.getString("media_picker_id")

        initRecyclerView()
        mediaViewerViewModel.value.countLiveData.observe(viewLifecycleOwner) { items: Array<LocatedItem>? ->
            if (items != null) {
                dataArray = items
                setDataAndAdapter()
            } else {
                // A null emission clears the adapter, leaving an empty list.
                binding.recyclerView.adapter = null
            }
        }

        // Saved state takes priority over arguments when the fragment is recreated.
        if (savedInstanceState != null) {
            bucket = savedInstanceState.getString(ARG_BUCKET)
            boardKey = savedInstanceState.getString("boardKey")
            mScreenFlow = savedInstanceState.getInt(FLOW)
            mPickerType = savedInstanceState.getInt(PICKER_TYPE)
            val results = savedInstanceState.getSerializable("media_type")
            if (results != null
                && results is Array<*>
            ) {
                // Unchecked cast; a value that is not an array leaves types null, so LoadImages
                // fetches nothing.
                types = results as Array<MediaType2>?
            }
        } else {
            // FLOW defaults to -1 when the key is missing.
            if (arguments != null) mScreenFlow = arguments?.getInt(FLOW, -1) ?: -1
            mPickerType = arguments?.getInt(PICKER_TYPE) ?: -1
            bucket = arguments?.getString(ARG_BUCKET)
            boardKey = arguments?.getString("boardKey")
            var results: Any? = null
            if (arguments != null) {
                results = arguments?.getSerializable("media_type")
            }
            if (results != null && results is Array<*>) types = results as Array<MediaType2>
        }
        LoadImages()
        // TYPE_SELECT_QR_CODE_IMAGE and TYPE_BOARD share the value 4, so a picker type of 4 under
        // either name binds the service.
        if (mPickerType == TYPE_BOARD_COVER_PIC || mPickerType == TYPE_SELECT_QR_CODE_IMAGE) {
            fireServiceBinding()
        }
    }

    /**
     * Builds the adapter when none exists; otherwise it only rebinds the current one.
     */
    override fun refresh() {
        if (monthWiseUploadAdapter == null)
            proceedWithMediaLoading(mTimeLineList)
        else{
            monthWiseUploadAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null adapter clears the list.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if(binding.recyclerView != null){
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The board status observer is added only when the service knows a board for boardKey.
     * Disconnect does nothing, so mBoardSyncService keeps its last reference.
     */
    private val mSyncServiceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            componentName: ComponentName,
            iBinder: IBinder
        ) {
            registerServiceConnection(this)
            val binder: BoardSyncService.LocalBinder =
                iBinder as BoardSyncService.LocalBinder
            mBoardSyncService = binder.service
            boardKey?.let {
                if (mBoardSyncService?.getBoardByKey(it) != null) {
                    addBoardStatusObservable()
                }
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }
    /**
     * FLOW, PICKER_TYPE, ARG_BUCKET and the literal keys are bundle keys used both in arguments
     * and in saved state; TYPE_SELECT_QR_CODE_IMAGE and TYPE_BOARD are equal, so equality checks
     * cannot tell them apart.
     */
    companion object {
        const val TYPE_SELECT_QR_CODE_IMAGE = 4
        const val TYPE_BOARD = 4
        const val TYPE_BOARD_COVER_PIC = 3
        const val TYPE_PROFILE_IMAGE = 2
        const val TYPE_DEFAULT = 0
        const val NUM_COLUMNS = 3
        const val FLOW_FILE_LIST = 2
        const val FLOW = "picker_flow"
        const val PICKER_TYPE = "picker_type"
        const val FLOW_TEJ_SELECTION = 1
        const val BOARD_REFERENCE = "board_reference"
        const val ARG_BUCKET = "bucket"
    }
}
