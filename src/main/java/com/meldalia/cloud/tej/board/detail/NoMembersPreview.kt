/*
 * Shows the empty state for a board without members; setData swaps a %s% placeholder in the
 * subtitle for the invite icon.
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
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import unnamed.DrawableIds2
import unnamed.ItemNoMembersBoardBinding
import unnamed.ThumbnailCard

class NoMembersPreview(context: Context?, attrs: AttributeSet?) :
    FrameLayout(context!!, attrs), ThumbnailCard {

    constructor(context: Context?) : this(context, null) {
        this.context = context
    }

    var binding: ItemNoMembersBoardBinding

    /**
     * Shadows View's context inside this class; it is set only by the one-argument constructor or
     * through contextGetter.
     */
    private var context: Context? = null


    var contextGetter: Context?
        get() = context
        set(context) {
            this.context = context
        }

    /**
     * Overrides View.getRootView to return the inner layout instead of the window's root.
     */
    override fun getRootView(): View {
        return binding.noMembersBoardLayout
    }

    override fun getThumbnailView(): View? {
        return binding.noMembersBoardSubtitle
    }

    override fun setData(file: JioBoardFile?) {
        // Replace the "%s%" placeholder in the subtitle with the invite icon
        val index: Int = binding.noMembersBoardSubtitle.getText().toString().indexOf("%s%")
        // index > 0 skips a placeholder at position 0; the span covers the three characters of
        // %s%.
        if (index > 0) {
            val str: SpannableStringBuilder = SpannableStringBuilder(binding.noMembersBoardSubtitle.getText())
            // Uses the private context field, so a view built with the two-argument constructor
            // and no contextGetter call gets no drawable and keeps the raw placeholder.
            val instance: Drawable? = context?.resources?.getDrawable(DrawableIds2.ic_invite)
            if (instance != null) {
                instance.setBounds(
                    0,
                    0,
                    instance.intrinsicWidth,
                    instance.intrinsicHeight
                )
                str.setSpan(
                    ImageSpan(
                        instance,
                        ImageSpan.ALIGN_BASELINE
                    ), index, index + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding.noMembersBoardSubtitle.setText(str)
            }
        }

    }

    override fun setUploadStatus(status: String?, progress: Int) {

    }

    init {
        // context here is the constructor argument, not the private field, which is still null at
        // this point.
        binding = ItemNoMembersBoardBinding.inflate(LayoutInflater.from(context), this, true)
        binding.getRoot()
    }
}
