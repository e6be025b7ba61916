/*
 * Updates a FilesGridViewHolder card when a remote thumbnail requested by its downloadImage
 * finishes. On failure it resets the font icon's glyph by file type, makes the icon visible only
 * for images, and hides the main image. On success it hides the icon only for images, since bind
 * leaves it visible until then. Both callbacks return false so Glide still applies the loaded
 * drawable or its error handling.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.view.View

import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.system.IFile

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import unnamed.FileType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.StringResourceIds

 class ThumbnailLoadListener(private val file: IFile, private val holder: FilesGridViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (file.fileMimeType) {
            FileType.IMAGE -> {
                holder.mIconView.setIconText(holder.mActivity?.resources?.getString(StringResourceIds.icon_photos))
                holder.mIconView.visibility = View.VISIBLE
            }

            // Audio and video icons are already visible from bind, so only their glyph is set
            // again here.
            FileType.MP3 -> {
                holder.mIconView.setIconText(holder.mActivity?.resources?.getString(StringResourceIds.icon_audio))
            }

            FileType.VIDEO -> {
                holder.mIconView.setIconText(holder.mActivity?.resources?.getString(StringResourceIds.icon_video))
            }

            else -> {
            }
        }

        holder.mFileMainImage.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (file.fileMimeType === FileType.IMAGE) {
            holder.mIconView.visibility = View.GONE
        }
        return false
    }

}
