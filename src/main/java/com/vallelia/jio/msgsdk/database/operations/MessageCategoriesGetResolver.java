/*
 * Serves as a StorIO get resolver for string rows; mapFromCursor returns null for each row without
 * reading the cursor.
 */
package com.vallelia.jio.msgsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class MessageCategoriesGetResolver extends DefaultGetResolver<String> {
    @NonNull
    @Override
    public String mapFromCursor(@NonNull Cursor cursor) {
        return null;
    }
}
