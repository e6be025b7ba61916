/*
 * Shows each scan of the list as one full-size page. Scans with a filter other than ORIGINAL are
 * rendered on the IO dispatcher through Converters.getFilteredBitmap; the result is cached on the
 * ScanModel and posted to the main thread. ORIGINAL scans are handed to ImageUtil.loadImage with a
 * Glide listener. Every bind also records its position and holder in the public fields, so those
 * fields follow the most recent bind.
 */
package com.scanlibrary.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.filesdk.utils.ImageUtil
import jio.cloud.drive.scanlibrary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.scanlibrary.ui.camera2.Converters
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ScanModel
import com.scanlibrary.model.FilterType

class EditScanViewPagerAdapter(
    ctx: Context,
    scanList: ArrayList<ScanModel>
) : RecyclerView.Adapter<EditScanViewPagerAdapter.ImageViewHolder>() {

    private var scanList: ArrayList<ScanModel> = scanList
    private val context: Context = ctx
    /**
     * The position of the most recent bind, which can be a neighbouring page bound ahead of time
     * rather than the page on screen.
     */
    var position:Int = 0
    /**
     * Holder of the most recent bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentHolder: ImageViewHolder

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image) as ImageView

    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        this.position = position
        currentHolder = holder
        val scanModel =  scanList[position]
        if (scanModel.filterType != FilterType.ORIGINAL) {
            // Edited scans are rendered in the background, then shown on the main thread
            GlobalScope.launch(Dispatchers.IO) {
                // A null path yields a null bitmap, which clears the ImageView below.
                val videoBitmap = scanModel.path?.let {
                    Converters.getFilteredBitmap(
                        context,
                        scanModel.filterType,
                        it,
                        scanModel.isFromGallery()
                    )
                }
                // Written even when the holder has moved on, so the model keeps the rendered
                // bitmap, or null.
                scanModel.bitmap = videoBitmap
                withContext(Dispatchers.Main) {
                    // The holder may have been recycled for another page while rendering ran;
                    // comparing positions stops this bitmap landing on the wrong page.
                    if (holder.adapterPosition == position) {
                        holder.imageView.setImageBitmap(videoBitmap)
                    }
                }
            }
        }else{
            ImageUtil.loadImage(
                scanList.get(position).path,
                holder.imageView,
                ImageView.ScaleType.CENTER_INSIDE,
                GlideImageListener(),
                context,
                true,
                null,
                false,
                false,
                false,
                false
            )
        }

    }

    /**
     * Returning false from both callbacks lets Glide apply its default handling, setting the
     * drawable or the error state on the target.
     */
    class GlideImageListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.viewholder_viewpager, parent, false)
        return ImageViewHolder(view)

    }

    override fun getItemCount(): Int {
        return scanList.size
    }

}
