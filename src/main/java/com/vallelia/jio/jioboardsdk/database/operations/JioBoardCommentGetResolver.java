/*
 * Creates a fresh JioBoardComment for each boardComments cursor row that StorIO hands over, and
 * delegates reading the fields to the comment's populateFromCursor.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardComment;

public class JioBoardCommentGetResolver extends DefaultGetResolver<JioBoardComment> {
    @NonNull
    @Override
    public JioBoardComment mapFromCursor(@NonNull Cursor cursor) {
        JioBoardComment jioBoardComment = new JioBoardComment();
        jioBoardComment.populateFromCursor(cursor);
        return jioBoardComment;
    }
}
