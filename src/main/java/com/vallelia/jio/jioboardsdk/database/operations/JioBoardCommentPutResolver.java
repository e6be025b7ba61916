/*
 * Maps a JioBoardComment onto thirteen boardComments columns for StorIO puts. The update query
 * finds an existing comment by board key and comment key together, and DefaultPutResolver inserts
 * a new row when no row has that pair. The same comment key under two different boards therefore
 * gives two separate rows.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardComment;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioBoardCommentPutResolver extends DefaultPutResolver<JioBoardComment> {
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioBoardComment jioBoardComment) {
        ContentValues contentValues = new ContentValues();
        // Every listed field, both keys included, is written on each put. An update therefore
        // overwrites the stored values with whatever this comment object carries at that moment.
        contentValues.put("boardKey", jioBoardComment.getBoardKey());
        contentValues.put("commentKey", jioBoardComment.getCommentKey());
        contentValues.put("commentText", jioBoardComment.getCommentText());
        contentValues.put("createdBy", jioBoardComment.getCreatedBy());
        contentValues.put("createdDate", jioBoardComment.getCreatedDate());
        contentValues.put("firstName", jioBoardComment.getFirstName());
        contentValues.put("lastName", jioBoardComment.getLastName());
        contentValues.put("profileIconPhotoPath", jioBoardComment.getProfileIconPhotoPath());
        contentValues.put("profilePhotoPath", jioBoardComment.getProfilePhotoPath());
        // The permission flags and the status are stored as their getters return them, with no
        // conversion applied here.
        contentValues.put("canUpdate", jioBoardComment.getCanUpdate());
        contentValues.put("canDelete", jioBoardComment.getCanDelete());
        contentValues.put("status", jioBoardComment.getStatus());
        contentValues.put("lastUpdatedDate", jioBoardComment.getLastUpdatedDate());
        return contentValues;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioBoardComment jioBoardComment) {
        // The insert names only the table; the column values come from mapToContentValues.
        return InsertQuery.builder().table("boardComments").build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioBoardComment jioBoardComment) {
        UpdateQuery.CompleteBuilder updateQueryBuilder = UpdateQuery.builder().table("boardComments");
        // Keying on the same pair as JioBoardCommentDeleteResolver means a comment saved here can
        // later be deleted there using an object with the same two keys.
        updateQueryBuilder.where("boardKey=? and commentKey=?");
        // The first ? binds the board key and the second binds the comment key, in the same order
        // as the clause.
        updateQueryBuilder.whereArgs(new String[]{jioBoardComment.getBoardKey(),jioBoardComment.getCommentKey()});
        return updateQueryBuilder.build();
    }
}
