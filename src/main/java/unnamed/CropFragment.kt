/*
 * Shows an image in a CropImageView and passes the cropped bitmap, or a cancel, to a CropCallback.
 * Callers get the fragment from newInstance, which reuses one shared instance and sets its URI,
 * callback, camera flag and shape before it is attached. onDestroy releases that instance.
 * onViewCreated checks storage permission, wires the buttons and loads the image from a local URI
 * or through Glide. The confirm button starts an asynchronous crop, and its result arrives in
 * onCropImageComplete.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.galsavik.filesdk.utils.ImageUtil
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.ui.cropper.BitmapViewModel
import com.meldalia.cloud.tej.client.ui.cropper.CropImageView
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util

@StabilityInferred(parameters = 0)


class CropFragment : Fragment(), CropImageView.OnGetCroppedImageCompleteListener, View.OnClickListener {
    /**
     * If this is null, even a successful crop ends in the error snackbar shown by
     * onCropImageComplete.
     */
    private var listener: CropCallback? = null
    var binding: BoardImageCropperBinding? = null
        private set
    private var imageUri: Uri? = null
    private var fromCamera: Boolean = false
    /**
     * Set only at the end of onViewCreated, and used by onClick for its snackbars.
     */
    private var hostActivity: Activity? = null
    /**
     * 0 selects an oval crop and makes cancel finish the activity. Any other value gives a
     * rectangle, but only 1 has a cancel action.
     */
    private var shapeType = 0

    companion object {
        // One shared fragment is reused by every call to newInstance
        private var instance: CropFragment? = null
        /**
         * Kept on the companion rather than the instance, so every call to newInstance overwrites
         * it for whichever fragment is shown.
         */
        private var localFile = false

        /**
         * When an instance already exists, the same object is returned with its URI, listener and
         * flags replaced. These must be set before onViewCreated reads them.
         */
        fun newInstance(
            imageCroppedListener: CropCallback?,
            mImageUri: Uri?,
            isLocalFile: Boolean,
            isFromCamera: Boolean,
            shapeType: Int
        ): CropFragment? {
            if (instance == null) {
                instance = CropFragment()
            }
            instance?.imageUri = mImageUri
            instance?.listener = imageCroppedListener
            instance?.fromCamera = isFromCamera
            this.localFile = isLocalFile
            instance?.shapeType = shapeType
            return instance
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        // The identity check keeps an older fragment from clearing a newer shared instance when it
        // is destroyed.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.crop_confirm_button) {
            if (PermissionManager.getPermissionStatus(
                    activity,
                    PermissionManager.PermissionCategory.STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The snackbar callback is passed only when the host activity implements
                // CustomSnackBar.Callback; otherwise it is null.
                Util.showCustomSnackBar(
                    hostActivity,
                    getResources().getString(R.string.get_permission_snackbar),
                    0, hostActivity as? CustomSnackBar.Callback
                )
            } else {
                if (!Util.isConnected(context)) {
                    Util.showCustomSnackBar(
                        hostActivity, getResources().getString(R.string.no_connectivity), Snackbar.LENGTH_LONG
                    )
                } else {
                    // Returns at once. The crop result comes back through onCropImageComplete,
                    // which was registered in onViewCreated.
                    binding?.cropImageView?.getCroppedImageAsync()
                }
            }
        } else if (v.id == R.id.crop_cancel_button) {
            if (shapeType == 0) {
                // When the image came from the camera, the camera is launched again before the
                // activity finishes, but only if the host is an UploadFilesActivity.
                if (fromCamera) {
                    (getActivity() as? UploadFilesActivity)?.launchCamera(null)
                }
                requireActivity().finish()
            } else if (shapeType == 1) {
                requireActivity().supportFragmentManager.popBackStack()
                listener?.onCancel()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BoardImageCropperBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns before super.onViewCreated and before any listeners are wired, so nothing on
            // this view can be used after finishing.
            requireActivity().finish()
            return
        }
        super.onViewCreated(view, bundle)
        binding?.cancelButton?.setOnClickListener(this)
        binding?.confirmButton?.setOnClickListener(this)
        val bitmapViewModel = ViewModelProvider(this)[BitmapViewModel::class.java]
        binding?.cropImageView?.setBitmapViewModel(bitmapViewModel, this)
        binding?.cropImageView?.setCropShape(if (shapeType == 0) CropImageView.CropShape.OVAL else CropImageView.CropShape.RECTANGLE)
        binding?.cropImageView?.setOnGetCroppedImageCompleteListener(this)
        if (localFile) {
            binding?.cropImageView?.setImageUriAsync(imageUri)
        } else {
            // Loading is tied to the shared instance. If this fragment is no longer that instance,
            // the Glide request is skipped and no image is loaded.
            instance?.let { context ->
                Glide.with(context).asBitmap()
                    .load(ImageUtil.getGlideURL(imageUri.toString(), context.requireContext()))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Runs later, when Glide delivers the bitmap. It uses whatever binding
                            // is current at that time.
                            binding?.cropImageView?.setImageBitmap(bitmap)
                        }
                    })
            }
        }
        hostActivity = activity
    }

    override fun onCropImageComplete(view: CropImageView?, bitmap: Bitmap?, error: Exception?) {
        // Either a missing bitmap or a missing listener leads to the generic error snackbar below.
        if (bitmap != null && listener != null) {
            listener?.let {
                it.onImageCropped(bitmap)
            }
        } else {
            Util.showCustomSnackBar(
                activity,
                getString(R.string.error_unknown),
                Snackbar.LENGTH_SHORT
            )
        }
    }
}
