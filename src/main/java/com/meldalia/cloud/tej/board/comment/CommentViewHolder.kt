/*
 * Shows one board comment: the author's name, the text, and either the time or an error icon for a
 * failed post. It also shows an initials badge that a loaded profile photo replaces, and a
 * long-press menu. bind stores the comment that the menu and retry button later hand to the
 * CommentActionListener, so each action targets the comment shown now. Whether Delete is offered
 * depends on status, canDelete and the adapter's owner flag.
 */
package com.meldalia.cloud.tej.board.comment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import unnamed.BoardAdapterHost
import unnamed.CommentItemBinding
import com.bumptech.glide.load.DataSource
import unnamed.DrawableIds2
import unnamed.ResourceIds
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.StringResourceIds2
import jio.cloud.drive.R

class CommentViewHolder(
    itemView: CommentItemBinding,
    mListener: CommentActionListener?,
    private val isCurrentUserBoardOwner: Boolean
) :
    BoardAdapterHost(itemView.root), View.OnLongClickListener {
    var profileIcon: ImageView
    var userName: TextView
    var retryButton: ShapeFontButton
    var commentedTime: TextView
    var userComment: TextView
    var status: TextView
    var commentItemContainerLayout: RelativeLayout
    var mTxtDefaultIcon: AMTextView
    private var mListener: CommentActionListener? = mListener

    interface CommentActionListener {
        fun onDelete(comment: JioBoardComment?)
        fun onRetry(comment: JioBoardComment?)
    }

    /**
     * Set by bind and read later by the menu and the retry click, so after recycling they act on
     * the newly bound comment.
     */
    private var mComment: JioBoardComment? = null
    override fun dispose() {
        super.dispose()
    }

    init {
        profileIcon = itemView.commentsProfileIcon
        userName = itemView.commentsItemUsernameTv
        retryButton = itemView.commentsItemRetryIcon
        commentedTime = itemView.commentsItemTimeTv
        userComment = itemView.commentsItemCommentTv
        status = itemView.commentsItemStatus
        commentItemContainerLayout = itemView.commentItemContainerRl
        mTxtDefaultIcon = itemView.txtDefaultIcon
        commentItemContainerLayout.setOnLongClickListener(this)
    }

    /**
     * An empty path skips Glide and shows the transparent drawable, leaving the initials badge
     * visible.
     */
    private fun loadProfilePhoto(profileUrl: String) {
        if (!TextUtils.isEmpty(profileUrl)) {
            Util.loadImage(
                profileUrl,
                profileIcon,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Any?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Any?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the icon is cleared to transparent and the initials stay;
                        // returning false lets Glide go on with its usual failure handling.
                        profileIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                App.getAppContext()!!,
                                DrawableIds2.transparent_drawable
                            )
                        )
                        return false
                    }

                    override fun onResourceReady(
                        resource: Any,
                        model: Any,
                        target: Target<Any?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only a successful load hides the initials badge.
                        mTxtDefaultIcon.visibility = View.GONE
                        return false
                    }
                },
                profileIcon.context,
                false,
                ContextCompat.getDrawable(
                    App.getAppContext()!!,
                    DrawableIds2.transparent_drawable
                ),
                true,
                true
            )
        } else {
            profileIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    App.getAppContext()!!,
                    DrawableIds2.transparent_drawable
                )
            )
        }
    }

    private fun openPopupMenu(context: Context) {
        val popupMenu = PopupMenu(context, commentedTime)
        popupMenu.menuInflater.inflate(R.menu.menu_comment, popupMenu.menu)
        // Active comments (any case) never offer Retry; Delete shows when canDelete is "Y" in any
        // case or the user owns the board.
        if (mComment?.status.equals(STATUS_ACTIVE, ignoreCase = true)) {
            //If status is active
            popupMenu.menu.findItem(ResourceIds.action_comment_retry).isVisible = false
            if ("Y".equals(
                    mComment?.canDelete,
                    ignoreCase = true
                ) || isCurrentUserBoardOwner
            ) {
                popupMenu.menu.findItem(ResourceIds.action_comment_delete).isVisible = true
            } else {
                popupMenu.menu.findItem(ResourceIds.action_comment_delete).isVisible = false
            }
        } else if (mComment?.status == STATUS_RETRY) {
            //If status is retry
            popupMenu.menu.findItem(ResourceIds.action_comment_retry).isVisible = true
            // Reached only for exactly "R", since this comparison is case-sensitive, unlike the
            // one in bind; any other status keeps the item visibility from the menu resource. A
            // failed comment offers both Retry and Delete.
            popupMenu.menu.findItem(ResourceIds.action_comment_delete).isVisible = true
        }
        // Both actions are skipped silently when onDestroy has cleared the listener; returning
        // true marks the click handled.
        popupMenu.setOnMenuItemClickListener { item ->
            val id = item.itemId
            if (id == ResourceIds.action_comment_delete) {
                if (mListener != null) {
                    mListener!!.onDelete(mComment)
                }
            } else if (id == ResourceIds.action_comment_retry) {
                if (mListener != null) {
                    mListener!!.onRetry(mComment)
                }
            }
            true
        }
        popupMenu.show()
    }

    /**
     * Builds the initials badge: with firstName "abc" and lastName "xyz" it gives "ax", with only
     * "abc" it gives "ab", with "a" it gives "a", and an empty first name gives an empty badge.
     */
    private fun setDefaultPicText(comment: JioBoardComment?) {
        val textLogo = StringBuilder()
        var firstAlpha = ""
        if (!TextUtils.isEmpty(comment?.firstName)) {
            firstAlpha = if (!TextUtils.isEmpty(comment?.lastName)) {
                (comment?.firstName?.substring(0, 1)
                        + comment?.lastName?.substring(0, 1))
            } else {
                comment?.firstName?.substring(0, if (comment?.firstName?.length == 1) 1 else 2).toString()
            }
        }
        mTxtDefaultIcon.text = textLogo.append("$firstAlpha").toString()
    }

    fun bind(comment: JioBoardComment?) {
        mComment = comment
        // An empty first name leaves the whole name blank even when a last name exists; otherwise
        // it is the first name, a space and the last name if any.
        userName.text = if (TextUtils.isEmpty(mComment?.firstName)) "" else mComment?.firstName + " " + if (TextUtils.isEmpty(
                mComment?.lastName
            )
        ) "" else mComment?.lastName
        userComment.text = mComment?.commentText
        // bind needs a non-null comment, as the !! here throws otherwise. A retry status, in any
        // case, swaps the time for the error icon.
        if (STATUS_RETRY.equals(mComment!!.status, ignoreCase = true)) {
            retryButton.setIconText(
                retryButton.context.getString(
                    StringResourceIds2.icon_error_filled
                )
            )
            retryButton.visibility = View.VISIBLE
            commentedTime.visibility = View.GONE
        } else {
            commentedTime.text =
                if (mComment != null) Util.formatDate(mComment!!.createdDate) else null
            commentedTime.visibility = View.VISIBLE
            retryButton.visibility = View.GONE
        }
        setDefaultPicText(mComment)
        // The badge is shown again on every bind because an earlier comment's photo load may have
        // hidden it.
        mTxtDefaultIcon.visibility = View.VISIBLE
        // A null or empty path shows the transparent drawable.
        loadProfilePhoto(mComment?.profilePhotoPath ?: "")
        // Tapping the error icon retries the comment stored at bind time, if a listener is still
        // attached.
        retryButton.setOnClickListener { if (mListener != null) mListener!!.onRetry(mComment) }
    }

    /**
     * Drops the listener and the long-press hook; the retry button's click listener stays set but
     * finds no listener to call.
     */
    override fun onDestroy() {
        mListener = null
        commentItemContainerLayout.setOnLongClickListener(null)
    }

    override fun onLongClick(v: View): Boolean {
        openPopupMenu(v.context)
        // Returning false leaves the long press unconsumed after the menu is shown.
        return false
    }

    companion object {
        /**
         * Status code marking a failed comment; getStatusRetry is its only public accessor.
         */
        private var STATUS_RETRY = "R"
        
        fun getStatusRetry(): String {
            return STATUS_RETRY
        }

        private var STATUS_ACTIVE = "A"
    }
}
