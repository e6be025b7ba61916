/*
 * Lets the user pick gallery images and add them to the scan list held by scannerVM. After the
 * views are bound, storage access is checked by API level: Android R and later need all-files
 * access through a bottom sheet and the Settings screen, M to Q request READ_EXTERNAL_STORAGE at
 * runtime, and older versions load at once. Once access is confirmed, initialise loads folders
 * from scannerVM on an IO coroutine and binds a MonthwiseUploadAdapter on the main thread. Taps
 * and section selections update selectedFiles and the title count, and the add button hands the
 * selection to scannerVM and pops the back stack.
 */
package com.scanlibrary.ui.fragment

import android.Manifest
import unnamed.StringRepository
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.galsavik.coreuisdk.WrapContentGridLayoutManager
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse
import com.scanlibrary.ui.adapter.MonthwiseUploadAdapter
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import jio.cloud.drive.scanlibrary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.ItemClickListener
import unnamed.MediaItem
import unnamed.ProgressLoader
import unnamed.LocalMediaFolder
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import unnamed.SdkModule

class JCScannerGalleryFragment : JCScannerBaseFragment() {

    /**
     * Request code shared by the runtime permission request and the Settings activity launch;
     * onRequestPermissionsResult and onActivityResult both match on it.
     */
    val PermissionRequestCode = 235
    /**
     * A LinkedHashSet ignores duplicates, so selecting a section whose items are already chosen
     * does not double count, and it keeps tap order for the list passed on by the add button.
     */
    var selectedFiles: LinkedHashSet<MediaItem> = linkedSetOf()
    /**
     * Replaced wholesale inside initialise from the IO coroutine, not edited in place.
     */
    var galleryFiles: ArrayList<LocalMediaFolder> = arrayListOf()
    var monthWiseUploadAdapter: MonthwiseUploadAdapter? = null
    /**
     * Must be set by initRecyclerView before initialise runs, because initialise passes it to the
     * adapter; onViewCreated calls them in that order.
     */
    lateinit var gridLayoutManager: WrapContentGridLayoutManager
    var mRecyclerView: FastScrollRecyclerView? = null
    var mFastScrollContainer: FrameLayout? = null
    var btnAdd: Button? = null
    var mTitleCount: TextView? = null
    var mEmptyText: TextView? = null
    var mCloseIcon: ShapeFontButton? = null
    /**
     * Offset added to the selection size for the title and the page limit; onViewCreated sets it
     * from the scanModelList and mediaItemList sizes.
     */
    var camera = 0
    private val stringRepository: StringRepository by inject()
    /**
     * Reading stringRepository in a property initializer resolves the injected value when the
     * fragment is constructed.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Passed to the adapter; each callback changes the selection first, so changeAddBtn sees the
     * new count.
     */
    private val mItemClickListener: ItemClickListener = object : ItemClickListener {

        override fun onSectionSelected(selectedIds: List<MediaItem>, add: Boolean) {
            performOnSectionSelection(selectedIds, add)
            changeAddBtn()
        }

        override fun onItemClicked(selectedData: MediaItem, fileHolder: AnimatableViewHolder, isShiftPressed: Boolean) {

            performOnclickOperation(selectedData)
            changeAddBtn()
        }


    }

    fun changeAddBtn() {
        // The add button is enabled only for 1 to 50 pages; it counts selectedFiles plus the
        // camera offset used in the title.
        if (selectedFiles.size > 0 && selectedFiles.size + camera < 51) {
            // Example: with camera at 10, 40 selected gives 50 and enables the button, while 41
            // gives 51 and disables it.
            btnAdd?.isEnabled = true
        } else {
            btnAdd?.isEnabled = false
        }

    }

