/*
 * Shows one scanned page for crop review and saves the result. The image is loaded from the URI in
 * the arguments, scaled to fit the frame, and covered by a four-handle polygon. The handles start
 * from detected corners, from points stored on the page's ScanModel, or from the full image
 * outline. On continue, the handle positions are compared with a baseline outline. If they match,
 * the image is kept as is; otherwise it is perspective-cropped. Either way the result is written
 * into scannerVM.scanModelList. The IS_NEW_SCAN argument picks the mode: a new scan appends a
 * ScanModel, while edit mode changes the entry at index.
 */
package com.scanlibrary.ui.fragment

import android.graphics.Bitmap
import unnamed.StringRepository
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.scanlibrary.PolygonView
import com.scanlibrary.ScannerHelper
import com.privilix.StringProvider
import java.io.File
import java.io.IOException
import jio.cloud.drive.scanlibrary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.scanlibrary.ui.camera2.Converters
import com.scanlibrary.util.ImageUtils
import unnamed.Logger
import unnamed.ScanModel
import com.scanlibrary.model.Orientation
import unnamed.SdkModule
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.collection.SparseArrayCompat

class JCScannerCropFragment : JCScannerBaseFragment() {
    lateinit var mCloseIcon: ShapeFontButton
    lateinit var mRetakeButton: Button
    lateinit var continueButton: Button
    lateinit var sourceFrame: View
    lateinit var sourceImageView: ImageView
    lateinit var mProgressBar: ProgressBar
    lateinit var polygonView: PolygonView
    /**
     * Taken from the arguments in onViewCreated and false until then; it decides the labels, which
     * setBitmap overload loadBitMap uses, and whether continue appends a model or edits one.
     */
    internal var isNewScan = false
    lateinit var pageNum: TextView
    private val stringRepository by inject<StringRepository>()
    internal val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    /**
     * Position of the edited page in scannerVM.scanModelList; it stays -1 until the arguments are
     * read and is used as a list index only in edit-mode branches.
     */
    internal var index = -1

    /**
     * Reads the detector's float array as four x values followed by four y values, pairing entry i
     * with entry i+4. Points are added only after all eight reads succeed, so the list holds
     * either four points or none; any Throwable, such as a too-short array, yields the empty list.
     */
    private fun getContourEdgePoints(tempBitmap: Bitmap): List<PointF> {
        val points = ArrayList<PointF>()
        try {
            val pointf: FloatArray = ScannerHelper.getInstance().getPoints(tempBitmap)
            val x1 = pointf.get(0)
            val x2 = pointf.get(1)
            val x3 = pointf.get(2)
            val x4 = pointf.get(3)
            val y1 = pointf.get(4)
            val y2 = pointf.get(5)
            val y3 = pointf.get(6)
            val y4 = pointf.get(7)
            points.add(PointF(x1, y1))
            points.add(PointF(x2, y2))
            points.add(PointF(x3, y3))
            points.add(PointF(x4, y4))
        } catch (e: Throwable) {
            // detection failed: no points are returned
        }
        return points
    }

    /**
     * Runs corner detection, then lets orderedValidEdgePoints order the result or replace it with
     * the full outline.
     */
    private fun getEdgePoints(tempBitmap: Bitmap): SparseArrayCompat<PointF> {
        val pointFs = getContourEdgePoints(tempBitmap)
        return orderedValidEdgePoints(tempBitmap, pointFs)
    }

    /**
     * Keys are 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. For an 800x600 bitmap that
     * gives (0,0), (800,0), (0,600), (800,600). The continue handler uses this as its "unchanged"
     * baseline.
     */
    internal fun getOutlinePoints(tempBitmap: Bitmap): SparseArrayCompat<PointF> {
        val outlinePoints = SparseArrayCompat<PointF>()
        outlinePoints.put(0, PointF(0f, 0f))
        outlinePoints.put(1, PointF(tempBitmap.width.toFloat(), 0f))
        outlinePoints.put(2, PointF(0f, tempBitmap.height.toFloat()))
        outlinePoints.put(3, PointF(tempBitmap.width.toFloat(), tempBitmap.height.toFloat()))
        return outlinePoints
    }

