/*
 * Turns a board file object into a row of the BoardFile table for StorIO's put operation. StorIO's
 * DefaultPutResolver checks for a row matching the where clause from mapToUpdateQuery. It then
 * runs either that update or the plain insert from mapToInsertQuery, and in both cases writes the
 * column values built by mapToContentValues. A row is identified by objectKey together with
 * boardKey, so the same object key under two boards gives two separate rows.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioBoardFilesPutResolver extends DefaultPutResolver<JioBoardFile> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioBoardFile object) {
        return InsertQuery.builder()
                .table("BoardFile")
                .build();
    }

    /**
     * Both key values are read from the object itself, so an object whose object key or board key
     * has changed will not match its old row and is put as a new one.
     */
    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioBoardFile object) {
        UpdateQuery.CompleteBuilder builder = UpdateQuery.builder().table("BoardFile");
        builder.where("objectKey =? AND boardKey =? ");
        builder.whereArgs(new String[]{object.getObjectKey(), object.getBoardKey()});
        return builder.build();
    }

    /**
     * A null returned by a getter is stored as SQL NULL, while ownerID is left out when there is
     * no owner info, so an update keeps the stored owner. Column names do not always follow getter
     * names: modifiedDate takes getLastModifiedDate, status takes getFileStatus and downloadUrl
     * takes getFileUrl.
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioBoardFile jioBoardFile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("createdDate", jioBoardFile.getCreatedDate());
        contentValues.put("createdBy", jioBoardFile.getCreatedBy());
        contentValues.put("lastUpdatedDate", jioBoardFile.getLastUpdatedDate());
        contentValues.put("modifiedDate", jioBoardFile.getLastModifiedDate());
        contentValues.put("lastUpdatedBy", jioBoardFile.getLastUpdatedBy());

        contentValues.put("boardKey", jioBoardFile.getBoardKey());
        contentValues.put("objectKey", jioBoardFile.getObjectKey());
        contentValues.put("objectName", jioBoardFile.getObjectName());
        contentValues.put("objectType", jioBoardFile.getObjectType());
        contentValues.put("mimeType", jioBoardFile.getMimeType());
        contentValues.put("mimeSubType", jioBoardFile.getMimeSubType());
        contentValues.put("version", jioBoardFile.getVersion());
        contentValues.put("status", jioBoardFile.getFileStatus());
        // Stored as an integer flag: true becomes 1 and false becomes 0.
        contentValues.put("currUserIsOwner", jioBoardFile.getCurrUserIsOwner() ? 1 : 0);
        contentValues.put("downloadUrl", jioBoardFile.getFileUrl());
        if (jioBoardFile.getFileOwnerInfo() != null) {
            contentValues.put("ownerID", jioBoardFile.getFileOwnerInfo().getOwnerUserId());
        }
        contentValues.put("latitude", jioBoardFile.getLatitude());
        contentValues.put("longitude", jioBoardFile.getLongitude());
        contentValues.put("fileSize", jioBoardFile.getFileSize());
        contentValues.put("filePlayBackUrl", jioBoardFile.getPlayBackUrl());
        contentValues.put("imageTranscodeUrl", jioBoardFile.getImageTranscodeUrl());
        contentValues.put("fileLocalSourceFolder", jioBoardFile.getSourceFolder());
        contentValues.put("other_attrubute", jioBoardFile.getmOtherAttrubute());
        contentValues.put("timeStamp", jioBoardFile.getmTimeStamp());
        contentValues.put("lastStreamedDuration", jioBoardFile.getmLastStreamDuration());
        contentValues.put("duration", jioBoardFile.getmDuration());

        return contentValues;
    }
}
