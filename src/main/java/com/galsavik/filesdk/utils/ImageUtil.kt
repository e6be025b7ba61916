/*
 * Picks where an image comes from for a file item or a URL and shows it in an ImageView, through
 * Glide, through MediaMetadataRetriever for embedded audio art, or by setting a bitmap directly.
 * The IFile loadImage chooses between an offline copy, the item's local path and a remote
 * transcode URL with a size query, then sends video, local audio and everything else down separate
 * routes. Every Glide load it starts goes through loadImageImpl, which wraps the caller's listener
 * in RequestListenerWrapper and may attach a smaller thumbnail request built by addThumbNailImage.
 * Remote requests get their headers from getGlideURL. The remaining functions are helpers for
 * circle crops, offline file names, fixed menu ids and colors.
 */
package com.galsavik.filesdk.utils

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.DriveConstants.ThumbnailSize
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.log.JioLog
import java.io.File
import java.util.Locale
import unnamed.FileType
import unnamed.HeaderProvider
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Priority
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.DrawableImageViewTarget
import android.graphics.drawable.BitmapDrawable

/**
 * Holds no state of its own beyond the SizeSuffix constants, so each call depends only on its
 * arguments, the files on disk and Glide's caches.
 */
object ImageUtil {

    /**
     * Source order: an offline copy from getOfflineFile wins; otherwise the item's own path is
     * used when the item is not a GIF, storage permission is granted and the local creation date
     * matches fileCreatedDate; otherwise imageTranscodeUrl plus the quality query is used. Video
     * items go to loadImageImpl with no quality. Local audio items get embedded art set directly
     * on the view. Everything else goes to loadImageWithQuality. The listener is told of failures.
     */
    fun loadImage(
        loadImageForFile: IFile,
        quality: String,
        imageView: ImageView,
        scaleType: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDontAnimate: Boolean,
        isFixedMenuItem: Boolean
    ) {
        try {
            var qualityVal = ""
            var uri: Uri? = null
            var localFile = false
            // Checked first so that an item already saved for offline use is never fetched over
            // the network.
            val localSource = getOfflineFile(context, loadImageForFile, isFixedMenuItem)
            if (localSource == null) {
                // A GIF is recognised by mimeSubType, or by ".gif" in the path or subtitle. The
                // null checks make an item with neither a path nor a subtitle count as a GIF as
                // well, so it takes the remote branch.
                if (!loadImageForFile.mimeSubType.equals("gif", ignoreCase = true)
                    && ((loadImageForFile.path != null && loadImageForFile.path?.contains(".gif") != true)
                            || (loadImageForFile.subtitle != null && loadImageForFile.subtitle?.contains(".gif") != true))
                    && JioUtils.isStoragePermissionAllowed(context)
                ) {
                    if (isFixedMenuItem(loadImageForFile)) {
                        // Fixed menu items keep their real file path in subtitle; this writes it
                        // into path on the caller's object, and the change stays on the item after
                        // this call.
                        loadImageForFile.path = loadImageForFile.subtitle
                    }
                    val localFile1 = File(loadImageForFile.path)
                    val localFileLastModified =
                        JioUtils.getFileCreatedDate(localFile1, Uri.parse(loadImageForFile.path), context)
                    val originalFileCreatedDate = loadImageForFile.fileCreatedDate
                    // A local copy whose creation date differs from the one recorded on the item
                    // is taken to be a different file, so the remote rendition is used instead.
                    // When the dates match, or no transcode URL exists, the local file is used.
                    if (localFileLastModified != originalFileCreatedDate && loadImageForFile.imageTranscodeUrl != null) {

                        val imageTranscodeUrl = loadImageForFile.imageTranscodeUrl
                        qualityVal = if (imageTranscodeUrl != null && imageTranscodeUrl.contains("?")) {
                            quality.replace("?", "&")
                        } else {
                            quality
                        }
                        // Folders always ask for the ThumbnailSize.MOBILE_URL rendition and ignore
                        // the requested quality.
                        uri = if (loadImageForFile.fileMimeType === FileType.FOLDER) {
                            Uri.parse(loadImageForFile.imageTranscodeUrl + ThumbnailSize.MOBILE_URL.value)
                        } else {
                            Uri.parse(loadImageForFile.imageTranscodeUrl + qualityVal)
                        }
                        localFile = false
                    } else {
                        qualityVal = quality
                        uri = Uri.fromFile(localFile1)
                        localFile = true
                    }
                } else {
                    // Same query join as the local-date branch, but with no folder case. A null
                    // imageTranscodeUrl still produces a string; loadImageImpl rejects it later
                    // because it contains "null".
                    val imageTranscodeUrl = loadImageForFile.imageTranscodeUrl
                    qualityVal = if (imageTranscodeUrl != null && imageTranscodeUrl.contains("?")) {
                        quality.replace("?", "&")
                    } else {
                        quality
                    }
                    uri = Uri.parse(loadImageForFile.imageTranscodeUrl + qualityVal)
                    localFile = false
                }
            } else {
                qualityVal = quality
                uri = Uri.fromFile(File(localSource.absolutePath))
                localFile = true
            }

            // Video items and the fixed video menu item skip the quality path. The call turns on
            // downsampling with localFile as the local flag, so a local video goes to the Bitmap
            // request and a remote one to the Drawable request with no quality.
            if (FileType.VIDEO == loadImageForFile.fileMimeType ||
                !TextUtils.isEmpty(loadImageForFile.id) && loadImageForFile.id == "videosfiles_fixed"
            ) {
                loadImageImpl(
                    uri!!.toString(),
                    null,
                    imageView,
                    scaleType,
                    listener,
                    context,
                    localFile,
                    placeholderRes,
                    isCircle,
                    true,
                    isDontAnimate,
                    false,
                    "0"
                )
                return
            }
            // Audio is identified by MP3 file type, by the fixed audio menu id, or by an "mpeg"
            // subtype in the fixed offline menu. Only local audio is handled here; remote audio
            // falls through to loadImageWithQuality.
            if (FileType.MP3 == loadImageForFile.fileMimeType ||
                !TextUtils.isEmpty(loadImageForFile.id) && loadImageForFile.id == "audiofiles_fixed" ||
                (loadImageForFile.mimeSubType?.contains("mpeg") == true
                        && loadImageForFile.id == "offlinefiles_fixed")
            ) {
                var bitmapArt: Bitmap? = null
                if (localFile) {
                    if (localSource != null) {
                        // Points path at the offline copy so the retriever reads the same file
                        // that was chosen as the source.
                        loadImageForFile.path = localSource.path
                    }
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    var uriList: Uri? = Uri.parse(loadImageForFile.path)
                    val tempFilePath = File(loadImageForFile.path)
                    if (tempFilePath.exists()) {
                        // A content URI from JioUtils is preferred when the file exists; if none
                        // is returned, the parsed path is kept.
                        uriList = JioUtils.getContentUri(context, tempFilePath) ?: uriList
                    }
                    // release runs in finally, so the retriever is freed even when setDataSource
                    // throws; the exception then reaches the outer catch.
                    val artBytes = try {
                        mediaMetadataRetriever.setDataSource(context, uriList)
                        mediaMetadataRetriever.embeddedPicture
                    } finally {
                        mediaMetadataRetriever.release()
                    }
                    if (artBytes != null) {
                        bitmapArt =
                            BitmapFactory.decodeByteArray(artBytes, 0, artBytes.size)
                    }
                    if (bitmapArt != null) {
                        if (isCircle) {
                            val mCrop = cropCricle(bitmapArt)
                            imageView.setImageBitmap(mCrop)
                        } else  {
                            imageView.setImageBitmap(bitmapArt)
                        }
                        // The bitmap was set directly on the view; the listener gets it with the
                        // file's uri and the view, as a local load.
                        listener.onResourceReady(
                            BitmapDrawable(context.resources, bitmapArt),
                            uriList ?: Uri.EMPTY,
                            DrawableImageViewTarget(imageView),
                            DataSource.LOCAL,
                            false
                        )
                        return
                    } else {
                        // Local audio with no embedded picture is reported as a failure, and no
                        // Glide load is started for it.
                        listener.onLoadFailed(null, null, DrawableImageViewTarget(imageView), false)
                        return
                    }
                }
            }
            // loadImageWithQuality passes isDownsample false to loadImageImpl, so this always
            // builds a Drawable request with the quality-based size and cache rules.
            loadImageWithQuality(
                uri!!.toString(),
                qualityVal,
                imageView,
                scaleType,
                listener,
                context,
                localFile,
                placeholderRes,
                isCircle,
                isDontAnimate,
                "0"
            )
        } catch (e: Exception) {
            // Exceptions here are printed and reported to the listener as a failed load.
            e.printStackTrace()
            listener.onLoadFailed(null, null, DrawableImageViewTarget(imageView), false)
        }
    }

