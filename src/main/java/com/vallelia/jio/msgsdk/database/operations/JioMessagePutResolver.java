/*
 * Maps a local message onto the LocalMessages table for StorIO puts. mapToContentValues turns each
 * field into a column, mapToInsertQuery names only the table, and mapToUpdateQuery picks the
 * existing row that the put targets. That choice depends on the message's operation: "add"
 * messages are found by their own id and date, and all others by their server id.
 */
package com.vallelia.jio.msgsdk.database.operations;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.msgsdk.system.JioLocalMessage;

import java.io.Serializable;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioMessagePutResolver extends DefaultPutResolver<JioLocalMessage> {

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioLocalMessage object) {
        // Inserts need no where clause; the column values come from mapToContentValues.
        return InsertQuery.builder().table("LocalMessages").build();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioLocalMessage object) {
        UpdateQuery updateQuery;
        // An "add" message is matched by both _id and date; any other operation is matched by
        // server_id alone. getOperation must not return null here, or equals throws.
        if (object.getOperation().equals("add")) {
            // Once an "add" message has a server id, its operation is rewritten to "A" on the
            // object itself. Content values mapped from the same object after this call then store
            // "A" in the operation column.
            if (!TextUtils.isEmpty(object.getServerId())) {
                object.setOperation("A");
            }
            updateQuery = UpdateQuery.builder()
                    .table("LocalMessages")
                    .where("_id=? AND date=?")
                    .whereArgs(new Serializable[]{object.getMessageId(), object.getCreatedDate()})
                    .build();
        } else {
            updateQuery = UpdateQuery.builder()
                    .table("LocalMessages")
                    .where("server_id=?")
                    .whereArgs(new String[]{object.getServerId()})
                    .build();
        }
        return updateQuery;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioLocalMessage object) {
        final ContentValues contentValues = new ContentValues();
        // These column names must match those in the where clauses above (_id, date, server_id),
        // or updates will not find the rows these values write.
        contentValues.put("_id", object.getMessageId());
        contentValues.put("thread_id", object.getConvId());
        contentValues.put("body", object.getText());
        contentValues.put("date", object.getCreatedDate());
        contentValues.put("name", object.getName());
        contentValues.put("address", object.getPhoneNo());
        contentValues.put("server_id", object.getServerId());
        contentValues.put("message_device_id", object.getDeviceMessageId());
        contentValues.put("type", object.getMsgType());
        contentValues.put("operation", object.getOperation());
        contentValues.put("app_type", object.getAppType());
        contentValues.put("category", object.getCategory());
        contentValues.put("avtar", object.getImageUrl());
        // status is stored as an Integer object built from getStatus.
        contentValues.put("status", Integer.valueOf(object.getStatus()));
        return contentValues;
    }
}
