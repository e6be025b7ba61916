/*
 * Renders one file as a square grid cell: a thumbnail when one loads, otherwise a placeholder icon
 * chosen from the file's type. Callers usually call applyThemeChange first so that themeColors
 * exists, then bindFileType to pick the placeholder, then one of the load methods to try a real
 * image. loadImageFromModel and loadModel form a retry chain: a failed Glide request falls back to
 * loadModel, which either tries the remote thumbnail or shows the placeholder. Each load either
 * shows image and hides layout_default_View or does the reverse, so the two views take turns in
 * the same space.
 */
package unnamed

import com.bumptech.glide.load.DataSource
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

/**
 * The item layout is inflated against container without attaching it, so the parent's layout
 * params apply while the RecyclerView stays in charge of adding the row.
 */
class FilterGridViewHolder(val container: ViewGroup) : ThemedCell(
	LayoutInflater.from(container.context).inflate(
		LayoutIds2.layout_viewholder_filter_grid_item, container, false
	)
) {
	/**
	 * Each view is looked up once on first access and then cached for the life of the holder.
	 */
	val image by lazy { rootView.findViewById<ImageView>(R.id.image) }
	val defaultView by lazy{rootView.findViewById<ShapeFontButton>(R.id.default_View)}
	val msIcon by lazy{rootView.findViewById<ImageView>(R.id.ms_file_icon)}
	val videoIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.icon_video)}
	val favouriteIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.favourite_icon)}
	val shareIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.share_icon)}
	val offlineIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.icon_offline)}
	val offlineProgressIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.icon_offline_progress)}
	val moreIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.icon_more)}
	val durationIcon by lazy{rootView.findViewById<ShapeFontButton>(R.id.icon_duration_video)}
	val durationText by lazy{rootView.findViewById<TextView>(R.id.video_duration)}
	val audioTitle by lazy{rootView.findViewById<TextView>(R.id.audio_title)}
	private val videoLayout by lazy { rootView.findViewById<RelativeLayout>(R.id.video_layout) }
	val gradientBottom by lazy { rootView.findViewById<LinearLayout>(R.id.gradient_bottom) }
	val parentLayout by lazy { rootView.findViewById<LinearLayout>(R.id.llContainer) }
	val layout_default_View by lazy { rootView.findViewById<RelativeLayout>(R.id.layout_default_View) }
	val imageFrame by lazy { rootView.findViewById<FrameLayout>(R.id.imageframe) }
	val imageCard by lazy { rootView.findViewById<CardView>(R.id.image_card) }
	val checkBox by lazy { rootView.findViewById<ShapeFontButton>(R.id.selected_part_file_iv_icon) }
	val defaultAudioView by lazy { rootView.findViewById<RelativeLayout>(R.id.default_audio_View) }

	/**
	 * Stays null until applyThemeChange gets a non-null model; every themed colour step below is
	 * skipped while it is null.
	 */
	private  var themeColors : AppThemeColors? = null

	/**
	 * Set only through setClickHandlerWithMetaData.
	 */
	private var clickHandler: ((name: String, meta: Any?) -> Unit)? = null


	/**
	 * Width and height get the same value from getWidth, so the thumbnail is always square
	 * whatever the column setup.
	 */
	init {
		setWidthAndHeight("3", "2.0", "2.0")
		val imageWidth = getWidth("3", "2", "2")
		image.layoutParams.width = imageWidth
		image.layoutParams.height = imageWidth
	}

	/**
	 * A null model leaves any earlier colours in place rather than clearing them.
	 */
	override fun applyThemeChange(themeModel: ThemeModel?) {
		if(themeModel != null) {
			themeColors = AppThemeColors(themeModel)
			DynamicFontSizes(themeModel)

			// Each colour is optional; a missing one leaves that view's current colour unchanged.
			themeColors?.textQuaternaryColor?.let {  defaultView.setIconColor(it.toInt()) }
			themeColors?.navigationBarButtonBackgroundColor?.let {
				durationText.setTextColor(it.toInt())
				moreIcon.setIconColor(it.toInt())
			}

		}
	}

	/**
	 * Replaces any earlier handler; passing null removes it.
	 */
	fun setClickHandlerWithMetaData(handler: ((name: String, meta: Any?) -> Unit)?) {
		this.clickHandler = handler
	}

	fun setAudioTitle(title: String){
		audioTitle.text = title
		audioTitle.showView()
	}

	fun bindFileType(mime: String?, extraInfo: String?, shouldLoadRPM: Boolean, name: String?) {

		// With shouldLoadRPM the type comes from the mime type and file name, otherwise from the
		// mime type and extraInfo.
		val fileType = if (shouldLoadRPM) FileUtil2.getFileTypeFromMime(mime, name) else FileUtil2.resolveFileType(mime, extraInfo)
		// Hidden first because the holder is recycled; only the VIDEO branch shows it again, so a
		// reused cell never keeps a stale play icon.
		videoIcon.hideViewGone()
		when (fileType) {
			FileType.FOLDER -> {
				defaultView.showView()
				defaultView.setIconText(container.context.getString(ResourceStrings.icon_folder_filled))
			}
			// Audio keeps the font-icon placeholder but also swaps in the audio background
			// drawable through setDefaultAudioImage.
			FileType.MP3 -> {
				defaultView.showView()

				msIcon.hideViewGone()
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				// The spoken label is the localized type prefix followed directly by the file
				// name, with no separator added here.
				layout_default_View.contentDescription = (view.rootView.context.getString(
					ResourceStrings.default_view_audio) +
						name)
				defaultView.setIconText(container.context.getString(ResourceStrings.icon_audio))
				setDefaultAudioImage()

			}
			FileType.VIDEO -> {

				msIcon.hideViewGone()
				layout_default_View.contentDescription = (view.rootView.context.getString(
					ResourceStrings.default_view_video) +
						name)
				videoIcon.showView()
				layout_default_View.setBackgroundColor(ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary))
				imageFrame.setBackgroundColor(ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary))
			}

			// The document branches, PDF through TEXT and the fallback, all follow one pattern:
			// show msIcon with a type-specific drawable, hide the font icon, and paint both
			// backgrounds white when the theme provides that colour.
			FileType.PDF -> {
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				layout_default_View.contentDescription = (
						view.rootView.context.getString(ResourceStrings.default_view_doc) +
							name)
				msIcon.showView()
				defaultView.hideViewGone()
				msIcon.setImageResource(R.drawable.icon_pdf)
				themeColors?.whiteColor?.let {
				layout_default_View.setBackgroundColor(it.toInt())
					imageFrame.setBackgroundColor(it.toInt())
				}
			}

			FileType.PPT -> {
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				layout_default_View.contentDescription = (
						view.rootView.context.getString(ResourceStrings.default_view_doc)+ name)
				msIcon.showView()
				defaultView.hideViewGone()
				msIcon.setImageResource(R.drawable.icon_ppt)
				themeColors?.whiteColor?.let { layout_default_View.setBackgroundColor(it.toInt())
					imageFrame.setBackgroundColor(it.toInt())}
			}
			FileType.XLSX -> {
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				defaultView.hideViewGone()
				layout_default_View.contentDescription =
					(view.rootView.context.getString(
						ResourceStrings.default_view_doc) + name)
				msIcon.setImageResource(R.drawable.icon_xls)
				msIcon.showView()
				themeColors?.whiteColor?.let { layout_default_View.setBackgroundColor(it.toInt())
					imageFrame.setBackgroundColor(it.toInt())}
			}
			FileType.DOCX -> {
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				layout_default_View.contentDescription = (
						view.rootView.context.getString(ResourceStrings.default_view_doc) +
							name)
				msIcon.showView()
				defaultView.hideViewGone()
				msIcon.setImageResource(R.drawable.icon_doc)
				themeColors?.whiteColor?.let { layout_default_View.setBackgroundColor(it.toInt())
					imageFrame.setBackgroundColor(it.toInt())}
			}
			FileType.TEXT -> {
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				layout_default_View.contentDescription = (
						view.rootView.context.getString(ResourceStrings.default_view_doc) +
							name)
				msIcon.showView()
				defaultView.hideViewGone()
				msIcon.setImageResource(R.drawable.icon_txt)
				themeColors?.whiteColor?.let { layout_default_View.setBackgroundColor(it.toInt())
					imageFrame.setBackgroundColor(it.toInt())}
			}
			FileType.IMAGE -> {
				defaultView.showView()
				layout_default_View.contentDescription = (
						view.rootView.context.getString(ResourceStrings.default_view_image)  + name)
				durationText.hideViewGone()
				msIcon.hideViewGone()
				defaultView.setIconText(container.context.getString(ResourceStrings.icon_photos))
				layout_default_View.setBackgroundColor(ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary))
				imageFrame.setBackgroundColor(ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary))
			}
			else -> {
				themeColors?.backgroundBasePrimaryColor?.let { defaultView.setIconColor(it.toInt()) }
				layout_default_View.contentDescription = (
						view.rootView.context.getString(ResourceStrings.default_view_doc) +
							name)
				msIcon.showView()
				defaultView.hideViewGone()
				msIcon.setImageResource(R.drawable.icon_other)
				themeColors?.whiteColor?.let { layout_default_View.setBackgroundColor(it.toInt())
					imageFrame.setBackgroundColor(it.toInt())}
			}
		}
	}

	/**
	 * Clears the Glide request on this ImageView so a late result from a previous file cannot land
	 * in the reused cell.
	 */
	override fun onViewRecycled() {
		ImageUtil.clear(image.context, image)
	}

	/**
	 * isLocal asks for url to be loaded from the device; otherwise fileModel.imageUrl is fetched
	 * as a medium-size remote thumbnail.
	 */
	fun loadImageFromModel(
		fileModel: FileModel,
		isLocal: Boolean,
		url: String?,
		shouldLoadRPM: Boolean
	) {
		val additionalInfo = fileModel.additionalInfo
		var path = fileModel.imageUrl
		val mimeType = additionalInfo?.get(AdditionalInfo.mimeType)
		val name = fileModel.title
		// Local loading only applies when storage permission is granted
		val isFromLocal: Boolean =
			if (!JioUtils.isStoragePermissionAllowed(image.context) && isLocal) false else isLocal
		if (isFromLocal) {
			path = url
		}
		// With no path nothing is requested and the cell keeps whatever bindFileType set up.
		if (path != null) {
			// The size query is appended with the correct separator: "thumb" becomes
			// "thumb?size=m", while "thumb?id=5" becomes "thumb&size=m" appended as
			// "thumb?id=5&size=m".
			val lastPath: String = if (isFromLocal) path else {
				if (path.contains("?")) {
					"$path&size=m"
				} else {
					"$path?size=m"
				}
			}
			ImageUtil.loadImageWithQuality(
				lastPath,
				"M",
				image,
				ImageView.ScaleType.CENTER_CROP,
				object : RequestListener<Drawable> {
					override fun onLoadFailed(
						e: GlideException?,
						path: Any?,
						target: Target<Drawable>,
						isFirstResource: Boolean
					): Boolean {
						// Fallback chain: a failed local load calls loadModel with shouldDownload
						// true, which retries the remote thumbnail with isLocal false; if that
						// fails too, shouldDownload is false and the placeholder is shown. So
						// there is at most one retry.
						loadModel(
							fileModel, isLocal, url, shouldLoadRPM

						)
						// Returning false lets Glide go on with its normal failure handling for
						// the target.
						return false
					}

					override fun onResourceReady(
						resource: Drawable,
						path: Any,
						target: Target<Drawable>?,
						dataSource: DataSource,
						isFirstResource: Boolean
					): Boolean {
						// Returning false below lets Glide put the drawable into the target
						// itself; this callback only switches the surrounding views.
						image.showView()
						if (mimeType == "audio") defaultAudioView.showView()
						else defaultAudioView.hideViewGone()
						layout_default_View.hideViewGone()
						return false
					}
				},
				image.context,
				isFromLocal,
				null,
				false,
				true,
				name ?: "",
				mimeType == "audio",
				shouldLoadRPM
			)
		}
	}

	/**
	 * The placeholder is hidden as soon as the request starts, not when it succeeds, so a failed
	 * local load leaves an empty image area.
	 */
	fun loadLocalImage(url: String?) {
		if (url != null) {
			ImageUtil.loadLocalImage(image.context, url, image, true)
			layout_default_View.hideViewGone()
		}
	}

	fun setDuration(duration: String) {
		durationText.text = duration
		durationIcon.showView()
		durationText.showView()
	}

	/**
	 * The placeholder is shown first so the cell is never blank while the cover lookup runs; the
	 * Boolean result then decides which view stays.
	 */
	fun setAudioImage(filePath: String?) {
		if(filePath != null) {
			layout_default_View.showView()
			if (ImageUtil.loadAudioCover(
					image.context,
					filePath,
					image,
					false
				)
			) {
				layout_default_View.hideViewGone()
				image.showView()
			} else {
				image.hideViewGone()
				layout_default_View.showView()
			}
		}
	}

	/**
	 * Sets the audio drawable as the placeholder's background, on top of whatever font icon
	 * bindFileType chose.
	 */
	fun setDefaultAudioImage(){
		layout_default_View.showView()
		layout_default_View.setBackgroundResource(R.drawable.icon_filter_audio)
	}
	
	/**
	 * The posted block runs on a later pass of the UI thread, so a retry started from Glide's
	 * failure callback does not begin a new request while Glide is still inside that callback.
	 */
	fun loadModel(
		fileModel: FileModel,
		shouldDownload: Boolean,
		url: String?,
		shouldLoadRPM: Boolean
	){
		image.post {
			// shouldDownload true starts a remote-only attempt; false ends the chain by showing
			// the type placeholder in place of the image.
			if (shouldDownload) {
				loadImageFromModel(fileModel, false, null, shouldLoadRPM)
			} else {
				image.hideViewGone()
				layout_default_View.showView()
			}
		}

	}

}
