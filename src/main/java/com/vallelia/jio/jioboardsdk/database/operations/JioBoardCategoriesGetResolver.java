/*
 * Reads one BoardCategory cursor row into a new JioBoardCategory, leaving the column mapping to
 * its populateFromCursor; StorIO calls this once for each row.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardCategory;

public class JioBoardCategoriesGetResolver extends DefaultGetResolver<JioBoardCategory> {
    @NonNull
    @Override
    public JioBoardCategory mapFromCursor(@NonNull Cursor cursor) {
        JioBoardCategory boardCategory = new JioBoardCategory();
        boardCategory.populateFromCursor(cursor);
        return boardCategory;
    }
}
