/*
 * Creates one JioBoardMember per cursor row during a StorIO get; the new object fills its own
 * fields through populateFromCursor, so column reading lives there rather than in this resolver.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardMember;

public class JioBoardMembersGetResolver extends DefaultGetResolver<JioBoardMember> {
    @NonNull
    @Override
    public JioBoardMember mapFromCursor(@NonNull Cursor cursor) {
        JioBoardMember jioBoardMember = new JioBoardMember();
        jioBoardMember.populateFromCursor(cursor);
        return jioBoardMember;
    }
}
