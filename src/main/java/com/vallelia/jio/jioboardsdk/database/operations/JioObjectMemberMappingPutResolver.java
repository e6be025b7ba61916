/*
 * Maps an object-member link to a row of ObjectMemberMapping for StorIO puts, identified by the
 * pair objectKey and memberKey, the same pair the delete resolver matches. StorIO updates the row
 * that matches mapToUpdateQuery's clause or else inserts one, writing the values from
 * mapToContentValues.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.system.JioObjectMemberMap;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioObjectMemberMappingPutResolver extends DefaultPutResolver<JioObjectMemberMap> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioObjectMemberMap object) {
        return InsertQuery.builder()
                .table("ObjectMemberMapping")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioObjectMemberMap object) {
        UpdateQuery.CompleteBuilder builder = UpdateQuery.builder().table("ObjectMemberMapping");
        builder.where("objectKey=? and memberKey=? ");
        builder.whereArgs(new String[]{object.getObjectKey(), object.getUserId()});
        return builder.build();
    }

    /**
     * memberKey is filled from getUserId, so the stored key matches the second where argument used
     * for updates and deletes; status and type are written as returned, nulls included.
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioObjectMemberMap jioObjectMemberMap) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("objectKey", jioObjectMemberMap.getObjectKey());
        contentValues.put("memberKey", jioObjectMemberMap.getUserId());
        contentValues.put("memberStatus", jioObjectMemberMap.getmMemberStatus());
        contentValues.put("memberType", jioObjectMemberMap.getmMemberType());
        return contentValues;
    }
}
