/*
 * Turns each BoardFile cursor row that StorIO passes in into a fresh JioBoardFile, with the column
 * reading done by its populateFromCursor.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;

public class JioBoardFilesGetResolver extends DefaultGetResolver<JioBoardFile> {
    @NonNull
    @Override
    public JioBoardFile mapFromCursor(@NonNull Cursor cursor) {
        JioBoardFile jioBoardFile = new JioBoardFile();
        jioBoardFile.populateFromCursor(cursor);
        return jioBoardFile;
    }
}
