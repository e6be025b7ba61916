/*
 * Shows the empty state of a board, either for the whole board or for a file-type filter. The
 * three-argument constructor inflates one of two layouts depending on flag and points subTitle,
 * noFilesIcon and headingTitle at that layout's views, so setData and the getters work on
 * whichever layout was chosen. setData reads the filter from a JioEmptyBoard and sets the
 * subtitle, heading and icon. The upload and multi-select hooks do nothing.
 */
package com.meldalia.cloud.tej.board.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.board.detail.BoardDetailFragment.FileTypeFilter
import unnamed.DrawableIds2
import unnamed.ItemNoFilesBoardBinding
import unnamed.ItemNoFilesFilterBinding
import unnamed.StringResourceIds2
import unnamed.ThumbnailCard

class NoFilesPreview : FrameLayout, ThumbnailCard {

    /**
     * Inflates nothing, so the view fields stay null and getRootView would throw on subTitle!!.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context?, flag: Boolean) : this(context, null, flag) {
        this.flag = flag
    }

    /**
     * Property initializers run before this body, so their null defaults do not overwrite the
     * views assigned here.
     */
    constructor(context: Context?, attrs: AttributeSet?, flag: Boolean) : super(context!!, attrs) {

        if (flag) {

            bindingFilterLayout = ItemNoFilesFilterBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            bindingFilterLayout?.root
            subTitle = bindingFilterLayout?.noFilesFilterSubtitle
            noFilesIcon = bindingFilterLayout?.noFilesFilterIcon
            headingTitle = bindingFilterLayout?.noFilesFilterTitle
        } else {
            bindingBoardLayout = ItemNoFilesBoardBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            bindingBoardLayout?.getRoot()
            subTitle = bindingBoardLayout?.noFilesBoardSubtitle
            noFilesIcon =  bindingBoardLayout?.noFilesBoardIcon
            headingTitle = bindingBoardLayout?.noFilesBoardTitle
        }
    }

    private var flag: Boolean = false

    var subTitle: TextView? = null

    var noFilesIcon: ImageView? = null

    var headingTitle: TextView? = null

    /**
     * Not assigned in this class; when true, setData hides the subtitle entirely.
     */
    var publicBoard: Boolean? = null

    var bindingFilterLayout: ItemNoFilesFilterBinding? = null
    var bindingBoardLayout: ItemNoFilesBoardBinding? = null

    override fun getRootView(): View {
        return subTitle!!
    }

    override fun getThumbnailView(): View? {
        return noFilesIcon
    }

    override fun setData(file: JioBoardFile?) {
        // The cast throws ClassCastException for any JioBoardFile that is not a JioEmptyBoard; a
        // null file gives a null filter.
        val board = file as JioEmptyBoard?
        var filterType: FileTypeFilter? = board?.filterType
        var instance: Drawable? = null
        if (publicBoard != null && publicBoard!!) {
            subTitle?.setVisibility(View.GONE)
        } else {
            // Sets the default empty-board text, which is replaced by the filter text on the next
            // line when a filter is set.
            subTitle?.setText(context?.getString(StringResourceIds2.empty_board_subtitle))
            if (filterType != null) {
                subTitle?.setText(context?.getString(StringResourceIds2.no_files_board_filter_subtitle))
            }
            // Replace the "%s%" placeholder in the subtitle with the add icon
            var index: Int = subTitle?.getText().toString().indexOf("%s%")
            // index > 0 skips a placeholder at the very start. The span covers the three
            // placeholder characters from index to index+3, and with no drawable the text keeps
            // its raw placeholder.
            if (index > 0) {
                var str: SpannableStringBuilder = SpannableStringBuilder(subTitle?.getText())
                instance = context?.resources?.getDrawable(DrawableIds2.ic_add_new)
                if (instance != null) {
                    instance.setBounds(0, 0, instance.getIntrinsicWidth(), instance.getIntrinsicHeight())
                }

                if (instance != null) {
                    str.setSpan(
                        ImageSpan(instance, ImageSpan.ALIGN_BASELINE), index, index + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    subTitle?.setText(str)
                }
            }
        }
        // With no filter, the heading and icon keep the layout's defaults. OFFLINE also replaces
        // the subtitle text, which drops any icon span set above. FileTypeFilter values not listed
        // fall back to the plain empty-board heading and icon.
        if (filterType != null) {
            headingTitle?.setText(StringResourceIds2.no_files_board_filter_title)
            when (filterType) {
                FileTypeFilter.IMAGE -> {
                    noFilesIcon?.setImageResource(DrawableIds2.ic_photo_filter_empty)
                }

                FileTypeFilter.AUDIO -> {
                    noFilesIcon?.setImageResource(DrawableIds2.ic_music_filter_empty)
                }

                FileTypeFilter.VIDEO -> {
                    noFilesIcon?.setImageResource(DrawableIds2.ic_video_filter_empty)
                }

                FileTypeFilter.OTHER -> {
                    noFilesIcon?.setImageResource(DrawableIds2.ic_doc_filter_empty)
                }

                FileTypeFilter.OFFLINE -> {
                    noFilesIcon?.setImageResource(DrawableIds2.ic_offline_filter_empty)
                    subTitle?.setText(StringResourceIds2.no_offline_files_subtitle)
                }
                else -> {
                    headingTitle?.setText(StringResourceIds2.no_files_board_title)
                    noFilesIcon?.setImageResource(DrawableIds2.ic_empty_board)
                }
            }
        }
    }

    fun onMultiSelect(count: Int) {

    }

    override fun setUploadStatus(status: String?, progress: Int) {

    }

}
