/*
 * Builds a JioBoard for each cursor row that StorIO hands over during a get operation; this
 * resolver only creates the object, and reading the columns into it is left to
 * JioBoard.populateFromCursor.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoard;

public class JioBoardGetResolver extends DefaultGetResolver<JioBoard> {

    public JioBoardGetResolver() {
    }

    @NonNull
    @Override
    public JioBoard mapFromCursor(@NonNull Cursor cursor) {
        JioBoard jioBoard = new JioBoard();
        jioBoard.populateFromCursor(cursor);

        return jioBoard;
    }
}