    fun isLocalFile(url: String): Boolean {
        return url.startsWith("file:///")
    }

    /**
     * Goes through loadImageImpl without downsampling or quality, which for a remote URL means the
     * override(960), IMMEDIATE, DiskCacheStrategy.DATA request.
     */
    fun loadImage(
        url: String,
        image: ImageView,
        type: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        isLocalFile: Boolean,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDontTransform: Boolean,
        isNearBy: Boolean,
        isDontAnimate: Boolean = false,
        isSecure: Boolean = false
    ) {
        loadImageImpl(
            url, null, image, type, listener, context, isLocalFile, placeholderRes, isCircle,
            false, isDontTransform, isNearBy, "0", isDontAnimate, isSecure = isSecure
        )
    }

    fun loadImage(
        url: String,
        image: ImageView,
        type: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        isLocalFile: Boolean,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDontTransform: Boolean
    ) {
        // Same as the fuller overload, with nearby, animation and secure handling left off.
        loadImageImpl(
            url, null, image, type, listener, context, isLocalFile, placeholderRes, isCircle,
            false, isDontTransform, false, "0"
        )
    }

    fun loadLocalImage(
        url: String,
        image: ImageView,
        type: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        isLocalFile: Boolean,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDontTransform: Boolean
    ) {
        // Downsampling is on, so with isLocalFile true the bitmap request with h(DiskCacheStrategy.AUTOMATIC) is used.
        loadImageImpl(
            url, null, image, type, listener, context, isLocalFile, placeholderRes, isCircle,
            true, isDontTransform, false, "0"
        )
    }

