/*
 * Binds a fixed list of board comments into carousel rows. Whether the user owns the board is
 * decided once at construction, by matching the signed-in user's title to the owner id. That flag
 * is handed to every view holder the adapter creates, along with the action listener.
 */
package com.meldalia.cloud.tej.board.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.BaseCarouselAdapter
import unnamed.CommentItemBinding

class CommentAdapter(
    mContext: Context?, mCommentList: List<JioBoardComment?>?,
    mClickListener: CommentViewHolder.CommentActionListener?, boardOwnerId: String?
) : BaseCarouselAdapter<CommentViewHolder>() {
    private var binding: CommentItemBinding? = null
    private var context: Context? = null
    private val commentList: List<JioBoardComment?>?
    private var clickListener: CommentViewHolder.CommentActionListener? = null
    private val isCurrentUserBoardOwner: Boolean

    fun isBoardOwner(boardOwnerId: String?): Boolean {
        val jioUser: JioUser? = JioUtils.fetchUserDetails(context)
        return jioUser != null && jioUser.title == boardOwnerId
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(commentList?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        binding = CommentItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CommentViewHolder(binding!!, clickListener, isCurrentUserBoardOwner)
    }

    override fun getItemCount(): Int {
        return commentList?.size ?: 0
    }

    /**
     * Clears only the adapter's references; holders already created keep their own listener until
     * their own onDestroy.
     */
    override fun onDestroy() {
        context = null
        clickListener = null
    }

    /**
     * Context must be assigned before isBoardOwner runs, since that lookup reads it; the owner
     * flag is not refreshed later.
     */
    init {
        context = mContext
        commentList = mCommentList
        clickListener = mClickListener
        isCurrentUserBoardOwner = isBoardOwner(boardOwnerId)
    }
}