    /**
     * Converts handle coordinates from image-view space by the ratio of the bitmap's size to the
     * view's size; for example, a 1000 px wide bitmap in a 500 px wide view gives scaleX 2, so x =
     * 100 becomes 200. A missing key makes the !! throw, and that is caught like any other
     * Exception or Error. All failures return null, which the continue handler reports with a
     * toast.
     */
    internal fun getScannedBitmap(original: Bitmap, points: SparseArrayCompat<PointF>): Bitmap? {
        try {
            val width = original.width
            val height = original.height
            val scaleX = width / sourceImageView.width.toFloat()
            val scaleY = height / sourceImageView.height.toFloat()
            val x1 = points.get(0)!!.x * scaleX
            val x2 = points.get(1)!!.x * scaleX
            val x3 = points.get(2)!!.x * scaleX
            val x4 = points.get(3)!!.x * scaleX
            val y1 = points.get(0)!!.y * scaleY
            val y2 = points.get(1)!!.y * scaleY
            val y3 = points.get(2)!!.y * scaleY
            val y4 = points.get(3)!!.y * scaleY
            Logger.log("", "POints($x1,$y1)($x2,$y2)($x3,$y3)($x4,$y4)")
            return ScannerHelper.getInstance()
                .getScannedBitmap(original, x1, y1, x2, y2, x3, y3, x4, y4)
        } catch (e: Error) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shows the progress bar, decodes the bitmap on the IO dispatcher, then switches to Main to
     * display it. A null bitmap only hides the progress bar.
     */
    private fun loadBitMap(): Unit {
        mProgressBar.visibility = View.VISIBLE
        GlobalScope.launch(Dispatchers.IO) {
            arguments?.getParcelable<Uri>(FILE_URI)?.let {
                try {
                    val bitmap: Bitmap? = ImageUtils.loadBitmap(context, it)
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            bitmap?.let {
                                // A new scan always runs detection. In edit mode, stored points
                                // are restored without detection, and detection runs only when the
                                // model has no points.
                                if (isNewScan)
                                    setBitmap(bitmap)
                                else {
                                    // Expects index to be a valid position in scanModelList, as
                                    // set by newInstance.
                                    val scannerModel: ScanModel = scannerVM.scanModelList[index]
                                    if (scannerModel.points.size() > 0) {
                                        setBitmap(bitmap, scannerModel.points, scannerModel.rotation)
                                    } else {
                                        setBitmap(bitmap)
                                    }
                                }
                            }
                            mProgressBar.visibility = View.GONE
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Only IOException from decoding is handled here: the progress bar is hidden
                    // and a generic error toast is shown on Main.
                    withContext(Dispatchers.Main) {
                        mProgressBar.visibility = View.GONE
                        Toast.makeText(
                            activity,
                            stringProvider.getString("something_went_wrong_try_again"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.crop_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCloseIcon = view.findViewById(R.id.ic_close)
        mRetakeButton = view.findViewById<Button>(R.id.button_retake)
        continueButton = view.findViewById(R.id.button_continue)
        sourceFrame = view.findViewById(R.id.sourceFrame)
        sourceImageView = view.findViewById(R.id.sourceImageView)
        mProgressBar = view.findViewById(R.id.scanner_load__image_progressbar)
        polygonView = view.findViewById(R.id.polygonView)
        pageNum = view.findViewById(R.id.pageNum)

        // Reads the mode and index before loadBitMap starts, because the loaded bitmap's branch
        // depends on both.
        arguments?.let { args ->
            isNewScan = args.getBoolean(IS_NEW_SCAN)
            index = args.getInt(SCAN_INDEX)
            if (isNewScan) {
                mRetakeButton.text = stringProvider.getString("retake")
                continueButton.text = stringProvider.getString("continue_text")
                mCloseIcon.visibility = View.VISIBLE
                pageNum.visibility = View.VISIBLE
                pageNum.text = stringProvider.getString("review")
            } else {
                mRetakeButton.text = stringProvider.getString("cancel")
                continueButton.text = stringProvider.getString("crop")
                mCloseIcon.visibility = View.INVISIBLE
                pageNum.visibility = View.VISIBLE
                // Edit mode numbers pages from one, so index 0 is shown as the page label followed
                // by 1.
                pageNum.text = "${stringProvider.getString("page")} ${index + 1}"
            }
        }

        loadBitMap()

        continueButton.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                // Handle positions are in the coordinates of the displayed, scaled bitmap, the
                // same space in which setBitmap placed them.
                val points: SparseArrayCompat<PointF> = polygonView.getPoints()
                val drawable = sourceImageView.getDrawable()
                val tempBitmap = (drawable as BitmapDrawable).bitmap
                // The baseline is the full displayed-bitmap outline. In edit mode, a model holding
                // exactly four points replaces it, so reopening a page and leaving its handles
                // alone counts as unchanged.
                var outlinePoints = getOutlinePoints(tempBitmap)
                if (!isNewScan) {
                    val scannerModel: ScanModel = scannerVM.scanModelList[index]
                    if (scannerModel.points.size() == 4)
                        outlinePoints = scannerModel.points
                }
                Logger.log("ScannerCrop", "outer edge points ")
                (0 until outlinePoints.size()).forEach {
                    val key = outlinePoints.keyAt(it)
                    val pointF = outlinePoints.valueAt(it)
                    Logger.log("ScannerCrop", "x: ${pointF.x}  y: ${pointF.y} ")
                }
                Logger.log("ScannerCrop", "selected edge points ")
                (0 until points.size()).forEach {
                    val key = points.keyAt(it)
                    val pointF = points.valueAt(it)
                    Logger.log("ScannerCrop", "x: ${pointF.x}  y: ${pointF.y} ")
                }
                // Stays true only if every baseline key has a handle at exactly the same x and y.
                // Floats are compared exactly, so moving any handle even slightly makes it false.
                // Keys present only in points are not checked.
                var bothPointsEquals = true

                (0 until outlinePoints.size()).forEach { i ->
                    val key = outlinePoints.keyAt(i)
                    val p1 = outlinePoints.valueAt(i)
                    val p2 = points.get(key)
                    if (p1 == null || p2 == null || p2.x != p1.x || p2.y != p1.y) {
                        bothPointsEquals = false
                    }
                }
                Logger.log("ScannerCrop", "both points are equal $bothPointsEquals")
                // Cropping, file writing and list updates run on the IO dispatcher; toasts switch
                // back to Main.
                withContext(Dispatchers.IO) {
                    // Requires exactly four handles; any other count ends in the error toast and
                    // the screen stays open.
                    if (isScanPointsValid(points)) {
                        var scannedBitmap: Bitmap? = null
                        var imagePath: String? = null
                        // When unchanged, the displayed bitmap is reused and no new file is
                        // written. The path is the model's current path in edit mode, or the
                        // source URI's path for a new scan.
                        if (bothPointsEquals) {
                            scannedBitmap = tempBitmap;
                            imagePath = if (!isNewScan) {
                                val scannerModel: ScanModel = scannerVM.scanModelList[index]
                                scannerModel.path;
                            } else {
                                arguments?.getParcelable<Uri>(FILE_URI)?.let {
                                    it.path
                                }
                            }
                        } else {
                            // When changed, the crop is written to a new file through Converters.
                            // A failed crop leaves both values null, which leads to the toast
                            // below.
                            scannedBitmap = getScannedBitmap(tempBitmap, points)
                            imagePath =
                                if (scannedBitmap != null) Converters.getModifiedImagePath(
                                    context,
                                    scannedBitmap
                                ) else null
                        }

                        if (scannedBitmap != null) {
                            JioAnalyticUtil.logScannerEventWithoutProperty(activity, "User_DocScan_Crop")
                            if (isNewScan) {
                                // The model is built from the source URI. If the arguments lack
                                // it, the model is null, nothing is appended, and the screen still
                                // pops.
                                val scannerModel = arguments?.getParcelable<Uri>(FILE_URI)?.let {
                                    ScanModel(it)
                                }
                                scannerModel?.points = points
                                if (imagePath != null) {
                                    if (scannerModel != null) {
                                        scannerModel.path = imagePath
                                    }
                                }
                                // setCropped receives true exactly when the selection matched the
                                // baseline, and false otherwise.
                                if (bothPointsEquals) {
                                    scannerModel?.setCropped(true)
                                } else {
                                    scannerModel?.setCropped(false)
                                }
                                if (scannerModel != null) {
                                    // Width and height come from scannedBitmap. When unchanged,
                                    // that is the displayed scaled bitmap rather than the decoded
                                    // original.
                                    scannerModel.width = scannedBitmap.width
                                }
                                if (scannerModel != null) {
                                    scannerModel.height = scannedBitmap.height
                                }
                                if (scannerModel != null) {
                                    // Appends at the end of the list. postValue is used because
                                    // this code runs on the IO dispatcher, not the main thread.
                                    scannerVM.scanModelList.add(scannerModel)
                                    scannerVM.scanModelListLiveData.postValue(scannerVM.scanModelList)
                                }
                            } else {
                                // The new handle positions are always stored. When a new file path
                                // was produced, the previous path is pushed onto pages before
                                // being replaced; for example, path A becomes B and pages gains A.
                                // An unchanged crop keeps the same path, so pages is left alone.
                                val scannerModel: ScanModel = scannerVM.scanModelList[index]
                                scannerModel.points = points
                                if (imagePath != null && imagePath != scannerModel.path) {
                                    scannerModel.pages.add(scannerModel.path)
                                    scannerModel.path = imagePath
                                }
                                // setCropped is only ever lowered to false here; an unchanged
                                // selection keeps whatever value the model already had.
                                if (!bothPointsEquals) {
                                    scannerModel.setCropped(false)
                                }
                                scannerVM.scanModelListLiveData.postValue(scannerVM.scanModelList)
                            }

                            fragmentManager?.popBackStack()
                        } else {
                            withContext(Dispatchers.Main) {
                                Toast.makeText(
                                    activity,
                                    stringProvider.getString("something_went_wrong_try_again"),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                activity,
                                stringProvider.getString("something_went_wrong_try_again"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

        }

        // For a new scan, the captured file named by the URI is deleted before returning. Edit
        // mode only pops the back stack, leaving the stored page untouched.
        mRetakeButton.setOnClickListener {
            try {
                if (isNewScan) {
                    arguments?.let {
                        val file = File(
                            it.getParcelable<Uri>(FILE_URI)?.path!!
                        )
                        if (file.exists()) {
                            Logger.log("ScannerCrop", "old captured image deleted..")
                            file.delete()
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            fragmentManager?.popBackStack()
        }

        // Closing asks for confirmation through a bottom sheet instead of leaving at once.
        mCloseIcon.setOnClickListener {
            showDiscardGalleryPopup()
        }

    }

    /**
     * Does nothing when the fragment has no context. Cancel only dismisses the sheet; discard
     * dismisses it, logs the event and pops one back-stack entry.
     */
    fun showDiscardGalleryPopup() {
        context?.let {
            val bottomSheetDialog = BottomSheetDialog(it)
            val view = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
            val titleTV = view.findViewById<TextView>(R.id.title)
            val subtitleTV = view.findViewById<TextView>(R.id.sub_title)
            titleTV.text = stringProvider.getString("discard_scan")
            subtitleTV.text = stringProvider.getString("all_scanned")
            val cancelTV = view.findViewById<TextView>(R.id.cancel)
            cancelTV.text = stringProvider.getString("continue_scanning")
            val yesTV = view.findViewById<TextView>(R.id.yes)
            yesTV.text = stringProvider.getString("discard")

            cancelTV.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            yesTV.setOnClickListener {
                bottomSheetDialog.dismiss()
                JioAnalyticUtil.logScannerEventWithoutProperty(activity, "User_DocScan_Discard")
                fragmentManager?.popBackStack()
            }

            bottomSheetDialog.setContentView(view)
            bottomSheetDialog.show()
        }

    }

    /**
     * Detection runs on the scaled bitmap shown in the view, not on the original, so the detected
     * points share the polygon's coordinate space. The polygon view is sized to the bitmap plus
     * padding on every side and centred; a 600x800 bitmap with 16 px padding gives 632x832. Any
     * exception leaves the view in whatever state it had reached.
     */
    internal fun setBitmap(original: Bitmap) {
        try {
            val scaledBitmap: Bitmap = scaledBitmap(original, sourceFrame.width, sourceFrame.height)
            sourceImageView.setImageBitmap(scaledBitmap)
            val drawable = sourceImageView.drawable
            val tempBitmap = (drawable as BitmapDrawable).bitmap
            val pointF = getEdgePoints(tempBitmap)
            polygonView.setPoints(pointF)
            polygonView.visibility = View.VISIBLE

            val padding: Int =
                resources.getDimension(R.dimen.scanPadding).toInt()
            val layoutParams = FrameLayout.LayoutParams(
                tempBitmap.width + 2 * padding,
                tempBitmap.height + 2 * padding
            )
            layoutParams.gravity = Gravity.CENTER
            polygonView.setLayoutParams(layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Orders the raw points through polygonView and keeps them only if polygonView accepts the
     * shape. Otherwise it returns the full-bitmap outline, so the handles always start somewhere
     * usable.
     */
    private fun orderedValidEdgePoints(
        tempBitmap: Bitmap,
        pointFs: List<PointF>
    ): SparseArrayCompat<PointF> {
        var orderedPoints = polygonView.getOrderedPoints(pointFs)
        if (!polygonView.isValidShape(orderedPoints)) {
            orderedPoints = getOutlinePoints(
                tempBitmap
            )
        }
        return orderedPoints
    }

    /**
     * ScaleToFit.CENTER keeps the aspect ratio and fits the whole bitmap inside the target. For
     * example, 2000x1000 into a 1000x1000 frame scales by 0.5, giving a 1000x500 bitmap. The
     * centring offset in the matrix does not change the output size.
     */
    private fun scaledBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val m = Matrix()
        m.setRectToRect(
            RectF(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0F, 0F, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
        )
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }

    /**
     * Restores a page being edited. Its stored points are applied without detection and are
     * assumed to be in the same display coordinates they were saved in. Sizing of the polygon view
     * matches the other overload.
     */
    internal fun setBitmap(
        original: Bitmap,
        points: SparseArrayCompat<PointF>,
        rotation: Orientation
    ) {
        try {
            val scaledBitmap: Bitmap = scaledBitmap(original, sourceFrame.width, sourceFrame.height)
            sourceImageView.setImageBitmap(scaledBitmap)
            polygonView.setPoints(points)
            polygonView.visibility = View.VISIBLE

            val padding: Int =
                resources.getDimension(R.dimen.scanPadding).toInt()
            val layoutParams = FrameLayout.LayoutParams(
                scaledBitmap.width + 2 * padding,
                scaledBitmap.height + 2 * padding
            )
            layoutParams.gravity = Gravity.CENTER
            polygonView.setLayoutParams(layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks only the count, not which keys are present or where the points lie.
     */
    internal fun isScanPointsValid(points: SparseArrayCompat<PointF>): Boolean {
        return points.size() == 4
    }

    companion object {
        const val FILE_URI = "file_uri"
        const val IS_NEW_SCAN = "is_new_scan"
        const val SCAN_INDEX = "scan_index"

        /**
         * Packs the three values onViewCreated reads: the mode flag, the image URI and the list
         * index, which only edit mode uses.
         */
        fun newInstance(isNewScan: Boolean, filePath: Uri, index: Int) = JCScannerCropFragment()
            .apply {
                arguments = Bundle().apply {
                    putBoolean(IS_NEW_SCAN, isNewScan)
                    putParcelable(FILE_URI, filePath)
                    putInt(SCAN_INDEX, index)
                }
            }
    }
}
