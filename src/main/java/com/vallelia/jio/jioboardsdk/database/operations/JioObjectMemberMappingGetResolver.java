/*
 * Creates one JioObjectMemberMap per cursor row during a StorIO get; the object reads its own
 * columns in populateFromCursor, and this resolver only supplies the new instance for each row.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.system.JioObjectMemberMap;

public class JioObjectMemberMappingGetResolver  extends DefaultGetResolver<JioObjectMemberMap> {
    @NonNull
    @Override
    public JioObjectMemberMap mapFromCursor(@NonNull Cursor cursor) {
        JioObjectMemberMap jioObjectMemberMap = new JioObjectMemberMap();
        jioObjectMemberMap.populateFromCursor(cursor);
        return jioObjectMemberMap;
    }
}