    /**
     * Builds the offline file name from the item. Images, videos and non-board audio are stored as
     * id + ".jio"; board audio and any other type keep id + "." + the extension
     * JioUtils.getExtension gives for the title. Fixed menu items use parentPathName + ".jio"
     * instead. JioUtils.getOfflineFile resolves the name, and null means no offline copy.
     */
    fun getOfflineFile(context: Context, file: IFile, isFixedMenu: Boolean): File? {
        val id = file.id
        val offLineFilename =
            if (file.mimeType == "video" || file.mimeType == "image" || file.mimeType == "audio") {
                if (file.mimeType == "audio" && file.getIsBoard()) {
                    id + "." + JioUtils.getExtension(File(file.title))
                } else {
                    id + ".jio"
                }
            } else {
                id + "." + JioUtils.getExtension(File(file.title))
            }

        return if (isFixedMenu) {
            JioUtils.getOfflineFile(context, file.parentPathName + ".jio")
        } else {
            JioUtils.getOfflineFile(context, offLineFilename)
        }
    }

    fun loadLocalImage(
        context: Context,
        path: String,
        image: ImageView,
        isLargeSize: Boolean
    ) {
        var imageUri = Uri.EMPTY
        imageUri = if (!path.startsWith("content", ignoreCase = true)) {
            Uri.parse("file://$path")
        } else {
            Uri.parse(path)
        }
        val tempFile = File(path)
        // An existing file is loaded through its content URI when JioUtils provides one, otherwise
        // through the parsed URI.
        if (tempFile.exists()) {
            val contentUri = JioUtils.getContentUri(context, tempFile)
            if (contentUri != null) {
                imageUri = contentUri
            }
        }
        // Both the memory cache and the disk cache are skipped, so every call decodes the file
        // again. A large image is capped at 480x480.
        val builder = Glide.with(context)
            .applyDefaultRequestOptions(RequestOptions().centerCrop())
            .asBitmap()
            .skipMemoryCache(true)
            .load(imageUri.toString())
        if (isLargeSize)
            builder.override(480, 480)
        builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
        builder.into(image)
    }

