/*
 * Builds a query on boardComments that matches a comment's board key and comment key.
 */
package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoardComment

class BoardCommentQuery : EntityQueryMapper<JioBoardComment>() {

    override fun buildCommentQuery(jioBoardComment: JioBoardComment): DbQuery {
        // The selection arguments bind in order: boardKey to the first ?, commentKey to the
        // second.
        return DbQuery.builder()
            .table("boardComments")
            .selection("boardKey=? and commentKey=?")
            .selectionArgs(arrayOf(jioBoardComment.boardKey, jioBoardComment.commentKey))
            .build()
    }
}
