package com.meldalia.cloud.tej.board.detail

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.ui.BoardUploadOptionMenu
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import unnamed.FragmentHost
import unnamed.IntentExtras
import unnamed.StringResourceIds2
import unnamed.ColorResourceIds
import unnamed.FragmentBoardDetailBinding

@StabilityInferred(parameters = 0)
class BoardDetailFragment : BoardFileFagment(),
    CustomSnackBar.Callback2,
    AppBarLayout.f,
    FragmentHost {

    interface BooleanCallback {
        fun onResult(value: Boolean)
    }

    private var binding: FragmentBoardDetailBinding? = null
    private var mListener: BoardUploadOptionMenu.UploadOptionsListener? = null
    private var mBoardKey: String? = null
    private var mNameDescClickListener: View.OnClickListener? = null
    private var isPublicBoard: Boolean = false
    private var toogleArrow = true

    // Dims the board header views while the mode is on, restores them otherwise
    private fun setAlpha(mode: Boolean) {
        // Dimming and restoring must cover the same set of views, or a view would stay faded after
        // the mode is turned off.
        if (mode) {
            binding?.coverLayout?.alpha = 0.5f
            binding?.toolbarLayout?.alpha = 0.5f
            binding?.infoLayout?.alpha = 0.5f
            binding?.nameDescLayout?.alpha = 0.4f
            binding?.actionsLayout?.firstAction?.alpha = 0.5f
            binding?.actionsLayout?.secondAction?.alpha = 0.5f
            binding?.actionsLayout?.thirdAction?.alpha = 0.5f
            binding?.overlayLayout?.alpha = 0.6f
        } else {
            binding?.coverLayout?.alpha = 1f
            binding?.toolbarLayout?.alpha = 1f
            binding?.infoLayout?.alpha = 1f
            binding?.nameDescLayout?.alpha = 1f
            binding?.overlayLayout?.alpha = 1f
            binding?.actionsLayout?.firstAction?.alpha = 1f
            binding?.actionsLayout?.secondAction?.alpha = 1f
            binding?.actionsLayout?.thirdAction?.alpha = 1f
        }
    }

    private fun setBoardMembers(boardMembersList: List<JioBoardMember>?) {
        // A null or empty list returns without touching any view, so pictures and initials from an
        // earlier call stay as they were.
        if (boardMembersList != null && boardMembersList.size > 0) {
            when {
                // Only the first three members are ever shown, whatever the list size. Each slot
                // gets both the loaded picture and the initials fallback.
                boardMembersList.size > 2 -> {
                    binding?.membersLayout?.firstMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.firstMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberInitials?.visibility = View.VISIBLE

                    binding?.membersLayout?.firstMemberPic?.apply { loadMemberProfilePic(boardMembersList[0].profilePic.toString(), this) }
                    binding?.membersLayout?.firstMemberInitials?.apply { setDefaultPicText(boardMembersList[0], this) }
                    binding?.membersLayout?.secondMemberPic?.apply { loadMemberProfilePic(boardMembersList[1].profilePic.toString(), this) }
                    binding?.membersLayout?.secondMemberInitials?.apply { setDefaultPicText(boardMembersList[1], this) }
                    binding?.membersLayout?.thirdMemberPic?.apply { loadMemberProfilePic(boardMembersList[2].profilePic.toString(), this) }
                    binding?.membersLayout?.thirdMemberInitials?.apply { setDefaultPicText(boardMembersList[2], this) }
                }
                boardMembersList.size > 1 -> {
                    binding?.membersLayout?.firstMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberPic?.visibility = View.GONE
                    binding?.membersLayout?.firstMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberInitials?.visibility = View.GONE

                    binding?.membersLayout?.firstMemberPic?.apply { loadMemberProfilePic(boardMembersList[0].profilePic.toString(), this) }
                    binding?.membersLayout?.firstMemberInitials?.apply { setDefaultPicText(boardMembersList[0], this) }
                    binding?.membersLayout?.secondMemberPic?.apply { loadMemberProfilePic(boardMembersList[1].profilePic.toString(), this) }
                    binding?.membersLayout?.secondMemberInitials?.apply { setDefaultPicText(boardMembersList[1], this) }
                }
                else -> {
                    binding?.membersLayout?.firstMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberPic?.visibility = View.GONE
                    binding?.membersLayout?.thirdMemberPic?.visibility = View.GONE
                    binding?.membersLayout?.firstMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberInitials?.visibility = View.GONE
                    binding?.membersLayout?.thirdMemberInitials?.visibility = View.GONE

                    binding?.membersLayout?.firstMemberPic?.apply { loadMemberProfilePic(boardMembersList[0].profilePic.toString(), this) }
                    binding?.membersLayout?.firstMemberInitials?.apply { setDefaultPicText(boardMembersList[0], this) }
                }
            }
        }
    }

    private fun setClickListeners() {
        // The board key and public flag come from the host activity's intent. requireActivity()
        // throws if the fragment is not attached.
        mBoardKey = requireActivity().intent.getStringExtra(IntentExtras.BOARD_KEY)
        isPublicBoard = requireActivity().intent.getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false)
        binding?.addButton?.setOnClickListener {
            com.meldalia.cloud.tej.board.util.Util.showUploadOptionMenu(activity, mListener)
            JioAnalyticUtil.logTapPlusEvent(App.getAppContext(), "Board")
            JioAnalyticUtil.logTapOnPlustBtnBoardDetail(requireContext().applicationContext)
        }
        // The listener is captured at this call. Assigning mNameDescClickListener later has no
        // effect until this method runs again, and a null value clears any earlier listener.
        binding?.nameDescLayout?.setOnClickListener(mNameDescClickListener)
        binding?.descriptionLayout?.setOnClickListener(mNameDescClickListener)
        binding?.arrowButton?.setOnClickListener {
            // toogleArrow starts true, meaning the section is expanded. The first tap hides it and
            // shows the inactive dropdown icon.
            if (toogleArrow) {
                toogleArrow = false
                binding?.expandableLayout?.visibility = View.GONE
                binding?.arrowButton?.apply {
                    setIconText(requireActivity().getString(StringResourceIds2.icon_dropdown_Inactive))
                }
            } else {
                toogleArrow = true
                binding?.arrowButton?.apply {
                    setIconText(requireActivity().getString(StringResourceIds2.icon_dropdown_Active))
                }
                binding?.expandableLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun setColorFilter(tab: TabLayout.Tab): TabLayout.Tab {
        if (tab.icon != null) {
            // This tints the tab's own drawable in place. The same tab is returned so calls can be
            // chained.
            tab.icon?.setColorFilter(resources.getColor(ColorResourceIds.gray_80), PorterDuff.Mode.SRC_IN)
        }
        return tab
    }

    private fun setCoverPicFlow() {
        // The upload options menu only opens while connected. Otherwise a snackbar reports no
        // connectivity, with this fragment as its callback.
        if (Util.isConnected(activity)) {
            var mUploadOptionseMenu = UploadOptionsMenu.getInstance()
            mUploadOptionseMenu?.show(requireActivity(), false, true, true, isEmptyBoard(), "")
        } else {
            Util.showCustomSnackBar(activity, resources.getString(StringResourceIds2.no_connectivity), 0, this)
        }
    }

    companion object {

        fun getCodeStoragePerm(): Int {
            return CODE_STORAGE_PERM
        }

        fun getInstance(): BoardDetailFragment? {
            // Hands out one cached fragment, creating it only on the first call. Later calls
            // return that same object.
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
    }

    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }

    // Shows the member's initials in place of a missing profile picture
    private fun setDefaultPicText(jioBoardMember: JioBoardMember, aMTextView: TextView) {
        // Builds up to two initials without indexing past a short name. First "Ab" and last "Cd"
        // give "AC", first "Ab" alone gives "Ab", and first "A" alone gives "A". An empty or null
        // first name gives "" even when a last name is set.
        val defultChar = ("" + if (!TextUtils.isEmpty(jioBoardMember.firstName)) {
            when {
                // The last name is checked as non-empty before its first character is taken, so
                // substring(0, 1) cannot go out of range here.
                !TextUtils.isEmpty(jioBoardMember.lastName) -> "${jioBoardMember.firstName?.substring(0, 1)}${jioBoardMember.lastName?.substring(0, 1)}"
                else -> "${jioBoardMember.firstName?.substring(0, if (jioBoardMember.firstName?.length == 1) 1 else 2)}"
            }
        } else {
            ""
        })
        aMTextView.text = defultChar
    }

}