    /**
     * Acts only on Android R and later while all-files access is still missing; the Settings
     * screen returns to onActivityResult with the given code.
     */
    private fun getManageStoragePermission(code: Int) {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                if (activity != null) {

                    var intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // A package URI opens the access page for this app rather than the general
                    // list.
                    intent.data = Uri.fromParts("package", activity?.packageName, null)
                    intent.let { startActivityForResult(it, code) }
                }
            }
        } catch (e: Exception) {
            // A failure to open Settings is logged, and the permission dialog follows.
            e.printStackTrace()
            showPermissionDeniedDialog()
        }
    }

    /**
     * Picks the access path by API level; only the grant paths reach initialise.
     */
    private fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                if (activity != null) {
                    // The sheet's ready callback opens Settings and its error callback finishes
                    // the activity.
                    showStoragePermissionAlert(activity!!, PermissionRequestCode)
                }
            } else {
                initialise()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionPopup()
        } else {
            initialise()
        }
    }

    private fun initRecyclerView() {
        // A three-column grid; initialise gives the same manager to the adapter.
        gridLayoutManager = WrapContentGridLayoutManager(activity, 3)
        mRecyclerView?.setBackgroundResource(R.color.bgColor)
        mRecyclerView?.layoutManager = gridLayoutManager
    }

    private fun initialise() {

        ProgressLoader.show(requireActivity(), false)

        // Load the gallery off the main thread, then bind it on the main thread
        GlobalScope.launch(Dispatchers.IO) {

            // Runs on the IO dispatcher so loading the folders does not block the main thread.
            galleryFiles = scannerVM.getGalleryFiles()

            // The adapter stays null if the fragment has no activity by then.
            monthWiseUploadAdapter =
                activity?.let { MonthwiseUploadAdapter(it, galleryFiles, mItemClickListener, HashSet(), ArrayList(), true) }
            monthWiseUploadAdapter?.setLayoutManager(gridLayoutManager)
            // View changes and the button refresh must happen on the main thread.
            withContext(Dispatchers.Main) {
                changeAddBtn()
                if (mRecyclerView != null) {
                    mRecyclerView?.adapter = monthWiseUploadAdapter

                    ProgressLoader.hide()
                    // An empty folder list shows the empty text and hides the list container;
                    // otherwise the reverse.
                    if (galleryFiles.size > 0) {
                        mEmptyText?.visibility = View.GONE
                        mFastScrollContainer?.visibility = View.VISIBLE
                    } else {
                        mEmptyText?.visibility = View.VISIBLE
                        mFastScrollContainer?.visibility = View.GONE
                    }
                }
            }

        }

    }


    /**
     * Maps an item to its adapter row: scannerVM gives its item position in galleryFiles, and the
     * adapter turns that into an absolute position that counts section rows. A result of -1 means
     * the item was not found, and nothing is notified.
     */
    private fun notifySelectionChange(x: MediaItem) {
        val sectionItemIndex = scannerVM.getItemPositionFromAdapter(galleryFiles, x)
        val sectionAbsolutePositionFromItemPosition =
            monthWiseUploadAdapter?.getSectionAbsolutePositionFromItemPosition(sectionItemIndex) ?: 0
        if (sectionItemIndex != -1) {
            monthWiseUploadAdapter?.notifyItemChanged(sectionAbsolutePositionFromItemPosition)
        }
    }


    /**
     * Adds or removes a whole section at once, then rewrites the title as the label followed by
     * the selection size plus camera in brackets.
     */
    private fun performOnSectionSelection(files: List<MediaItem>, isAdd: Boolean) {

        if (isAdd) {
            selectedFiles.addAll(files)
        } else {
            selectedFiles.removeAll(files)
        }

        val totalImages = selectedFiles.size + camera
        mTitleCount?.text = stringProvider.getString("all_photos") + "(" + totalImages + ")"

        // Shows the limit dialog from 50 onward. Example: camera 5 with 45 selected gives 50 and
        // shows it, while changeAddBtn keeps the button enabled until the total reaches 51.
        if (totalImages > 49) {
            showPageLimitDialog()
        }


    }

    /**
     * Refreshes the tapped row, then toggles the item's membership in selectedFiles.
     */
    private fun performOnclickOperation(x: MediaItem) {
        notifySelectionChange(x)

        if (isSelected(x)) {
            selectedFiles.remove(x)
        } else {
            selectedFiles.add(x)
        }

        val totalImages = selectedFiles.size + camera
        mTitleCount?.text = stringProvider.getString("all_photos") + "(" + totalImages + ")"

        // The same 50-or-more check as in section selection, so the dialog appears on each tap
        // that leaves the total at or above 50.
        if (totalImages > 49) {
            showPageLimitDialog()
        }

    }

    private fun setTextOnUi() {
        btnAdd?.text = stringProvider.getString("add_text")
        mEmptyText?.text = stringProvider.getString("empty_gallery")

    }

    /**
     * Collects only the permissions not yet granted; if none are missing, loading starts without a
     * request.
     */
    private fun showPermissionPopup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { activity ->
                val permissions = ArrayList<String>()
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {

                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                if (permissions.size > 0) {
                    requestPermissions(
                        permissions.toTypedArray(), PermissionRequestCode
                    )
                } else {
                    initialise()
                }

            }
        }
    }

    /**
     * Shows a non-cancellable bottom sheet, so the user must take the ready or error path.
     */
    private fun showStoragePermissionAlert(activity: Activity, code: Int) {
        val bottomSheetFragment = StorageAlertFragment.newInstance(null, object : IStorageResponse {
            override fun onStorageReady() {
                getManageStoragePermission(code)
            }

            override fun onStorageError() {
                if (this@JCScannerGalleryFragment.activity != null) {
                    this@JCScannerGalleryFragment.activity?.finish()
                }
            }

            // IStorageResponse is Parcelable, so these members are required; writeToParcel writes
            // nothing.
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        bottomSheetFragment.isCancelable = false
        bottomSheetFragment.show(
            (activity as FragmentActivity).supportFragmentManager,
            "dialog"
        )

    }


    /**
     * Checks all-files access again instead of reading resultCode, so leaving Settings without
     * granting leads to the denied dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                initialise()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * A grant loads the gallery; a denial shows a dialog whose OK button finishes the activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PermissionRequestCode) {
            var allAllowed = grantResults.isNotEmpty()
            // Every requested permission must be granted. An empty result array counts as not
            // granted.
            for (i in permissions.indices) {
                allAllowed = allAllowed && (grantResults[i] == PackageManager.PERMISSION_GRANTED)
            }

            if (allAllowed) {
                // initialise returns Unit, so this just ends the method after loading starts.
                return initialise()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Binds views, sets texts and the grid, then starts the access flow; the title starts at zero
     * until a selection changes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRecyclerView = view.findViewById<View>(R.id.gallery_recycler) as FastScrollRecyclerView
        btnAdd = view.findViewById<View>(R.id.button_add) as Button
        mTitleCount = view.findViewById<View>(R.id.title) as TextView
        mEmptyText = view.findViewById<View>(R.id.no_data) as TextView
        mFastScrollContainer = view.findViewById<View>(R.id.file_list_layout) as FrameLayout
        mCloseIcon = view.findViewById<View>(R.id.cross_icon) as ShapeFontButton
        setTextOnUi()
        initRecyclerView()
        init()
        mTitleCount?.text = stringProvider.getString("all_photos") + "(0)"
        // Copies the selection in order into a new list for scannerVM, then leaves the picker.
        btnAdd?.setOnClickListener {
            var selectedImageList = arrayListOf<MediaItem>()
            selectedImageList.addAll(selectedFiles)
            scannerVM.addFilesToScannerList(selectedImageList)
            fragmentManager?.popBackStack()

        }
        mCloseIcon?.setOnClickListener { fragmentManager?.popBackStack() }
        // Set after init(), but initialise's main-thread block is dispatched later, after
        // onViewCreated returns, so its changeAddBtn call sees this value.
        camera= (scannerVM.scanModelList.size)-( scannerVM.mediaItemList.size)
    }

    /**
     * Confirms discarding; the discard button logs an analytics event and pops the back stack, and
     * the continue button only dismisses the sheet.
     */
    fun showDiscardGalleryPopup() {
        if (context != null) {
            var bottomSheetDialog = BottomSheetDialog(context!!)
            var view = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
            val title = view.findViewById<TextView>(R.id.title)
            val subTitle = view.findViewById<TextView>(R.id.sub_title)
            title.text = stringProvider.getString("discard_scan")
            subTitle.text = stringProvider.getString("all_scanned")

            val cancel = view.findViewById<TextView>(R.id.cancel)
            cancel.text = stringProvider.getString("continue_scanning")
            val yes = view.findViewById<TextView>(R.id.yes)
            yes.text = stringProvider.getString("discard")
            cancel.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            yes.setOnClickListener {
                JioAnalyticUtil.logScannerEventWithoutProperty(activity, "User_DocScan_Discard")
                fragmentManager?.popBackStack()
            }

            bottomSheetDialog.setContentView(view)
            bottomSheetDialog.show()
        }

    }

    /**
     * Reuses the discard layout with its second button hidden, leaving a single OK that dismisses
     * the sheet.
     */
    fun showPageLimitDialog() {
        if (context != null) {
            var bottomSheetDialog = BottomSheetDialog(context!!)
            var view = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
            val title = view.findViewById<TextView>(R.id.title)
            val subTitle = view.findViewById<TextView>(R.id.sub_title)
            title.text = stringProvider.getString("page_limit")
            subTitle.text = stringProvider.getString("you_have_reached")

            val cancel = view.findViewById<TextView>(R.id.cancel)
            cancel.text = stringProvider.getString("ok")
            val yes = view.findViewById<TextView>(R.id.yes)
            yes.visibility = View.GONE
            cancel.setOnClickListener {
                bottomSheetDialog.dismiss()


            }

            bottomSheetDialog.setContentView(view)
            bottomSheetDialog.show()
        }

    }

    /**
     * Hides the title and second button; OK dismisses the sheet and finishes the activity, so a
     * refused permission ends the screen.
     */
    fun showPermissionDeniedDialog() {
        if (context != null) {
            var bottomSheetDialog = BottomSheetDialog(context!!)
            var view = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
            val title = view.findViewById<TextView>(R.id.title)
            val subTitle = view.findViewById<TextView>(R.id.sub_title)
            val cancel = view.findViewById<TextView>(R.id.cancel)
            val yes = view.findViewById<TextView>(R.id.yes)
            title.visibility = View.GONE
            yes.visibility = View.GONE
            subTitle.text = stringProvider.getString("allow_storage_permission_msg")
            cancel.text = stringProvider.getString("ok")
            cancel.setOnClickListener {
                bottomSheetDialog.dismiss()
                activity?.finish()

            }

            bottomSheetDialog.setContentView(view)
            bottomSheetDialog.show()
        }

    }

    /**
     * Checks membership in the selection set, using MediaItem equality.
     */
    private fun isSelected(item: MediaItem): Boolean {
        return selectedFiles.contains(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the picker layout without attaching it; the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_scanner_file_picker, container, false)
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all state is set up in onViewCreated.
         */
        fun newInstance(): JCScannerGalleryFragment {
            return JCScannerGalleryFragment()
        }
    }


}
