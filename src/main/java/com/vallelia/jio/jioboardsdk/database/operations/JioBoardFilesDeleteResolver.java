/*
 * Builds the StorIO delete query for BoardFile rows that match both objectKey and boardKey. A
 * file's row under one board is removed, while rows with the same objectKey under other boards
 * stay.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioBoardFilesDeleteResolver extends DefaultDeleteResolver<JioBoardFile> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoardFile jioBoardFile) {
        DeleteQuery.CompleteBuilder deleteQueryBuilder = DeleteQuery.builder().table("BoardFile");
        deleteQueryBuilder.where("objectKey=? and boardKey=?");
        // The first ? gets the object key and the second gets the board key, in the same order as
        // the where clause.
        deleteQueryBuilder.whereArgs(new String[]{jioBoardFile.getObjectKey(), jioBoardFile.getBoardKey()});
        return deleteQueryBuilder.build();
    }
}
