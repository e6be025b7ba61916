package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardComment;

import unnamed.DeleteQuery;

public class JioBoardCommentDeleteResolver extends DefaultDeleteResolver<JioBoardComment> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoardComment jioBoardComment) {
        // A comment is identified by boardKey together with commentKey. Equal comment keys on
        // different boards are kept apart.
        DeleteQuery.c deleteQueryBuilder = DeleteQuery.b().a("boardComments");
        deleteQueryBuilder.b("boardKey=? and commentKey=?");
        deleteQueryBuilder.c(new String[]{jioBoardComment.getBoardKey(), jioBoardComment.getCommentKey()});
        return deleteQueryBuilder.a();
    }
}
