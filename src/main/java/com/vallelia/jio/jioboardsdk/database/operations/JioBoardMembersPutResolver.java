/*
 * Maps a board member to a row of the Members table for StorIO puts, with memberIdFromServer
 * holding the member's user id as the row identity. StorIO looks for a row matching
 * mapToUpdateQuery's where clause and then either updates it or inserts a new one. The values from
 * mapToContentValues are written in both cases.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardMember;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioBoardMembersPutResolver extends DefaultPutResolver<JioBoardMember> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioBoardMember object) {
        return InsertQuery.builder()
                .table("Members")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioBoardMember object) {
        UpdateQuery.CompleteBuilder builder = UpdateQuery.builder().table("Members");
        builder.where("memberIdFromServer=?");
        builder.whereArgs(new String[]{object.getUserId()});
        return builder.build();
    }

    /**
     * All seven columns are written on every put, so a null getter result clears the stored value
     * on update. memberIdFromServer is among them, so an inserted row carries the key that later
     * updates and deletes match on.
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioBoardMember jioBoardMember) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("memberFirstName", jioBoardMember.getFirstName());
        contentValues.put("memberLastName", jioBoardMember.getLastName());
        contentValues.put("memberProfileName", jioBoardMember.getProfileName());
        contentValues.put("memberProfilePic", jioBoardMember.getProfilePic());
        contentValues.put("memberMobileNummber", jioBoardMember.getMobileNumber());
        contentValues.put("memberCreatedDate", jioBoardMember.getMemberCreatedDate());
        contentValues.put("memberIdFromServer", jioBoardMember.getUserId());

        return contentValues;
    }
}
