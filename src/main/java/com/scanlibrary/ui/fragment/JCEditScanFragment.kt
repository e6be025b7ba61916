/*
 * Runs the review screen of a document scan. A ViewPager2 shows each page held in
 * scannerVM.scanModelList, and toolbar buttons let the user rotate, crop, reorder, delete, filter,
 * rename and add pages before saving. Rotation and filter choices are stored on each ScanModel,
 * and the adapter is then told that item changed; crop, camera, gallery and reorder each replace
 * the fragment in frameLayout instead. The page list and document name are observed as LiveData,
 * so a deletion rebuilds the pager and a rename updates the title. Saving runs on a background
 * coroutine, writes one PDF or one image per page, deletes intermediate files, returns the file
 * Uris under "scannedResult" and finishes the activity.
 */
package com.scanlibrary.ui.fragment

import android.app.Activity
import unnamed.StringRepository
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.scanlibrary.ui.adapter.EditScanViewPagerAdapter
import com.privilix.StringProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale
import jio.cloud.drive.scanlibrary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.scanlibrary.ui.camera2.Converters
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.FileHelper
import unnamed.Logger
import unnamed.MediaItem
import unnamed.AMPreferences
import unnamed.ScanModel
import unnamed.ProgressLoader
import com.scanlibrary.model.FilterType
import unnamed.SdkModule

class JCEditScanFragment : JCScannerBaseFragment() {
    /**
     * Toolbar icons and their containers. The containers and filter cardviews carry the click
     * listeners set in onViewCreated, and showFilterOption and hideFilterOption swap which group
     * is visible. All of these are bound in onViewCreated, so most methods here throw if called
     * before it.
     */
    lateinit var mRotateIcon: ShapeFontButton
    lateinit var mCropIcon: ShapeFontButton
    lateinit var mGalleryIcon: ShapeFontButton
    lateinit var mReorderIcon: ShapeFontButton
    lateinit var mReorderContainer: ImageView
    lateinit var mOriginalFilterContainer: RelativeLayout
    lateinit var mTonalFilterContainer: RelativeLayout
    lateinit var mNoirFilterContainer: RelativeLayout
    lateinit var mFilterIcon: ShapeFontButton
    lateinit var mFilterContainer: ImageView
    lateinit var mRotateContainer: ImageView
    lateinit var mCropContainer: ImageView
    lateinit var mGalleryContainer: ImageView
    lateinit var mFileName: TextView
    lateinit var noOfPage: TextView
    /**
     * Set to true by showFilterOption and to false by hideFilterOption.
     */
    var isFilterEnable = false
    lateinit var mButtonScan: TextView
    lateinit var mOriginal: TextView
    lateinit var mTonal: TextView
    lateinit var mMono: TextView
    lateinit var mNoir: TextView
    lateinit var mApplyToAll: TextView
    lateinit var mButtonSave: TextView
    lateinit var mCheckIcon: CheckBox
    lateinit var mDeleteIcon: RelativeLayout
    lateinit var mCloseIcon: RelativeLayout
    lateinit var mEditIcon: RelativeLayout
    lateinit var mNoirFilterCardview: CardView
    lateinit var mOriginalFilterCardview: CardView
    lateinit var mTonalFilterCardview: CardView
    lateinit var mMonoFilterCardview: CardView
    lateinit var mOriginalFilter: ImageView
    lateinit var mTonalFilter: ImageView
    lateinit var mMonoFilter: ImageView
    lateinit var mNoirFilter: ImageView
    lateinit var mMonoFilterContainer: RelativeLayout
    /**
     * Rotation angle of each page, keyed by object identity rather than by equals or by index. A
     * page keeps its angle after a reorder, and two pages that compare equal still rotate
     * separately.
     */
    private val pageRotations = IdentityHashMap<ScanModel, Float>()
    /**
     * Index of the page last reported by the pager's onPageSelected. The delete dialog and the
     * filter button read it, while crop, rotate and applyFilter ask viewPager2.currentItem
     * directly.
     */
    var currentPos = 0
    lateinit var viewPager2:ViewPager2
    lateinit var viewPager2Adapter:EditScanViewPagerAdapter
    /**
     * Set when Apply to all is checked and cleared by Done or by unchecking. Unchecking resets
     * pages to ORIGINAL only while this is true.
     */
    var isCheckedClicked = false
    val scanModelList = arrayListOf<ScanModel>()
    /**
     * Characters stripped from the rename field by its TextWatcher.
     */
    private val blockCharacterSet:String = "/\\<>:|?*!"


