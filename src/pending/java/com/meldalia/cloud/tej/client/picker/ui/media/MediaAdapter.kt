/*
 * Backs a picker grid with one view per FileTypeHelper item from a Gallery, using two layouts: a
 * source row for MediaSourceItem entries and a thumbnail tile for every other item. getView reuses
 * a recycled view only when its tag holds the right holder type, then fills the tile according to
 * media type. Audio, video, image and file tiles load a thumbnail through ImageLoader, video tiles
 * also show their length via milliSecondsToTimer, and file tiles pick an icon from the MIME type.
 * Selection and lock state come from the hosting Context, which must implement
 * MediaPickerCallback. After cleanUpResources the list, inflater and context are null, so getView
 * must not be called again.
 */
package com.meldalia.cloud.tej.client.picker.ui.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.resource.bitmap.a_2
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util

import java.io.File

import jio.cloud.drive.R

import unnamed.CacheStrategy
import unnamed.CommonUtils
import unnamed.FileDescriptorBitmapDecoder
import unnamed.FileType
import unnamed.FileTypeHelper
import unnamed.Gallery
import com.bumptech.glide.Glide
import unnamed.ImageLoader
import unnamed.ItemSourceViewHolder
import unnamed.ItemViewHolder
import unnamed.MediaPickerCallback
import unnamed.MediaSourceItem
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import unnamed.PathModel
import com.bumptech.glide.request.RequestOptions
import unnamed.SourceType

/**
 * The list handed to ArrayAdapter is gallery.items!!, so a Gallery whose items is null throws
 * during construction.
 */
class MediaAdapter(context: Context, textViewResourceId: Int, gallery: Gallery, pickerType: Int) : ArrayAdapter<FileTypeHelper?>(context, textViewResourceId, gallery.items!!) {
    /**
     * getView indexes this list by position. cleanUpResources clears it and sets it to null.
     */
    private var media: MutableList<FileTypeHelper?>? = gallery.items
    private var context: Context? = context
    /**
     * The same layout id is passed to ArrayAdapter and inflated by getView for every non-source
     * tile.
     */
    private val layoutItem = textViewResourceId
    private var inflater: LayoutInflater? = null
    private var gallery: Gallery? = gallery
    /**
     * getView only tests for the values 0 and 4. With either value, a selected or locked item
     * shows the status icon and getView returns early.
     */
    private var mPickerType = 0
    private var width: Int
    private var height: Int
    /**
     * duration and time are scratch state for a video bind. milliSecondsToTimer writes time, which
     * is read right after, so that call must come first.
     */
    private var duration = 0
    private var time: String? = null
    /**
     * Holds the item of the getView call in progress. Every branch reads it from this field rather
     * than from a local.
     */
    private var mediaItem : FileTypeHelper ? = null

    var fileDescriptorBitmapDecoder: FileDescriptorBitmapDecoder<*>? = null

