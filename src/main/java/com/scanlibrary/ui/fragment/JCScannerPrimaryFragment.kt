/*
 * Runs the camera screen of a document scanner. It first gets all-files access on Android 11 and
 * later, then the camera and storage runtime permissions, and only then binds a back-camera
 * preview and an image capture to this fragment's lifecycle. The calls follow each other: init,
 * showStoragePermissionAlert, getManageStoragePermission, onActivityResult, showPermissionPopup,
 * onRequestPermissionsResult and finally startCamera. Each shutter tap writes a JPEG, and
 * PhotoCaptureCallback hands its Uri to the crop screen. scannerVM holds the page list and the
 * flash state, and its LiveData drives the thumbnail, the count label and the flash icon. The
 * count label also serves as the page counter, capped at 50.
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.RequiresApi
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.fragments.StorageAlertFragment
import com.galsavik.filesdk.navigation.IStorageResponse

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import jio.cloud.drive.scanlibrary.R

import org.koin.android.ext.android.inject

import unnamed.SdkModule
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

class JCScannerPrimaryFragment : JCScannerBaseFragment() {
    /**
     * Set inside startCamera's listener and null until the camera provider is ready, so takePhoto
     * returns early before then.
     */
    private var imageCapture: ImageCapture? = null
    private lateinit var outputDirectory: File
    /**
     * Created in onViewCreated and shut down in onDestroy; capture callbacks run on the main
     * executor rather than on this one.
     */
    private lateinit var cameraExecutor: ExecutorService
    lateinit var mViewFinder: PreviewView
    lateinit var mSplashIcon: ShapeFontButton
    lateinit var mImageView: ImageView
    lateinit var mImageCount: TextView
    lateinit var mCloseIcon: RelativeLayout
    lateinit var mScanButton: TextView
    lateinit var mGalleryIcon: ImageView
    lateinit var mFlashIcon: ImageView
    /**
     * Assigned only when bindToLifecycle succeeds; takePhoto checks isInitialized before it
     * touches torch control.
     */
    lateinit var camera: Camera
    /**
     * True means the torch is off: splashOFF sets it to true, splashON sets it to false, and
     * takePhoto turns the torch on only when it is false.
     */
    var isSplash = true
    /**
     * The settings intent and the runtime permission request share this code, so onActivityResult
     * and onRequestPermissionsResult both match on it.
     */
    val PermissionRequestCode = 234
    private val stringRepository: StringRepository by inject()
    /**
     * Built while the fragment is constructed, which resolves the injected repository at that
     * point rather than at first use; keys such as "scan" and "ok" are looked up through it.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)


    /**
     * PhotoCaptureCallback calls this after a capture is saved. It swaps this screen in
     * R.id.frameLayout for the crop screen of that file and adds it to the back stack, so back
     * returns to the camera.
     */
    fun openCropScreenFragment(savedUri: Uri) {
        val cropFragment = JCScannerCropFragment.newInstance(true, savedUri, -1)
        val fragmentTransaction =  activity?.supportFragmentManager?.beginTransaction()
        fragmentTransaction?.replace(R.id.frameLayout, cropFragment)
        fragmentTransaction?.addToBackStack("")
        fragmentTransaction?.commit()
    }

    /**
     * Reached from the thumbnail only after the page list has been pushed into
     * scanModelListLiveData, so the edit screen sees the current pages.
     */
    private fun openEditScanFragment() {
        val cropFragment = JCEditScanFragment.newInstance()
        val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        fragmentTransaction?.replace(R.id.frameLayout, cropFragment)
        fragmentTransaction?.addToBackStack("Edit")
        fragmentTransaction?.commit()
    }

    /**
     * Reached from the gallery icon only while the count label shows fewer than 50 pages.
     */
    private fun openGalleryScreenFragment() {
        val cropFragment = JCScannerGalleryFragment.newInstance()
        val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
        fragmentTransaction?.replace(R.id.frameLayout, cropFragment)
        fragmentTransaction?.addToBackStack("Gallery")
        fragmentTransaction?.commit()
    }

    /**
     * Sets the first labels; the page-list observer later overwrites the count label with the list
     * size in digits.
     */
    private fun setTextOnUi(){
        mScanButton.text= stringProvider.getString("scan",arrayOf())
        mImageCount.text= stringProvider.getString("zero",arrayOf())
    }
    /**
     * Shows a dialog the user cannot cancel. When storage is ready it opens the all-files settings
     * page under requestCode, and on error it finishes the host activity. The interface declares
     * the Parcel methods, and nothing is written for them.
     */
    private fun showStoragePermissionAlert(activity: Activity, requestCode: Int){
        val alert = StorageAlertFragment.newInstance(callBack = object : IStorageResponse {
            override fun describeContents(): Int {
                return 0

            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {

            }

            override fun onStorageReady() {
                getManageStoragePermission(requestCode)
            }

            override fun onStorageError() {
                if (getActivity() != null) {
                    getActivity()?.finish()
                }
            }

        })
        alert.setCancelable(false)
        alert.show((activity as FragmentActivity).supportFragmentManager, "dialog")
    }

    /**
     * Only inflates the layout; view lookup and wiring happen in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_scan, container, false)
    }

    /**
     * Gets the camera provider asynchronously, and the listener runs on the main executor. It
     * builds a preview into mViewFinder and a new capture use case, unbinds everything, then binds
     * both to the back camera. Unbinding first stops a later call from clashing with use cases
     * bound earlier. A binding failure is only logged and leaves camera unset, so takePhoto then
     * does nothing.
     */
    private fun startCamera() {
        try {
            // A detached fragment has no context, so no future is created and the camera is not
            // started.
            val cameraProviderFuture = context?.let { ProcessCameraProvider.getInstance(it) }
            if (cameraProviderFuture != null) {
                cameraProviderFuture.addListener({
                    // Used to bind the lifecycle of cameras to the lifecycle owner
                    val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

                    // Preview
                    val preview = Preview.Builder()
                        .build().also {
                            it.setSurfaceProvider(mViewFinder.surfaceProvider)
                        }

                    imageCapture = ImageCapture.Builder()
                        .build()

                    // Select back camera as a default
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                    try {
                        // Unbind use cases before rebinding
                        cameraProvider.unbindAll()

                        // Bind use cases to camera
                        camera = cameraProvider.bindToLifecycle(
                            this, cameraSelector, preview, imageCapture
                        )

                    } catch (exc: Exception) {
                        Log.e(TAG, "Use case binding failed", exc)
                    }
                }, activity?.let { ContextCompat.getMainExecutor(it) })
            }
        } catch (e:Exception){

        }
    }

    /**
     * Finds the views, sets the labels, starts the permission chain, prepares the output directory
     * and executor, and wires the clicks, the observers and back handling.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFlashIcon = view.findViewById(R.id.flash_container)
        mGalleryIcon = view.findViewById(R.id.gallery_container)
        mScanButton = view.findViewById(R.id.button_scan)
        mCloseIcon = view.findViewById(R.id.ic_close)
        mImageCount = view.findViewById(R.id.count_text)
        mImageView = view.findViewById(R.id.imageview_container)
        mSplashIcon = view.findViewById(R.id.icon_splash)
        mViewFinder = view.findViewById(R.id.viewFinder)
        // Must come after the findViewById calls, because it writes to mScanButton and
        // mImageCount.
        setTextOnUi()
        // Starts the permission chain; the camera starts only at the end of that chain.
        init()
        outputDirectory = getOutputDirectory()
        cameraExecutor = Executors.newSingleThreadExecutor()
        mImageView.setOnClickListener {
            // The label holds the page count as text, so "0" means no pages have been captured
            // yet.
            if(mImageCount.text!="0") {
                scannerVM.scanModelListLiveData.value = scannerVM.scanModelList
                openEditScanFragment()
            }
        }
        // Publishes the toggled state to splashLiveData, and the observer below applies it again,
        // so isSplash and the icon follow the view model.
        mFlashIcon.setOnClickListener {
            if(isSplash){
                splashON()
                scannerVM.splashLiveData.value = true
            } else {
                splashOFF()
                scannerVM.splashLiveData.value = false
            }
        }
        mGalleryIcon.setOnClickListener {
            // The label is parsed as the page count. For example, "49" opens the gallery, while
            // "50" shows the limit dialog.
            if(mImageCount.text.toString().toInt() < 50) {
                openGalleryScreenFragment()
            } else {
                showPageLimitDialog()
            }
        }
        mScanButton.setOnClickListener {
            if(mImageCount.text.toString().toInt() < 50) {
                takePhoto()
            } else {
                showPageLimitDialog()
            }
        }
        // If any page has been captured it asks before discarding; otherwise it finishes the
        // activity. The back callback follows the same rule.
        mCloseIcon.setOnClickListener {
            if(scannerVM.scanModelList.size>0){
                showDiscardPopup()
            } else
                activity?.finish()
        }
        // Restores the flash icon and isSplash from the view model whenever the view is recreated,
        // for example after returning from the crop screen.
        scannerVM.splashLiveData.observe(viewLifecycleOwner){
            if(it){
                splashON()
            }else{
                splashOFF()
            }
        }
        // Shows the newest page as the thumbnail. For an empty list the label is set to 0 first.
        // Then the old thumbnail is cleared.
        scannerVM.scanModelListLiveData.observe(viewLifecycleOwner){
            try {
                // For example, with 3 pages the label becomes "3" and index 2 loads the third
                // page's path; an empty list gives -1.
                val index = it.size - 1
                mImageCount.text = "${it.size}"
                if (index < 0) {
                    Glide.with(requireActivity()).clear(mImageView)
                    mImageView.setImageDrawable(null)
                    return@observe
                }
                val thumb = Glide
                    .with(requireActivity())
                    .setDefaultRequestOptions(RequestOptions())
                    .asBitmap()
                    .load(it.get(index).path)
                // Turns off Glide's disk cache for this request, so the thumbnail is decoded from
                // the file rather than from a cached copy.
                thumb.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
                thumb.into(mImageView);
            }catch (e:Exception){

            }

        }
        // Tied to viewLifecycleOwner, so it is removed when this view is destroyed and does not
        // catch back presses on later screens.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(scannerVM.scanModelList.size>0){
                    showDiscardPopup()
                } else{
                    activity?.finish()
                }
            }
        }
        val dispatcher: OnBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * A notice that reuses the discard layout with the confirm button hidden; OK only dismisses
     * it, and nothing is shown while the fragment is detached.
     */
    fun showPageLimitDialog(){
        context?.let {
            val dialog = BottomSheetDialog(it)
            var view = layoutInflater.inflate(R.layout.custom_discard_dialog,null)
            var mTitle = view.findViewById<TextView>(R.id.title)
            var mSubTitle = view.findViewById<TextView>(R.id.sub_title)
            var mCancelButton = view.findViewById<TextView>(R.id.cancel)
            var mDiscardButton = view.findViewById<TextView>(R.id.yes)
            mDiscardButton.visibility = View.GONE
            mTitle.text = stringProvider.getString("page_limit",arrayOf())
            mSubTitle.text = stringProvider.getString("you_have_reached",arrayOf())
            mCancelButton.text = stringProvider.getString("ok",arrayOf())

            mCancelButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * Uses the same layout with the title hidden; dismissing it finishes the host activity, so the
     * screen cannot go on without the permission.
     */
    fun showPermissionDeniedDialog(message:String){
        context?.let {
            val dialog = BottomSheetDialog(it)
            var view = layoutInflater.inflate(R.layout.custom_discard_dialog,null)
            var mTitle = view.findViewById<TextView>(R.id.title)
            var mSubTitle = view.findViewById<TextView>(R.id.sub_title)
            var mCancelButton = view.findViewById<TextView>(R.id.cancel)
            var mDiscardButton = view.findViewById<TextView>(R.id.yes)
            mTitle.visibility = View.GONE
            mDiscardButton.visibility = View.GONE
            mSubTitle.text = message
            mCancelButton.text = stringProvider.getString("ok",arrayOf())
            mCancelButton.setOnClickListener {
                dialog.dismiss()
                activity?.finish()
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * True when each entry in REQUIRED_PERMISSIONS, which is camera only, is granted; without a
     * context the comparison is null against GRANTED, so the result is false.
     */
    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        context?.let { it1 -> ContextCompat.checkSelfPermission(it1, it) } == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Opens the all-files access page for this package, and onActivityResult receives the outcome
     * under requestCode. Errors, such as no activity handling the intent, show the denial dialog.
     */
    private fun getManageStoragePermission(requestCode: Int) {
        try {
            // Below Android 11, or when access is already granted, nothing is launched, so
            // onActivityResult does not follow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    if (getActivity() != null) {
                        var intent: Intent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.data =
                                Uri.fromParts("package", getActivity()?.getPackageName(), null)
                            startActivityForResult(intent, requestCode)
                        }

                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showPermissionDeniedDialog(stringProvider.getString("allow_storage_permission_msg", arrayOf()))
        }
    }

    /**
     * Android 11 and later: without all-files access it shows the storage alert, and the settings
     * result reaches onActivityResult; with access it goes straight to the runtime popup. Android
     * 6 to 10 use only the runtime popup. Earlier versions grant permissions at install, so the
     * camera starts directly.
     */
    private fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                getActivity()?.let { showStoragePermissionAlert(it, PermissionRequestCode) }
            } else {
                showPermissionPopup()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showPermissionPopup()
            } else {
                startCamera()
            }
        }
    }

    /**
     * resultCode is ignored; the grant made in settings is read again through
     * isExternalStorageManager. A denial shows the dialog that finishes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                showPermissionPopup()
            } else {
                showPermissionDeniedDialog(stringProvider.getString("allow_storage_permission_msg", arrayOf()))
            }
        }
    }

    /**
     * Belows functions is used to show permission popup as per API version
     */

    private fun showPermissionPopup() {
        // Collects the permissions not yet granted. Camera is always checked, but
        // WRITE_EXTERNAL_STORAGE only below Android 11, where all-files access is not used. An
        // empty list starts the camera at once. Below Android 6 nothing happens here, because init
        // handles that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let {
                val listPermissionsNeeded: MutableList<String> = mutableListOf<String>()
                if (ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.CAMERA
                    ) !== PackageManager.PERMISSION_GRANTED
                ) {
                    listPermissionsNeeded.add(Manifest.permission.CAMERA)
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) !== PackageManager.PERMISSION_GRANTED
                    ) {
                        listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
                if (listPermissionsNeeded.size > 0) {
                    requestPermissions(
                        listPermissionsNeeded.toTypedArray(),
                        PermissionRequestCode
                    )
                } else {
                    startCamera()
                }
            }
        }
    }

    /**
     * Sets the torch from isSplash just before capture, since the flash toggle only changes the
     * icon. It then writes the photo to getExternalFilesDir/Android Scans, and the callback opens
     * the crop screen on the main thread.
     */
    private fun takePhoto() {
        if(!::camera.isInitialized)
            return
        if(isSplash) {
            camera.cameraControl.enableTorch(false)
        } else{
            camera.cameraControl.enableTorch(true)
        }
        // Get a stable reference of the modifiable image capture use case
        val imageCapture = imageCapture ?: return

        // Time-stamped file in the output directory; not used for the capture
        val photoFile = File(
            outputDirectory,
            SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(System.currentTimeMillis()) + ".jpg")

        // Throws if the fragment is detached, and the folder is created on the first capture.
        val path: File = context?.getExternalFilesDir(null)!!
        val letDirectory = path.absolutePath
        var file = File("$letDirectory/Android Scans")
        if (!file.exists()) {
            file.mkdirs()
        }
        // The file name is the current epoch milliseconds plus ".jpeg".
        var documentName = System.currentTimeMillis().toString() + ".jpeg"
        val mediaFile = File(file, documentName)
        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(mediaFile).build()


            // Set up image capture listener, which is triggered after photo has
            // been taken
            activity?.let {
                // The callback receives mediaFile and builds the Uri from it, instead of reading
                // it from the save results.
                imageCapture.takePicture(
                    outputOptions, ContextCompat.getMainExecutor(it), PhotoCaptureCallback(mediaFile, this))
            }



    }

    /**
     * Prefers an "ExampleApp" folder in the first external media directory, and falls back to the
     * internal filesDir when there is none or it cannot be created.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getOutputDirectory(): File {
        val mediaDir = context?.externalMediaDirs?.firstOrNull()?.let {
            File(it, "ExampleApp").apply { mkdirs() } }
        return if (mediaDir != null && mediaDir.exists())
            mediaDir else requireActivity().filesDir
    }

    /**
     * Starts the camera only if every requested permission was granted. Otherwise it checks the
     * grant state again to pick the message. For example, permissions [CAMERA, WRITE] with results
     * [GRANTED, DENIED] give false, and only storage is then missing, so the storage message
     * shows.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PermissionRequestCode) {
            var code = grantResults.isNotEmpty()
            // Every result is ANDed together. An empty result, as when the request is interrupted,
            // counts as not granted.
            for(index in permissions.indices) {
                code = code && grantResults[index] == PackageManager.PERMISSION_GRANTED
            }
            if (code) {
                startCamera()
            } else {
                activity?.let {
                    // These are plain grant checks, not rationale queries. Camera is missing
                    // either alone or with storage, so it gets the camera message, and storage
                    // alone gets the storage message.
                    val showStorageRationale = ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) !== PackageManager.PERMISSION_GRANTED
                    val showCameraRationale = ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.CAMERA
                    ) !== PackageManager.PERMISSION_GRANTED
                    if (showStorageRationale && showCameraRationale) {
                        showPermissionDeniedDialog(stringProvider.getString("allow_camera_permission_msg",arrayOf()))
                    } else if (showStorageRationale) {
                        showPermissionDeniedDialog(stringProvider.getString("allow_storage_permission_msg", arrayOf()))
                    } else {
                        showPermissionDeniedDialog(stringProvider.getString("allow_camera_permission_msg",arrayOf()))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view may never have been created, in which case the executor was never assigned.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }

    /**
     * Marks the torch as off and swaps the icon; the torch itself is set only in takePhoto. A
     * failure to read the string, such as when detached, is ignored.
     */
    fun splashOFF(){
        isSplash = true
        try {
            mSplashIcon.setIconText(getString(R.string.icon_splash_off))
        } catch (e:Exception){

        }
    }
    /**
     * Marks the torch as on for the next capture and swaps the icon.
     */
    fun splashON(){
        isSplash = false
        try {
            mSplashIcon.setIconText(resources.getString(R.string.icon_splash_on))
        } catch (e:Exception){

        }

    }

    /**
     * create() is a plain factory; TAG labels the binding failure log.
     */
    companion object {
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val REQUEST_CODE_PERMISSIONS = 10
        private const val TAG = "CameraXBasic"
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        fun create(): JCScannerPrimaryFragment {
            return JCScannerPrimaryFragment()
        }
    }
}
