/*
 * Turns a string key into a newly built board service, handing the caller's optional data map
 * straight to that service's constructor. Each call creates a fresh object, and nothing is cached
 * or shared between calls. Keys must match exactly and are case-sensitive. An unknown key returns
 * null. The caller chooses the result type T.
 */
package unnamed

import com.vallelia.jio.jioboardsdk.network.implementations.service.AddCoverPicService
import com.vallelia.jio.jioboardsdk.network.implementations.service.AddFilesFromRepoService
import com.vallelia.jio.jioboardsdk.network.implementations.service.BoardDetailDeltaSyncService
import com.vallelia.jio.jioboardsdk.network.implementations.service.BoardDetailInitialSyncService
import com.vallelia.jio.jioboardsdk.network.implementations.service.BoardInitialSyncService
import com.vallelia.jio.jioboardsdk.network.implementations.service.CreateBoardService
import com.vallelia.jio.jioboardsdk.network.implementations.service.DeleteBoardCommentService
import com.vallelia.jio.jioboardsdk.network.implementations.service.LeaveBoardService
import com.vallelia.jio.jioboardsdk.network.implementations.service.RemoveBoardMemberService
import com.vallelia.jio.jioboardsdk.network.implementations.service.SharePublicLinkService
import com.vallelia.jio.jioboardsdk.network.implementations.service.UpdateBoardMetadataService
import com.vallelia.jio.jioboardsdk.network.implementations.service.VerifyBoardInviteLinkService
import com.vallelia.jio.jioboardsdk.network.service.AcceptBoardInviteService
import com.vallelia.jio.jioboardsdk.network.service.BoardDeltaSyncService
import com.vallelia.jio.jioboardsdk.network.service.CreateSuggestionBoards
import com.vallelia.jio.jioboardsdk.network.service.DeclineSuggestionBoards
import com.vallelia.jio.jioboardsdk.network.service.FetchSuggestionBoards
import com.vallelia.jio.jioboardsdk.network.service.GetBoardMembersService
import com.vallelia.jio.jioboardsdk.network.service.GetCommentCommentService
import com.vallelia.jio.jioboardsdk.network.service.GetInviteLinkService
import com.vallelia.jio.jioboardsdk.network.service.PostCommentCommentService

class BoardServiceFactory : HomeCardDependencies {
    /**
     * The cast to SuspendProvider<T> is unchecked because T is erased at runtime. A wrong T
     * therefore fails only later, where the provider's value is used, not at this cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> lookup(identifier: String, data: Map<*, *>?): SuspendProvider<T>? {
        // Keys mix CamelCase and snake_case, and several differ from the class they build
        // ("AddFilesFromRepo", "SharePublicLink", "VerifyBoardInviteService",
        // "DeleteBoardComment"), so callers must pass the key string shown here, not the class
        // name.
        return when (identifier) {
            "AddCoverPicService" -> AddCoverPicService(
                data
            )
            "AddFilesFromRepo" -> AddFilesFromRepoService(
                data
            )
            "CreateBoardService" -> CreateBoardService(
                data
            )
            "UpdateBoardMetadataService" -> UpdateBoardMetadataService(
                data
            )
            "accept_board_invite_service" -> AcceptBoardInviteService(
                data
            )

            "SharePublicLink" -> SharePublicLinkService(
                data
            )

            "LeaveBoardService" -> LeaveBoardService(
                data
            )

            "RemoveBoardMemberService" -> RemoveBoardMemberService(
                data
            )

            "VerifyBoardInviteService" -> VerifyBoardInviteLinkService(
                data
            )


            "board_initial_sync_service" -> BoardInitialSyncService(
                data
            )

            "board_delta_sync_service" -> BoardDeltaSyncService(
                data
            )

            "board_detail_delta_sync_service" -> BoardDetailDeltaSyncService(
                data
            )

            "get_board_invite_link_service" -> GetInviteLinkService(
                data
            )

            "fetch_suggestion_boards" -> FetchSuggestionBoards(
                data
            )

            "create_suggestion_boards" -> CreateSuggestionBoards(
                data
            )

            "decline_suggestion_boards" -> DeclineSuggestionBoards(
                data
            )

            "board_detail_initial_sync_service" -> BoardDetailInitialSyncService(
                data
            )

            "get_comment_service" -> GetCommentCommentService(data)

            "post_comment_service" -> PostCommentCommentService(data)

            "DeleteBoardComment" -> DeleteBoardCommentService(
                data
            )

            "get_board_member_service" -> GetBoardMembersService(
                data
            )

            else -> null
        } as SuspendProvider<T>?
    }

}