    /**
     * Saves every page as its own image file. Filtered pages are rendered, camera files are
     * renamed after the document name, leftover files are deleted, and the final file Uris are
     * returned to the calling activity.
     */
    fun saveAsImages() {
        // The loader is shown on the calling thread and hidden in both the success and the failure
        // branch below.
        ProgressLoader.show(requireActivity(),true)
        GlobalScope.launch(Dispatchers.Default) {
            val returnIntent = Intent()
            val uriList = arrayListOf<Uri>()
            try {
                // The name comes from the title view with every colon removed, so a name ending in
                // "10:30" becomes "1030". It is stored under the SCAN_IMAGE_NAME preference.
                var fileName = mFileName.text.toString()
                fileName = fileName.replace(":", "")
                AMPreferences.applyString(context,"SCAN_IMAGE_NAME", fileName)
                // Zero-based position of the page in the list; the file name suffix uses counter +
                // 1, so the first page gets "-1".
                var counter = 0
                scannerVM.scanModelList.forEach {
                    // Only pages with a non-ORIGINAL filter are rendered again. The filtered
                    // bitmap is written out and its path replaces it.path; if either call yields
                    // null the old path stays. filterPending is cleared in both cases.
                    if (it.filterType != FilterType.ORIGINAL) {
                        val image = it.path?.let { it1 ->
                            Converters.getFilteredBitmap(context,it.filterType,it1,it.isFromGallery())
                        }
                        // save image
                        val path =
                            image?.let { it1 ->
                                Converters.writeToImagePath(context,
                                    it1,
                                    it.path,
                                    it.isFromGallery()
                                )
                            }
                        it.filterPending = false
                        path?.let { it1 -> it.path = it1 }
                    }

                    val image_path = it.imageUri.path
                    var scan_image_path= it.path
                    try {
                        // Renames only files whose path contains "Android Scans", in two cases.
                        // The first is a file that has moved away from imageUri and is not from
                        // the gallery. The second is a file still at imageUri on a page that was
                        // never edited.
                        if ((image_path != scan_image_path && scan_image_path.contains("Android Scans") && !it.isFromGallery()) || ( image_path == scan_image_path && !it.isEdited() && scan_image_path.contains("Android Scans"))) {
                            var fileObject = File(scan_image_path)
                            if (fileObject.exists()) {
                                // Keeps the old extension. For a third page at ".../Android
                                // Scans/IMG_7.png" with the name "Receipt", finaleFileName is
                                // "Receipt-3.png". A path with no dot gets "Receipt-3.jpg".
                                val finaleFileName: String = if (scan_image_path.lastIndexOf(".") !=-1){
                                    val indexOfLastFullStop = scan_image_path.lastIndexOf(".")
                                    fileName + "-" + (counter + 1) + scan_image_path.substring(indexOfLastFullStop)
                                }else{
                                    fileName + "-" + (counter + 1) + ".jpg"
                                }
                                var indexOfLastSlash = scan_image_path.lastIndexOf("/");
                                if (indexOfLastSlash != -1 && indexOfLastSlash < scan_image_path.length) {
                                    var lastStringAfterSlashPath = scan_image_path.substring(indexOfLastSlash + 1)
                                    // The renameTo result is not checked. it.path switches to the
                                    // new name only if that file exists afterwards, so a failed
                                    // rename leaves the page pointing at its old file.
                                    var fullLastStringPath = scan_image_path.replace(lastStringAfterSlashPath,finaleFileName)
                                    fileObject.renameTo(File(fullLastStringPath))
                                    Logger.log("EditScan", "final image path old filename $fileName new filename $finaleFileName full path $fullLastStringPath")
                                    var isFileExist = File(fullLastStringPath).exists()
                                    if (isFileExist){
                                        it.path = fullLastStringPath
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure on one page is printed, and the loop goes on with that page's
                        // current path.
                        e.printStackTrace()
                    }
                    // The Uri is taken after filtering and renaming, so it names the page's final
                    // file.
                    uriList.add(Uri.fromFile(File(it.path)))
                    counter++
                }
                // delete the intermediate files that are no longer needed
                for (scanModel in scannerVM.scanModelList) {
                    // Edited pages outside the gallery delete every entry of pages that differs
                    // from both the current path and the imageUri path. The page's own path is
                    // never deleted, since it equals scanImagePath.
                    if (scanModel.isEdited()) {
                        val imagePath = scanModel.imageUri.path
                        val scanImagePath = scanModel.path
                        if (!scanModel.isFromGallery()) {
                            val paths = arrayListOf(scanModel.path)
                            paths.addAll(scanModel.pages)
                            for (path in paths) {
                                if (path != scanImagePath && path != imagePath) {
                                    FileHelper.deleteFile(path)
                                }
                            }
                        }
                        continue
                    }
                    val imagePath = scanModel.imageUri.path
                    val scanImagePath = scanModel.path
                    // Unedited camera pages whose file has moved away from imageUri delete their
                    // pages entries and the imageUri file, keeping only the current path. Gallery
                    // pages and pages still at imageUri keep all their files.
                    if (imagePath != scanImagePath && !scanModel.isFromGallery()) {
                        val paths = arrayListOf(scanModel.path)
                        paths.addAll(scanModel.pages)
                        if (imagePath != null) {
                            paths.add(imagePath)
                        }
                        for (path in paths) {
                            if (path != scanImagePath) {
                                FileHelper.deleteFile(path)
                            }
                        }
                    }
                }
                ProgressLoader.hide()
                // The result is the list of file Uris in page order, under the key
                // "scannedResult".
                returnIntent.putExtra("scannedResult", uriList)
                activity?.setResult(Activity.RESULT_OK, returnIntent)

            } catch (e: Exception) {
                ProgressLoader.hide()
                e.printStackTrace()
                // Any exception from filtering, the preference write or cleanup yields
                // RESULT_CANCELED. The activity is finished in both outcomes.
                activity?.setResult(Activity.RESULT_CANCELED, returnIntent)

            }
           System.gc()
            activity?.finish()
        }
    }

    /**
     * Writes all pages into one PDF named from the title text. It then deletes the page image
     * files, returns the PDF Uri to the calling activity and finishes it.
     */
    fun saveAsPdf() {
        // The total duration is logged in whole seconds by integer division, so 2500 ms logs 2.
        val startTime = System.currentTimeMillis()
        ProgressLoader.show(requireActivity(),true)
        GlobalScope.launch(Dispatchers.Default) {
            val finalPdfFilePath = try {
                FileHelper.createPdf(
                    activity,
                    scannerVM.scanModelList,
                    mFileName.text.toString()
                )
            } catch (e: Exception) {
                // An exception from createPdf becomes null and is handled like an empty result
                // below.
                e.printStackTrace()
                null
            }
            Logger.log("EditScan", "final pdf path $finalPdfFilePath")
            // Without a written pdf the page images are kept and the screen stays open.
            if (finalPdfFilePath.isNullOrEmpty()) {
                ProgressLoader.hide()
                return@launch
            }
            // delete the page images once the pdf has been written
            for (scanModel in scannerVM.scanModelList) {
                // Edited pages not from the gallery, whose path differs from imageUri, delete
                // their path and pages entries but keep the imageUri file. Other edited pages keep
                // all their files.
                if (scanModel.isEdited()) {
                    val imagePath = scanModel.imageUri.path
                    if (imagePath != scanModel.path && !scanModel.isFromGallery()) {
                        val paths = arrayListOf(scanModel.path)
                        paths.addAll(scanModel.pages)
                        for (path in paths) {
                            if (path != imagePath) {
                                FileHelper.deleteFile(path)
                            }
                        }
                    }
                    continue
                }
                // Unedited pages delete the imageUri file, the path and every pages entry. If
                // imageUri has no path, paths is null and nothing is deleted.
                val imagePath = scanModel.imageUri.path
                val paths = imagePath?.let { it1 -> arrayListOf(it1) }
                paths?.add(scanModel.path)
                paths?.addAll(scanModel.pages)
                paths?.forEach { FileHelper.deleteFile(it) }
            }
            val returnIntent = Intent()
            try {
                ProgressLoader.hide()
                val uri = Uri.fromFile(File(finalPdfFilePath))
                Logger.log("EditScan", "total time spend " + (System.currentTimeMillis() - startTime) / 1000)
                val uriList = arrayListOf(uri)
                returnIntent.putExtra("scannedResult", uriList)
                activity?.setResult(Activity.RESULT_OK, returnIntent)

            } catch (e: Exception) {
                ProgressLoader.hide()
                e.printStackTrace()
                // Only building the Uri and intent can fail here; that gives RESULT_CANCELED, and
                // the activity is still finished after either result.
                activity?.setResult(Activity.RESULT_CANCELED, returnIntent)
            }
          System.gc()
            activity?.finish()
        }
    }

    /**
     * Offers two ways to add a page, the camera or the gallery, in a bottom sheet.
     */
    fun showCameraAlertDialog() {

            // Returns without a dialog when the fragment has no context.
            val dialog = context?.let { BottomSheetDialog(it) } ?: return
            val view: View = layoutInflater.inflate(R.layout.add_image_dialog, null)
            dialog.setContentView(view)
            val title = view.findViewById<TextView>(R.id.head)
            title.text = stringProvider.getString("addimage")
            val take_photo = view.findViewById<TextView>(R.id.take_photo)
            val take_gallery = view.findViewById<TextView>(R.id.take_gallery)

            take_photo.text = stringProvider.getString("take_another_photo")
            take_gallery.text = stringProvider.getString("select_gallery")


            // Both choices replace frameLayout and push a back stack entry with an empty name, so
            // Back returns to this screen. The dialog is dismissed after the commit.
            take_photo.setOnClickListener {
                val scannerPrimaryFragment: Fragment = JCScannerPrimaryFragment.create()
                val transaction1 =
                    activity?.supportFragmentManager?.beginTransaction()
                transaction1?.replace(R.id.frameLayout, scannerPrimaryFragment)
                transaction1?.addToBackStack("")
                transaction1?.commit()
                dialog.dismiss()
            }
            take_gallery.setOnClickListener {
                val scannerGalleryFragment: Fragment = JCScannerGalleryFragment.newInstance()
                val transaction =
                    activity?.supportFragmentManager?.beginTransaction()
                transaction?.replace(R.id.frameLayout, scannerGalleryFragment)
                transaction?.addToBackStack("")
                transaction?.commit()
                dialog.dismiss()
            }
           dialog.show()

    }

    /**
     * Asks for confirmation, then deletes the page at currentPos together with its media items.
     */
    fun showDeleteDialog() {
        val dialog = context?.let { BottomSheetDialog(it) } ?: return
        val view: View = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
        val title = view.findViewById<TextView>(R.id.title)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val yes = view.findViewById<TextView>(R.id.yes)

        val subTitle =view.findViewById<TextView>(R.id.sub_title)

        title.text = stringProvider.getString("delete_page")
        subTitle.text = stringProvider.getString("delete_subtitle")
        cancel.text = stringProvider.getString("cancel")
        yes.text = stringProvider.getString("yes")

        cancel.setOnClickListener {
            dialog.dismiss()
        }
        yes.setOnClickListener {
            dialog.dismiss()

            val scanModel = scannerVM.scanModelList[currentPos]
            // An itemId of -1L skips media cleanup. Otherwise every MediaItem with that id is
            // collected first and then removed with removeAll, so the list is not changed while it
            // is being iterated.
            if (scanModel.itemId != -1L){
                val mediaItemList = arrayListOf<MediaItem>()
                scannerVM.mediaItemList.forEach {
                    if (it.id == scanModel.itemId){
                        mediaItemList.add(it)
                    }

                }
                scannerVM.mediaItemList.removeAll(mediaItemList)
            }
            scannerVM.scanModelList.removeAt(currentPos)
            // setValue notifies active observers at once. The list observer in onViewCreated
            // therefore rebuilds the adapter and the page counter before notifyItemRemoved runs.
            scannerVM.scanModelListLiveData.value = scannerVM.scanModelList
            viewPager2Adapter.notifyItemRemoved(currentPos)
            // Deleting the last page swaps in the camera fragment with no back stack entry.
            if (scannerVM.scanModelList.size <= 0) {
                val scannerPrimaryFragment: Fragment = JCScannerPrimaryFragment.create()
                val transaction1 =
                    activity?.supportFragmentManager?.beginTransaction()
                transaction1?.replace(R.id.frameLayout, scannerPrimaryFragment)
                transaction1?.commit()
            }
        }
        dialog.setContentView(view)
        dialog.show()

    }
    /**
     * Switches the toolbar to filter mode. Filter thumbnails, labels, Apply to all and Done become
     * visible; the edit icons, title, save button and top icons are hidden. hideFilterOption
     * reverses each of these.
     */
    fun showFilterOption(){
        isFilterEnable = true
        mOriginalFilterContainer.visibility = View.VISIBLE
        mNoirFilterContainer.visibility = View.VISIBLE
        mTonalFilterContainer.visibility = View.VISIBLE
        mMonoFilterContainer.visibility = View.VISIBLE
        mOriginal.visibility = View.VISIBLE
        mTonal.visibility = View.VISIBLE
        mMono.visibility = View.VISIBLE
        mNoir.visibility = View.VISIBLE
        mApplyToAll.visibility =View.VISIBLE
        mCheckIcon.visibility = View.VISIBLE
        mButtonSave.visibility = View.VISIBLE
        mGalleryIcon.visibility = View.GONE
        mGalleryContainer.visibility = View.GONE
        mCropIcon.visibility = View.GONE
        mCropContainer.visibility = View.GONE
        mRotateIcon.visibility = View.GONE
        mRotateContainer.visibility = View.GONE
        mReorderContainer.visibility = View.GONE
        mReorderIcon.visibility = View.GONE
        mFilterContainer.visibility = View.GONE
        mFilterIcon.visibility = View.GONE
        mButtonScan.visibility = View.GONE
        mFileName.visibility = View.GONE
        mEditIcon.visibility = View.GONE
        mCloseIcon.visibility = View.GONE
        mDeleteIcon.visibility = View.GONE
    }

    /**
     * Reuses the discard layout as a notice: the yes button is hidden and cancel becomes a single
     * OK that only dismisses.
     */
    fun showPageLimitDialog() {
        val dialog = context?.let { BottomSheetDialog(it) } ?: return
        val view: View = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
        val title = view.findViewById<TextView>(R.id.title)
        val subTitle = view.findViewById<TextView>(R.id.sub_title)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val excercise_yes = view.findViewById<TextView>(R.id.yes)
        excercise_yes.visibility = View.GONE
        title.text = stringProvider.getString("page_limit");
        subTitle.text = stringProvider.getString("you_have_reached")
        cancel.text = stringProvider.getString("ok")
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }


    fun hideFilterOption(){
        isFilterEnable = false
        mOriginalFilterContainer.visibility = View.GONE
        mNoirFilterContainer.visibility = View.GONE
        mTonalFilterContainer.visibility = View.GONE
        mMonoFilterContainer.visibility = View.GONE
        mOriginal.visibility = View.GONE
        mTonal.visibility =View.GONE
        mMono.visibility =View.GONE
        mNoir.visibility = View.GONE
        mButtonSave.visibility = View.GONE
        mApplyToAll.visibility =View.GONE
        // INVISIBLE keeps the checkbox's layout space, unlike the other views here, which are set
        // to GONE.
        mCheckIcon.visibility = View.INVISIBLE
        mGalleryIcon.visibility = View.VISIBLE
        mGalleryContainer.visibility = View.VISIBLE
        mCropIcon.visibility = View.VISIBLE
        mCropContainer.visibility = View.VISIBLE
        mRotateIcon.visibility = View.VISIBLE
        mRotateContainer.visibility = View.VISIBLE
        mReorderContainer.visibility = View.VISIBLE
        mReorderIcon.visibility = View.VISIBLE
        mFilterContainer.visibility = View.VISIBLE
        mFilterIcon.visibility = View.VISIBLE
        mButtonScan.visibility = View.VISIBLE
        mFileName.visibility = View.VISIBLE
        mEditIcon.visibility = View.VISIBLE
        mCloseIcon.visibility = View.VISIBLE
        mDeleteIcon.visibility = View.VISIBLE
    }

    /**
     * Opens a rename dialog prefilled with the current document name, or with a timestamped
     * default when there is none. OK publishes the typed name.
     */
    fun showRenameDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.rename_dialog, null)
        val f_renamedialog = AlertDialog.Builder(activity).create()
        // The extra arguments are the spacing around the view in pixels: left 4, top 0, right 4,
        // bottom 0.
        f_renamedialog.setView(view, 4, 0, 4, 0)
        f_renamedialog.setCanceledOnTouchOutside(false)
        f_renamedialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        f_renamedialog.show()
        val edit_name = view.findViewById<TextView>(R.id.edit_name)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val ok = view.findViewById<TextView>(R.id.ok)
        val cancel_icon = view.findViewById<RelativeLayout>(R.id.icon_close)
        val rename = view.findViewById<TextView>(R.id.head)
        rename.text =  stringProvider.getString("rename")
        cancel.text = stringProvider.getString("cancel")
        ok.text = stringProvider.getString("ok")

        // With an empty name the field gets a default built from the current time. The format is
        // "dd MMM yyyy hh:mm" in the device locale, a 12-hour clock with no AM/PM marker, and the
        // field takes focus.
        if (scannerVM.getDocumentName() == "") {
            val date = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat("dd MMM yyyy hh:mm", Locale.getDefault())
            val strDate = dateFormat.format(date)
            edit_name.text = "PaperNest Scan $strDate"
            edit_name.requestFocus()
        } else {
            edit_name.text = scannerVM.getDocumentName()
        }
        cancel.setOnClickListener {
            f_renamedialog.dismiss()
            hideKeyBoard();
        }
        ok.setOnClickListener {
            // The name reaches the title through the documentNameLiveData observer in
            // onViewCreated, not by setting mFileName here.
            scannerVM.documentNameLiveData.value = edit_name.text.toString()
            JioAnalyticUtil.logScannerEventWithoutProperty(activity, "User_DocScan_Rename")
            f_renamedialog.dismiss()
            hideKeyBoard()
        }
        // Clearing the text runs the watcher's empty branch, which disables OK.
        cancel_icon.setOnClickListener { edit_name.text = "" }
        edit_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Every character of the blocked set, backslash included, is stripped from the
                // whole text, which also catches pasted or inserted characters.
                if (s.isNotEmpty()) {
                    val str: String = s.filter { !blockCharacterSet.contains(it) }.toString()
                    if (str.length != s.length) {
                        // clear and append fire afterTextChanged again. The second pass finds no
                        // blocked character and leaves the text alone, which ends the recursion.
                        s.clear()
                        s.append(str);
                    }
                    if (s.isNotEmpty()) {
                        // OK is re-enabled and restyled only when it is disabled, so its
                        // background is not reset on every keystroke.
                        if (!ok.isEnabled) {
                            ok.isEnabled = true
                            ok.setBackground(activity?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.round_button_gredient_ui
                                )
                            })
                        }
                    }
                } else {
                    // Empty text disables OK and gives it the disabled background.
                    ok.isEnabled = false
                    ok.setBackground(activity?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.round_corner_scan_disabled
                        )
                    })
                }
            }
        })
    }

    /**
     * Lets the user save the scan as one PDF or as separate images. An analytics event records the
     * chosen format and page count before saving starts.
     */
    fun showSaveAsPDFDialog() {
            val dialog = context?.let { BottomSheetDialog(it) } ?: return
            val view: View = layoutInflater.inflate(R.layout.layout_save_as, null)
            val pdf = view.findViewById<TextView>(R.id.save_pdf)
            val image = view.findViewById<TextView>(R.id.save_image)
        val head = view.findViewById<TextView>(R.id.head)
        head.text = stringProvider.getString("save_As")
        pdf.text = stringProvider.getString("pdf")
        image.text = stringProvider.getString("image")
        // The page count is captured as text when the dialog is built and logged with whichever
        // format is chosen.
        var imageCount = scannerVM.scanModelList.size.toString()



            pdf.setOnClickListener {
                JioAnalyticUtil.logScannerSaveFileType("User_DocScan_Save","PDF",imageCount,requireActivity())
                dialog.dismiss()
                saveAsPdf()
            }
            image.setOnClickListener {
                JioAnalyticUtil.logScannerSaveFileType("User_DocScan_Save","Img",imageCount,requireActivity())
                dialog.dismiss()
                saveAsImages()
            }
            dialog.setContentView(view)
            dialog.show()

    }
    /**
     * Clears the background of all four filter containers, then borders the given one, so exactly
     * one filter is highlighted. The parameter shadows the field of the same name.
     */
    private fun setFilterBG(mFilterContainer:RelativeLayout) {
        mNoirFilterContainer.setBackgroundResource(0)
        mTonalFilterContainer.setBackgroundResource(0)
        mOriginalFilterContainer.setBackgroundResource(0)
        mMonoFilterContainer.setBackgroundResource(0)
        mFilterContainer.setBackgroundResource(R.drawable.border_filter)
    }

    /**
     * Opens the crop screen for the page at index, passing its imageUri and index, and pushes a
     * back stack entry so Back returns here.
     */
    private fun openCropScreenFragment(index: Int) {
        val scanModel = scannerVM.scanModelList[index]
        val scannerCropFragment: Fragment = JCScannerCropFragment.newInstance(false, scanModel.imageUri, index)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.frameLayout, scannerCropFragment)
        transaction?.addToBackStack("")
        transaction?.commit()
    }

    /**
     * Sets filter d on the current page, or on every page when Apply to all is checked, and
     * records d in filterType. The checkbox listener reuses that value. Each changed item is
     * rebound on the main thread.
     */
    private fun applyFilter(d: FilterType){

        // if apply to all is checked
        if(mCheckIcon.isChecked){
            // Each page gets its own coroutine, and each notifies the adapter with that page's
            // index.
            scannerVM.scanModelList.forEachIndexed { counter, value ->
                GlobalScope.launch(Dispatchers.Default) {
                    filterType = d
                    value.filterType = d
                    withContext(Dispatchers.Main) {
                        viewPager2Adapter.notifyItemChanged(counter)
                    }
                }
            }
        } else {
            // if apply to all is unchecked
            val currentPos = viewPager2.currentItem
            val scanModel = scannerVM.scanModelList[currentPos]
            GlobalScope.launch(Dispatchers.Default) {
                filterType = d
                scanModel.filterType = d
                withContext(Dispatchers.Main) {
                    viewPager2Adapter.notifyItemChanged(currentPos)
                }
            }
        }
    }

    /**
     * Resets every page to ORIGINAL and refreshes it. Called on the main thread.
     */
    private fun applyFilterOriginal() {
        scannerVM.scanModelList.forEachIndexed { counter, value ->
            value.filterType = FilterType.ORIGINAL
            viewPager2Adapter.notifyItemChanged(counter)
        }
    }
    /**
     * Last filter passed to applyFilter, starting at ORIGINAL; the Apply to all checkbox applies
     * it again.
     */
    private var filterType = FilterType.ORIGINAL

    /**
     * Toggles the soft keyboard through the InputMethodManager from mEditIcon's context. It runs
     * when the rename dialog closes; the edit icon listener opened it with a forced toggle.
     */
    private fun hideKeyBoard(){
        val imm: InputMethodManager = (mEditIcon.context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager;
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

    }
    /**
     * Resolved lazily through Koin injection.
     */
    private val stringRepository: StringRepository by inject()
    /**
     * Built when the fragment is constructed, which resolves stringRepository at that moment.
     * Every label on this screen is looked up by key through it.
     */
    private val stringProvider: StringProvider =  stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager2 = view.findViewById(R.id.viewpager)
        mGalleryContainer = view.findViewById(R.id.gallery_container)
        mCropContainer = view.findViewById(R.id.crop_container)
        mRotateContainer = view.findViewById(R.id.rotate_container)
        mFilterContainer = view.findViewById(R.id.filter_container)
        mReorderContainer = view.findViewById(R.id.reorder_container)
        mCropIcon = view.findViewById(R.id.ic_crop)
        mReorderIcon = view.findViewById(R.id.ic_reorder)
        mRotateIcon = view.findViewById(R.id.ic_rotate)
        mGalleryIcon = view.findViewById(R.id.ic_gallery)
        mFilterIcon = view.findViewById(R.id.ic_filter)
        mOriginalFilter = view.findViewById(R.id.filter_original)
        mMonoFilter = view.findViewById(R.id.filter_mono)
        mNoirFilter = view.findViewById(R.id.filter_noir)
        mTonalFilter = view.findViewById(R.id.filter_tonal)
        mTonalFilterContainer = view.findViewById(R.id.filter_tonal_container)
        mTonalFilterCardview = view.findViewById(R.id.filter_tonal_cardview)
        mMonoFilterContainer = view.findViewById(R.id.filter_mono_container)
        mMonoFilterCardview = view.findViewById(R.id.filter_mono_cardview)
        mOriginalFilterContainer = view.findViewById(R.id.filter_original_container)
        mOriginalFilterCardview = view.findViewById(R.id.filter_original_cardview)
        mNoirFilterContainer = view.findViewById(R.id.filter_noir_container)
        mNoirFilterCardview = view.findViewById(R.id.filter_noir_cardview)
        mOriginal = view.findViewById(R.id.txtOriginal)
        mTonal = view.findViewById(R.id.txtTonal)
        mMono = view.findViewById(R.id.txtMono)
        mNoir = view.findViewById(R.id.txtNoir)
        mApplyToAll = view.findViewById(R.id.applytoall)
        mCheckIcon = view.findViewById(R.id.ic_check)
        mDeleteIcon = view.findViewById(R.id.icon_delete)
        mCloseIcon = view.findViewById(R.id.ic_close)
        mEditIcon  = view.findViewById(R.id.icon_edit)
        mFileName =view.findViewById(R.id.head)
        mButtonScan = view.findViewById(R.id.button_scan)
        mButtonSave= view.findViewById(R.id.button_save)
        noOfPage =view.findViewById(R.id.no_page)
        // Needs the button, checkbox and label views bound above, so it must stay after the
        // findViewById calls.
        setTextOnUi();
        // The adapter is built over scannerVM.scanModelList; the !! throws if the fragment has no
        // context.
        viewPager2Adapter = context?.let { EditScanViewPagerAdapter(it,scannerVM.scanModelList) }!!
        viewPager2.setAdapter(viewPager2Adapter);

        mGalleryContainer.setOnClickListener {
            // Adding a page is allowed only below 50 pages; at exactly 50 the limit notice appears
            // instead.
            if (scannerVM.scanModelList.size == 50){
                showPageLimitDialog()
            }else{
                showCameraAlertDialog()
            }

        }

        mCropContainer.setOnClickListener{
            openCropScreenFragment(viewPager2.currentItem)
        }

        mRotateContainer.setOnClickListener {
            // Each tap subtracts 90 from the page's own angle and -360 is folded back to 0, so
            // stored angles cycle -90, -180, -270, 0. Each page keeps its own angle.
            val currentPos = viewPager2.currentItem
            val scanModel = scannerVM.scanModelList[currentPos]
            val angle = ((pageRotations[scanModel] ?: 0f) - 90f).let { if (it <= -360f) 0f else it }
            pageRotations[scanModel] = angle
            GlobalScope.launch(Dispatchers.Default) {
                scanModel.setRotation(context, angle)
                withContext(Dispatchers.Main) {
                    viewPager2Adapter.notifyItemChanged(currentPos)
                }
            }
        }
        mFilterContainer.setOnClickListener {
            showFilterOption();
            // Highlights the current page's filter by comparing toString names. NOIR, MONO and
            // TONAL get their own container; anything else, including ORIGINAL, highlights the
            // original thumbnail.
            if (scannerVM.scanModelList.size >0){
                val scanModel = scannerVM.scanModelList[currentPos]
                val scanType = scanModel.filterType.toString()
                when (scanType) {
                    FilterType.NOIR.toString() -> {
                        setFilterBG(mNoirFilterContainer)
                    }
                    FilterType.MONO.toString() -> {
                        setFilterBG(mMonoFilterContainer)
                    }
                    FilterType.TONAL.toString() -> {
                        setFilterBG(mTonalFilterContainer)
                    }
                    else -> {
                        setFilterBG(mOriginalFilterContainer)
                    }
                }
            }
        }
        mReorderContainer.setOnClickListener{
            val scannerReorderFragment: Fragment = JCScannerReorderFragment.newInstance()
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.replace(R.id.frameLayout, scannerReorderFragment)
            // The back stack entry is named "Reorder", unlike the other screens, which use an
            // empty name.
            transaction?.addToBackStack("Reorder")
            transaction?.commit()
        }
        mCloseIcon.setOnClickListener{
            dismissScan()

        }
        mEditIcon.setOnClickListener {
            showRenameDialog()
            val imm = mEditIcon.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A forced toggle brings up the keyboard for the name field.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
        mDeleteIcon.setOnClickListener {
            showDeleteDialog()

        }
        mOriginalFilterCardview.setOnClickListener {
            // Each thumbnail logs its filter name, applies that filter through applyFilter and
            // moves the highlight to itself.
            JioAnalyticUtil.logScannerFilterName("User_DocScan_Filter","Original",requireActivity())
            applyFilter(FilterType.ORIGINAL)
            setFilterBG(mOriginalFilterContainer)

        }
        mTonalFilterCardview.setOnClickListener {
            JioAnalyticUtil.logScannerFilterName("User_DocScan_Filter","Tonal",requireActivity())
            applyFilter(FilterType.TONAL)
            setFilterBG(mTonalFilterContainer)
        }
        mNoirFilterCardview.setOnClickListener {
            JioAnalyticUtil.logScannerFilterName("User_DocScan_Filter","Noir",requireActivity())
            applyFilter(FilterType.NOIR)
            setFilterBG(mNoirFilterContainer)
        }
        mMonoFilterCardview.setOnClickListener {
            JioAnalyticUtil.logScannerFilterName("User_DocScan_Filter","Mono",requireActivity())
            applyFilter(FilterType.MONO)
            setFilterBG(mMonoFilterContainer)
        }

        mButtonSave.setOnClickListener {
            // Done clears every highlight and resets isCheckedClicked, but leaves the checkbox
            // state unchanged. hideFilterOption is launched on Main, so it runs after this click
            // handler returns.
            isCheckedClicked = false
            mTonalFilterContainer.setBackgroundResource(0)
            mMonoFilterContainer.setBackgroundResource(0)
            mOriginalFilterContainer.setBackgroundResource(0)
            mNoirFilterContainer.setBackgroundResource(0)
            GlobalScope.launch(Dispatchers.Main) {
                hideFilterOption()
            }
        }

        mCheckIcon.setOnCheckedChangeListener { _ , b ->
            JioAnalyticUtil.logScannerFilterName("User_DocScan_Filter","All",requireActivity())
            // Checking applies the last chosen filter to every page. Unchecking, after a check
            // since the last Done, resets every page to ORIGINAL. It then applies filterType
            // again, and with the box now unchecked that reaches only the current page. Example:
            // pick Noir on page 2 and check the box, and all pages turn Noir; uncheck it, and only
            // page 2 stays Noir. The "All" event is logged on both changes.
            if (b) {
                isCheckedClicked = true
                mCheckIcon.setTextColor(resources.getColor(R.color.red1))
                applyFilter(filterType)
            } else {
                mCheckIcon.setTextColor(resources.getColor(R.color.white))
                if (isCheckedClicked){
                    isCheckedClicked = false
                    applyFilterOriginal()
                    applyFilter(filterType)
                }
            }
        }
        mButtonScan.setOnClickListener {
            showSaveAsPDFDialog()
        }
        // The initial title is a localized prefix plus a timestamp in "d MMM yyyy hh:mm" with the
        // English locale. The documentNameLiveData observer replaces it whenever a name is
        // emitted.
        val pre: String = stringProvider.getString("scanner_page_name")
        val timeStamp = SimpleDateFormat("d MMM yyyy hh:mm", Locale.ENGLISH).format(Date())
        mFileName.text = "$pre $timeStamp"
        scannerVM.documentNameLiveData.observe(viewLifecycleOwner, Observer {
            mFileName.text = scannerVM.getDocumentName()
        })
        scannerVM.scanModelListLiveData.observe(viewLifecycleOwner, Observer {
            try {
                // Each emission resets the counter to page 1 of N and builds a fresh adapter over
                // the list.
                noOfPage.text =
                    stringProvider.getString("page") + " " + 1 + " "+ stringProvider.getString("of")+" " + it.size
                viewPager2Adapter = context?.let { it1 -> EditScanViewPagerAdapter(it1,scannerVM.scanModelList) }!!
                viewPager2.setAdapter(viewPager2Adapter);

                // Reorder is enabled only with two or more pages; with fewer it is disabled and
                // shown at half alpha.
                if (it.size > 1){
                    mReorderContainer.isClickable = true
                    mReorderContainer.isEnabled = true
                    mReorderContainer.alpha =1f
                }else{
                    mReorderContainer.isClickable = false
                    mReorderContainer.isEnabled = false
                    mReorderContainer.alpha =.5f
                }

            }catch (e: Exception){

            }
        })
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps currentPos in step with the pager, updates the "page N of M" text and
                // moves the filter highlight to the new page's filter.
                currentPos = position
                noOfPage.text =stringProvider.getString("page")+" " + (position + 1) + " "+stringProvider.getString("of")+"  " + scannerVM.scanModelList.size
                if (scannerVM.scanModelList.size >0){
                    val scanModel = scannerVM.scanModelList[position]
                    val scanType = scanModel.filterType.toString()
                    when (scanType) {
                        FilterType.NOIR.toString() -> setFilterBG(mNoirFilterContainer)
                        FilterType.MONO.toString() -> setFilterBG(mMonoFilterContainer)
                        FilterType.TONAL.toString() -> setFilterBG(mTonalFilterContainer)
                        else -> {
                            setFilterBG(mOriginalFilterContainer)
                        }
                    }

                }
            }
        })
        // Keeps up to three pages on each side of the current one attached.
        viewPager2.offscreenPageLimit = 3
        // ViewPager2's first child is its internal RecyclerView. 60 px of horizontal padding with
        // clipToPadding off lets neighbouring pages show at the edges.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        recyclerView.setPadding(60, 0, 60, 0)
        recyclerView.clipToPadding = false

    }

    /**
     * Sets the button, checkbox and filter labels from localized strings looked up by key.
     */
    private fun setTextOnUi(){
        mButtonScan.text = stringProvider.getString("save_scan")
        mButtonSave.text = stringProvider.getString("done")
        mCheckIcon.text = stringProvider.getString("applytoall")

        mOriginal.text = stringProvider.getString("original_new")
        mMono.text =stringProvider.getString("mono")
        mTonal.text = stringProvider.getString("tonal")
        mNoir.text = stringProvider.getString("noir")
    }
    companion object {
        /**
         * Creates the fragment with no arguments; all of its state comes from scannerVM.
         */
        fun newInstance(): JCEditScanFragment {
            return JCEditScanFragment()
        }
    }
}
