/*
 * Fills the StorageFragment's family share section from a member details response. It records the
 * owner's first name, appends the shown members to the fragment's list, refreshes the adapter,
 * then updates the count and subtext views. A null response leaves the list as it is, and the
 * views are still updated from that list. Any exception is logged, not rethrown.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.util.Log
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import unnamed.ViewVisibilityUtil

class FamilyMembersDetailCoroutine(
    private val collMemberDetailResponse: MemberDetailsResponse?,
    private val fragment: StorageFragment
) {

    fun execute() {
        try {
            collMemberDetailResponse?.let { response ->
                val ownerList = response.familyDetails.filter { it.memberType == "Owner" }
                if (ownerList.isNotEmpty()) {
                    // Only the first entry with memberType "Owner" is used. With none, mOwner
                    // keeps its previous value.
                    fragment.mOwner = ownerList[0].firstName
                }
                // Members of type "I" and the current user are left out. Items are appended
                // without clearing, so a second call with the same response adds each member
                // again.
                fragment.familyMembersList.addAll(
                    response.familyDetails.filterNot { it.memberType == "I" || it.isCurrentUser == "Y" }
                )
                fragment.mFamilyShareAdapter.notifyDataSetChanged()
            }
            // With 3 kept members, the count text and dropdown are shown and members_count is
            // formatted with 3.
            if (fragment.familyMembersList.size > 0) {
                ViewVisibilityUtil.showView(fragment.mFamilyMemberCountText)
                ViewVisibilityUtil.showView(fragment.dropdown_family_storage)
                fragment.mFamilyMemberCountText.text = String.format(
                    fragment.stringProvider.getString("members_count"),
                    fragment.familyMembersList.size
                )
            } else {
                ViewVisibilityUtil.hideViewGone(fragment.mFamilyMemberCountText)
                ViewVisibilityUtil.hideViewGone(fragment.dropdown_family_storage)
            }

            // Any value other than the string "0", such as "2", is formatted into
            // family_share_subtext. "0" uses the default text.
            if (collMemberDetailResponse?.totalInviteUsed != "0") {
                fragment.mFamilyShareOwnerSubtext.text = String.format(
                    fragment.stringProvider
                        .getString("family_share_subtext"),
                    collMemberDetailResponse?.totalInviteUsed
                )
            } else {
                fragment.mFamilyShareOwnerSubtext.text = fragment.stringProvider
                    .getString("family_share_subtext_default")
            }
        } catch (e: Exception) {
            Log.e("FamilyMembersDetail", "Failed to update family members details", e)
        }
    }
}
