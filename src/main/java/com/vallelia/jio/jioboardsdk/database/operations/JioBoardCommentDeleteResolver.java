/*
 * Builds the StorIO delete query for boardComments that matches on both boardKey and commentKey,
 * the same pair the comment put resolver uses to locate a row to update.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardComment;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioBoardCommentDeleteResolver extends DefaultDeleteResolver<JioBoardComment> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoardComment jioBoardComment) {
        DeleteQuery.CompleteBuilder deleteQueryBuilder = DeleteQuery.builder().table("boardComments");
        deleteQueryBuilder.where("boardKey=? and commentKey=?");
        // Argument order follows the where clause: the board key comes first, then the comment
        // key.
        deleteQueryBuilder.whereArgs(new String[]{jioBoardComment.getBoardKey(), jioBoardComment.getCommentKey()});
        return deleteQueryBuilder.build();
    }
}
