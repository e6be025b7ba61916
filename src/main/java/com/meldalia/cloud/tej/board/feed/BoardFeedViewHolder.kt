/*
 * Binds one board of a feed list to its item view: the name, the file and member counts, a cover
 * image and up to three member avatars with initials. bind stores the board and fills the views
 * from its current values. It then subscribes to the board's name, count and cover observables on
 * the main thread, so that later changes rewrite the same views, and hands each subscription to
 * registerDisposable. Taps on the click area reach the listener with the adapter position and the
 * bound board. Subclasses override hidesMemberCount to skip the member-count text, its observer
 * and its transition name.
 */
package com.meldalia.cloud.tej.board.feed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.common.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BoardAdapterHost.OnItemClickListener
import unnamed.ColorResourceIds
import io.reactivex.disposables.Disposable
import unnamed.DrawableIds2
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import jio.cloud.drive.R

/**
 * clickListener is nullable and onDestroy sets it to null, so a click after destruction does
 * nothing.
 */
@StabilityInferred(parameters = 0)
open class BoardFeedViewHolder(
    itemView: View,
    private var clickListener: OnItemClickListener?,
    viewType: Int
) : BoardItemViewHolder(itemView, viewType), View.OnClickListener {
    /**
     * Passed to the listener on click as the view that was tapped.
     */
    private val rootView: View = itemView
    /**
     * The only view this holder registers as a click source; onClick matches on its id.
     */
    private val clickArea: FrameLayout = itemView.findViewById(ResourceIds.fl_board_item_click)
    val mCoverPic: ImageView = itemView.findViewById(ResourceIds.imag_feed_coverpic)
    val boardNameView: TextView = itemView.findViewById(ResourceIds.tv_feed_board_name)
    val filesCountView: TextView = itemView.findViewById(ResourceIds.tv_detail_board_files_count)
    val membersCountView: TextView =
        itemView.findViewById(ResourceIds.tv_detail_board_members_count)
    /**
     * Set by each bind and read by the observers and onClick; it stays null when bind receives
     * null.
     */
    private var board: JioBoard? = null
    private val dotView: TextView =
        itemView.findViewById(ResourceIds.view_detail_dot)

    /**
     * The three avatar slots are filled in order from the start of the member list by
     * showMemberAvatars.
     */
    private val firstMemberAvatar: ImageView = itemView.findViewById(ResourceIds.memberFirst)
    private val secondMemberAvatar: ImageView = itemView.findViewById(ResourceIds.memberSecond)
    private val thirdMemberAvatar: ImageView = itemView.findViewById(ResourceIds.memberThird)

    private val firstMemberInitials: AMTextView =
        itemView.findViewById(ResourceIds.member_initials_first)
    private val secondMemberInitials: AMTextView =
        itemView.findViewById(ResourceIds.member_initials_second)
    private val thirdMemberInitials: AMTextView =
        itemView.findViewById(ResourceIds.member_initials_third)


    /**
     * The member-count view starts GONE, and nothing in this class makes it visible again; bind
     * only sets its text.
     */
    init {
        filesCountView.setTextColor(filesCountView.context.resources.getColor(ColorResourceIds.black))
        membersCountView.setTextColor(filesCountView.context.resources.getColor(ColorResourceIds.black))
        membersCountView.visibility = View.GONE
        dotView.setTextColor(filesCountView.context.resources.getColor(ColorResourceIds.black))
    }

    /**
     * The order of steps matters: text is set from the board's current values first, then dispose
     * runs, then the click listener and the observers are attached.
     */
    override fun bind(board: JioBoard?) {
        this.board = board
        boardNameView.text = board?.getBoardName()



        this.board?.let {
            // The files text is only set when the file list is non-null; otherwise this call
            // leaves it untouched. getQuantityString picks the plural form from the count and
            // formats the same count into it, so 1 and 12 can get different wording.
            if (it.getFileList() != null) {
                filesCountView.text = filesCountView.resources.getQuantityString(
                    R.plurals.files, it.getFilesCount()!!, this.board?.getFilesCount()
                )
            }
        }
        if (!hidesMemberCount()) {
            this.board?.let {
                membersCountView.text = membersCountView.resources.getQuantityString(
                    R.plurals.members, it.getMembersCount(), it.getMembersCount()
                )
            }
        }

        // dispose clears the click listener, so it has to run before setOnClickListener; in the
        // reverse order the item could not be tapped.
        dispose()
        clickArea.setOnClickListener(this)
        // This concatenates the name, a space and the files count, e.g. "Trip" and 12 give "Trip
        // 12".
        clickArea.contentDescription = this.board?.getBoardName() + " " +  this.board?.getFilesCount().toString()

        val shouldUseNonAuthorizedSignedUrls = board == null || board.getCoverPicUrl() == null
                || !(board.getCoverPicUrl()!!.contains("http") || board.getCoverPicUrl()!!.contains("https"))
        // An empty URL is turned into null before loading.
        val coverPicUrl = if (TextUtils.isEmpty(board?.getCoverPicUrl()) || board == null) null else board.getCoverPicUrl()
        loadImage(coverPicUrl, shouldUseNonAuthorizedSignedUrls, mCoverPic)
        observeBoardName()
        if (!hidesMemberCount()) {
            observeMembersCount()
        }
        observeFilesCount()
        observeCoverPic()
        // Members are looked up in BoardFeedFragment by the board key, not read from the board
        // itself.
        showMemberAvatars(BoardFeedFragment.getBoardMembers(board?.getBoardKey()), board)
        setTransitionNames()
    }



    /**
     * bind and onDestroy both call this, so overrides must keep calling super.
     */
    override fun dispose() {
        super.dispose()
        clickArea.setOnClickListener(null)
    }

    /**
     * Every holder gets the same names from string resources. The member-count name is set only
     * when that count is shown.
     */
    fun setTransitionNames() {
        mCoverPic.transitionName = mCoverPic.resources.getString(
            StringResourceIds2.shared_transition_coverpic
        )
        boardNameView.transitionName = boardNameView.resources.getString(
            StringResourceIds2.shared_transition_boardname
        )
        filesCountView.transitionName = filesCountView.resources.getString(
            StringResourceIds2.shared_transition_fileCount
        )
        if (!hidesMemberCount()) {
            membersCountView.transitionName = membersCountView.resources.getString(
                StringResourceIds2.shared_transition_memberCount
            )
        }
    }

    open fun hidesMemberCount(): Boolean {
        return false
    }

    /**
     * When no board is bound or it has no observable, the safe calls yield null and null is what
     * gets registered.
     */
    fun observeBoardName() {
        val boardNameKey: Disposable? = board?.boardNameObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                    boardNameView.text = it
                }
        registerDisposable(boardNameKey)
    }

    fun observeMembersCount() {
        val membersCountKey =
            board?.membersCountObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
                    membersCountView.text = membersCountView.resources.getQuantityString(
                        R.plurals.members, it, it
                    )
                }
        registerDisposable(membersCountKey)
    }

    fun observeCoverPic() {
        // Each new cover URL goes through the same http test as in bind, so a later emission can
        // switch between the sized and the plain request.
        val key = board?.coverPicObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
                loadImage(
                    it,
                    it == null || !(it.contains("http") || it.contains("https")),
                    mCoverPic
                )
            }
        registerDisposable(key)
    }

    fun observeFilesCount() {
        val filesCountKey = board?.filesCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                    filesCountView.text = filesCountView.resources.getQuantityString(
                        R.plurals.files, it, it
                    )
                }
        registerDisposable(filesCountKey)
    }

    /**
     * adapterPosition is read at click time, so it reflects the holder's current place in the
     * adapter.
     */
    override fun onClick(v: View) {
        if (v.id == ResourceIds.fl_board_item_click) {
            clickListener?.onViewClicked(adapterPosition, board, rootView)
        }
    }

    fun loadImage(
        url: String?,
        shouldUseNonAuthorizedSignedUrls: Boolean,
        view: ImageView
    ) {
        // The "&size=l" suffix is added only when the flag is false, that is for URLs that contain
        // "http".
        val imageUrl = if (shouldUseNonAuthorizedSignedUrls) url else "$url&size=l"
        val context: Context = view.context
        val scaleType = ImageView.ScaleType.CENTER_CROP
        // On failure this listener puts album_empty into the cover view.
        val apply = ImageLoadListener(
            view
        )
        // album_empty is also passed here as the drawable argument, next to the failure handling
        // in the listener.
        Util.loadImage(
            imageUrl,
            view,
            scaleType,
            apply,
            context,
            shouldUseNonAuthorizedSignedUrls,
            ContextCompat.getDrawable(view.context, DrawableIds2.album_empty),
            false,
            true
        )
    }

    /**
     * The listener is dropped before dispose, so no click can reach it afterwards.
     */
    override fun onDestroy() {
        clickListener = null
        dispose()
    }

    fun loadMemberAvatar(
        url: String?,
        view: ImageView
    ) {
        val context: Context = view.context
        // Avatars use a no-op listener, a transparent drawable and a false signed-URL flag, and
        // their URL is never given a size suffix.
        Util.loadImage(
            url,
            view,
            ImageView.ScaleType.CENTER_CROP,
            NoOpImageLoadListener(),
            context,
            false,
            ContextCompat.getDrawable(view.context, DrawableIds2.transparent_drawable),
            true,
            false,
            true
        )
    }


    /**
     * Shows up to three avatars and initials, only for a shared album with at least one member.
     * All avatars and initials are hidden first, then the needed ones are made VISIBLE.
     */
    fun showMemberAvatars(
        members: List<JioBoardMember>?,
        currentBoard: JioBoard?
    ) {
        firstMemberAvatar.visibility = View.GONE
        secondMemberAvatar.visibility = View.GONE
        thirdMemberAvatar.visibility = View.GONE
        firstMemberInitials.visibility = View.GONE
        secondMemberInitials.visibility = View.GONE
        thirdMemberInitials.visibility = View.GONE
        if (members != null && members.isNotEmpty() && currentBoard != null && currentBoard.isShareAlbum) {
            // Any member past the third is ignored; for example, five members show the first
            // three.
            if (members.size > 2) {
                firstMemberAvatar.visibility = View.VISIBLE
                secondMemberAvatar.visibility = View.VISIBLE
                thirdMemberAvatar.visibility = View.VISIBLE
                firstMemberInitials.visibility = View.VISIBLE
                secondMemberInitials.visibility = View.VISIBLE
                thirdMemberInitials.visibility = View.VISIBLE
                loadMemberAvatar(members[0].profilePic.toString(), firstMemberAvatar)
                loadMemberAvatar(members[1].profilePic.toString(), secondMemberAvatar)
                loadMemberAvatar(members[2].profilePic.toString(), thirdMemberAvatar)
                setInitials(members[0], firstMemberInitials)
                setInitials(members[1], secondMemberInitials)
                setInitials(members[2], thirdMemberInitials)
            } else if (members.size > 1) {
                firstMemberAvatar.visibility = View.VISIBLE
                secondMemberAvatar.visibility = View.VISIBLE
                firstMemberInitials.visibility = View.VISIBLE
                secondMemberInitials.visibility = View.VISIBLE
                loadMemberAvatar(members[0].profilePic.toString(), firstMemberAvatar)
                loadMemberAvatar(members[1].profilePic.toString(), secondMemberAvatar)
                setInitials(members[0], firstMemberInitials)
                setInitials(members[1], secondMemberInitials)
            } else if (members.isNotEmpty()) {
                firstMemberAvatar.visibility = View.VISIBLE
                firstMemberInitials.visibility = View.VISIBLE
                loadMemberAvatar(members[0].profilePic.toString(), firstMemberAvatar)
                setInitials(members[0], firstMemberInitials)
            }
        }
    }

    /**
     * With both names, it takes the first letter of each: "Mo" and "Lu" give "ML". With only a
     * first name, it takes its first two characters ("Mo" gives "Mo") or its one character ("M"
     * gives "M"). With only a last name, or no names, the text is empty. Names are trimmed before
     * each test.
     */
    fun setInitials(member: JioBoardMember, textView: TextView) {
        val arrays = StringBuilder()
        val name = if (TextUtils.isEmpty(member.firstName?.trim()?.toString())
                .not() && TextUtils.isEmpty(member.lastName?.trim()?.toString()).not()
        ) {
            member.firstName?.trim().toString().substring(0, 1) + (member.lastName?.trim().toString()
                .substring(0, 1))
        } else if (TextUtils.isEmpty(member.firstName?.trim()?.toString()).not()) {
            member.firstName?.trim().toString()
                .substring(
                    0,
                    if (member.firstName?.trim()?.toString()?.length == 1) 1 else 2
                )
        } else {
            ""
        }
        textView.text = arrays.append(name).toString()
    }
}
