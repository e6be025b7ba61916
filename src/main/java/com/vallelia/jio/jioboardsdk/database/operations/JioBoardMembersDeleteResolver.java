/*
 * Builds StorIO's delete statement for a board member: rows of Members whose memberIdFromServer
 * equals the member's user id are removed, the same key JioBoardMembersPutResolver matches on
 * update.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardMember;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioBoardMembersDeleteResolver extends DefaultDeleteResolver<JioBoardMember> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoardMember jioBoardMember) {
        DeleteQuery.CompleteBuilder builder = DeleteQuery.builder().table("Members");
        builder.where("memberIdFromServer=?");
        builder.whereArgs(new String[]{jioBoardMember.getUserId()});
        return builder.build();
    }
}