    fun loadLocalImageFitCenter(
        context: Context,
        path: String,
        image: ImageView,
        isLargeSize: Boolean,
        skipMemoryCache: Boolean = false
    ) {
        // Same resolution as loadLocalImage except that "content" paths are not special-cased, and
        // the image is fitted with fitCenter. A large image is capped at 960 on both sides.
        var imageUri: Uri
        imageUri = Uri.parse("file://$path")
        val tempFile = File(path)
        if (tempFile.exists()) {
            val contentUri = JioUtils.getContentUri(context, tempFile)
            if (contentUri != null) {
                imageUri = contentUri
            }
        }
        var builder = Glide.with(context)
            .applyDefaultRequestOptions(RequestOptions().fitCenter())
            .asBitmap()
            .skipMemoryCache(true)
            .load(imageUri.toString())
        if (isLargeSize)
            builder = builder.override(960)
        builder = builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
        builder.into(image)
    }

    /**
     * Returns true only when storage permission is granted, embedded art is found and decoded, and
     * the bitmap is set on the view. A missing permission, missing art or any exception gives
     * false and leaves the view unchanged.
     */
    fun loadAudioCover(
        context: Context,
        path: String,
        image: ImageView,
        isCircle: Boolean
    ): Boolean {

        var hasPermission = false;
        if (JioUtils.isStoragePermissionAllowed(context)) {
            hasPermission = true
        }

        if (!hasPermission) {
            return false;
        }
        try {
            val metaRetriver = MediaMetadataRetriever()

            var uri = Uri.parse(path)
            val fileExtra = uri.scheme
            var tempFilePath = ""
            // For a "file" URI the filesystem path comes from the URI; any other value is checked
            // as a plain path.
            if (ContentResolver.SCHEME_FILE.equals(fileExtra, ignoreCase = true)) {
                tempFilePath = uri.path.toString()
            } else {
                tempFilePath = path
            }
            val tempFile = File(tempFilePath)

            if (tempFile.exists()) {
                val contentUri = JioUtils.getContentUri(context, tempFile)
                if (contentUri != null) {
                    uri = contentUri
                }
            }
            // The finally releases the retriever even if setDataSource throws; that exception is
            // then swallowed by the outer catch and the method returns false.
            val art = try {
                metaRetriver.setDataSource(context, uri)
                metaRetriver.getEmbeddedPicture()
            } finally {
                metaRetriver.release()
            }
            var songImage: Bitmap? = null
            if (art != null) {
                songImage = BitmapFactory
                    .decodeByteArray(art, 0, art.size)
            }
            if (songImage != null) {
                if (isCircle) {
                    val mCrop = cropCricle(songImage)
                    image.setImageBitmap(mCrop)
                } else {
                    image.setImageBitmap(songImage)
                }


                return true
            }

        } catch (cce: Exception) {
        }
        return false;
    }


    /**
     * Delegates to the main IFile loader with isFixedMenuItem false, so getOfflineFile looks the
     * item up by its own id rather than by parentPathName.
     */
    fun loadImage(
        file: IFile,
        quality: String,
        image: ImageView,
        type: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDontTransform: Boolean
    ) {
        loadImage(
            file, quality, image, type, listener, context, placeholderRes, isCircle,
            isDontTransform, false
        )
    }