    /**
     * getDimension returns pixels as a float, which toInt truncates. The decoder is built over
     * Glide's shared bitmap pool.
     */
    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        height = context.getResources().getDimension(R.dimen.thumbnail_size_height).toInt()
        width = context.getResources().getDimension(R.dimen.thumbnail_size_width).toInt()
        mPickerType = pickerType
        val provider = Glide.get(context).bitmapPool
        val bitmapProvider = a_2(provider)
        fileDescriptorBitmapDecoder = FileDescriptorBitmapDecoder(context, bitmapProvider)
    }

    /**
     * Reuses convertView only when its tag is an ItemSourceViewHolder. Otherwise it inflates
     * picker_file_source_item and stores its three child views in a new holder. The item is cast
     * to MediaSourceItem, so callers must pass only such items, as getView does.
     */
    private fun createMediaSourceView(item: FileTypeHelper?, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ItemSourceViewHolder
        if (convertView == null || convertView.tag !is ItemSourceViewHolder) {
            convertView = inflater!!.inflate(R.layout.picker_file_source_item, parent, false)
            viewHolder = ItemSourceViewHolder()
            convertView.tag = viewHolder
            viewHolder.setIcon(convertView.findViewById<View>(R.id.picker_source_icon) as ImageView)
            viewHolder.setLabel(convertView.findViewById<View>(R.id.picker_source_label) as TextView)
            viewHolder.setFontIcon(convertView.findViewById<View>(R.id.picker_source_fonticon) as ShapeFontButton)
        } else {
            viewHolder = convertView.tag as ItemSourceViewHolder
        }
        if (viewHolder.getLabel() != null) viewHolder.getLabel().setText(item!!.title)
        val mediaSourceItem = item!! as MediaSourceItem
        // Both icons are hidden first so that a recycled row does not keep the icon shown for its
        // previous item. Exactly one of them is then made visible again.
        if (viewHolder.getFontIcon() != null) {
            viewHolder.getFontIcon().setVisibility(View.INVISIBLE)
        }
        if (viewHolder.getIcon() != null) {
            viewHolder.getIcon().setVisibility(View.INVISIBLE)
        }
        // For TEJ_DRIVE, iconRes is shown as an image drawable. Every other source type uses the
        // same iconRes as font-icon text, drawn at half opacity.
        if (SourceType.TEJ_DRIVE == mediaSourceItem.sourceType) {
            if (viewHolder.getIcon() != null) {
                viewHolder.getIcon().setVisibility(View.VISIBLE)
            }
            if (viewHolder.getIcon() != null) {
                viewHolder.getIcon().setImageResource(mediaSourceItem.iconRes)
            }
        } else {
            if (viewHolder.getFontIcon() != null) {
                viewHolder.getFontIcon().setVisibility(View.VISIBLE)
            }
            if (viewHolder.getFontIcon() != null) {
                viewHolder.getFontIcon().setIconTextRes(mediaSourceItem.iconRes)
            }
            if (viewHolder.getFontIcon() != null) {
                viewHolder.getFontIcon().setAlpha(0.5f)
            }
        }
        return convertView
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, then pads only the seconds to two
     * digits. For 3,725,000 ms the result is hours 1, minutes 2, seconds 5, giving "1:2:05". For
     * 65,000 ms the hours are 0, so the initial single space stays and the result is " 1:05". The
     * result is also stored in time.
     */
    private fun milliSecondsToTimer(milliseconds: Int): String {
        var finalTimerString: String = " "
        var secondsString: String? = ""

        // Convert total duration into time
        val hours = (milliseconds / (1000 * 60 * 60))
        val minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000)
        // Add hours if there
        if (hours != 0) {
            finalTimerString = "$hours:"
        }

        // Prepending 0 to seconds if it is one digit
        secondsString = if (seconds < 10) {
            "0$seconds"
        } else {
            "" + seconds
        }

        finalTimerString = "$finalTimerString$minutes:$secondsString"
        time = finalTimerString
        // return timer string
        return finalTimerString
    }

    /**
     * Empties the item list through media and calls recycle on the gallery before dropping each
     * reference. Any later getView then fails on media!! or inflater!!.
     */
    fun cleanUpResources() {
        inflater = null
        fileDescriptorBitmapDecoder = null
        if (media != null) media!!.clear()
        media = null
        context = null
        if (gallery != null) gallery!!.recycle()
        gallery = null
    }

    /**
     * Source entries are routed to createMediaSourceView before any tile holder is touched.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var localConvertView = convertView
        mediaItem = media!![position]
        if (mediaItem is MediaSourceItem) return createMediaSourceView(mediaItem, localConvertView, parent)
        val viewHolder: ItemViewHolder
        // A missing view, or one tagged with ItemSourceViewHolder, gets a fresh tile inflated from
        // layoutItem. Any other recycled view has its tag cast to ItemViewHolder.
        if (localConvertView == null || localConvertView.tag is ItemSourceViewHolder) {
            localConvertView = inflater!!.inflate(layoutItem, parent, false)
            viewHolder = ItemViewHolder()
            localConvertView.setTag(viewHolder)
            viewHolder.setImage(localConvertView.findViewById<View>(R.id.picker_grid_image) as ImageView)
            viewHolder.setIcon(localConvertView.findViewById<View>(R.id.picker_grid_icon) as ShapeFontButton)
            viewHolder.setStatus(localConvertView.findViewById<View>(R.id.picker_grid_status) as ShapeFontButton)
            viewHolder.setType(localConvertView.findViewById<View>(R.id.picker_grid_type) as ShapeFontButton)
            viewHolder.setSelectedShadow(localConvertView.findViewById(R.id.selected_shadow))
            viewHolder.setTitle(localConvertView.findViewById<View>(R.id.picker_item_label) as TextView)
            viewHolder.setSubTitle(localConvertView.findViewById<View>(R.id.picker_item_sublabel) as TextView)
            viewHolder.setVideoIcon(localConvertView.findViewById(R.id.icon_video))
            viewHolder.setDuration(localConvertView.findViewById<View>(R.id.tv_video_duration) as TextView)
            viewHolder.setRow(localConvertView.findViewById<View>(R.id.part_file_row_second) as RelativeLayout)

        } else {
            viewHolder = localConvertView!!.tag as ItemViewHolder
        }


        // The overlay is hidden on every bind so that a recycled tile starts clean.
        val illustrationImage = viewHolder.getOverlay()
        if (illustrationImage != null) {
            illustrationImage.visibility = View.INVISIBLE
        }
        val uri = "file://" + mediaItem!!.path
        val parsedUri = Uri.parse(uri)
        // The title is hidden by default. Only the audio, file and fallback branches show it
        // again.
        if (viewHolder.getTitle() != null) {
            viewHolder.getTitle()!!.visibility = View.GONE
        }
        when (mediaItem!!.mediaType) {
            MediaType.Audio -> {
                // Loads by PathModel of the bare path. ThumbnailLoadListener then shows the title
                // if loading fails and hides it once the bitmap arrives, overriding the visibility
                // set below.
                ImageLoader.with(context!!).applyOptions(RequestOptions().centerCrop()).asBitmap()
                        .load(PathModel(parsedUri.path))
                        .listener(ThumbnailLoadListener(viewHolder))
                        .into(viewHolder.getImage()!!)

                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_audio))
                }
                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconColorRes(R.color.typoTertiary)
                }

                if (viewHolder.getTitle() != null) {
                    viewHolder.getTitle()!!.visibility = View.VISIBLE
                }
                if (viewHolder.getTitle() != null) {
                    viewHolder.getTitle()!!.text = mediaItem!!.title
                }
                if (viewHolder.getSubTitle() != null) {
                    viewHolder.getSubTitle()!!.visibility = View.GONE
                }
                if (viewHolder.getVideoRow() != null) {
                    viewHolder.getVideoRow()!!.visibility = View.GONE
                }
            }
            MediaType.Video -> {
                // The thumbnail comes from the file URI string, and the subtitle then shows the
                // length read from the file.
                ImageLoader.with(context!!).applyOptions(RequestOptions().centerCrop()).asBitmap().load(parsedUri.toString()).into(viewHolder.getImage()!!)
                val path = mediaItem!!.path
                var fileUri : Uri
                try {
                    val mFile = File(path)
                    // The outer catch also covers failures here, such as a null path reaching File
                    // or an error from getFileUri.
                    fileUri = CommonUtils.getFileUri(this.context, mFile)
                    // Read the video duration from the file's metadata
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        mediaMetadataRetriever.setDataSource(this.context, fileUri)
                        // Any RuntimeException here is caught. That includes a null from
                        // extractMetadata surfacing through `!!` and a non-numeric value rejected by
                        // parseInt. In that case the subtitle text is cleared.
                        val durationStr: String = mediaMetadataRetriever.extractMetadata(9)!!
                        duration = Integer.parseInt(durationStr)
                        milliSecondsToTimer(duration)
                        // Reads the string that milliSecondsToTimer just left in time, so this
                        // line is reached only after a successful parse.
                        viewHolder.getSubTitle()?.text = time
                    } finally {
                        // The retriever is released even when reading or parsing the metadata
                        // throws.
                        mediaMetadataRetriever.release()
                    }
                } catch (e : RuntimeException) {
                    viewHolder.getSubTitle()?.text = ""

                }
                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_video))
                }
                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconColorRes(R.color.typoTertiary)
                }
                if (viewHolder.getSubTitle() != null) {
                    viewHolder.getSubTitle()!!.visibility = View.VISIBLE
                }
                if (viewHolder.getVideoRow() != null) {
                    viewHolder.getVideoRow()!!.visibility = View.VISIBLE
                }
            }
            // Same load as the video branch, plus the DEFAULT disk cache strategy.
            MediaType.Images -> {
                ImageLoader.with(context!!).applyOptions(RequestOptions().centerCrop()).asBitmap()
                        .load(parsedUri.toString())
                        .applyOptions(RequestOptions.diskCacheStrategyOf(CacheStrategy.DEFAULT))
                        .into(viewHolder.getImage()!!)

                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_photos))
                }
                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconColorRes(R.color.typoTertiary)
                }
                if (viewHolder.getSubTitle() != null) {
                    viewHolder.getSubTitle()!!.visibility = View.GONE
                }
                if (viewHolder.getVideoRow() != null) {
                    viewHolder.getVideoRow()!!.visibility = View.GONE
                }
            }
            MediaType.File -> {
                // Uses the text after the last slash as the title. "/sdcard/docs/report.pdf" has
                // its last '/' at index 12, giving "report.pdf". A path without a slash gives
                // index -1 and keeps the whole path. The title is written back into the item, so
                // later binds reuse it.
                if (mediaItem!!.title == null) {
                    mediaItem!!.title = mediaItem!!.path?.substring(mediaItem!!.path?.lastIndexOf('/')!! + 1)
                }
                ImageLoader.with(context!!).applyOptions(RequestOptions().centerCrop()).asBitmap()
                        .load(parsedUri.toString())
                        .into(viewHolder.getImage()!!)

                var extension : String ? = null
                var type : String ?  = null
                val mimetype = CommonUtils.getMimeType(parsedUri.toString())
                if(!TextUtils.isEmpty(mimetype)) {
                    // Splits the MIME type at "/". "application/pdf" gives extension "application"
                    // and type "pdf". dropLastWhile drops empty trailing parts, so "text/" and
                    // slash-free values yield one part: extension stays null and type becomes "".
                    val strArray = mimetype.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (strArray.size > 1) {
                        extension = strArray[0]
                        type = strArray[1]
                    } else {
                        type = ""
                    }

                    // Util.getFileType chooses the icon glyph and color. Unmatched results fall
                    // through to the default glyph in black.
                    when(Util.getFileType(extension, type)) {
                        FileType.PDF -> {
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_pdf_filled))
                            }
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconColorRes(R.color.pdf_file_icon_color)
                            }
                        }
                        FileType.DOCX -> {
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_doc_filled))
                            }
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconColorRes(R.color.word_file_icon_color)
                            }
                        }
                        FileType.PPT -> {
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_ppt_filled))
                            }
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconColorRes(R.color.powerpoint_file_icon_color)
                            }
                        }
                        FileType.XLSX -> {
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_xls_filled))
                            }
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconColorRes(R.color.excel_file_icon_color)
                            }
                        }
                        FileType.TEXT -> {
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_text_filled))
                            }
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconColorRes(R.color.text_file_icon_color)
                            }
                        }
                        else -> {
                            if (viewHolder.getIcon() != null) {
                                viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_default_filled))
                            }
                            if (viewHolder.getIcon() != null) {
                                // getContext() is ArrayAdapter's own context, not the nullable
                                // context field of this class.
                                viewHolder.getIcon()!!.setIconColor(ContextCompat.getColor(getContext(), android.R.color.black))
                            }
                        }
                    }
                } else {
                    // With no MIME type the default icon text and color are set.
                    if (viewHolder.getIcon() != null) {
                        viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_default_filled))
                    }
                    if (viewHolder.getIcon() != null) {
                        viewHolder.getIcon()!!.setIconColor(ContextCompat.getColor(getContext(), android.R.color.black))
                    }
                }
                // File tiles always show their title, which may have been derived from the path
                // above.
                if (viewHolder.getTitle() != null) {
                    viewHolder.getTitle()!!.visibility = View.VISIBLE
                }
                if (viewHolder.getTitle() != null) {
                    viewHolder.getTitle()!!.text = mediaItem!!.title
                }
                if (viewHolder.getSubTitle() != null) {
                    viewHolder.getSubTitle()!!.visibility = View.GONE
                }
                if (viewHolder.getVideoRow() != null) {
                    viewHolder.getVideoRow()!!.visibility = View.GONE
                }
            }
            else -> {
                // Unrecognized media types get no thumbnail load, only the default glyph and the
                // title.
                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconText(context!!.getString(R.string.icon_default_filled))
                }
                if (viewHolder.getIcon() != null) {
                    viewHolder.getIcon()!!.setIconColorRes(R.color.typoTertiary)
                }
                if (viewHolder.getTitle() != null) {
                    viewHolder.getTitle()!!.visibility = View.VISIBLE
                }
                if (viewHolder.getTitle() != null) {
                    viewHolder.getTitle()!!.text = mediaItem!!.title
                }
                if (viewHolder.getSubTitle() != null) {
                    viewHolder.getSubTitle()!!.visibility = View.GONE
                }
                if (viewHolder.getVideoRow() != null) {
                    viewHolder.getVideoRow()!!.visibility = View.GONE
                }
            }
        }
        // Casts the constructor's Context, so a host that does not implement MediaPickerCallback
        // throws ClassCastException here.
        val callback = context as MediaPickerCallback
        val isSelected = callback.isSelected(parsedUri)
        val isLocked = callback.isLocked(parsedUri)
        if (isSelected || isLocked) {
            // For picker types 0 and 4, a selected item shows the check glyph and a locked-only
            // item shows the uploading glyph. When both hold, the check wins. Returning here skips
            // the hiding below.
            if (mPickerType == 0 || mPickerType == 4) {
                if (viewHolder.getStatus() != null) {
                    viewHolder.getStatus()!!.visibility = View.VISIBLE
                }
                if (viewHolder.getStatus() != null) {
                    viewHolder.getStatus()!!.setIconText(if (isSelected) context!!.getString(R.string.icon_check) else context!!.getString(R.string.icon_file_Uploading))
                }
                if (viewHolder.getCheckBackground() != null) {
                    viewHolder.getCheckBackground()!!.setVisibility(View.VISIBLE)
                }
                return localConvertView
            }
        }
        // For other picker types, lock state is ignored. Unselected tiles hide the status and
        // background so a recycled tile drops a stale check.
        if (isSelected) {
            if (viewHolder.getStatus() != null) {
                viewHolder.getStatus()!!.visibility = View.VISIBLE
            }
            if (viewHolder.getStatus() != null) {
                viewHolder.getStatus()!!.setIconText(context!!.getString(R.string.icon_check))
            }
            if (viewHolder.getCheckBackground() != null) {
                viewHolder.getCheckBackground()!!.setVisibility(View.VISIBLE)
            }
        } else {
            if (viewHolder.getStatus() != null) {
                viewHolder.getStatus()!!.visibility = View.INVISIBLE
            }
            if (viewHolder.getCheckBackground() != null) {
                viewHolder.getCheckBackground()!!.setVisibility(View.INVISIBLE)
            }
        }
        return localConvertView
    }
}
