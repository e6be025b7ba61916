/*
 * Shows a live camera preview with the older android.hardware.Camera API, captures JPEG pages, and
 * lets the user move on to an edit screen or a gallery screen. onViewCreated binds the views and
 * checks or requests camera and storage permissions. It then opens the camera and registers this
 * class as the SurfaceHolder callback, so surfaceCreated and surfaceChanged attach the preview and
 * start it. The scanner view model from the base class holds shared state: its page list drives
 * the count label and thumbnail, and its flash flag drives the flash mode. Captures and gallery
 * picks are blocked once the count label reaches 50.
 */
package com.scanlibrary.ui.fragment

import android.Manifest
import unnamed.StringRepository
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.privilix.StringProvider

import java.io.FileNotFoundException
import java.io.IOException

import jio.cloud.drive.scanlibrary.R

import org.koin.android.ext.android.inject

import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.CacheStrategy
import unnamed.ImageLoader
import com.bumptech.glide.request.RequestOptions
import unnamed.ScanModel
import unnamed.SdkModule

/**
 * Acts as its own surface, shutter and JPEG picture callback, so takePicture(this, null, null,
 * this) sends the shutter event to onShutter and the compressed image to onPictureTaken.
 */
class JCScannerCameraFragment:JCScannerBaseFragment(),SurfaceHolder.Callback, Camera.ShutterCallback,Camera.PictureCallback {
    lateinit var mCameraViewContainer: SurfaceView
    lateinit var mFlashIcon: ImageView
    lateinit var mGalleryIcon: ImageView
    lateinit var mScanButton: TextView
    lateinit var mCloseIcon: RelativeLayout
    lateinit var mImageCount: TextView
    lateinit var mImageView: ImageView
    lateinit var mSplashIcon: ShapeFontButton
    private  val stringRepository: StringRepository by inject()
    /**
     * Built during construction from the injected repository, so stringRepository must stay
     * declared above it; the Koin lazy delegate resolves on this first access.
     */
    private val stringProvider: StringProvider =stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    /**
     * Opened only in initCamera2Api; onPause and onDestroy check isInitialized, while the other
     * members that touch it rely on it already being open.
     */
    private lateinit var mCamera: Camera
    /**
     * Records the state the next flash tap moves away from: true means flash is off and a tap
     * turns it on, so splashON and splashOFF each set it to the opposite of their own name.
     */
    var isSplash =true
    /**
     * Below Android M, permissions are granted at install time, so the camera opens directly;
     * otherwise a runtime request with code 3 defers opening to onRequestPermissionsResult.
     */
    private fun init() {
        //Do permission Stuff.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initCamera2Api()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 3
            )
        } else {
            initCamera2Api()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Proceeds only when every requested permission was granted; a denial or an empty result,
        // as from a cancelled dialog, leaves the camera closed.
        if (requestCode == 3 && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            initCamera2Api()
            // The surface callback is registered only now, after the SurfaceView's surface may
            // already exist, so its creation event would not arrive; calling surfaceCreated and
            // surfaceChanged by hand attaches the preview, and the 0 format is unused by
            // surfaceChanged.
            val holder = mCameraViewContainer.holder
            if (holder.surface.isValid) {
                surfaceCreated(holder)
                surfaceChanged(holder, 0, mCameraViewContainer.width, mCameraViewContainer.height)
            }
        }
    }

    private fun initCamera2Api() {
        //Initialize the camera
        mCameraViewContainer.holder.addCallback(this)
        mCameraViewContainer.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // Keeps a repeat call, such as from a new onViewCreated after returning through the back
        // stack, from opening the camera again while it is still held.
        if (!::mCamera.isInitialized) {
            mCamera=Camera.open()
        }
    }

    /**
     * Puts the edit screen in R.id.frameLayout and adds it to the back stack under "Edit", so back
     * returns to this camera screen; a null activity skips every step through the safe calls.
     */
    private fun openEditScanFragment() {
        val fragment = com.scanlibrary.ui.fragment.JCEditScanFragment.newInstance()
        val fm = activity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        ft?.u(R.id.frameLayout, fragment)
        ft?.addToBackStack("Edit")
        ft?.j()

    }

    /**
     * Same transaction pattern as openEditScanFragment, tagged "Gallery".
     */
    private fun openGalleryScreenFragment() {
        val fragment = com.scanlibrary.ui.fragment.JCScannerGalleryFragment.newInstance()
        val fm = activity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        ft?.u(R.id.frameLayout, fragment)
        ft?.addToBackStack("Gallery")
        ft?.j()
    }

    override fun onDestroy() {
        // The camera is only opened once the permissions are granted
        if (::mCamera.isInitialized) {
            mCamera.release()
        }
        super.onDestroy()

    }

    /**
     * Only stops the preview; the camera stays held until onDestroy releases it.
     */
    override fun onPause() {
        if (::mCamera.isInitialized) {
            mCamera.stopPreview()
        }
        super.onPause()
    }

    override fun onShutter() {

    }

    override fun onPictureTaken(bs: ByteArray?, camera: Camera?) {
        try {
            // MODE_PRIVATE truncates the file, so each capture overwrites the same picture.jpg in
            // app-private storage.
            val fos = requireActivity().openFileOutput(
                "picture.jpg",
                Context.MODE_PRIVATE
            )

            // Decoded only to show the latest shot in mImageView; the raw JPEG bytes are what gets
            // written to the file.
            val bitmap = if (bs != null) BitmapFactory.decodeByteArray(bs, 0, bs.size) else null
            mImageView.setImageBitmap(bitmap)

            fos.write(bs!!)
            fos.flush()
            fos.close()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The Camera API stops the preview after takePicture, so it is restarted here whether or
        // not the save succeeded.
        mCamera.startPreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCameraViewContainer = view.findViewById(R.id.cameraView)
        mFlashIcon = view.findViewById(R.id.flash_container)
        mGalleryIcon = view.findViewById(R.id.gallery_container)
        mScanButton = view.findViewById(R.id.button_scan)
        mCloseIcon = view.findViewById(R.id.ic_close)
        mImageCount = view.findViewById(R.id.count_text)
        mImageView = view.findViewById(R.id.imageview_container)
        mSplashIcon = view.findViewById(R.id.icon_splash)
        mScanButton.text = stringProvider.getString("scan")
        init()

        mImageView.setOnClickListener {
            // Opening the editor needs at least one page; the label is compared as text, so "0" is
            // the only blocked value.
            if (mImageCount.text != "0") {
                getScannerVM().scanModelListLiveData.m(getScannerVM().getScanModelList())
                openEditScanFragment()
            }
        }
        mFlashIcon.setOnClickListener {

            // With isSplash true the flash is off, so this tap turns it on; the new state also
            // goes to the view model, whose observer below applies it again.
            if (isSplash) {
                splashON()
                getScannerVM().splashLiveData.m(true)
            } else {
                splashOFF()
                getScannerVM().splashLiveData.m(false)
            }

        }
        mGalleryIcon.setOnClickListener {
            // The label text is the page count and 50 is the cap: at 49 another page is allowed,
            // at 50 the limit dialog appears.
            if (Integer.parseInt(mImageCount.text.toString()) < 50)
                openGalleryScreenFragment()
            else {
                showPageLimitDialog()
            }
        }
        mScanButton.setOnClickListener {
            if (Integer.parseInt(mImageCount.text.toString()) < 50)
                mCamera.takePicture(this,null,null,this)
            else {
                showPageLimitDialog()
            }
        }
        mCloseIcon.setOnClickListener {
            dismissScan()
        }

        // Reapplies the flash mode from the shared view model, for example after the view is
        // recreated; the observer lives only as long as the view lifecycle.
        getScannerVM().splashLiveData.i(viewLifecycleOwner){
            if(it)
                splashON()
            else
                splashOFF()
        }
        getScannerVM().scanModelListLiveData.i(viewLifecycleOwner) {

            try {


                // For three pages this is 2, the label reads "3" and the thumbnail comes from the
                // third page's modifiedImage; an empty list gives -1, the label reads "0", and the
                // index lookup throws into the catch, leaving the old thumbnail.
                val position = it.size - 1
                mImageCount.text = it.size.toString()
                val lo = ImageLoader.e(requireActivity())
                    .E(RequestOptions()).b()
                    .E0((it[position] as ScanModel).modifiedImage)
                lo.a(RequestOptions.p0(CacheStrategy.b))
                lo.x0(mImageView)
            } catch (e: Exception) {
                // Failures while showing the last page's thumbnail are ignored
            }
        }

    }


    /**
     * Shows the rename_dialog layout as a bottom sheet without binding any of its views.
     */
    fun openCameraAlertDialog() {
        activity?.let {
            val bottomSheetDialog = BottomSheetDialog(it)
            val view = layoutInflater.inflate(R.layout.rename_dialog, null)
            bottomSheetDialog.setContentView(view)
            bottomSheetDialog.show()

        }
    }
    /**
     * Reuses the discard dialog layout with its confirm button hidden, leaving one button labelled
     * by "ok" that only dismisses.
     */
    fun showPageLimitDialog() {
        context?.let {
            val bottomSheetDialog = BottomSheetDialog(it)
            val view: View = layoutInflater.inflate(R.layout.custom_discard_dialog, null)
            val title = view.findViewById<TextView>(R.id.title)
            val subTitle = view.findViewById<TextView>(R.id.sub_title)
            val cancel = view.findViewById<TextView>(R.id.cancel)
            val okBtn = view.findViewById<TextView>(R.id.yes)
            okBtn.visibility = View.GONE
            title.text = stringProvider.getString("page_limit")
            subTitle.text = stringProvider.getString("you_have_reached")
            cancel.text = stringProvider.getString("ok")
            cancel.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            bottomSheetDialog.setContentView(view)
            bottomSheetDialog.show()
        }
    }
    /**
     * Updates the icon, then writes FLASH_MODE_OFF back through a fresh Parameters copy, since
     * changes take effect only when assigned to mCamera.parameters.
     */
    fun splashOFF(){
        isSplash=true
        mSplashIcon.setIconText(getString(R.string.icon_splash_off))
        val parameter = mCamera.parameters
        parameter.flashMode = Camera.Parameters.FLASH_MODE_OFF
        mCamera.parameters = parameter
    }
    fun splashON(){
        isSplash=false
        mSplashIcon.setIconText(getString(R.string.icon_splash_on))
        val parameter = mCamera.parameters
        parameter.flashMode = Camera.Parameters.FLASH_MODE_ON
        mCamera.parameters = parameter
    }
    /**
     * Ignores the given width and height and uses the first entry of supportedPreviewSizes, with a
     * fixed 90-degree display rotation whatever the device orientation.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val p = mCamera.parameters
        val listSize = p.supportedPreviewSizes
        val mPreviewSize = listSize[0]
        p.setPreviewSize(mPreviewSize.width, mPreviewSize.height)
        mCamera.parameters = p
        mCamera.setDisplayOrientation(90)
        mCamera.startPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    /**
     * Attaches the camera to the SurfaceView's own holder rather than the passed one, which is the
     * same holder in both callers here; errors are only logged.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            mCamera.setPreviewDisplay(mCameraViewContainer.holder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.surfaceview_layout, container, false)
    }

    companion object

    override fun onResume() {
        super.onResume()

    }
}
