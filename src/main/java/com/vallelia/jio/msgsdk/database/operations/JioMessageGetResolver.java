package com.vallelia.jio.msgsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.msgsdk.system.JioLocalMessage;

public class JioMessageGetResolver extends DefaultGetResolver<JioLocalMessage> {

    @NonNull
    @Override
    public JioLocalMessage mapFromCursor(@NonNull Cursor cursor) {
        // Each cursor row yields a new message; the column mapping is left to
        // populateFromCursor.
        JioLocalMessage obj = new JioLocalMessage();
        obj.populateFromCursor(cursor);
        return obj;
    }
}
