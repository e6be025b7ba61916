/*
 * Shows one image item full screen with zoom, as a media fragment whose playback hooks do nothing.
 * setData must run before the view is created, because onViewCreated reads the stored item to set
 * the transition name and start loading. On a successful Util.loadImage the progress bar and
 * placeholder hide and a PhotoViewAttacher is attached; on failure the placeholder shows instead.
 * Every image tap goes to the listener's isValid. For boards owned by someone else, a tap also
 * fades the owner name in or out.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import uk.co.senab.photoview.PhotoViewAttacher

class ImageFullscreenFragment : BaseMediaFragment() {

    /**
     * Assigned in onCreateView; getSharedView and the load callbacks read it, so none of them may
     * run before that.
     */
    lateinit var binding : FragmentImageBinding
    private var photoViewAttacher: PhotoViewAttacher? = null
    private var fullscreenListener: FieldValidationHandler? = null
    /**
     * NORMAL means the owner overlay is fully opaque and FULLSCREEN means it has faded out; only
     * image taps switch between them.
     */
    private var screenMode = ScreenMode.NORMAL

    override fun getSharedView(): View = binding.fullscreenImage

    override val position: Int
       get() = 0

    override fun setCurrent(current: Boolean) {
    }

    override fun onNextSwiped(mediaItem: IFile?) {
    }

    override fun onPreviousSwiped(mediaItem: IFile?) {
    }

    /**
     * Drops zoom handling before the collapse; a new attacher appears only after another
     * successful load.
     */
    override fun onCollapseAnimationStart() {
        photoViewAttacher?.cleanup()
        photoViewAttacher = null
    }

    override fun pause() {
    }

    override fun scrub(time: Int) {
    }

    override fun play() {
    }

    override fun autoPlaySponsored(item: IFile?) {
    }

    override fun setLooping(loop: Boolean) {
    }

    override fun stop() {
        try {
            photoViewAttacher?.setScale(1.0f)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Only stores references; nothing loads until onViewCreated, so this must be called first.
     */
    override fun setData(file: IFile?, fieldValidationHandler: FieldValidationHandler?) {
        this.mItem = file
        this.fullscreenListener = fieldValidationHandler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an item the layout stays inflated but loads nothing and gets no transition name.
        if(mItem!= null) {
            ViewCompat.setTransitionName(binding.fullscreenImage, mItem?.id)
            initPlayer()
        }

    }

    private fun initPlayer() {
        binding.playerControls.visibility = View.GONE
        loadImage(mItem)

        // The owner name appears only for a board item the current user does not own, and only
        // when that name is non-empty.
        if( mItem != null && mItem!!.getIsBoard() && !mItem!!.getIsCurrUserOwner() ){
            if( mItem!!.ownerFullName != null && mItem!!.ownerFullName!!.isNotEmpty() ){
                binding.ownerNameText.text = mItem!!.ownerFullName
                binding.ownerInfoLayout.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadImage(iFile: IFile?) {
        var size = DriveConstants.ThumbnailSize.WEB_URL.value
        binding.fullscreenImage.visibility= View.VISIBLE

        // Board items ask for a different size string than the default web thumbnail size.
        if(iFile?.getIsBoard() == true)
            size = "&size=l"

        // Both callbacks return false, so Glide still hands the image or the error drawable to the
        // view itself.
        Util.loadImage(iFile, size, binding.fullscreenImage, ImageView.ScaleType.MATRIX, object: RequestListener<Any> {
            override fun onLoadFailed( e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                 if (binding.progressBar == null)
                     return false

                 binding.progressBar.visibility = View.GONE
                 showPlaceholderShared(binding.fullscreenImage, binding.defaultPlaceHolder)
                 // No attacher exists after a failure, so taps on the content layout reach the
                 // listener instead.
                 binding.contentLayout.setOnClickListener { view -> fullscreenListener?.isValid() }
                return false
             }

            override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                 if (binding.progressBar == null)
                     return false

                 binding.progressBar.visibility = View.GONE
                binding.defaultPlaceHolder.visibility= View.GONE
                setupPhotoView(binding.fullscreenImage)
                return false
             }


         }, context, ContextCompat.getDrawable(requireContext(), DrawableIds2.transparent_drawable), false, true)
    }

    private fun setupPhotoView(imageView: ImageView) {
        // Releasing the previous attacher first keeps a reload from leaving two attached to the
        // same view.
        photoViewAttacher?.cleanup()
        photoViewAttacher = null
        photoViewAttacher = PhotoViewAttacher(imageView)
        // Zoom stays between 1x and 4x, with 2x as the middle double-tap step.
        photoViewAttacher?.setMaximumScale(4.0f)
        photoViewAttacher?.setMediumScale(2.0f)
        photoViewAttacher?.setMinimumScale(1.0f)
        photoViewAttacher?.update()
        photoViewAttacher?.setOnViewTapListener { view, x, y ->

            if( mItem != null && mItem!!.getIsBoard() && !mItem!!.getIsCurrUserOwner() ){
                if( mItem!!.ownerFullName != null && mItem!!.ownerFullName!!.isNotEmpty() ){
                    val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
                    // Example: starting in NORMAL, the first tap fades the overlay to 0 and sets
                    // FULLSCREEN; the second tap fades it back to 1 and sets NORMAL.
                    binding.ownerInfoLayout.animate().alpha( if (screenMode === ScreenMode.FULLSCREEN) 1.0f else 0.0f ).setDuration(shortAnimTime.toLong())
                    screenMode = if (screenMode === ScreenMode.FULLSCREEN) ScreenMode.NORMAL else ScreenMode.FULLSCREEN
                }
            }

            fullscreenListener?.isValid()
        }

    }

    private fun showPlaceholderShared(imageView: ImageView, placeholder: ShapeFontButton) {
        imageView.visibility = View.GONE
        binding.defaultPlaceHolder.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        photoViewAttacher?.cleanup()
        photoViewAttacher = null
        fullscreenListener = null
    }

}