    /**
     * Two routes: with isDownsample and isLocalFile both set, it builds a Bitmap request with
     * AUTOMATIC disk caching; otherwise it builds a Drawable request. That request is local with
     * no caching at override(600), or remote with size and cache chosen by quality, plus an
     * optional thumbnail. Failures while building the request go to the listener; anything thrown
     * outside that is only printed.
     */
    private fun loadImageImpl(
        url: String?,
        quality: String?,
        image: ImageView,
        type: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        isLocalFile: Boolean,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDownsample: Boolean,
        isDontTransform: Boolean,
        isNearBy: Boolean,
        fileId: String,
        isDontAnimate: Boolean = false,
        getAudioCoverArt: Boolean = true,
        isSecure: Boolean = false
    ) {
        try {

            // Kotlin string concatenation turns a null into the text "null", so a remote URL built
            // from a missing transcode URL is rejected here before Glide is called.
            if ((url == null || url.contains("null")) && !isLocalFile) {
                listener.onLoadFailed(null, null, DrawableImageViewTarget(image), false)
                return
            } else {
                JioLog.i("Util", "Glide request for " + url!!)
                // One wrapper instance serves both the main request and the thumbnail request, so
                // a 401 from either reaches UnauthorizedHandler.
                val requestListener = RequestListenerWrapper(url, listener, fileId)
                if (TextUtils.isEmpty(url)) {
                    listener.onLoadFailed(null, null, DrawableImageViewTarget(image), false)
                    return
                }
                try {
                    if (isDownsample && isLocalFile) {
                        var drawable: RequestBuilder<Bitmap>
                        if (isNearBy) {
                            // signature changes once a day so the cached bitmap is reloaded daily
                            drawable = Glide.with(context).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .signature(ObjectKey(((System.currentTimeMillis() / 86400000).toString())))
                                .load(Uri.parse(url))

                        } else {
                            drawable = Glide.with(context).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .load(Uri.parse(url))
                        }

                        // Only CENTER_CROP changes the bitmap; a circle crop applied after it
                        // takes effect later in the chain.
                        if (type == ScaleType.CENTER_CROP) {
                            drawable = drawable.apply(RequestOptions.centerCropTransform())
                        }
                        if (isCircle) {
                            drawable = drawable.apply(RequestOptions.circleCropTransform())
                        }

                        placeholderRes?.let {
                            drawable = drawable.apply(RequestOptions.placeholderOf(it))
                        }
                        // A secure load replaces the AUTOMATIC strategy chosen above, so nothing
                        // from it is written to disk.
                        if (isSecure) {
                            drawable = drawable.diskCacheStrategy(DiskCacheStrategy.NONE)
                        }
                        drawable.into(image)

                    } else {
                        var currentRequestBuilder: RequestBuilder<Drawable>
                        if (isLocalFile) {
                            var imageUri = if (url.startsWith("file:///")) Uri.parse(url) else Uri.parse("file://$url")
                            val tempFile = File(if (url.startsWith("file:///")) imageUri.path.toString() else url)
                            var thumb: Bitmap? = null
                            var doGlideCoverExtraction = false
                            if (tempFile.exists()) {
                                if (getAudioCoverArt) {
                                    val item = JioUtils.getContentUri(context, tempFile)
                                    if (item != null) {
                                        imageUri = item
                                        // Embedded art is read only when the content URI's text
                                        // contains "audio". When art decodes, the bitmap is loaded
                                        // into Glide in place of the URI.
                                        if (imageUri.toString().lowercase(Locale.getDefault())
                                                .contains("audio")
                                        ) {
                                            doGlideCoverExtraction = true
                                            val mmr = MediaMetadataRetriever()
                                            val bestQualityOptions = BitmapFactory.Options()
                                            val art = try {
                                                mmr.setDataSource(context.applicationContext, imageUri)
                                                mmr.embeddedPicture
                                            } finally {
                                                mmr.release()
                                            }
                                            if (art != null) {
                                                thumb = BitmapFactory
                                                    .decodeByteArray(art, 0, art.size, bestQualityOptions)
                                            }
                                        }
                                    }
                                }
                            }

                            // Local loads skip both caches and are capped at 600, whether the
                            // source is extracted art or the file URI.
                            currentRequestBuilder = if (doGlideCoverExtraction && thumb != null) {
                                Glide.with(context).load(thumb)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .override(600).listener(requestListener)
                            } else {
                                Glide.with(context).load(imageUri)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .override(600).listener(requestListener)
                            }

                        } else {
                            // Quality "S" requests override(480) with DiskCacheStrategy.RESOURCE. Any other value, null
                            // included, requests override(960) at IMMEDIATE priority with DiskCacheStrategy.DATA.
                            if (quality == "S") {
                                // fileId "audio" also sets the audio filter icon through placeholder.
                                if (fileId == "audio") {
                                    currentRequestBuilder =
                                        Glide.with(context).load(getGlideURL(url, context, isSecure))
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .override(480).placeholder(R.drawable.icon_filter_audio)
                                            .listener(requestListener)
                                } else {
                                    currentRequestBuilder =
                                        Glide.with(context).load(getGlideURL(url, context, isSecure))
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .override(480)
                                            .listener(requestListener)
                                }
                            } else {
                                if (fileId == "audio") {
                                    currentRequestBuilder = Glide.with(context)
                                        .load(getGlideURL(url, context, isSecure))
                                        .override(960)
                                        .priority(Priority.IMMEDIATE)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .placeholder(R.drawable.icon_filter_audio)
                                        .listener(requestListener)
                                } else {
                                    currentRequestBuilder = Glide.with(context)
                                        .load(getGlideURL(url, context, isSecure))
                                        .override(960)
                                        .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .listener(requestListener)
                                }

                            }
                        }


                        // These options are applied after the branch-specific builder, so a
                        // non-null placeholderRes replaces the audio filter icon, and a secure
                        // load overrides the RESOURCE or DATA strategy with NONE.
                        if (isCircle) {
                            currentRequestBuilder = currentRequestBuilder.apply(RequestOptions.circleCropTransform())
                        }
                        if (placeholderRes != null) {
                            currentRequestBuilder = currentRequestBuilder.apply(RequestOptions.placeholderOf(placeholderRes))
                        }
                        if (isSecure) {
                            currentRequestBuilder = currentRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
                        }
                        // The smaller rendition is attached through thumbnail only when addThumbNailImage
                        // could derive its URL. The same wrapper listens to both requests.
                        val thumbNailImgRequestBuilder: RequestBuilder<Drawable>? =
                            addThumbNailImage(
                                url,
                                context,
                                isLocalFile,
                                placeholderRes,
                                isCircle,
                                requestListener,
                                isSecure
                            )
                        if (thumbNailImgRequestBuilder != null) {
                            currentRequestBuilder.thumbnail(thumbNailImgRequestBuilder)
                                .into(image)
                        } else {
                            currentRequestBuilder.into(image)
                        }

                    }
                } catch (e: Exception) {
                    // Any exception while building or starting the request becomes a failed load
                    // for the caller's listener.
                    listener.onLoadFailed(null, null, DrawableImageViewTarget(image), false)
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns a request for a smaller rendition of the same image, or null when none can be
     * derived. A large-size URL like "...?id=5&size=l" becomes "...?id=5&size=s"; a URL with the
     * ThumbnailSize.WEB_URL value has it replaced by MOBILE_URL. Local thumbnails resolve through
     * a content URI when possible; remote ones carry the headers from getGlideURL. Both are capped
     * at 480.
     */
    private fun addThumbNailImage(
        url: String,
        context: Context,
        isLocalFile: Boolean,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        requestListener: RequestListener<Drawable>,
        isSecure: Boolean = false
    ): RequestBuilder<Drawable>? {

        var thumbNailUrl: String = ""
        // Never assigned, so it is null wherever it is returned.
        val thumbnailImageRequestBuilder: RequestBuilder<Drawable>? = null
        // The outer test checks for the literal text "WEB_URL", while the replacement uses
        // ThumbnailSize.WEB_URL.value; when they differ and no large suffix is present,
        // thumbNailUrl stays empty and null is returned.
        if (url.contains("WEB_URL") || url.contains(SizeSuffix.getLargeSuffix())) {
            if (url.contains(ThumbnailSize.WEB_URL.value)) {
                thumbNailUrl = url.replace(ThumbnailSize.WEB_URL.value, ThumbnailSize.MOBILE_URL.value)
            } else if (url.contains(SizeSuffix.getLargeSuffix())) {
                thumbNailUrl = url.replace(SizeSuffix.getLargeSuffix(), SizeSuffix.getSmallSuffix())
            }
            if (thumbNailUrl.isEmpty()) {
                return null
            } else {

                val thumbnailImageRequestBuilderlocal =
                    if (isLocalFile) {
                        var imageUri = Uri.parse(thumbNailUrl)
                        val tempFilePath = if ((ContentResolver.SCHEME_FILE).equals(
                                imageUri.scheme
                            )
                        ) {
                            imageUri.path.toString()
                        } else {
                            thumbNailUrl
                        }
                        val tempFile = File(tempFilePath)
                        if (tempFile.exists()) {
                            val contentUri = JioUtils.getContentUri(context, tempFile)
                            if (contentUri != null) {
                                imageUri = contentUri
                            }
                        }
                        var thumbnailImgRequestBuilder: RequestBuilder<Drawable>?
                        try {
                            thumbnailImgRequestBuilder =
                                Glide.with(context).load(imageUri).override(480)
                                    .listener(requestListener)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            thumbnailImgRequestBuilder = null
                        }

                        thumbnailImgRequestBuilder
                    } else {
                        val thumbnailImgRequestBuilder = Glide.with(context)
                            .load(getGlideURL(
                                thumbNailUrl,
                                context,
                                isSecure
                            ))
                            .override(480)
                            .listener(requestListener)
                        thumbnailImgRequestBuilder
                    }

                // For secure loads the thumbnail gets h(DiskCacheStrategy.NONE) like the main request. Otherwise it
                // is returned unchanged.
                return if (isSecure) {
                    if (thumbnailImageRequestBuilderlocal != null) {
                        thumbnailImageRequestBuilderlocal.diskCacheStrategy(DiskCacheStrategy.NONE)
                    } else {
                        thumbnailImageRequestBuilder
                    }
                } else {
                    thumbnailImageRequestBuilderlocal
                }

            }
        }
        return null
    }

    /**
     * Copies every default header that has a non-null value from NetworkHelper. The private-folder
     * token is added only for secure loads, only when the private folder is enabled, and only when
     * PFSession returns a hash. LazyHeaders keeps the headers with the GlideUrl for Glide's
     * fetcher.
     */
    fun getGlideURL(url: String, context: Context, isSecure: Boolean = false): GlideUrl {
        val headersBuilder = LazyHeaders.Builder()
        for ((key, value) in NetworkHelper.getDefaultHeader(context)) {
            if (value != null) {
                headersBuilder.addHeader(key, value)
            }
        }
        if (isSecure && JioUtils.isPrivateFolderEnabled(context)) {
            val ppfToken = PFSession.getEncPpfHash()
            if (ppfToken != null) {
                headersBuilder.addHeader("X-PPF-TOKEN", ppfToken)
            }
        }

        return GlideUrl(
            url, headersBuilder.build()
        )
    }

    /**
     * Size query fragments for transcode URLs. addThumbNailImage uses the small and large ones to
     * turn a large request into a small thumbnail request.
     */
    object SizeSuffix {
        @JvmField
        val SMALL_SUFFIX = "&size=s"
        @JvmField
        val THUMB_SUFFIX = "&size=t"
        @JvmField
        val MEDIUM_SUFFIX = "&size=m"
        @JvmField
        val MEDIUM_QUERY = "?size=m"
        @JvmField
        val LARGE_SUFFIX = "&size=l"
        @JvmField
        val XLARGE_SUFFIX = "&size=x"
        @JvmField
        val ULTRA_SUFFIX = "&size=u"

        fun getSmallSuffix(): String {
            return SMALL_SUFFIX
        }

        fun getLargeSuffix(): String {
            return LARGE_SUFFIX
        }
    }

    /**
     * Draws a filled circle and then the bitmap with SRC_IN, so only pixels inside the circle are
     * kept and the rest stay transparent. The radius is half the width: for a 200x100 bitmap the
     * circle centred at (100,50) with radius 100 covers the full height, so only the corners are
     * cut.
     */
    fun getCroppedBitmap(bitmap: Bitmap): Bitmap {
        val output: Bitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        // The color only marks the circle's area for SRC_IN; the bitmap's own pixels replace it.
        paint.color = -0xbdbdbe
        canvas.drawCircle(
            (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat(),
            (bitmap.width / 2).toFloat(), paint
        )
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Crops the centre square first and then paints a circle filled by the square through a
     * shader. For a 400x300 bitmap the square starts at x = 200 - 150 = 50, is 300x300, and the
     * circle has centre (150,150) and radius 150.
     */
    fun cropCricle(bm: Bitmap): Bitmap {
        val width: Int = bm.getWidth()
        val height: Int = bm.getHeight()
        var sBmp: Bitmap
        if (width > height) {
            sBmp = Bitmap.createBitmap(bm, width / 2 - height / 2, 0, height, height)
        } else {
            sBmp = Bitmap.createBitmap(bm, 0, height / 2 - width / 2, width, width);
        }


        val bitmapShader = BitmapShader(
            sBmp, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = bitmapShader
        val output =
            Bitmap.createBitmap(sBmp.width, sBmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawCircle(
            (sBmp.width / 2).toFloat(), (sBmp.height / 2)
                .toFloat(),
            (sBmp.width / 2).toFloat(), paint
        )
        return output
    }

    /**
     * True only for the six fixed menu ids; those items keep their real file location in subtitle
     * rather than path.
     */
    fun isFixedMenuItem(file: IFile): Boolean {
        return !TextUtils.isEmpty(file.id) && (file.id == "videosfiles_fixed" ||
                file.id == "audiofiles_fixed" || file.id == "photosfiles_fixed" ||
                file.id == "offlinefiles_fixed" || file.id == "othersfiles_fixed"
                || file.id == "allfiles_fixed")
    }

    fun getColor(context: Context, id: Int): Int {
        // The two-argument getColor with a null theme exists from API 23; older devices use the
        // deprecated form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.resources.getColor(id, null)
        } else {
            @Suppress("DEPRECATION")
            context.resources.getColor(id)
        }
    }

    /**
     * Lowercases the MIME type, keeping null as null, before passing it to the autobackup Util's
     * enum mapping.
     */
    fun getFileType(mimeType: String?, mimeSubType: String): FileType {

        val lowercaseMime = mimeType?.lowercase()

        return com.vallelia.jio.jiosdk.autobackup.core.Util.getFileTypeEnum(lowercaseMime, mimeSubType, null)
    }

    /**
     * Follows the same path rule as loadImage: subtitle for fixed menu items and path for the
     * rest. The result is only whether that file exists now.
     */
    fun canPlayFromLocal(fileToCheck: IFile): Boolean {
        val path: File
        if (isFixedMenuItem(fileToCheck)) {
            path = File(fileToCheck.subtitle)
        } else {
            path = File(fileToCheck.path)
        }
        return path.exists()

    }

    fun clear(context: Context, image: ImageView) {
        try {
            // Glide.with throws IllegalArgumentException for a destroyed activity; the exception
            // is printed and nothing is cleared.
            Glide.with(context).clear(image)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }

    /**
     * Goes through loadImageImpl with isDownsample false and isNearBy false. The ignoreCoverArt
     * value is passed on as getAudioCoverArt, which decides whether local audio art is extracted.
     */
    fun loadImageWithQuality(
        url: String,
        quality: String,
        image: ImageView,
        type: ScaleType,
        listener: RequestListener<Drawable>,
        context: Context,
        isLocalFile: Boolean,
        placeholderRes: Drawable?,
        isCircle: Boolean,
        isDownsample: Boolean,
        fileId: String,
        ignoreCoverArt: Boolean = true,
        isSecure: Boolean = false
    ) {

        loadImageImpl(
            url, quality, image, type, listener, context, isLocalFile, placeholderRes, isCircle,
            false, isDownsample, false, fileId, getAudioCoverArt = ignoreCoverArt, isSecure = isSecure
        )

    }
}
